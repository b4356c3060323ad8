package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the page's clear button only while phoneEdit holds text. The check runs on every change,
 * so emptying the field by any route hides the button again.
 */
final class ClearVisibilityWatcher implements TextWatcher {

	final PhoneBindPage page;

	/**
	 * Instantiates a new clear visibility watcher.
	 *
	 * @param phoneBindPage the phone bind page
	 */
	ClearVisibilityWatcher(PhoneBindPage phoneBindPage) {
		super();
		this.page = phoneBindPage;
	}

	/**
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable s) {
	}

	/**
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 *      int, int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 *      int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads the page's field directly rather than the s argument.
		String nimgStr = page.phoneEdit.getText().toString();
		// 输入框为空则清空文本按钮不显示
		if (nimgStr == null || nimgStr.length() == 0) {
			page.clearButton.setVisibility(View.GONE);
		} else {
			page.clearButton.setVisibility(View.VISIBLE);
		}
	}

}
