/*
 * Puts each non-null bitmap delivered by ImageCache into the ImageView given at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageViewLoadHandler extends Handler
{
    final AddFriendPage page;
    final ImageView imageView;

    ImageViewLoadHandler(AddFriendPage page, ImageView imageView)
    {
        this.page = page;
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.obj != null)
            imageView.setImageBitmap((Bitmap)message.obj);
    }
}
