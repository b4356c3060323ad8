/*
 * Handles a choice in the list of phone numbers in DialMainPage's options popup. With no Bundle
 * the chosen number is dialed. Ordinary accounts use the phone manager directly. ECP accounts need
 * a network connection and a bound phone, and otherwise get a fallback menu or the binding page.
 * With a Bundle the number becomes the message sender. Paths that return early skip resetInput, so
 * the typed input remains.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class DialItemClickListener2
  implements AdapterView.OnItemClickListener
{
  final DialMainPage page;
  final String[] numbers;
  final Bundle bundle;
  final boolean sendMode;

  public DialItemClickListener2(DialMainPage dialPage, String[] choices, Bundle messageArgs, boolean sendMessage)
  {
    page = dialPage;
    numbers = choices;
    bundle = messageArgs;
    sendMode = sendMessage;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The popup is closed first, so it is gone whichever branch runs below.
    DialMainPage.getOptionsPopup(page).dismiss();
    String number = numbers[position];
    if (bundle == null)
    {
      /**
       * 如果不是ecp类型，直接拨号；
       * 如果是ecp类型：
       * 	   没有网则弹出底部菜单
       * 	   未绑定号码则打开号码绑定页面
       * 	   否则打开CallBindingWithAccountPage
       */
      if ((TextUtils.isEmpty(DialMainPage.getCurrentType(page))) || (!AccountType.ecp.getValue().equals(DialMainPage.getCurrentType(page))))
      {
    	  DialMainPage.getPhoneManager(page).dial(DialMainPage.getContext(page), number, DialMainPage.getPhoneManager(page).getCurrentSimType(DialMainPage.getContext(page)));
      }
      else
      {
        // With no network, the number is saved as the dial target and the bottom menu is shown.
        // The value 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
        if (!NetworkUtil.isNetworkAvailable(DialMainPage.getHostActivity(page)))
        {
          DialMainPage.setDialTarget(page, number);
          DialMainPage.getBottomMenuPopup(page).showAtLocation(DialMainPage.getRootView(page), 81, 0, 0);
          return;
        }
        // This checks the bind phone cached in DialMainPage.currentUser, not the login bundle. If
        // opening the binding page throws, only a toast is shown.
        if (StringUtils.isEmpty(DialMainPage.currentUser.bindPhone))
        {
          try
          {
            PhoneBindPage bindPage = PhoneBindPage.getInstance((MainFrontActivity)DialMainPage.getHostActivity(page));
            bindPage.setArgs("", LoginState.getLoginBundle().getString("ecpnumber"), R.string.call_set_not_null_no);
            ((MainFrontActivity)DialMainPage.getHostActivity(page)).showPage(bindPage, 0);
          }
          catch (Exception e)
          {
            CommonUtils.makeToast(DialMainPage.getContext(page), "接听终端号码为空").show();
          }
          return;
        }
        CallBindingWithAccountPage callPage = new CallBindingWithAccountPage((MainFrontActivity)DialMainPage.getHostActivity(page), number, DialMainPage.currentUser.bindPhone);
        ((MainFrontActivity)DialMainPage.getHostActivity(page)).showPage(callPage, 0);
      }
    }
    else
    {
      // The bundle is given the chosen number as "sender" before the message is started.
      bundle.putString("sender", number);
      DialMainPage.startMessage(page, number,bundle.getString("displayname"),sendMode);
    }
    DialMainPage.resetInput(page);
  }
}
