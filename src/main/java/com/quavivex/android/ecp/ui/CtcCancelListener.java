/*
 * When the CTC number dialog is cancelled, only hides the soft keyboard opened for the input
 * field; closing the dialog is left to the platform's button handling.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

/**
 * CTC取消按钮监听器
 */
final class CtcCancelListener implements DialogInterface.OnClickListener {
    private final EditText input;
    private CtcActivityNameEditListener owner;
    
    CtcCancelListener(CtcActivityNameEditListener owner, EditText input) {
    	this.owner = owner;
        this.input = input;
    }

    @Override	
    public void onClick(DialogInterface dialog, int which) {
        CommonUtil.hideSoftKeyboard(owner.view.inputMethodManager, input);
    }
}
