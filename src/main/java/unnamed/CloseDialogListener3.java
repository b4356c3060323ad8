/*
 * Cancel-button listener for LocalContactView's delete-contact dialog; it cancels and then
 * dismisses the clicked dialog, whatever index arrives.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener that closes the dialog when called.
 */
final class CloseDialogListener3 implements DialogInterface.OnClickListener {
  final LocalContactView owner;

  CloseDialogListener3(LocalContactView localContactView) {
	  owner=localContactView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    dialog.dismiss();
  }
}
