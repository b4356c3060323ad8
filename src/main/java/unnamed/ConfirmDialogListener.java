/*
 * Confirm button of the delete dialog: it sets the card page's static back-pending flag, asks the
 * edit page to delete its contact, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  final ContactEditPage owner;

  ConfirmDialogListener(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog,
      int which) {
    ContactCardPage.backPending = true;
    this.owner.deleteContact();
    dialog.dismiss();
  }
}
