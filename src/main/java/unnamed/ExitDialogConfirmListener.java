/*
 * Positive-button handler for the SplashPage2 exit dialog. It cancels the dialog, then opens the
 * wireless settings screen through the page's activity.
 */
package unnamed;

import android.content.DialogInterface;

final class ExitDialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final SplashPage2 page;

  ExitDialogConfirmListener(SplashPage2 splashPage)
  {
    this.page = splashPage;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    CommonUtils.openWirelessSettings(this.page.activity);
  }
}
