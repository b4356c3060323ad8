/*
 * Cancel button listener for the login screen: it sets the PLATFORM_OTHER result code, then
 * finishes the activity so that code goes back to the caller.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class WeiboCancelClickListener implements View.OnClickListener {
    private WeiboLoginActivity activity;

    WeiboCancelClickListener(WeiboLoginActivity weiboMicroBlogAccountActivity) {
        this.activity = weiboMicroBlogAccountActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(WeiboLoginActivity.PLATFORM_OTHER);
        this.activity.finish();
    }
}
