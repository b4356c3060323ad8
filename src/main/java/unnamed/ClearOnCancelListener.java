package unnamed;

import android.content.DialogInterface;

/**
 * Clears the pending selection when the dialog is cancelled.
 *
 */
final class ClearOnCancelListener implements DialogInterface.OnCancelListener {
    final ContactCardPage owner;

    /**
     * Cancelling drops every group toggled so far and leaves pendingEmails empty.
     */
    public final void onCancel(DialogInterface dialog) {
        owner.pendingEmails.clear();
    }

    ClearOnCancelListener(ContactCardPage owner) {
        this.owner = owner;
    }
}
