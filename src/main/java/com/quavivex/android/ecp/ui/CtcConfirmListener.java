/*
 * Handles the confirm button of the CTC number dialog. It reads the typed number, checks the
 * view's capacity and the length rules, then submits the number through the owning view.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ContactNumberType;

/**
 * CTC确认按钮监听器
 */
final class CtcConfirmListener implements DialogInterface.OnClickListener {
    private final EditText input;
    private CtcActivityNameEditListener owner;
    
    CtcConfirmListener(CtcActivityNameEditListener owner, EditText input) {
    	this.owner = owner; 
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String mobileNumber = input.getText().toString();
        if (owner.view.isConnected()) {	
        	// 检测号码长度是否正确
		    if(input.getText().length() == 3
		            || input.getText().length() == 5
		            || input.getText().length() >= 7){
		        // A mobile number is submitted with the contact name found for it and the mobile
		        // label. Any other accepted number is submitted with a null name and an empty label.
		        if (CommonUtil.isValidMobileNumber(mobileNumber)) {
		            owner.view.addInvitedContact(CtcActivityView.findContactName(owner.view, mobileNumber), mobileNumber, ContactNumberType.mobile.getLabel());
		        }else {
		            owner.view.addInvitedContact(null, mobileNumber, "");
		        }
		    }else{
		        CommonUtil.showToast(owner.view.context, R.string.alert_text_format_ctc_false);
		    }
        }else{
            Toast.makeText(owner.view.context, owner.view.context.getResources().getString(R.string.alert_text_prople_ctclimited), Toast.LENGTH_SHORT).show();
        }
        // This runs on every path, including the rejection ones, so the keyboard always closes.
        CommonUtil.hideSoftKeyboard(owner.view.inputMethodManager, input);
    }
}
