/*
 * Keeps the nickname field at no more than 16 characters. It also places the cursor at the end
 * whenever the checked text is exactly 16 characters long.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

final class NicknameLengthWatcher2 implements TextWatcher {
    final NicknameEditPage owner;
    CharSequence truncatedText;
  
    NicknameLengthWatcher2(NicknameEditPage nicknamePage) {
      this.owner = nicknamePage;
		truncatedText = null;
    }

	@Override
	public void afterTextChanged(Editable editable) {
		Editable txt = editable;
		// An 18-character paste is cut to its first 16 characters and set back into the field,
		// which runs this watcher again with 16 characters.
		if (editable.length() > 16) {
			txt = (Editable) editable.subSequence(0, 16);
			this.owner.nicknameEdit.setText(txt);
		}
		if (txt.length() == 16)
			Selection.setSelection(txt, txt.length());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start,
	        int count, int after) {
		// When the old text is already 16 characters or more, it logs the length and keeps the
		// first 16 characters.
		if (text.length() >= 16) {
			AppLog.logVerbose(String.valueOf(text.length()));
			truncatedText = text.subSequence(0, 16);
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
	        int before, int count) {
		CharSequence previous = truncatedText;
	}
}
