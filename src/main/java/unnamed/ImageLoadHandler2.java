/*
 * Handler that sets a loaded image on its target ImageView; a message whose obj is null is
 * ignored, and a non-null obj must be a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler2 extends Handler {
	final AvatarListAdapter adapter;
	final ImageView imageView;

	ImageLoadHandler2(AvatarListAdapter a, ImageView iv) {
		adapter = a;
		imageView = iv;
	}

	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			imageView.setImageBitmap((Bitmap)msg.obj);
		}
	}
}
