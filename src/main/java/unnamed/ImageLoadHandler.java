package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Puts the bitmap from a load result on the target view. A null result keeps the placeholder.
 */
final class ImageLoadHandler extends Handler {

	ImageLoadHandler(ItemListAdapter adapter, ImageView imageView) {

		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.obj != null) {
			imageView.setImageBitmap((Bitmap) msg.obj);
		}
	}

	private final ItemListAdapter adapter;
	final ImageView imageView;
}
