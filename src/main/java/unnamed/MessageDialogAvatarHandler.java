package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class MessageDialogAvatarHandler extends Handler {
    final ImageView avatarView;
    final MessageDialogActivity activity;

    public MessageDialogAvatarHandler(MessageDialogActivity messageDialogActivity, ImageView avatarView) {
        super();
        this.activity = messageDialogActivity;
        this.avatarView = avatarView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a Bitmap or null. Null keeps the current image, and any other type
        // throws ClassCastException.
        if (msg.obj != null) {
            Bitmap bitmap = (Bitmap) msg.obj;
            avatarView.setImageBitmap(bitmap);
        }
    }
}
