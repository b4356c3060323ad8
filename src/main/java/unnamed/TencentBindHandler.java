/*
 * Handler for the bind screen. Code 0 prepares the authorization URL on a new thread, which then
 * loads the page. Code 1 opens the message screen with the stored token pair and closes this
 * screen. Code 2 shows the failure toast and closes. Other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.TencentBindActivity;

public final class TencentBindHandler extends Handler {
    public TencentBindHandler(final TencentBindActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 0:
                new Thread(new TencentBindTask(this)).start();
                return;
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity, MessageMain.class);
                intent.putExtra("page_code", 261);
                // The pair set by TencentAccountSaveTask is passed under access_token and
                // access_secret, with helper_platform 1 matching the record type used there.
                intent.putExtra("access_token", TencentBindActivity.getUserId(this.activity));
                intent.putExtra("access_secret", TencentBindActivity.getScreenName(this.activity));
                intent.putExtra("helper_platform", 1);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            case 2:
                Toast.makeText(this.activity, R.string.tencent_fail, Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            default:
                return;
        }
    }
    
    final TencentBindActivity activity;
}
