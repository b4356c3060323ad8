/*
 * Turns a tap in a gif-emoji page grid into a global index. It stores that index on the GifjiView
 * and, if a listener is set, reports the name, index and kind 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.GifjiView;

public final class GifjiItemClickListener implements AdapterView.OnItemClickListener
{
	final GifjiView view;
	
    public GifjiItemClickListener(GifjiView view)
    {
        this.view = view;
    }
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// The current page comes from the page layout because the grid position only counts within
    	// the visible page.
    	GifjiView.setCurrentPage(this.view, GifjiView.getPageLayout(this.view).getCurrentScreen());
    	// Global index = page × items per page + position. For example, page 1, 8 items per page
    	// and position 5 give 13, used to look up emojiNames.
    	GifjiView.setSelectedIndex(this.view, GifjiView.getCurrentPage(this.view) * (int)GifjiView.getItemsPerPage(this.view) + position);
        if (GifjiView.getListener(this.view) != null)
        {
        	GifjiView.getListener(this.view).onEmojiSelected((String)this.view.emojiNames.get(GifjiView.getSelectedIndex(this.view)), GifjiView.getSelectedIndex(this.view), 1);
        }
    }
}
