/*
 * Handles clicks on ServiceMenuPage buttons by view id. logPrint logs the top activity name and
 * the current dial number for the logged-in account. syncBtn and service send codes 124 and 123 to
 * the host activity, and any other id does nothing.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class ServiceMenuClickListener
  implements View.OnClickListener
{
  final ServiceMenuPage page;

  ServiceMenuClickListener(ServiceMenuPage page)
  {
    this.page = page;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.logPrint:
        AppLog.logError("MainActivity" + "  taskName=" + CommonUtils.getTopActivityName(page.activity));
        // The login account is passed with the activity to look up the dial prefs.
        final String phone = LoginState.getLoginBundle().getString("account");
        String s =  DialPrefs.getInstance(page.activity, phone).getCurrentNum();
        AppLog.logError("String s=ECPSharedPreferencesUtil.getInstance(baseActivity).getCurrentNum()="+s);
        return;
    case R.id.syncBtn:
        ((MainFrontActivity) this.page.activity).dispatchMessage(124, null);
        break;
    case R.id.service:
        ((MainFrontActivity) this.page.activity).dispatchMessage(123, null);
        return;
    }
  }
}
