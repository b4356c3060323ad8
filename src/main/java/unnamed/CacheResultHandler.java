/*
 * Copies the Bitmap carried by each received message into the loader's bitmap field, replacing any
 * earlier value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class CacheResultHandler extends Handler {

	final ImageLoader loader;

	CacheResultHandler(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message msg) {
		loader.bitmap = (Bitmap) msg.obj;
	}
}
