/*
 * Keeps the send button in step with the SMS text box. After every change it reads the whole box,
 * not just the changed span. If the box holds text, it sets the enabled background and sendEnabled
 * to true; if the box is empty, it sets the disabled background and false, the flag the send
 * listener checks.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavivex.android.ecp.R;

final class MassSmsTextWatcher implements TextWatcher {
    private MassSmsView view;

    MassSmsTextWatcher(MassSmsView massSmsView) {
        this.view = massSmsView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(this.view.smsContentEdit.getText().toString())) {
            this.view.sendButton.setBackgroundResource(R.drawable.sms_send_button_bg);
            this.view.sendEnabled = true;
            return;
        }
        this.view.sendButton.setBackgroundResource(R.drawable.sms_send_button_bg_disable);
        this.view.sendEnabled = false;
    }
}
