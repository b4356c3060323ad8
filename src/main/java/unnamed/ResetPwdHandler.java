/*
 * Dispatches service results for the reset-password screen by message code: network status (-2 and
 * 11), login outcome (6), verification-code delivery (197) and password-reset outcome (281). Each
 * branch reads the message Bundle and updates the activity through its static accessors. A
 * successful reset hands the new password to the service and starts a login. A successful login
 * loads the session, fills the member time ranges and leaves for the main or splash screen. Any
 * other code is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ResetPwdActivity;
import com.quavivex.android.ecp.SplashActivity;

public final class ResetPwdHandler extends Handler {
    public ResetPwdHandler(final ResetPwdActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final void handleMessage(final Message message) {
        boolean ok = false;
        Bundle data = message.getData();
        switch (message.what) {
            case -2:
                // The online flag is stored in a static shared with the activity before the early
                // return, so it is updated on both paths; when online, nothing else changes.
                ResetPwdActivity.connectedShown = data.getBoolean("isOnline");
                AppLog.logNotice("BaseService_ServiceStatus isonline\t-\t-\t" + ResetPwdActivity.connectedShown);
                if ((data != null) && (ResetPwdActivity.connectedShown)) {
                    return;
                }
                // Offline: shows the network error tip and blanks the status bar.
                ResetPwdActivity.getNetworkTipView(this.activity).setText(R.string.network_error);
                ResetPwdActivity.getStatusBar(this.activity).setText(null);
                return;
            case 6:
                ok = data.getBoolean("ok");
                AppLog.logNotice("login result\t-\t-\t" + ok);
                if (ok) {
                    ResetPwdActivity.dismissProgress(this.activity);
                    // The login Bundle is loaded into LoginState first; isLogin is then set to
                    // true in that same Bundle.
                    LoginState.loadFromBundle(data);
                    data.putBoolean("isLogin", true);
                    String permission = data.getString("permission");
                    // With no permission string, default time ranges are filled into the existing
                    // member list; otherwise the list is replaced by the parsed ranges.
                    if (StringUtils.isEmpty(permission)) {
                        TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
                    } else {
                        LoginState.memberList = TimeWindowUtil.parseRanges(permission);
                    }

                    ClientInfo.refresh();

                    NetStat.onEvent("0080020010", "登录", "登录");

                    // If the launcher is already created, the main screen opens on page 65537.
                    // Otherwise the splash screen starts with CLEAR_TOP, which clears the
                    // activities above it. Both branches finish this screen.
                    if(CommonUtils.isLauncherCreated(ResetPwdActivity.getContext(this.activity))) {

                        Intent localIntent = new Intent();
                        localIntent.setClass(this.activity, MainFrontActivity.class);
                        MainFrontActivity.currentPage = 65537;
                        this.activity.startActivity(localIntent);
                        this.activity.finish();
                    } else {
                        Intent intent = new Intent(this.activity, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                    }
                } else {
                    data.getBoolean("apNotconnected");
                    boolean timeout = data.getBoolean("timeout");
                    // A timeout dismisses the progress; a plain failure also dismisses it and
                    // shows a toast.
                    if (timeout) {
                        ResetPwdActivity.dismissProgress(this.activity);
                        CommonUtils.showToast(ResetPwdActivity.getContext(this.activity), "网络连接超时");
                        return;
                    } else {
                        ResetPwdActivity.dismissProgress(this.activity);
                        CommonUtils.showToast(ResetPwdActivity.getContext(this.activity), "登录失败");
                        return;
                    }
                }
                break;
            case 11:
                AppLog.logNotice("UPDATEUI_ECP_NETWORK_INFO isonline\t-\t-\t" + data.getBoolean("isOnline"));
                // Network info display is left to the activity, which receives both the Message
                // and its Bundle.
                ResetPwdActivity.updateNetworkInfo(this.activity, message, data);
                return;
            case 197:
                AppLog.logNotice("获取重置密码验证码回来 isok\t\t-\t" + data.getBoolean("ok"));
                // Progress is dismissed on both the success and the failure path of the code
                // request.
                ResetPwdActivity.dismissProgress(this.activity);
                if (data.getBoolean("ok")) {
                    // The code from the reply is kept in the activity and also written into the
                    // code field.
                    String code = data.getString("sms");
                    ResetPwdActivity.setSmsCode(this.activity, code);
                    AppLog.logNotice("获取重置密码验证码回来:code\t\t-\t***");
                    ResetPwdActivity.getCodeEdit(this.activity).setText(code);

                    String account = "";
                    // For a non-mobile account, the stored user's phone number is shown masked:
                    // 13812345678 becomes 138****5678 (the first three characters, then everything
                    // from index 7). Any exception during lookup or masking, such as no stored
                    // user or a number shorter than seven characters, falls back to the typed
                    // account.
                    if(!CommonUtils.isMobileNumber(ResetPwdActivity.getAccount(this.activity))) {
                        try {
                            UserDao userDao = new UserDao(ResetPwdActivity.getContext(this.activity));
                            String mobile = userDao.getUser(ResetPwdActivity.getAccount(this.activity)).mobileTel;
                            account = mobile.substring(0, 3) + "****" + mobile.substring(7);
                        } catch (Exception e) {
                            account = new String(ResetPwdActivity.getAccountEdit(this.activity).getEditableText().toString().trim());
                        }
                    } else {
                        // A mobile-number account is shown as typed, trimmed.
                        account = new String(ResetPwdActivity.getAccountEdit(this.activity).getEditableText().toString().trim());
                    }
                    ResetPwdActivity.getSendTipView(this.activity).setText("验证码已发送至" + account);
                    return;
                } else {
                    CommonUtils.showToast(ResetPwdActivity.getContext(this.activity), R.string.get_code_error);
                    return;
                }
            case 281:
                ok = data.getBoolean("ok");
                AppLog.logNotice("findpassword isok\t-\t-\t-\t" + ok);
                if (ok) {
                    AppLog.logNotice("smscode_s\t-\t-\t***");
                    // isWaitingReset chooses between completing the reset and only restoring the
                    // views.
                    if (ResetPwdActivity.isWaitingReset(this.activity)) {
                        ResetPwdActivity.setNewPassword(this.activity, data.getString("passwd"));
                        AppLog.logNotice("newPsw\t-\t-\t***");
                        // Command 285 sends the new password and the trimmed account to the
                        // service before the login starts.
                        Bundle bundle = new Bundle();
                        bundle.putInt("cmd_int", 285);
                        bundle.putString("passwd", ResetPwdActivity.getNewPassword(this.activity));
                        bundle.putString("account", ResetPwdActivity.getAccountEdit(this.activity).getEditableText().toString().trim());
                        ResetPwdActivity.getService(this.activity).onData(bundle);

                        // The waiting flag is cleared before login, so a later success with code
                        // 281 takes the other branch and only resets the views.
                        ResetPwdActivity.setWaitingReset(this.activity, false);
                        CommonUtils.showToast(ResetPwdActivity.getContext(this.activity), R.string.reset_pwd_ok);
                        ResetPwdActivity.login(this.activity, ResetPwdActivity.getAccountEdit(this.activity).getEditableText().toString().trim(), ResetPwdActivity.getNewPassword(this.activity));
                    } else {
                        ResetPwdActivity.dismissProgress(this.activity);
                        ResetPwdActivity.resetViews(this.activity);
                    }
                } else {
                    data.getBoolean("apNotconnected");

                    boolean timeout = data.getBoolean("timeout");
                    if (timeout) {
                        ResetPwdActivity.dismissProgress(this.activity);
                        CommonUtils.showToast(ResetPwdActivity.getContext(this.activity), "网络连接超时");
                        return;
                    } else {
                        ResetPwdActivity.dismissProgress(this.activity);
                        String code = data.getString("code");
                        AppLog.logNotice("code\t-\t-\t" + code);
                        // Server codes are compared as strings. 1121 shows the code-error toast.
                        // 403 shows the reset-error toast and resets the views. Any other code
                        // goes to showResetError.
                        if ("1121".equals(code)) {
                            Toast.makeText(ResetPwdActivity.getContext(this.activity), R.string.reset_pwd_code_error, Toast.LENGTH_SHORT)
                                    .show();
                        } else if ("403".equals(code)) {
                            CommonUtils.showToast(ResetPwdActivity.getContext(this.activity),
                                    R.string.reset_pwd_error);
                            ResetPwdActivity.resetViews(this.activity);
                        } else {
                            ResetPwdActivity.showResetError(this.activity);
                            return;
                        }
                        return;
                    }
                }
                break;
            default:
                return;
        }

    }
    final ResetPwdActivity activity;
}
