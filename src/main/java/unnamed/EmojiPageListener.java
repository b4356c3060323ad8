/*
 * When the pager reports a new page, stores it in EmojiView's static initialPage, which all
 * instances share, and moves the indicator to it.
 */
package unnamed;

import com.quavivex.android.ecp.customview.EmojiView;

public final class EmojiPageListener implements IndexSelectListener
{
	
	final EmojiView view;
	
    public EmojiPageListener(EmojiView view)
    {
    	
        this.view = view;
    }
    
    public final void onIndexSelected(int index)
    {
        EmojiView.initialPage = index;
        this.view.updateIndicator(index);
    }
}
