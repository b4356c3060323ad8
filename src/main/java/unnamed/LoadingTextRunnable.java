/*
 * Animates a loading label on the view's handler. Each run shows the original text followed by
 * index copies of the point string, advances index and reposts itself.
 */
package unnamed;

import com.quavivex.android.ecp.customview.LoadingTextView;

public final class LoadingTextRunnable implements Runnable
{
	
	final LoadingTextView view;
    int index = 0;

    
    private LoadingTextRunnable(LoadingTextView view)
	{
		this.view = view;
	}

    public LoadingTextRunnable(LoadingTextView view, Object access)
	{
		this(view);
	}

    public final void run()
    {
    	String text = LoadingTextView.getOriginalText(view);
        for (int i = 0; i < index; i++)
        {
        	text = text +LoadingTextView.getLoadPointString(view);
        }
        view.setText(text);
        index ++;
        
        // index runs 0..size and wraps. With size 3, the runs show 0, 1, 2 and 3 points, then
        // index passes 3 and resets to 0.
        if (index > LoadingTextView.getLoadPointSize(view))
        {
            index = 0;
        }
        // The repost is unconditional, so the cycle lasts as long as this runnable stays queued on
        // that handler.
        LoadingTextView.getHandlerOf(view).postDelayed(this, LoadingTextView.getDelayMillis(view));
    }
}
