package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Caps the email field at 128 characters and shows a toast once per truncation.
 */
final class EmailLengthWatcher implements TextWatcher {
    final EmailEditPage owner;
    private boolean limitReached;
    private CharSequence previousText;
  
    EmailLengthWatcher(EmailEditPage emailEditPage) {
        this.owner = emailEditPage;
        // Starts true so no toast appears until a truncation happens.
        this.limitReached = true;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
		if (this.previousText.length() > 128) {
			// The flag is cleared before setText, so the onTextChanged triggered by setText shows
			// the toast and sets the flag again. For example, 130 characters become the first 128.
			limitReached = false;
       	 	paramEditable.delete(128, previousText.length());
       	 	owner.emailEdit.setText(paramEditable);
		}
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        this.previousText = paramCharSequence;
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        if (!this.limitReached) {
            this.limitReached = true;
            CommonUtils.showToast(owner.context, R.string.max_emails_reached);
        }
    }
}
