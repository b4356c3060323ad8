package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Draws a loaded bitmap only if the view's tag still equals url, so images for recycled rows are
 * dropped.
 */
final class UrlImageHandler extends Handler {
	UrlImageHandler(MessageHistoryAdapter adapter, String url,
			ImageView view) {
		this.url = url;
		this.view = view;
		this.adapter = adapter;
	}

	final MessageHistoryAdapter adapter;
	final String url;
	final ImageView view;

	@Override
	public final void handleMessage(Message msg) {
		if ((msg.obj != null) && (url.equals(view.getTag())))
			view.setImageBitmap((Bitmap) msg.obj);
	}
}
