/*
 * Applies an edited mobile number or email from the user-centre dialog, chosen by the type id
 * given at construction.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 用户中心输入内容监听器
 * <pre>
 * 获取输入内容,判断内容是否合法
 * </pre>
 * 
 */
final class UserCenterInputListener implements DialogInterface.OnClickListener { 
    private final EditText input;
    
    private final int type;
    private UserCenterActivity activity;

    UserCenterInputListener(UserCenterActivity activity, EditText input , int type) { 
        this.activity = activity;
        this.input = input;
        this.type = type;
    }

	public void onClick(DialogInterface dialog, int which) {
	String changeText = input.getText().toString();
	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	// Any type other than these two view ids does nothing.
	if (type == R.id.comm_mobile_view) {
		// Unchanged text does nothing, not even hiding the keyboard.
		if (!changeText.equals(activity.currentUser.mobile)) {
			// Empty text skips validation and is submitted, so a value can be cleared. A non-empty
			// invalid value only shows a toast.
			if (!CommonUtil.isValidMobileNumber(changeText) && !TextUtils.isEmpty(changeText)) {
				CommonUtil.showToast(activity, R.string.illegal_format_mobile);
			} else {
				activity.waitDialog.show();
				// The mobile number goes in the third argument of submit and the email in the
				// fourth, with the other slots null.
				activity.ecpSession.modifyUser(null, null, changeText, null);
			}
			// This check is needed because hideSoftInputFromWindow needs a window token, and
			// getWindowToken is null when the field is not attached.
			if (input.getWindowToken() != null) {
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}
        }
	}
	else if (type == R.id.user_email_view) {
		if (!changeText.equals(activity.currentUser.getEmail())) {
			if (!CommonUtil.isValidEmail(changeText) && !TextUtils.isEmpty(changeText)) {
				CommonUtil.showToast(activity, R.string.illegal_format_email);
			} else {
				activity.waitDialog.show();
				activity.ecpSession.modifyUser(null, null, null, changeText);
			}
			if (input.getWindowToken() != null) {
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}
        }
	}
    }
}
