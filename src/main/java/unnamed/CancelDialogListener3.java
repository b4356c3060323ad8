package unnamed;

import android.content.DialogInterface;

/**
 * Cancels the dialog when its button is clicked.
 *
 */
final class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final ContactCardPage owner;

    /**
     * Cancel rather than dismiss, so any cancel listener on the dialog also runs.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    CancelDialogListener3(ContactCardPage owner) {
        this.owner = owner;
    }
}
