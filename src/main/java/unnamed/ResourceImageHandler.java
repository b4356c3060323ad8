package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Draws a loaded bitmap only if the view's tag still equals key. Runs on the creating thread's
 * Looper.
 */
final class ResourceImageHandler extends Handler {
	ResourceImageHandler(MessageHistoryAdapter adapter, String key,
			ImageView view) {
		this.key = key;
		this.view = view;
		this.adapter = adapter;
	}

	final MessageHistoryAdapter adapter;
	final String key;
	final ImageView view;

	@Override
	public final void handleMessage(Message msg) {
		if ((msg.obj != null) && (key.equals(view.getTag())))
			view.setImageBitmap((Bitmap) msg.obj);
	}
}
