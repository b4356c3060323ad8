/*
 * On every tab switch, hides the soft keyboard. It shows the contact toolbar only when the new
 * tab's view carries tag 1, and tells an AllContactView that it was selected.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost.OnTabChangeListener;

import com.quavivex.android.ecp.ui.contact.AllContactView;

/**
 * 用于监听tab改变的事件
 *
 */
final class MainTabChangeListener implements OnTabChangeListener {

	/** Reference to the hosting activity. */
	private MainActivity activity;

	/**
	 * Creates the listener for the given host activity.
	 * @param activity the host activity
	 */
	MainTabChangeListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 *
	 * @param tabId the tab id
	 * @see OnTabChangeListener#onTabChanged(String)
	 */
	@Override
	public final void onTabChanged(final String tabId) {
		// The keyboard is hidden only if some view has focus, since that view's window token is
		// needed.
		if (this.activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		View vTab = this.activity.tabHost.getCurrentView();

		// getTag is unboxed to an int, so every tab view needs an Integer tag; the factories set 0
		// and 1.
		if ((Integer) vTab.getTag() == 1) {
			if (vTab instanceof AllContactView) {
				((AllContactView) vTab).refreshAfterChange();
			}
			this.activity.contactSearchButton.setVisibility(View.VISIBLE);
		} else {
			this.activity.contactSearchButton.setVisibility(View.GONE);
		}
	}
}
