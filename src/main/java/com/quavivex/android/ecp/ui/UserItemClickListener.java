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
    
    UserItemClickListener(LoginActivity loginActivity) {
        this.activity=loginActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ECPUser user = (ECPUser) parent.getItemAtPosition(position);
        this.activity.fillUser(user);
        this.activity.accountPopup.dismiss();
        Editable text = this.activity.accountEdit.getText();
        // getText may return null, so the selection is set only when there is text.
        if (text != null)
            Selection.setSelection(text, text.length());
    }
}
