/*
 * Receives avatar loads requested by FriendListAdapter.loadAvatar and sets the message's Bitmap on
 * that row's ImageView; a null obj keeps the placeholder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class RowAvatarHandler extends Handler
{
    final FriendListAdapter owner;
    final ImageView target;
    RowAvatarHandler(FriendListAdapter adapter, ImageView imageview)
    {
        owner = adapter;
        target = imageview;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if(msg.obj != null)
            target.setImageBitmap((Bitmap) msg.obj);
    }
}
