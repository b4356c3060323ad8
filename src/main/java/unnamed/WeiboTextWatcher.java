/*
 * Keeps a WeiboView's edit text within the view's maximum length and shows how many characters
 * remain in its count text.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.obdenix.android.framework.helper.ui.WeiboView;

public final class WeiboTextWatcher implements TextWatcher {

	final WeiboView view;
	CharSequence previousText;

	public WeiboTextWatcher(WeiboView aThis) {
		view = aThis;
		previousText = null;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Longer text is cut to its first max characters and written back to the view's edit. With
		// a max of 10, pasting 12 characters keeps 10 and the count shows 0.
		if (s.length() > WeiboView.getMaxLength(view) ) {
			s = (Editable) s.subSequence(0, WeiboView.getMaxLength(view));
			WeiboView.getContentEdit(view).setText(s);
		}
		// At exactly the limit the cursor moves to the end of the text.
		if (s.length() == WeiboView.getMaxLength(view)) {
			int position = s.length();
			Selection.setSelection(s, position);
		}
		WeiboView.getCountText(view).setText(
				String.valueOf(WeiboView.getMaxLength(view) - s.length()));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// When the text is already at or over the limit, its first max characters are kept in
		// previousText.
		if (s.length() >= WeiboView.getMaxLength(view)) {
			previousText = s.subSequence(0, WeiboView.getMaxLength(view));
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (previousText != null) {
		}
	}
}
