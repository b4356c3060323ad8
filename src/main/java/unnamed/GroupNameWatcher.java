/*
 * Text watcher for GroupNameEditPage that trims the name, caps it at ten characters, and shows the
 * clear button only while that name is not blank.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

final class GroupNameWatcher implements TextWatcher {

	GroupNameWatcher(GroupNameEditPage panel) {
		this.host = panel;
	}

	final GroupNameEditPage host;

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		AppLog.logError("mEditTextCircleName.getText().toString()="
				+ host.nameInput.getText().toString());
		String str = host.nameInput.getText()
				.toString().trim();
		// Setting the cut text fires this watcher again, and that second pass sees ten characters
		// and only updates the clear button; for example, eleven typed characters become the first
		// ten.
		if (str.length() > 10) {
			str = str.substring(0, 10);

			CommonUtils.showToast(host.activity,
					R.string.circle_name_too_long);

			host.nameInput.setText(str);
			Editable etext = host.nameInput.getText();

			if (etext != null) {
				Selection.setSelection(etext, etext.length());
			}

		}

		host.clearButton.setVisibility(StringUtils.isNotBlank(str) ? View.VISIBLE
				: View.GONE);

	}

}
