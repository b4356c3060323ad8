/*
 * Takes a downloaded avatar Bitmap from a message, stores it on the page and shows it in the
 * page's avatar view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.obdenix.android.framework.page.digital.DigitalTabPage;

/**
 * 头像下载处理类
 */
public final class IconHandler extends Handler {

    private final DigitalTabPage page;

    public IconHandler(DigitalTabPage page) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so messages
        // run on that thread.
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with a null obj leaves the avatar unchanged.
        if (msg.obj != null) {
            DigitalTabPage.setAvatarBitmap(page, (Bitmap) msg.obj);
            DigitalTabPage.getAvatarView(page).setImageBitmap(DigitalTabPage.getAvatarBitmap(page));
        }
    }
}
