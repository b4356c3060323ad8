/*
 * Reacts to results posted to the verify-code screen, chosen by msg.what and read from the
 * message's Bundle. A login result (6) either stores the login state and moves to the next screen,
 * or registers a new account on a 404 and opens the login error screen on a 403. A key query
 * result (13) and a user creation result (14) each start a login on success, a send result (152)
 * starts the resend countdown, and an SMS result (197) fills the code box.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.CompleteRegisterActivity;
import com.quavivex.android.ecp.LoginErrorActivity;
import com.quavivex.android.ecp.SplashActivity;
import com.quavivex.android.ecp.VerifyCodeActivity;

public final class VerifyCodeHandler extends Handler {
    public VerifyCodeHandler(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    final VerifyCodeActivity activity;

  @Override
  public final void handleMessage(Message msg) {
	  boolean ok;
    Bundle bundle;
      bundle = msg.getData();
      switch (msg.what) {
          default:
              break;

          // Loading is hidden on every login result, whatever the outcome.
          case 6:
              ok = bundle.getBoolean("ok");
              AppLog.logNotice((new StringBuilder("\u767B\u5F55\u7ED3\u679C\u8FD4\u56DE : ")).append(ok).toString());
              String account = bundle.getString("account");
              String key = bundle.getString("key");
              VerifyCodeActivity.dismissLoadingFor(activity);
              if (!ok) {
                  String code = bundle.getString("code");
                  // A 404 with a non-empty key registers with a generated password, passing the
                  // account for two arguments; without a key nothing more happens.
                  if ("404".equals(code)) {
                          if (StringUtils.isNotEmpty(bundle.getString("key"))) {
                                  String password = VerifyCodeActivity.generatePassword(activity);
                                  VerifyCodeActivity.registerFor(activity, password, account, account, key);
                              }
                      } else
                  if ("403".equals(code)) {
                      AppLog.logNotice("\u5BC6\u7801\u9519\u8BEF\t-\t-\t-");
                      activity.startActivity(new Intent(VerifyCodeActivity.getContext(activity),
                          LoginErrorActivity.class));
                      activity.finish();
                      return;
                  }
              } else {
                  LoginState.loadFromBundle(bundle);
                  bundle.putBoolean("isLogin", true);

                 // An empty or missing permission fills default ranges into the current
                 // memberList, while a non-empty one replaces memberList with the parsed ranges.
                 String permission = bundle.getString("permission");
                      if(StringUtils.isEmpty(permission))
                          TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
                      else
                          LoginState.memberList = TimeWindowUtil.parseRanges(permission);

                  ClientInfo.refresh();
                  NetStat.onEvent("0080020010", "\u767B\u5F55", "\u767B\u5F55");
                  // The code-expired flag, which case 14 sets before its login, sends the user to
                  // CompleteRegisterActivity; otherwise the user goes to the main page if the
                  // launcher exists, or to SplashActivity.
                  if (VerifyCodeActivity.isCodeExpired(activity)) {
                      activity.startActivity(new Intent(activity, CompleteRegisterActivity.class));
                      activity.finish();
                      return;
                  }
  			boolean launcherCreated = CommonUtils.isLauncherCreated(VerifyCodeActivity.getContext(activity));
  			if (launcherCreated) {
  				VerifyCodeActivity.goToMainPageFor(activity);
  				return;
  			}
  			Intent intent = new Intent(activity, SplashActivity.class);
  			// CLEAR_TOP closes any activities above an existing SplashActivity in the task instead
  			// of stacking a new one above them.
  			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  			activity.startActivity(intent);
  			activity.finish();
              }
              return;

          case 13:
              boolean queryOk = bundle.getBoolean("ok");
              AppLog.logNotice((new StringBuilder("UPDATEUI_QUERYKEY:")).append(queryOk).toString());
              // On success this logs in with the returned phone and key and no password, and
              // loading stays shown; on failure it hides loading and shows one of two toasts,
              // chosen by the timeout flag.
              if (queryOk) {
                  String queryPhone = bundle.getString("phone");
                  String queryKey = bundle.getString("key");
                  AppLog.logDebug("devtag", (new StringBuilder("UPDATEUI_QUERYKEY:")).append(queryPhone).toString());
                  LoginHelper.login(VerifyCodeActivity.getContext(activity), activity.requestManager, queryPhone, null,
                      queryKey);
                  return;
              }
              VerifyCodeActivity.dismissLoadingFor(activity);
              bundle.getBoolean("apNotconnected");
              if (bundle.getBoolean("timeout")) {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), "\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6");
                  return;
              } else {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), "\u9A8C\u8BC1\u7801\u9519\u8BEF\u6216\u5931\u6548");
                  return;
              }

          case 14:
              boolean createOk = bundle.getBoolean("ok");
              AppLog.logNotice((new StringBuilder("UPDATEUI_CREATE_USER:")).append(createOk).toString());
              // On success this logs in with the returned phone and password and no key; on
              // failure it hides loading and shows a toast chosen by the timeout flag.
              if (createOk) {
                  String newPhone = bundle.getString("phone");
                  String newPassword = bundle.getString("password");
                  // The flag is set before the login starts, so case 6 on this activity sees it.
                  VerifyCodeActivity.setCodeExpired(activity, true);
                  LoginHelper.login(VerifyCodeActivity.getContext(activity), activity.requestManager, newPhone, newPassword, null);
                  return;
              }
              VerifyCodeActivity.dismissLoadingFor(activity);
              bundle.getBoolean("apNotconnected");
              if (bundle.getBoolean("timeout")) {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), "\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6");
                  return;
              } else {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), "\u6CE8\u518C\u5931\u8D25");
                  return;
              }

          case 152:
              // Only a failed result shows a toast, chosen by the timeout flag; in every case the
              // resend button is then disabled, muted and held for a 10-second countdown.
              VerifyCodeActivity.dismissLoadingFor(activity);
              if (!bundle.getBoolean("ok"))
              if (bundle.getBoolean("timeout")) {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), "\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6");
              } else {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), "\u83B7\u53D6\u77ED\u4FE1\u9A8C\u8BC1\u7801\u5931\u8D25,\u8BF7\u624B\u52A8\u767B\u5F55!");
              }
              VerifyCodeActivity.getResendButton(activity).setEnabled(false);
              VerifyCodeActivity.getResendButton(activity).setTextColor(activity.getResources().getColor(R.color.new_reget_verify_trans_btn));
              (new ResendCountDownTimer2(this, 10000L, 1000L)).start();
              return;

          case 197:
              AppLog.logDebug("EEEE", "------UPDATEUI_SMS_CODE_RESULT------");

              // A non-empty SMS code is written into the input box; an empty or missing one leaves
              // the box unchanged.
              final String authCode = bundle.getString("sms");
              if (StringUtils.isNotEmpty(authCode)) {
                  VerifyCodeActivity.getCodeInput(activity).setText(authCode);
              }
              break;
      }
  }
}
