/*
 * Delivers a loaded Bitmap to one row's ImageView. Built without a Looper argument, the handler
 * runs handleMessage on its creating thread, which is the UI thread when created in getView. A
 * null obj leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler3 extends Handler {

    final AppListAdapter2 owner;
    final ImageView imageView;

    ImageLoadHandler3(AppListAdapter2 listAdapter,
            final ImageView iconView) {

        owner = listAdapter;

        this.imageView = iconView;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.obj != null) {

            final Bitmap bitmap = (Bitmap) msg.obj;

            imageView.setImageBitmap(bitmap);
        }
    }
}
