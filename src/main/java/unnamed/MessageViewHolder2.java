/*
 * Holds one message row's views. getView always fills rootView; it fills gifView only for GIF
 * rows, and the text, time, status and action views only for other rows. Fields belonging to the
 * other layout stay null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.AudioReciveView;
import com.quavivex.android.ecp.customview.GifView;

final class MessageViewHolder2 {

	final MessageAdapter owner;
	MessageViewHolder2(MessageAdapter messageAdapter) {

		owner = messageAdapter;
	}

	public TextView timeText;

	public TextView statusText;

	public TextView contentText;

	public View actionContainer;

	public GifView gifView;

	public ImageView imageView;

	public AudioReciveView audioView;

	View rootView;

}
