/*
 * Handler given to ImageCache.loadCachedImage by CallBindingPage.loadAvatar; a message whose obj
 * is a Bitmap puts that bitmap on the avatar view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class CallBindingImageHandler extends Handler {

    final CallBindingPage owner;
    final ImageView imageView;

    CallBindingImageHandler(CallBindingPage callBindingPage,
            ImageView imageView2) {
        owner = callBindingPage;
        imageView = imageView2;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null obj keeps the current image.
        if (msg.obj != null) {
            imageView.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
