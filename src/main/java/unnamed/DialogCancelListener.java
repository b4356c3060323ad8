package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
  final AddRosterPanel panel;

  DialogCancelListener(AddRosterPanel paramAddRosterPanel)
  {
    this.panel = paramAddRosterPanel;
  }
  public final void onClick(DialogInterface paramDialogInterface, int paramInt){
    // cancel, not dismiss, so the cancel listener runs and clears the picked groups.
    paramDialogInterface.cancel();
  }
}
