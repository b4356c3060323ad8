package com.quavivex.android.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertController;

/**
 * The dialog that DialogBuilder creates: title, message or content view, list and up to three
 * buttons.
 */
public class ConfirmDialog extends BaseDialog {
	/** Set by DialogBuilder.hideDivider: the line under the title is not drawn. */
	boolean dividerHidden;

	public ConfirmDialog(Context context) {
		super(context);
	}

	/** The positive button, once the dialog has been shown. */
	public Button getPositiveButton() {
		return BaseAlertController.getPositiveButton(getController(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (dividerHidden) {
			findViewById(R.id.titleDivider).setVisibility(View.GONE);
		}
	}
}
