/*
 * When a page is selected, stores its index in GifjiView's static defaultPage, shared by every
 * instance, and moves the indicator.
 */
package unnamed;

import com.quavivex.android.ecp.customview.GifjiView;

public final class GifjiPageListener implements IndexSelectListener
{
	final GifjiView view;
	
    public GifjiPageListener(GifjiView view)
    {
        this.view = view;
    }
    
    public final void onIndexSelected(int position)
    {
        GifjiView.defaultPage = position;
        view.updateIndicator(position);
    }
}
