/*
 * Hides the soft keyboard when the user starts dragging the message list while the input box is
 * the input method's target.
 */
package com.quavivex.android.ecp.ui.message;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 列表滚动监听器：用户开始拖动列表时隐藏输入法
 */
final class MessageListScrollListener implements AbsListView.OnScrollListener {

	private MessageActivity activity;

	MessageListScrollListener (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户开始拖动列表时，如果输入框正在接收输入，则隐藏输入法
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			if (activity.inputEditText.isInputMethodTarget()) {
				// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
				MessageActivity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
