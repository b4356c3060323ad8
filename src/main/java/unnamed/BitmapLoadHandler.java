/*
 * Fetches a Bitmap from a message and shows it on one ImageView. A message whose obj is null
 * leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class BitmapLoadHandler extends Handler {

	final RecommendPanel panel;
	final ImageView cover;

	BitmapLoadHandler(RecommendPanel dialog, ImageView imageView) {
		this.panel = dialog;
		this.cover = imageView;
	}

	@Override
	public final void handleMessage(Message message) {
		// The cast assumes obj is a Bitmap, so senders must put the Bitmap itself in obj, not a
		// wrapper.
		if (message.obj != null)
			this.cover.setImageBitmap((Bitmap) message.obj);
	}
}
