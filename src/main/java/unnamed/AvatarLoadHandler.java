/*
 * Receives one avatar bitmap from ImageCache for a given account and puts a circle-cropped copy on
 * the first row in the page's adapter whose title matches, then redraws the list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

final class AvatarLoadHandler extends Handler
{
    final AddFriendPage page;
    final String account;

    AvatarLoadHandler(AddFriendPage page, String account)
    {
        this.page = page;
        this.account = account;
    }

    @Override
    public final void handleMessage(Message message)
    {
        Bitmap bmp;
        if (message.obj != null && page.adapter.items != null)
        {
            Iterator it = page.adapter.items.iterator();

            AppInfo2 holder;
            while (it.hasNext())
            {
                holder = (AppInfo2)it.next();
                // Rows are matched by title; an empty account matches nothing.
                if (!(StringUtils.isNotEmpty(account) && account.equals(holder.title)))
                    continue;

                bmp = (Bitmap)message.obj;
                if (bmp != null)
                    holder.icon = new BitmapDrawable(CommonUtils.cropToCircle(bmp));
                break;
            }

            // The list redraws even when no row matched, as long as a bitmap arrived.
            page.adapter.notifyDataSetChanged();
        }
    }
}
