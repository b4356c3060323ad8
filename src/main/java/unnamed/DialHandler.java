/*
 * Reacts to one message code supplied by DialMainPage. It tints the page's left layout, shows the
 * position dialog with the position view as its content, and calls clearDialIsFirst on the
 * preferences for the logged-in account. All other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.obdenix.android.framework.page.dial.DialMainPage;

public final class DialHandler extends Handler {
    final DialMainPage page;

    public DialHandler(DialMainPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == DialMainPage.getMessageWhat()) {
            DialMainPage.getLeftLayout(this.page).setBackgroundColor(DialMainPage.getContext(this.page).getResources().getColor(R2.color.auto_auth_guide_bg));
            DialMainPage.getPositionDialog(this.page).show();
            DialMainPage.getPositionDialog(this.page).getWindow().setContentView(DialMainPage.getPositionView(this.page));
            DialPrefs.getInstance(DialMainPage.getContext(this.page), LoginState.getLoginBundle().getString("account")).clearDialIsFirst();
        }
    }
}
