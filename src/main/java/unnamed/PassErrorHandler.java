/*
 * Handles results for the password-error screen by message code: 6 is a login result, 13 a key
 * query, 14 account creation, 152 an SMS code request and 197 an incoming SMS code. On success, 13
 * and 14 each start a login through LoginHelper with the activity's channelStateHandler, and 14
 * first marks the activity as just registered, which the code 6 branch reads to pick the next
 * screen. Failures hide the progress indicator and show a toast chosen by the "timeout" flag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.CompleteRegisterActivity;
import com.quavivex.android.ecp.LoginErrorActivity;
import com.quavivex.android.ecp.PassErrorActivity;
import com.quavivex.android.ecp.SplashActivity;

/**
 * 忘记密码输错入处理handler
 */
public final class PassErrorHandler extends Handler {

    /** 密码输入错码页面 **/
    final PassErrorActivity activity;

    public PassErrorHandler( PassErrorActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        int what = msg.what;
        Bundle bundle = msg.getData();
        switch (what) {
        case 6: // 登录
            String key = null;
            String account = null;
            boolean bool = bundle.getBoolean("ok");
            AppLog.logNotice("登录结果返回 : " + bool);
            account = bundle.getString("account");
            key = bundle.getString("key");
            // Hidden before branching, so every login outcome clears the progress indicator.
            PassErrorActivity.hideProgress(activity);
            if (bool) {
                //登陆成功
                LoginState.loadFromBundle(bundle);
                bundle.putBoolean("isLogin", true);
                String memberListResult = bundle.getString("permission");
                // A missing or empty "permission" fills defaults into the existing
                // LoginState.memberList; otherwise the list is replaced by the parsed value.
                if(StringUtils.isEmpty(memberListResult)){
                    TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
                }else{
                    LoginState.memberList = TimeWindowUtil.parseRanges(memberListResult);
                }
                ClientInfo.refresh();
                NetStat.onEvent("0080020010", "登录", "登录");
                // Just registered leads to CompleteRegisterActivity; otherwise a running app gets
                // finishLogin, and if not, SplashActivity starts with FLAG_ACTIVITY_CLEAR_TOP,
                // which closes any activities above an existing Splash instance in the task.
                if (PassErrorActivity.isJustRegistered(activity)) {
                    // 完善信息
                    activity.startActivity(new Intent(activity,
                            CompleteRegisterActivity.class));
                    // 关闭输入验证码
                    activity.finish();
                } else if (CommonUtils.isAppRunning(PassErrorActivity.getContext(activity))) {
                    PassErrorActivity.finishLogin(activity);
                } else {
                    Intent intent =new Intent(activity, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // Only "404" with a non-empty key registers the account, passing account twice and
                // the key read earlier, which key1 equals; "403" opens LoginErrorActivity; any
                // other code just leaves the progress hidden.
                String code = bundle.getString("code");
                if ("404".equals(code)) {
                    String key1 = bundle.getString("key");
                    if (StringUtils.isNotEmpty(key1)) {
                        PassErrorActivity.registerAccount(activity, PassErrorActivity.getRegisterParam(activity), account,
                                account, key);
                    }
                } else if ("403".equals(code)) {
                    AppLog.logNotice("密码错误\t-\t-\t-");
                    Intent intent =new Intent(PassErrorActivity.getContext(activity),
                            LoginErrorActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            break;
        case 13: // UPDATEUI_QUERYKEY
            AppLog.logDebug("dana", "UPDATEUI_QUERYKEY:" + bundle.getBoolean("ok"));
            if (bundle.getBoolean("ok")) {
                String phone=bundle.getString("phone");
                String key1 = bundle.getString("key");
                AppLog.logDebug("dana", "UPDATEUI_QUERYKEY:" + phone);
                // Progress is left showing on this path; it is hidden only in the failure branch.
                LoginHelper.login(PassErrorActivity.getContext(activity), activity.channelStateHandler, phone, null, key1);
            } else{
                PassErrorActivity.hideProgress(activity);
                boolean connect = bundle
                        .getBoolean("apNotconnected");
                boolean timeout = bundle.getBoolean("timeout");
                // A timeout shows a network-timeout toast; any other failure is reported as a
                // wrong or expired code.
                if(timeout){
                    CommonUtils.showToast(PassErrorActivity.getContext(activity), "网络连接超时");
                }else{
                    CommonUtils.showToast(PassErrorActivity.getContext(activity), "验证码错误或失效");
                }
            }
            break;
        case 14: // UPDATEUI_CREATE_USER
            AppLog.logNotice("UPDATEUI_CREATE_USER:"
                    + bundle.getBoolean("ok"));
            if (bundle.getBoolean("ok")) {
                // 注册成功，登录
                String phone = bundle.getString("phone");
                String password = bundle.getString("password");
                // Set before the login starts, so the flag is already in place whenever the code 6
                // branch checks it afterwards.
                PassErrorActivity.setJustRegistered(activity, true);
                LoginHelper.login(PassErrorActivity.getContext(activity), activity.channelStateHandler, phone,
                        password,  null);
            } else {
                PassErrorActivity.hideProgress(activity);
                boolean connect = bundle
                        .getBoolean("apNotconnected");
                boolean timeout = bundle.getBoolean("timeout");
                if(timeout){
                    CommonUtils.showToast(PassErrorActivity.getContext(activity), "网络连接超时");
                }else{
                    CommonUtils.showToast(PassErrorActivity.getContext(activity), "注册失败");
                }
            }
            break;
        case 152: // UPDATEUI_GETSMSCODE
            // Progress is hidden for every result; a successful request needs nothing further
            // here.
            PassErrorActivity.hideProgress(activity);
            AppLog.logDebug("dana", "获取key返回 " + " UPDATEUI_GETSMSCODE "+ bundle.getBoolean("ok")+" "+bundle.getString("code"));
            boolean isOk = bundle.getBoolean("ok");
            //获取key失败
            if (!isOk) {
                boolean connect = bundle
                        .getBoolean("apNotconnected");
                AppLog.logNotice("get sms appconnected status\t-\t-\t-\t"+connect);
                boolean timeout = bundle.getBoolean("timeout");
                
                // The two checks are complementary, so exactly one message appears: a timeout
                // toast or a failure toast asking for manual login.
                if(timeout){
                    PassErrorActivity.hideProgress(activity);
                    CommonUtils.showToast(PassErrorActivity.getContext(activity), "网络连接超时");
                }
                if(!timeout){
                    Toast.makeText(PassErrorActivity.getContext(activity), "获取短信验证码失败,请手动登录!",Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case 197: // UPDATEUI_SMS_CODE_RESULT
            AppLog.logDebug("EEEE", "------UPDATEUI_SMS_CODE_RESULT------");
            String message  = bundle.getString("sms");
            // A non-empty "sms" string is put into the code field; the case has no break and falls
            // into default, which only breaks.
            if(StringUtils.isNotEmpty(message)){
                PassErrorActivity.getCodeEditText(activity).setText(message);
            }
        default:
            break;
        }
    }
}
