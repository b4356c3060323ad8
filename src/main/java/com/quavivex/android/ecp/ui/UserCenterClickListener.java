/*
 * Click handler that starts UserCenterActivity from the MainActivity with an explicit, extra-free
 * intent; the clicked view is not inspected.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

final class UserCenterClickListener implements View.OnClickListener {
    private MainActivity activity;

    UserCenterClickListener(MainActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, UserCenterActivity.class));
    }
}
