/*
 * Caps an EditText at 128 characters and shows an out-of-limit toast after trimming.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * 字符监听器
 * <pre>
 * 此监听器允许使用字符输入的最大长度
 * </pre>
 */
final class LimitTextWatcher implements TextWatcher {
    private final EditText input;
    private CharSequence lastText;
    private boolean limitReached;
	private UserCenterActivity activity;

    LimitTextWatcher(UserCenterActivity activity, EditText input) { 
    	this.activity = activity;
        this.input = input;

        limitReached = true;
    }

    @Override
    public void afterTextChanged(Editable editable) { 
		// lastText is set in beforeTextChanged, so that callback must run first. The text is cut
		// to 128 characters and written back, and the cursor moves to the end; for example, 130
		// characters lose the last 2.
		if (lastText.length() > 128) {

			// Cleared here so that the onTextChanged raised by the setText below shows the toast
			// once and sets the flag back.
			limitReached = false;

			editable.delete(128, lastText.length());// 如果字符串大于最大长度,
			input.setText(editable);
			Selection.setSelection(input.getText(), input.getText().toString().length());
		}
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
        lastText = s;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) { 
        if (!limitReached) { 
            limitReached = true;
            CommonUtil.showToast(activity, R.string.out_limit);
        }
    }

}
