/*
 * Logs in with the user name and password typed on the login screen by asking WeiboClient for an
 * access token, using the activity's consumer key and secret. On success, a MessageRecord holding
 * the user id, platform, user name, token and token secret is saved through the activity's contact
 * DAO, and one result code is set. A null token sets a different code, and the activity finishes
 * in both cases.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.EditText;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.database.EcpContactDao;
import com.quavivex.android.ecp.model.MessageRecord;
import com.quavivex.android.upload.AccessToken;
import com.quavivex.android.weibo.WeiboClient;

final class WeiboLoginClickListener implements View.OnClickListener {
    private WeiboLoginActivity activity;

    WeiboLoginClickListener(WeiboLoginActivity weiboMicroBlogAccountActivity) {
        this.activity = weiboMicroBlogAccountActivity;
    }

    @Override
    public final void onClick(View v) {
        String userName = ((EditText) this.activity.findViewById(R.id.etxt_user_name)).getText().toString();
        String password = ((EditText) this.activity.findViewById(R.id.etxt_password)).getText().toString();
        WeiboClient weibo = new WeiboClient(this.activity.consumeKey, this.activity.consumeSecret);
        weibo.setCredentials(userName, password);
        // xAuth runs right inside the click handler, and a null token is treated as a failed
        // login.
        AccessToken accessToken = weibo.xAuth();
        if (accessToken != null) {
            EcpContactDao contactDao = this.activity.contactDao;
            ECPUser currentUser = this.activity.currentUser;
            contactDao.insertHistory(new MessageRecord(currentUser.userId, this.activity.platform, userName, "",
                    accessToken.getToken(), accessToken.getTokenSecret()));
            this.activity.setResult(WeiboLoginActivity.PLATFORM_SINA);
        } else {
            this.activity.setResult(WeiboLoginActivity.PLATFORM_TENCENT);
        }
        this.activity.finish();
    }
}
