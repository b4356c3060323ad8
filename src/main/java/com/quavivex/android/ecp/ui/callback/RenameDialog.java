/*
 * Builds and shows a titled dialog with one text field that starts with the conversation's current
 * name, and reports which button was pressed through a ResultCallback. The length limit and the
 * callback must be set before show, because show reads them while building a new dialog and a new
 * input field on each call. The input field is package-visible so the button and show listeners
 * can read it while the dialog is up.
 */
package com.quavivex.android.ecp.ui.callback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.ecp.ui.BaseECPActivity;

/**
 * Dialog for editing the name of a conversation.
 */
public final class RenameDialog {
	
	private BaseECPActivity activity;
	private Dialog dialog;
	EditText input;
	private String initialText;
	/**
	 * Zero means no length limit; limitLengthTo20 is the only method here that changes it.
	 */
	private int maxLength = 0;
	private int backgroundRes;
	/**
	 * A non-zero value selects the AlertDialog.Builder path in show; zero uses the app's
	 * DialogBuilder.
	 */
	private int legacyMode = 0;
	private String positiveText = "确定";
	private String negativeText = "取消";
	ResultCallback resultCallback;
	
	public RenameDialog(BaseECPActivity activity, String text) {
		this.activity = activity;
		initialText = text;
	}
	
	public final void limitLengthTo20() {
		this.maxLength = 20;
	}
	
	public final void setResultCallback(ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}
	
	public final void show() {
		if (legacyMode != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("修改对话名");
			input = new EditText(activity);
			input.setText(initialText);
			if (maxLength != 0) {
				input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			}
			if (backgroundRes != 0) {
				input.setBackgroundResource(backgroundRes);
			}
			builder.setView(input);
			builder.setPositiveButton(positiveText, new LegacyPositiveClickListener(this));
			builder.setNegativeButton(negativeText, new LegacyNegativeClickListener(this));
			dialog = builder.create();
		} else {
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setTitle("修改对话名");
			input = new EditText(activity);
			input.setText(initialText);
			if (maxLength != 0) {
				input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			}
			if (backgroundRes != 0) {
				input.setBackgroundResource(backgroundRes);
			}
			builder.setView(input);
			builder.setPositiveButton(positiveText, new PositiveClickListener(this));
			builder.setNegativeButton(negativeText, new NegativeClickListener(this));
			dialog = builder.create();
		}

		// The show listener toggles the soft keyboard once the dialog is on screen, when the input
		// field already exists.
		dialog.setOnShowListener(new InputShowListener(this));
		dialog.show();
	}
	
}
