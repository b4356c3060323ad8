/*
 * Keeps the group-name controls in step with the field. When the trimmed text is non-empty, the
 * clear icon and create button show and clearButton hides; when it is empty, the reverse happens.
 * Whitespace-only input such as "  " counts as empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher6 implements TextWatcher {
	final ContactGroupPage2 page;

	SearchTextWatcher6(ContactGroupPage2 page) {
		super();
		this.page = page;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = page.searchEditText.getText().toString().trim();
		if (StringUtils.isNotEmpty(text)) {
			page.clearIcon.setVisibility(View.VISIBLE);
			page.createButton.setVisibility(View.VISIBLE);
		} else {
			page.clearIcon.setVisibility(View.GONE);
			page.createButton.setVisibility(View.GONE);
		}
		if (!StringUtils.isNotEmpty(text)) {
			page.clearButton.setVisibility(View.VISIBLE);
		} else {
			page.clearButton.setVisibility(View.GONE);
		}
	}
}
