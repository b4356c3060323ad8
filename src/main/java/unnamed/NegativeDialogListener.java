/*
 * Negative dialog button that clears the edit page's finished flag and then cancels and dismisses
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class NegativeDialogListener implements DialogInterface.OnClickListener {
  final ContactEditPage owner;

  NegativeDialogListener(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog,
      int which) {
    this.owner.finished = false;
    dialog.cancel();
    dialog.dismiss();
  }
}
