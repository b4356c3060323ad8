package com.quavivex.android.base.ui;

import android.content.Context;
import android.view.View;

import com.quavivex.android.ecp.customview.BaseAlertDialog;

/**
 * Base of the application's dialogs: the app's alert dialog (BaseAlertDialog and its controller),
 * opened up with a public message and content view.
 */
public class BaseDialog extends BaseAlertDialog {

	public BaseDialog(Context context) {
		super(context);
	}

	public void setMessage(CharSequence message) {
		getController(this).setMessage(message);
	}

	/**
	 * Puts a view of the caller's between the message and the buttons.
	 */
	public void setContent(View view) {
		getController(this).setCustomView(view);
	}
}
