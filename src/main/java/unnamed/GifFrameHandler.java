/*
 * Drives a GifView's animation as a self-repeating message loop. Each message with what == 1
 * advances the movie one frame, requests a redraw and schedules the next message after that
 * frame's delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.customview.GifView;

public final class GifFrameHandler extends Handler
{
	final GifView view;
	
    public GifFrameHandler(GifView view)
    {
    	super();
        this.view = view;
    }
    
    public final void handleMessage(Message msg)
    {
        // With no movie, the message is dropped and nothing is rescheduled, so the loop ends.
        if (GifView.getMovie(view) != null)
        {
            switch (msg.what)
            {
            case 1:
            {
            	GifView.setCurrentFrame(view, GifView.getMovie(view).nextFrame());
                this.view.postInvalidate();
                // The next tick goes through the view's frame handler, after a delay taken from
                // the movie after the frame advance.
                GifView.getFrameHandler(view).sendEmptyMessageDelayed(1, GifView.getMovie(view).getFrameDelay());
            }
            }  
        }
    }
}
