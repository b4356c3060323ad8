/*
 * Sets the Bitmap from each message on the ImageView it was built with; a null obj leaves the
 * image unchanged, and the ContactAdapter reference is only stored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class FriendAvatarHandler extends Handler {
    final ImageView target;
    final ContactAdapter owner;



    FriendAvatarHandler(ContactAdapter adapter, ImageView imageView) {
        owner = adapter;
        target = imageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj != null) {
            target.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
