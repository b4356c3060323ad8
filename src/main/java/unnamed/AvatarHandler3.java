/*
 * Receives the result of a cached avatar load and shows the bitmap on the image view the handler
 * was built with; a null result leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class AvatarHandler3 extends Handler {

    AvatarHandler3(ContactSelectAdapter2 adapter,
                   ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null)
            imageView.setImageBitmap((Bitmap) msg.obj);
    }

    private final ContactSelectAdapter2 adapter;
    private final ImageView imageView;
}
