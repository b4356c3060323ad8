package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches as the user types in a ContactSearchList: the roster in mode 1, the stored and the
 * phone's contacts otherwise.
 */
final class SearchTextWatcher implements TextWatcher {
	private final ContactSearchList list;

	SearchTextWatcher(ContactSearchList list) {
		this.list = list;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String keyword = s.toString();
		if (list.mode == 1)
			ContactSearchList.searchRosters(list, keyword);
		else
			ContactSearchList.searchContacts(list, keyword);
	}
}
