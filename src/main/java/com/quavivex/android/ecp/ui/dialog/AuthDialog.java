package com.quavivex.android.ecp.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.ecp.R;

/**
 * Shows, once a web authorization has come back, the account and password that the stored
 * authorization record holds: prepare builds the two rows and the close button, setCredentials
 * fills the rows.
 */
public final class AuthDialog extends ConfirmDialog {
	private TextView accountView;
	private TextView passwordView;

	public AuthDialog(Context context) {
		super(context);
	}

	public final void prepare() {
		LinearLayout rows = new LinearLayout(getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		this.accountView = new TextView(getContext());
		this.passwordView = new TextView(getContext());
		rows.addView(this.accountView);
		rows.addView(this.passwordView);
		setTitle(getContext().getString(R.string.older_ui_auth_title));
		setContent(rows);
		setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.btn_text_sure), new CloseListener());
	}

	public final void setCredentials(String account, String password) {
		this.accountView.setText(account);
		this.passwordView.setText(password);
	}

	private static final class CloseListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
