/*
 * Negative button of the friend-verification dialog. It dismisses the dialog and hides the soft
 * keyboard that was opened for its input field, using the InputMethodManager passed in when the
 * dialog was built.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardClickListener implements DialogInterface.OnClickListener {

    HideKeyboardClickListener(FriendListPage2 owner,
            InputMethodManager inputMethodManager, EditText inputText) {
        this.owner = owner;
        this.inputMethod = inputMethodManager;
        this.inputText = inputText;
    }

    private final FriendListPage2 owner;
    private final InputMethodManager inputMethod;
    private final EditText inputText;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CommonUtils.hideSoftKeyboard(this.inputMethod, this.inputText);
    }
}
