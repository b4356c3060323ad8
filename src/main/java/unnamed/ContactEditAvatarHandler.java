/*
 * Handler that paints the edit page's avatar as a badged circle. Message 1 carries the bitmap to
 * show, and any other message falls back to the default face drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

final class ContactEditAvatarHandler extends Handler {
  final ContactEditPage owner;

  ContactEditAvatarHandler(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      // Precondition: for what 1, obj must be a Bitmap or the cast throws.
      case 1:
        Bitmap bm = (Bitmap) msg.obj;
        this.owner.avatarView.setImageBitmap(CommonUtils
            .toCircleWithBadge(bm, this.owner.context, 1));
        break;

      default:
        this.owner.avatarView.setImageBitmap(CommonUtils
            .toCircleWithBadge(
                ((BitmapDrawable) this.owner.context.getResources()
                    .getDrawable(R.drawable.default_face)).getBitmap(),
                this.owner.context, 1));
    }
  }
}
