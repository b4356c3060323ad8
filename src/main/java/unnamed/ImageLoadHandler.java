package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Puts the bitmap from a load result on the target view. A null result keeps the placeholder, and
 * so does a view whose tag no longer holds the item the load was started for.
 */
final class ImageLoadHandler extends Handler {

	ImageLoadHandler(ItemListAdapter adapter, ImageView imageView) {

		this.adapter = adapter;
		this.imageView = imageView;
		this.item = imageView.getTag();
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.obj != null && imageView.getTag() == item) {
			imageView.setImageBitmap((Bitmap) msg.obj);
		}
	}

	private final ItemListAdapter adapter;
	final ImageView imageView;
	private final Object item;
}
