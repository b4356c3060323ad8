/*
 * Click handler for the buttons of LoginManualActivity, which reaches the activity's state through
 * its static accessors. Register and forgot-password hide the keyboard from both fields before
 * leaving, and the more-accounts button opens the saved-account drop-down. The login button checks
 * the network, validates both fields, and then either sends a login, falls back to one-key login
 * or shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.LoginOneKeyAcivity;
import com.quavivex.android.ecp.RegisterActivity;

public final class LoginManualClickListener
  implements View.OnClickListener
{
	final LoginManualActivity activity;

  public LoginManualClickListener(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_register: 
    {
      CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getAccountInput(activity));
      CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getPasswordInput(activity));
      Intent registerIntent = new Intent(activity, RegisterActivity.class);
      activity.startActivity(registerIntent);
      activity.finish();
      break;
    }
    case R.id.more_account_ib:
    	LoginManualActivity.showAccountDropDown(activity, LoginManualActivity.accountList);
    	break;
    case R.id.btn_login: 
    {
      // Without network only the exit dialog is shown, and the break skips the keyboard hiding and
      // flag reset at the end of this case.
      if (!LoginManualActivity.isNetworkAvailableFor(activity))
      {
    	  LoginManualActivity.showExitDialog(activity);
    	  break;
      }
      String str1 = LoginManualActivity.getAccountInput(activity).getText().toString();
      String str2 = LoginManualActivity.getPasswordInput(activity).getText().toString();
      // With both fields filled, the progress dialog is shown, then LoginHelper.login sends the
      // account, the password and the key found for this account.
      if ((!StringUtils.isEmpty(str1)) && (!StringUtils.isEmpty(str2)))
      {
        LoginManualActivity.showProgressDialogFor(activity);
        LoginHelper.login(LoginManualActivity.getContext(activity), activity.serviceManager, str1, str2, LoginManualActivity.findKeyForAccount(activity, str1));
        AppLog.logWarn("发送登录命令 account: " + str1);
      }
      else if ((StringUtils.isEmpty(str1)) && (StringUtils.isEmpty(str2)) && (NetworkUtil.isTelecomSim(LoginManualActivity.getContext(activity))))
      {
        Intent oneKeyIntent = new Intent(LoginManualActivity.getContext(activity), LoginOneKeyAcivity.class);
        activity.startActivity(oneKeyIntent);
        activity.finish();
      }
      else if (!NetworkUtil.isTelecomSim(LoginManualActivity.getContext(activity)))
      {
        CommonUtils.showToast(LoginManualActivity.getContext(activity), "用户名或密码不能为空");
      }
      // Reached by every login path that has network, including after the one-key activity was
      // started.
      CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getAccountInput(activity));
      CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getPasswordInput(activity));
      LoginManualActivity.clearChangeAccountFlag(activity, false);
      break;
    }
    case R.id.forget_psw: 
      CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getAccountInput(activity));
      CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getPasswordInput(activity));
      LoginManualActivity.goToResetPwdFor(activity);
      break;
    default:
      break;
    }
  }
}
