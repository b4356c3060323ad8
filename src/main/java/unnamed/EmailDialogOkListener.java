/*
 * Cancel-button handler for the dialog built by createEditDialog: it hides the soft keyboard
 * opened for the page's shared input field, then cancels the dialog without saving.
 */
package unnamed;

import android.content.DialogInterface;

final class EmailDialogOkListener implements DialogInterface.OnClickListener {
    final UserInfoPage2 owner;

    EmailDialogOkListener(UserInfoPage2 pageInstance) {
        this.owner = pageInstance;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        CommonUtils.hideSoftKeyboard(owner.inputMethodManager, owner.inputEditText);
        dialog.cancel();
    }
}
