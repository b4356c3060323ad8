package unnamed;

import android.content.DialogInterface;

/**
 * Cancel on the exit dialog. It only closes the dialog; splash state stays unchanged.
 */
final class ExitDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final SplashPage2 page;

  ExitDialogCancelListener(SplashPage2 paramSplashPage2)
  {
    this.page = paramSplashPage2;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
