/*
 * Drives the one-key login flow by turning result messages into next steps for the login activity.
 * Key-query, phone-lookup and registration results call LoginHelper.login. Login results store
 * session state, permission ranges and client info, then open the complete-register page, the main
 * page or the splash screen. Failures show toasts and often open LoginErrorActivity and finish. A
 * successful SMS-code request schedules LoginTimeoutTask, and a received SMS code sets the
 * auto-login flag that the task checks, then sends request 20 through the service manager.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.CompleteRegisterActivity;
import com.quavivex.android.ecp.LoginErrorActivity;
import com.quavivex.android.ecp.LoginOneKeyAcivity;
import com.quavivex.android.ecp.SplashActivity;

public final class LoginMessageHandler extends Handler {
    final LoginOneKeyAcivity loginActivity;

    public LoginMessageHandler(LoginOneKeyAcivity loginActivity) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so this
        // handler must be created on a thread that has one, such as the main thread.
        super();
        this.loginActivity = loginActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // getData creates an empty Bundle when none is set, so the getBoolean calls below read
        // false for any missing key.
        Bundle data = msg.getData();
        switch (msg.what) {
            // Registration result: on success the account is marked registered and logged in with
            // the new password; on failure a timeout or generic registration-failure toast is
            // shown, and the error page replaces this activity.
            case 14: {
                AppLog.logNotice("UPDATEUI_CREATE_USER:"
                        + data.getBoolean("ok"));
                if (data.getBoolean("ok")) {
                    String account = data.getString("phone");
                    String pendingPassword = data.getString("password");
                    // Setting register-done before login makes the later successful login in case
                    // 6 open CompleteRegisterActivity instead of the main page.
                    LoginOneKeyAcivity.setRegisterDone(loginActivity, true);
                    // Logs in with a password and a null key, the reverse of cases 13 and 102,
                    // which pass a key and a null password.
                    LoginHelper.login(
                            LoginOneKeyAcivity.getContext(loginActivity),
                            loginActivity.serviceManager, account,
                            pendingPassword, null);
                    break;
                }

                boolean apNotconnected = data.getBoolean("apNotconnected");
                if (data.getBoolean("timeout")) {

                    CommonUtils.showToast(
                            LoginOneKeyAcivity.getContext(loginActivity),
                            "网络连接超时");
                } else {

                    CommonUtils.showToast(
                            LoginOneKeyAcivity.getContext(loginActivity),
                            "注册失败");

                }
                Intent i = new Intent(loginActivity, LoginErrorActivity.class);
                loginActivity.startActivity(i);
                loginActivity.finish();
            }

                break;
            // Login result: on success the response bundle is loaded into LoginState and tagged
            // isLogin, permission text sets memberList or default ranges fill it, and then
            // navigation follows; on failure the error code chooses between registration and the
            // error page.
            case 6: {

                boolean isLoginSuccess = data.getBoolean("ok");

                String account = data.getString("account");
                String pwd = data.getString("key");
                if (isLoginSuccess) {
                    LoginState.loadFromBundle(data);
                    data.putBoolean("isLogin", true);
                    String sPermis = data.getString("permission");
                    if (StringUtils.isEmpty(sPermis)) {
                        // 没有权限数据时使用默认时间段
                        TimeWindowUtil
                                .fillDefaultRanges(LoginState.memberList);
                    } else {
                        // parseRanges assigns a new list, whereas the empty-permission branch
                        // passes the current memberList to fillDefaultRanges and keeps the same
                        // reference.
                        LoginState.memberList = TimeWindowUtil
                                .parseRanges(sPermis);
                    }
                    ClientInfo.refresh();
                    NetStat.onEvent("0080020010", "登录", "登录");
                    // A completed registration takes priority: the user goes to
                    // CompleteRegisterActivity and the launcher check below is skipped.
                    if (LoginOneKeyAcivity
                            .isRegisterDone(loginActivity)) {
                        loginActivity.startActivity(new Intent(
                                loginActivity, CompleteRegisterActivity.class));
                        loginActivity.finish();
                        break;
                    }
                    // If the launcher is already created, goToMainPage handles navigation;
                    // otherwise SplashActivity starts with CLEAR_TOP, which closes activities
                    // above an existing Splash instance in the task, and this activity finishes.
                    if (CommonUtils.isLauncherCreated(LoginOneKeyAcivity
                            .getContext(loginActivity))) {
                        LoginOneKeyAcivity.goToMainPage(loginActivity);
                    } else {
                        Intent iii = new Intent(loginActivity,
                                SplashActivity.class);
                        iii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        loginActivity.startActivity(iii);
                        loginActivity.finish();
                    }

                } else {
                    String errCode = data.getString("code");
                    // Error codes are compared as strings. "404" with a key starts registration,
                    // and "404" without a key, "403" or any other code goes to the error page.
                    if ("404".equals(errCode)) {
                        // 说明用户名不存在/还没有注册
                        String key = data.getString("key");
                        // pwd and key both come from the "key" entry, so the value tested here is
                        // the same one passed last to registerProcessFor, along with a freshly
                        // generated random password and the account twice.
                        if (StringUtils.isNotEmpty(key)) {
                            // 已拿到密钥时直接进入注册流程
                            LoginOneKeyAcivity.registerProcessFor(
                                    loginActivity,
                                    LoginOneKeyAcivity
                                            .generateRandomPasswordFor(loginActivity),
                                    account, account, pwd);
                            return;
                        }
                        Intent iv = new Intent(LoginOneKeyAcivity.getContext(loginActivity),
                                LoginErrorActivity.class);
                        loginActivity.startActivity(iv);
                        loginActivity.finish();
                    } else if ("403".equals(errCode)) {
                        // 说明密码无效，跳到登录错误页面
                        AppLog.logNotice("密码错误\t-\t-\t-");
                        Intent ii = new Intent(LoginOneKeyAcivity.getContext(loginActivity),
                                LoginErrorActivity.class);
                        loginActivity.startActivity(ii);
                        loginActivity.finish();
                    } else {
                        // 其他登录失败，跳到登录错误页面
                        AppLog.logNotice("登录失败\t-\t-\t-");
                        Intent iii = new Intent(LoginOneKeyAcivity.getContext(loginActivity),
                                LoginErrorActivity.class);
                        loginActivity.startActivity(iii);
                        loginActivity.finish();
                    }
                }
            }
                break;

            // Opens the error page with NO_HISTORY, so it is not kept in the back stack once the
            // user leaves it, and finishes this activity; no data is read.
            case 354: {
                Intent intent = new Intent(loginActivity, LoginErrorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                loginActivity.startActivity(intent);
                loginActivity.finish();

                break;
            }
            // Key-query result: success logs in with the phone and key and no password; failure
            // opens the error page, with a timeout toast only when the timeout flag is set.
            case 13: {
                AppLog.logDebug("EEEE",
                        ("------UPDATEUI_QUERYKEY------" + data.getBoolean("ok")));

                if (data.getBoolean("ok")) {
                    String phone = data.getString("phone");
                    String key = data.getString("key");

                    LoginHelper.login(LoginOneKeyAcivity.getContext(loginActivity),
                            loginActivity.serviceManager, phone, null, key);
                } else {
                    if (data.getBoolean("timeout")) {
                        CommonUtils.showToast(LoginOneKeyAcivity.getContext(loginActivity),
                                ("网络连接超时"));
                    }
                    Intent i = new Intent(loginActivity, LoginErrorActivity.class);
                    loginActivity.startActivity(i);
                    loginActivity.finish();
                }
            }
                break;

            case 152: {
                AppLog.logDebug("EEEE",
                        ("------UPDATEUI_GETSMSCODE------" + data.getBoolean("ok")));

                if (data.getBoolean("ok")) {
                    // Clears the auto-login flag and posts LoginTimeoutTask for 12000 ms; if case
                    // 197 delivers a code before then, it sets the flag and the task does nothing.
                    LoginOneKeyAcivity.setAutoLoginDone(loginActivity, false);
                    // 12秒内未收到短信时进入短信验证页面
                    Handler handler = LoginOneKeyAcivity.getUiHandler(loginActivity);
                    Runnable runnable = new LoginTimeoutTask(this);
                    handler.postDelayed(runnable, 12000);
                } else {
                    boolean apnotConnected = data
                            .getBoolean("apNotconnected");
                    // With no access point connected, request code 0 is dispatched and
                    // autoLoginFor is called instead of opening the error page.
                    if (apnotConnected) {
                        loginActivity.dispatchMessage(0, null);
                        LoginOneKeyAcivity.autoLoginFor(loginActivity);
                    } else {
                        Toast.makeText(
                                LoginOneKeyAcivity.getContext(loginActivity),
                                ("获取短信验证码失败,请手动登录!"),
                                Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(loginActivity, LoginErrorActivity.class);
                        loginActivity.startActivity(i);
                        loginActivity.finish();
                    }
                }
            }
                break;
            // An empty or missing SMS code is ignored; a non-empty one sets the auto-login flag,
            // which stops a pending LoginTimeoutTask from opening the manual page, and sends
            // request 20 with phone, imsi and authCode.
            case 197: {
                AppLog.logDebug("EEEE",
                        "------UPDATEUI_SMS_CODE_RESULT------" + data.getString("sms"));
                String authCode = data.getString("sms");

                if (StringUtils.isNotEmpty(authCode)) {
                    LoginOneKeyAcivity.setAutoLoginDone(loginActivity, true);
                    ChannelStateHandler serviceManager = loginActivity.serviceManager;
                    // The current account goes in under the key "imsi", and the static
                    // pendingAccount goes in under "phone".
                    String operator = LoginOneKeyAcivity.getCurrentAccount(loginActivity);
                    String phone = LoginOneKeyAcivity.pendingAccount;

                    Bundle dataR = new Bundle();
                    dataR.putString("phone", phone);
                    dataR.putString("imsi", operator);
                    dataR.putString("authCode", authCode);
                    serviceManager.sendRequest(20, dataR);
                }
            }

                break;

            // Phone-lookup result: success logs in with the phone and key; failure dispatches
            // command 92 with useWhich 0, type 2 and the current account as phone.
            case 102: {
                AppLog.logNotice("UPDATAUI_WAP_GETPHONE:"
                        + data.getBoolean("ok"));
                if (data.getBoolean("ok")) {
                    String phone = data.getString("phone");
                    String key = data.getString("key");
                    AppLog.logNotice("UPDATAUI_WAP_GETPHONE:" + phone + " " + key);
                    LoginHelper.login(LoginOneKeyAcivity.getContext(loginActivity),
                            loginActivity.serviceManager, phone, null, key);
                } else {
                    Bundle datas = new Bundle();
                    datas.putInt("useWhich", 0);
                    datas.putInt("type", 2);
                    datas.putString("phone", LoginOneKeyAcivity.getCurrentAccount(loginActivity));

                    loginActivity.dispatchMessage(92, datas);
                }
            }
                break;
            // On success the returned url is forwarded to the activity as command 43. On failure
            // with no access point, request 0 goes directly through serviceManager rather than
            // dispatchMessage, and auto-login runs again. Otherwise the error page opens.
            case 233: {
                AppLog.logNotice("wap url isok:" + data.getBoolean("ok"));
                if (data.getBoolean("ok")) {
                    String wapUrl = data.getString("url");

                    AppLog.logNotice("wap url:" + wapUrl);
                    Bundle datas = new Bundle();
                    datas.putString("url", data.getString("url"));
                    loginActivity.dispatchMessage(43, datas);
                } else {
                    boolean apnotConnected = data
                            .getBoolean("apNotconnected");
                    if (apnotConnected) {
                        loginActivity.serviceManager
                                .sendRequest(0, null);
                        LoginOneKeyAcivity.autoLoginFor(loginActivity);
                    } else {
                        Intent i = new Intent(loginActivity, LoginErrorActivity.class);
                        loginActivity.startActivity(i);
                        loginActivity.finish();
                    }

                }
            }
                break;
        }

    }
}
