/*
 * Empties the panel's selectedGroups when the add-contact dialog is cancelled, so picks do not
 * carry into the next dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearOnCancelListener2 implements DialogInterface.OnCancelListener
{
  final AddRosterPanel panel;

  ClearOnCancelListener2(AddRosterPanel panel)
  {
    this.panel = panel;
  }

  public final void onCancel(DialogInterface dialog)
  {
    this.panel.selectedGroups.clear();
  }
}
