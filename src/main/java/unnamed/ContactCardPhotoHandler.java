/*
 * Updates the contact card's photo on the handler's thread. A message with what 1 carries a Bitmap
 * in obj, which is drawn as a circle with a badge. Every other what value uses the default head
 * icon instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

final class ContactCardPhotoHandler extends Handler {
	final ContactCardPage owner;

	ContactCardPhotoHandler(ContactCardPage owner) {
		super();
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.photoView.setImageBitmap(CommonUtils.toCircleWithBadge(
					((Bitmap) msg.obj), owner.context, 1));
			break;
		// Codes 0, 2 and any unknown value fall through to the same default-icon rendering.
		case 0:
		case 2:
		default:
			Bitmap bitmap = ((BitmapDrawable) owner.context.getResources().
					getDrawable(R.drawable.contact_head_icon_default)).getBitmap();
			owner.photoView.setImageBitmap(CommonUtils.toCircleWithBadge(bitmap, 
					owner.context, 1));
		}
	}
}
