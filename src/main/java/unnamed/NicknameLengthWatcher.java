/*
 * Caps the shared input field at 128 characters: beforeTextChanged keeps the pre-edit text,
 * afterTextChanged trims anything past 128 and re-sets the field, and the next onTextChanged shows
 * a one-time length toast.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class NicknameLengthWatcher implements TextWatcher {
    final UserInfoPage2 owner;
    private CharSequence lastText;
    private boolean suppressWarning;

    NicknameLengthWatcher(UserInfoPage2 owner) {
        super();
        this.owner = owner;
        // Starting as true keeps the toast silent until a trim has happened.
        this.suppressWarning = true;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // Both the test and the trim end use the text kept in beforeTextChanged.
        if (this.lastText.length() > 128) {
            suppressWarning = false;
            s.delete(128, this.lastText.length());
            owner.inputEditText.setText(s);
        }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The flag is set again before the toast, so one trim produces only one toast.
        if (!this.suppressWarning) {
            this.suppressWarning = true;
            CommonUtils.showToast(owner.activity, R.string.reach_length_limit);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        this.lastText = s;
    }
}
