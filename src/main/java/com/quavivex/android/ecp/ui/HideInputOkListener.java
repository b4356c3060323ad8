/*
 * Button handler that hides the keyboard opened for the text field, then dismisses the dialog.
 * activity.inputMethodManager must already be set before hiding can work.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

final class HideInputOkListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    private final EditText input;

    HideInputOkListener(MainActivity act, EditText editText) {
        this.activity = act;
        input = editText;
    }

    public final void onClick(DialogInterface dialog,
            int which) {
        CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.input);
        dialog.dismiss();
    }
}
