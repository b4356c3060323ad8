/*
 * Handles a tap in the saved-account list. The row's item is cast to ECPUser and passed to
 * LoginActivity.fillUser, the account popup is closed, and the cursor in the account field moves
 * to the end of its text.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * 账户点击事件监听
 */
final class UserItemClickListener implements AdapterView.OnItemClickListener {

    private LoginActivity   activity;
    
    UserItemClickListener(LoginActivity paramLoginActivity) {
        this.activity=paramLoginActivity;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        ECPUser localECPUser = (ECPUser) paramAdapterView.getItemAtPosition(paramInt);
        this.activity.fillUser(localECPUser);
        this.activity.accountPopup.dismiss();
        Editable localEditable = this.activity.accountEdit.getText();
        // getText may return null, so the selection is set only when there is text.
        if (localEditable != null)
            Selection.setSelection(localEditable, localEditable.length());
    }
}
