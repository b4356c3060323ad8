/*
 * Receives a loaded avatar bitmap on the Looper of the thread that created the handler and sets it
 * on the target view; it neither checks the view's tag nor caches the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class GridAvatarHandler extends Handler {

	final ClusterGridAdapter adapter;
	final ImageView view;

	GridAvatarHandler(final ClusterGridAdapter adapter, final ImageView targetView) {
		super();
		this.adapter = adapter;
		this.view = targetView;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.obj != null) {
			this.view.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
