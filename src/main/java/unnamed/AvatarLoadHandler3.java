/*
 * Receives an avatar bitmap delivered as a message, stores it on the SearchInfo this handler was
 * created for, and draws it into the ImageView only when that view is tagged with the same
 * SearchInfo object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import base.tina.external.contacts.serach.SearchInfo;

final class AvatarLoadHandler3 extends Handler {
	final SearchInfoAdapter adapter;
	final SearchInfo info;
	final ImageView view;

	AvatarLoadHandler3( SearchInfoAdapter searchinfoadapter, SearchInfo info, ImageView imageView) {
		super();
		adapter = searchinfoadapter;
		this.info = info;
		view = imageView;
	}

	public final void handleMessage(Message message) {
		// A message with no bitmap is ignored, leaving both the SearchInfo and the view unchanged.
		if (message.obj != null) {
			info.avatar = (Bitmap)message.obj;
			if (view.getTag() == info)
				view.setImageBitmap((Bitmap)message.obj);
		}
	}
}
