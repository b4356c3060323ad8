package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Sets any non-null bitmap on the view it was created for. Created during getView.
 */
final class AvatarImageHandler extends Handler {
	AvatarImageHandler(ContactSelectorAdapter adapter, ImageView view) {
		this.view = view;
		this.adapter = adapter;
	}

	final ContactSelectorAdapter adapter;
	final ImageView view;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null)
			view.setImageBitmap((Bitmap) msg.obj);
	}
}
