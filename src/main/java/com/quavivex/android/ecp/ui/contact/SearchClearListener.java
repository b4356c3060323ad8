/*
 * Click handler for the clear button of the AllContactView search box.
 */
package com.quavivex.android.ecp.ui.contact;

import android.view.View;

import unnamed.StringUtils;

/**
 * 清除按钮.
 * 
 */
final class SearchClearListener implements android.view.View.OnClickListener {
	private AllContactView view;

	SearchClearListener(AllContactView allContactView) {
		view = allContactView;
	}

	@Override
	public final void onClick(View v) {
		String str = view.searchText.getText().toString();
		// setText is skipped when the box is already empty, so no needless text-change event
		// fires.
		if (!StringUtils.isEmpty(str)) {
			view.searchText.setText("");
		}
	}
}
