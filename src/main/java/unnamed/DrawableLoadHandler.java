/*
 * Stores each non-null image it receives as the page's shared defaultAvatar; rows already built
 * keep their old icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableLoadHandler extends Handler
{
    final AddFriendPage page;

    DrawableLoadHandler(AddFriendPage page)
    {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.obj != null)
            page.defaultAvatar = (Drawable)message.obj;
    }
}
