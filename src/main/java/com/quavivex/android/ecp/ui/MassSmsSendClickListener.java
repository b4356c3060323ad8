/*
 * Sends the text typed in the mass SMS view to its recipients. Nothing happens unless sending is
 * enabled and the text is non-empty, and an empty invitee list only shows a toast. With a SIM
 * subscriber id, the numbers are joined into one recipient string for the system SMS intent.
 * Without one, a direct mass send runs only when CommonUtil.isCurrentTimeInRange(10) holds;
 * otherwise a no-permission toast ends the click. After a send, the text box is cleared and the
 * keyboard hidden.
 */
package com.quavivex.android.ecp.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

final class MassSmsSendClickListener implements View.OnClickListener {
    private MassSmsView view;

    MassSmsSendClickListener(MassSmsView massSmsView) {
        this.view = massSmsView;
    }

    @Override
    public final void onClick(View v) {
        if (this.view.sendEnabled && !TextUtils.isEmpty(this.view.smsContentEdit.getText())) {
            if (MassSmsView.isInviteeListEmpty(this.view)) {
                Toast.makeText(this.view.context, this.view.context.getResources().getString(R.string.alert_text_add_people),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(CommonUtil.getSimSubscriberId(this.view.context)) == false) {
                    StringBuilder toSms = new StringBuilder();
                    // phoneNumbers is checked separately from the invitee list; when it is empty,
                    // the click ends with the typed text kept.
                    if (this.view.phoneNumbers.isEmpty()) {
                        return;
                    }
                    // some manufacturers and models expect ';' between recipients instead of ','
                    Character separator;
                    if (Build.MANUFACTURER.equals("HTC") || Build.MANUFACTURER.equals("ZTE")) {
                        separator = Character.valueOf(';');
                    } else if (MessageIntentHelper.specialDeviceModels.contains(Build.MODEL)) {
                        separator = Character.valueOf(';');
                    } else {
                        separator = Character.valueOf(',');
                    }
                    // Every number is followed by the separator, so the string ends with one:
                    // numbers A and B with ',' give "A,B,".
                    for (int i = 0; i < this.view.phoneNumbers.size(); i++) {
                        toSms.append(((String) this.view.phoneNumbers.get(i)).toString()).append(separator);
                    }
                    CommonUtil.sendSmsIntent(toSms.toString(), this.view.smsContentEdit.getText().toString(), this.view.context);
                } else if (CommonUtil.isCurrentTimeInRange(10)) {
                    MassSmsView.sendMassSms(this.view);
                } else {
                    CommonUtil.showToast(this.view.context, R.string.no_permission);
                    return;
                }
                this.view.smsContentEdit.setText("");
                ((InputMethodManager) this.view.context.getSystemService("input_method")).hideSoftInputFromWindow(
                        this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
