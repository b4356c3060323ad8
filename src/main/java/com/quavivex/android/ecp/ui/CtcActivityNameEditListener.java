/*
 * On click, builds an EditText and shows it in a dialog with OK and cancel buttons. Both button
 * listeners receive this listener and the field, so they can read the entered value.
 */
package com.quavivex.android.ecp.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.ecp.R;

final class CtcActivityNameEditListener implements View.OnClickListener {
	final CtcActivityView view;

	CtcActivityNameEditListener(CtcActivityView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		final EditText mEditText = new EditText(view.context);
		// Asks for a numeric keyboard, and the LengthFilter drops any input beyond 15 characters,
		// keeping the entry short and numeric.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] mInputFilters = { new InputFilter.LengthFilter(15) };
		mEditText.setFilters(mInputFilters);
		new DialogBuilder(view.context)
				.setTitle(R.string.ctc_view_dialog)
				.setView(mEditText)
				.setPositiveButton(R.string.ctc_dialog_ok, new CtcConfirmListener(this, mEditText))
				.setNegativeButton(R.string.ctc_dialog_cancel, new CtcCancelListener(this, mEditText)).show();
	}
}
