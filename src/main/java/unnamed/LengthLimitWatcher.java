/*
 * Caps the remark page's input at 64 characters and keeps the owner's counter showing how many
 * characters remain. beforeTextChanged keeps the first 64 characters of text that had already
 * reached the limit.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * 输入字数监控
 *
 */

final class LengthLimitWatcher implements TextWatcher {
	final RemarkEditPage owner;

	LengthLimitWatcher(RemarkEditPage remarkEditPage) {
		this.owner = remarkEditPage;
		this.lastText = null;
	}

	public final void afterTextChanged(Editable s) {
		boolean cut = false;
		// Example: pasting up to 70 characters keeps the first 64. setText then fires this watcher
		// again with 64 characters, which skips the cut and shows 0.
		if (s.length() > 64) {
			s = (Editable) s.subSequence(0, 64);
			owner.inputText.setText(s);
			// setText swaps in new content, so the editable is fetched again before the cursor is
			// moved.
			s = owner.inputText.getEditableText();
			cut = true;
		}

		if (cut && s.length() == 64) {
			Selection.setSelection(s, s.length());
		}

		owner.countText.setText(String.valueOf(64 - s.length()));
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (s.length() >= 64) {
			AppLog.logVerbose(String.valueOf(s.length()));
			this.lastText = s.subSequence(0, 64);
		}
	}

	CharSequence lastText;

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
