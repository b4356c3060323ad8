/*
 * Dialog button handler for the contact edit page that closes the dialog by cancelling and then
 * dismissing it, with no other effect.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener4 implements DialogInterface.OnClickListener {
  final ContactEditPage owner;

  CancelDialogListener4(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog,
      int which) {
    dialog.cancel();
    dialog.dismiss();
  }
}
