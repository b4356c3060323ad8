/*
 * Handler that puts the Bitmap carried in a message onto one ImageView, on the thread whose looper
 * it was built on; a message with a null obj leaves the image unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ContactAvatarHandler extends Handler {
    final FriendCardView owner;
    final ImageView target;

    ContactAvatarHandler(FriendCardView friendcardview, ImageView imageview) {
        owner = friendcardview;
        target = imageview;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.obj !=null)
        {
            target.setImageBitmap((Bitmap)message.obj);
        }
    }

}
