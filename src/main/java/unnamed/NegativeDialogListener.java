package unnamed;

import android.content.DialogInterface;

final class NegativeDialogListener implements DialogInterface.OnClickListener {
  final ContactEditPage owner;

  NegativeDialogListener(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface,
      int paramInt) {
    // Staying on the page clears finished and closes the dialog.
    this.owner.finished = false;
    paramDialogInterface.cancel();
    paramDialogInterface.dismiss();
  }
}
