/*
 * Turns a tap in an emoji page grid into a global emoji index. It stores that index on the
 * EmojiView and, if a selection listener is set, reports the emoji's name, index and kind 0.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.EmojiView;

public final class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
	
	final EmojiView view;
	
    public EmojiItemClickListener(EmojiView view)
    {
        this.view = view;
    }
    
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // The page is read from the pager first because the grid position only counts within the
        // visible page.
        EmojiView.setCurrentPage(this.view, EmojiView.getPager(this.view).getCurrentScreen());
        // Global index = page × page size + position. For example, page 2, page size 20 and
        // position 3 give 43, which selects the name in emojiNames.
        EmojiView.setSelectedIndex(this.view, EmojiView.getCurrentPage(this.view) * (int)EmojiView.getPageSize(this.view) + position);
        if (EmojiView.getSelectedListener(this.view) != null)
        {
        	EmojiView.getSelectedListener(this.view).onEmojiSelected((String)this.view.emojiNames.get(EmojiView.getSelectedIndex(this.view)), EmojiView.getSelectedIndex(this.view), 0);
        }
    }
}
