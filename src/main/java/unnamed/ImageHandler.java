/*
 * Receives a loaded bitmap as a message on the looper of the thread that created it and puts it
 * into one image view. A message whose obj is null leaves the current image unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {
    final OtherSelectAdapter adapter;
    final ImageView imageView;

    ImageHandler(OtherSelectAdapter otherSelectAdapter, ImageView imageView) {
        adapter = otherSelectAdapter;
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj != null)
            imageView.setImageBitmap((Bitmap) msg.obj);
    }
}
