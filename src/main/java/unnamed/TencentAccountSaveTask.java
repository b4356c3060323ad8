/*
 * Runs on a background thread after the authorization page yields the value passed in as
 * accessToken. It exchanges that value through the OAuth client, stores or updates the local
 * account record of type 1, saves a helper history message and reports to the activity's handler.
 * Exactly one Message is sent per run: what 1 for success, and 2 when the exchange returns null or
 * the value is not numeric. These are the success and failure cases TencentBindHandler handles.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.TencentBindActivity;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

final class TencentAccountSaveTask implements Runnable {
    TencentAccountSaveTask(final TencentAuthWebClient owner, final String accessToken) {
        super();
        this.owner = owner;
        this.accessToken = accessToken;
    }
    
    public final void run() {
        OAuthToken result = TencentBindActivity.getOAuthClient(this.owner.activity).getAccessToken(
                TencentBindActivity.getOAuthToken(this.owner.activity), accessToken);
        String screenName = null;
        Message msg = Message.obtain();
        if (result != null) {
            // The result's key and secret are kept on the activity; TencentBindHandler reads them
            // back through getUserId and getScreenName for the next screen.
            TencentBindActivity.setUserId(this.owner.activity, result.key);
            TencentBindActivity.setScreenName(this.owner.activity, result.secret);
            ResourceTask localToken = new WeiboUserProvider(this.owner.activity).queryWeiboAccount(
                    TencentBindActivity.getAccount(this.owner.activity), 1);
            // The localPath of any record already stored is remembered before the new record
            // replaces it, for the comparison further down.
            if (localToken != null) {
                screenName = localToken.localPath;
            }
            ResourceTask qqToken = new ResourceTask(TencentBindActivity.getAccount(this.owner.activity), 1,
                    result.name, null, result.key, result.secret);
            qqToken.startTime = System.currentTimeMillis();
            // The value is in seconds, e.g. 1400000000 becomes 1400000000000 ms; a non-numeric
            // value is reported as a failure.
            try {
                qqToken.endTime = Long.parseLong(accessToken) * 1000L;
            } catch (NumberFormatException e) {
                msg.what = 2;
                TencentBindActivity.getHandler(this.owner.activity).sendMessage(msg);
                return;
            }
            WeiboUserProvider qqTokenDao = new WeiboUserProvider(this.owner.activity);
            // An existing record for this account and type is updated; otherwise the new record is
            // saved.
            if (qqTokenDao.queryWeiboAccount(TencentBindActivity.getAccount(this.owner.activity), 1) != null) {
                qqTokenDao.updateWeiboAccount(TencentBindActivity.getAccount(this.owner.activity), 1, qqToken);
            } else {
                qqTokenDao.saveWeiboAccount(qqToken);
            }

            Message_History hisMess = TencentBindActivity.buildHistoryFor(this.owner.activity,
                    ChatType.HELPER.getValue());
            hisMess.location = this.owner.activity.getString(R.string.location);
            // When an earlier record existed and its localPath differs from the new record's,
            // tokens tied to the helper lookup key are cleared.
            if ((screenName != null) && (!screenName.equals(qqToken.localPath))) {
                ArrayList contactList = new ArrayList<>();
                contactList.add(StringUtils.buildLookupKey(ContactType.helper, null,
                        "tencent_account", "tencent_account"));
                TencentBindActivity.clearAccountTokensFor(this.owner.activity, this.owner.activity,
                        contactList);
            }
            MessageHistoryDao2 messageHistoryDao = new MessageHistoryDao2(this.owner.activity);
            messageHistoryDao.saveMessage(hisMess);
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        if (TencentBindActivity.getCallback() != null) {
            TencentBindActivity.getCallback();
        }
        TencentBindActivity.getHandler(this.owner.activity).sendMessage(msg);
    }
    
    private final String accessToken;
    final TencentAuthWebClient owner;
}
