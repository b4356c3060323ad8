/*
 * Click handler for the OK button of SplashPage2's error dialog. It dismisses that dialog, then
 * runs the front activity's back handling.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class ExitDialogOkListener
  implements View.OnClickListener
{
  final SplashPage2 page;

  ExitDialogOkListener(SplashPage2 splashPage)
  {
    this.page = splashPage;
  }

  @Override
  public final void onClick(View view)
  {
    this.page.errorDialog.dismiss();
    ((MainFrontActivity)this.page.activity).onBackPressed();
  }
}
