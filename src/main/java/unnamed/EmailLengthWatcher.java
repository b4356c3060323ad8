/*
 * Caps the email field at 128 characters and shows a toast once each time text is cut.
 * limitReached starts true and is cleared only when a cut happens. The re-entered onTextChanged
 * then shows the toast and sets the flag back.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailLengthWatcher implements TextWatcher {
    final EmailEditPage owner;
    private boolean limitReached;
    private CharSequence previousText;
  
    EmailLengthWatcher(EmailEditPage emailEditPage) {
        this.owner = emailEditPage;
        this.limitReached = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
		// Checks the length of the text captured in beforeTextChanged. With 130 characters,
		// delete(128, 130) removes the last 2.
		if (this.previousText.length() > 128) {
			limitReached = false;
       	 	s.delete(128, previousText.length());
       	 	owner.emailEdit.setText(s);
		}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        this.previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
            int before, int count) {
        if (!this.limitReached) {
            this.limitReached = true;
            CommonUtils.showToast(owner.context, R.string.max_emails_reached);
        }
    }
}
