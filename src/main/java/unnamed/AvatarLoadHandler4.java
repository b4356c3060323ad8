/*
 * Receives a loaded avatar bitmap on the thread whose Looper created the handler and shows it only
 * if the view's tag is still the same contact object. It caches the bitmap under the key whether
 * or not it was shown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import logic.extenal.android.bean.ClusterContactInfo;

final class AvatarLoadHandler4 extends Handler {

	final ClusterListAdapter adapter;
	final ImageView view;
	final ClusterContactInfo info;
	final String key;

	AvatarLoadHandler4(final ClusterListAdapter adapter, final ImageView targetView, final ClusterContactInfo contact, final String phone) {
		super();
		this.adapter = adapter;
		this.view = targetView;
		this.info = contact;
		this.key = phone;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.obj != null) {
			// This compares by identity, so a row recycled for another contact does not show this
			// contact's picture.
			if (this.view.getTag() == this.info) {
				this.view.setImageBitmap((Bitmap) msg.obj);
			}
			this.adapter.drawableCache.put(this.key, new BitmapDrawable((Bitmap) msg.obj));
		}
	}
}
