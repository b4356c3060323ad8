/*
 * Handles messages on LoginManualActivity's behalf, choosing the case by msg.what and reading
 * results from the message's data bundle. Code -2 carries online and login flags, code 6 a login
 * result, code 21 the return of the saved user list and code 24 the outcome of deleting users. A
 * successful login loads LoginState from the bundle, sets the member time ranges from the
 * permission string and moves on to the main page; failures are told apart by a status code
 * string.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.PassErrorActivity;
import com.quavivex.android.ecp.SplashActivity;

import logic.extenal.android.bean.User;

public final class LoginManualHandler extends Handler {
	final LoginManualActivity activity;

  public LoginManualHandler(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    Bundle bundle = msg.getData();
    switch (msg.what)
    {
    case -2: 
      LoginManualActivity.dismissProgress(activity);
      if (bundle != null)
      {
        AppLog.logNotice("loginactivity BaseService_ServiceStatus bundle\t-\t-\t" + bundle.toString());
        // When the bundle reports not online, request 0 is sent to the service with no data.
        if (!bundle.getBoolean("isOnline")) {
          activity.serviceManager.sendRequest(0, null);
        }
        if (bundle.getBoolean("isLogin"))
        {
          LoginManualActivity.dismissProgress(activity);
          LoginState.loadFromBundle(bundle);
          String permission = bundle.getString("permission");
          // An empty permission fills the existing member list with default ranges; otherwise the
          // list is replaced by the parsed ranges.
          if (StringUtils.isEmpty(permission)) {
            TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
          } else {
            LoginState.memberList = TimeWindowUtil.parseRanges(permission);
          }
          LoginManualActivity.logEvent(activity);
          // While the change-account flag is set, the screen stays here instead of opening the
          // main page.
          if (!LoginManualActivity.isChangeAccount(activity)) {
            LoginManualActivity.goToMainPage(activity);
          }
        }
      }
      break;
    case 6: 
    {
      AppLog.logNotice("UPDATEUI_Login\t-\t-\t");
      boolean ok = bundle.getBoolean("ok");
      String account = bundle.getString("account");
      String str2 = "";
      str2 = bundle.getString("key");
      if (ok)
      {
        LoginState.loadFromBundle(bundle);
        bundle.putBoolean("isLogin", true);
        String permission = bundle.getString("permission");
        if (StringUtils.isEmpty(permission)) {
          TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
        } else {
          LoginState.memberList = TimeWindowUtil.parseRanges(permission);
        }
        CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getAccountInput(activity));
        CommonUtils.hideSoftKeyboard(LoginManualActivity.getInputMethodManager(activity), LoginManualActivity.getPasswordInput(activity));
        LoginManualActivity.dismissProgress(activity);
        LoginManualActivity.logEvent(activity);
        // If the app is running, the main page opens directly; otherwise SplashActivity starts
        // with FLAG_ACTIVITY_CLEAR_TOP and this screen finishes.
        if (CommonUtils.isAppRunning(LoginManualActivity.getContext(activity))) {
          LoginManualActivity.goToMainPage(activity);
          break;
        }
        Intent splashIntent = new Intent(activity, SplashActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(splashIntent);
        activity.finish();
        break;
      }
      // On failure the code is read with null turned into empty, so a missing code falls through
      // every test to the network-failure toast.
      str2 = StringUtils.nullToEmpty(bundle.getString("code"));
      if ("404".equals(str2))
      {
        LoginManualActivity.dismissProgress(activity);
        // For a 404 on a phone number a register prompt is offered; any other account gets an
        // account-not-found toast.
        if (StringUtils.isPhoneNumber(account))
        {
          LoginManualActivity.showRegisterPrompt(activity, account);
          break;
        }
        LoginManualActivity.dismissProgress(activity);
        CommonUtils.showToast(LoginManualActivity.getContext(activity), "帐号不存在");
        break;
      }
      if ("403".equals(str2))
      {
        LoginManualActivity.dismissProgress(activity);
        CommonUtils.showToast(LoginManualActivity.getContext(activity), "密码错误");
        if (StringUtils.isPhoneNumber(account))
        {
          // Retry counting for 403 on a phone number: an account different from the stored key
          // resets the count to 1, while the same account or no key yet increments it, and above 1
          // PassErrorActivity opens with the phone number. Example: after a reset to 1, a second
          // failure for the same account makes 2, which is above 1.
          if ((LoginManualActivity.getSelectedKey(activity) != null) && (!LoginManualActivity.getSelectedKey(activity).equals(account)))
          {
            LoginManualActivity.setRetryCountOne(activity, 1);
            LoginManualActivity.setSelectedKey(activity, LoginManualActivity.getAccountInput(activity).getText().toString());
            break;
          }
          LoginManualActivity.setSelectedKey(activity, LoginManualActivity.getAccountInput(activity).getText().toString());
          LoginManualActivity.incrementRetryCount(activity);
          if (LoginManualActivity.getRetryCount(activity) > 1)
          {
            Intent errorIntent = new Intent(activity, PassErrorActivity.class);
            errorIntent.putExtra("phone", account);
            activity.startActivity(errorIntent);
            activity.finish();
          }
        }
        break;
      }
      // Any code beginning with 5 ends with a generic failure toast.
      if (str2.startsWith("5"))
      {
        LoginManualActivity.dismissProgress(activity);
        CommonUtils.showToast(LoginManualActivity.getContext(activity), "登录失败");
        break;
      }
      // On 401 the login is sent again with whatever is typed now; the progress dialog is not
      // dismissed on this path, and nothing more happens if either field is empty.
      if (str2.equals("401"))
      {
        String typedAccount = LoginManualActivity.getAccountInput(activity).getText().toString();
        String typedPassword = LoginManualActivity.getPasswordInput(activity).getText().toString();
        if ((!StringUtils.isEmpty(typedAccount)) && (!StringUtils.isEmpty(typedPassword)))
        {
          LoginHelper.login(LoginManualActivity.getContext(activity), activity.serviceManager, typedAccount, typedPassword, LoginManualActivity.findKeyForAccount(activity, typedAccount));
          AppLog.logWarn("再次发送登录命令 account: " + typedAccount);
        }
        break;
      }
      LoginManualActivity.dismissProgress(activity);
      CommonUtils.showToast(LoginManualActivity.getContext(activity), "网络连接失败或超时");
      break;
    }
    case 21: 
      AppLog.logNotice("UPDATEUI_RETURN_USER_LIST\t-\t-\t-\t");
      // With at least one saved account the first is used to log in, and the clear button shows
      // only when there is more than one; a null or empty list changes nothing.
      if ((LoginManualActivity.accountList != null) && (LoginManualActivity.accountList.size() > 0))
      {
        LoginManualActivity.loginWithUser(activity, (User) LoginManualActivity.accountList.get(0));
        if (LoginManualActivity.accountList.size() > 1) {
          LoginManualActivity.getClearButton(activity).setVisibility(View.VISIBLE);
          break;
        }
        LoginManualActivity.getClearButton(activity).setVisibility(View.GONE);
      }
      break;
    case 24: 
    	// After a successful delete the user list is queried again; a failure is only logged.
    	if (bundle.getBoolean("key_delete_user")){
    		   AppLog.logWtf("删除用户列表成功!!!");
    		   LoginManualActivity.queryUserListFor(activity);
    		   break;
    	}
    	AppLog.logWtf("删除用户列表失败...");
    	break;
    default: 
      break;
    }
  }
}
