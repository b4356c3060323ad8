/*
 * Dialog button handler that hides the soft keyboard through the activity's inputMethodManager and
 * then dismisses the dialog. The button index passed in is ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

final class HideInputDismissListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    private final EditText input;

    HideInputDismissListener(MainActivity act, EditText editText) {
        this.activity = act;
        input = editText;
    }

    public final void onClick(DialogInterface dialog,
            int which) {
        CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.input);
        dialog.dismiss();
    }
}
