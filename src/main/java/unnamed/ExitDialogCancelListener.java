/*
 * Negative-button handler for the exit dialog built by SplashPage2. It only cancels the dialog and
 * leaves the page untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class ExitDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final SplashPage2 page;

  ExitDialogCancelListener(SplashPage2 page)
  {
    this.page = page;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
