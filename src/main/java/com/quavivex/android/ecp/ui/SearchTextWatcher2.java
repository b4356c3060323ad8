/*
 * Keeps the mass SMS contact screen's clear button in step with its search text: the button is
 * hidden while the text is empty and shown as soon as any character is present.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher2 implements TextWatcher {
    private MassSMSContactActivity activity;
    
    SearchTextWatcher2(MassSMSContactActivity activity){
    	this.activity = activity;
    }


	public final void afterTextChanged(final Editable s) {

	}

	public final void beforeTextChanged(final CharSequence s,
			final int start, final int count, final int after) {
	}

	public final void onTextChanged(final CharSequence str, final int start,
			final int oldCount, final int newCount) {
		// TextUtils.isEmpty also treats null as empty, so null text hides the button too.
		if (TextUtils.isEmpty(str)) {
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
