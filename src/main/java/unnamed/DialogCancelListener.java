/*
 * Cancel-button handler. It calls cancel() rather than dismiss(), so the dialog's cancel listener
 * runs as well.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
  final AddRosterPanel panel;

  DialogCancelListener(AddRosterPanel rosterPanel)
  {
    this.panel = rosterPanel;
  }
  public final void onClick(DialogInterface dialog, int which){
    dialog.cancel();
  }
}
