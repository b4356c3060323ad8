/*
 * Click handler that opens SelectActivityFroMassim from the MainActivity with an explicit intent
 * carrying no extras, ignoring which view was clicked.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

final class SelectActivityClickListener implements View.OnClickListener {
    private MainActivity activity;

    SelectActivityClickListener(MainActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SelectActivityFroMassim.class);
        this.activity.startActivity(intent);
    }
}
