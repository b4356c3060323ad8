/*
 * Register button listener that finishes the login screen, then opens the service's registration
 * page through a VIEW intent for that web address.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WeiboRegisterClickListener implements View.OnClickListener {
    private WeiboLoginActivity activity;

    WeiboRegisterClickListener(WeiboLoginActivity weiboLoginActivity) {
        this.activity = weiboLoginActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://service.weibo.com/reg/regindex.php")));
    }
}
