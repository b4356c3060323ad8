/*
 * Builds request bundles for the login flow and passes them on with a numeric message code to a
 * ChannelStateHandler or an activity. The codes are 6 for account login, 92 for phone
 * verification, 20 for phone plus auth code, and 42 for the network-type-3 path. login and
 * loginFromActivity share the same credential rules: spaces are stripped from the account, and
 * either the password or the key is chosen. They differ only in the isFirstLogin flag and in where
 * the message goes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * 登录流程操作辅助类。
 */
public final class LoginHelper
{
    /**
     * 请求手机号验证登录；网络类型为3时只发送消息42。
     */
    private static boolean sendPhoneRequest(Context context, ChannelStateHandler handler, String telelomMobile)
    {
        // Returns false only when the SIM check or the mobile check fails; both phone paths count
        // as allowed.
        boolean allowed = true;
        if (NetworkUtil.isTelecomSim(context) && StringUtils.isNotEmpty(telelomMobile))
        {
            // Message 42 is sent with a null bundle, so the mobile number does not go out on this
            // path.
            if (NetworkUtil.getNetworkType(context) == 3)
            {
                handler.sendRequest(42, null);
            }
            else
            {
                sendPhoneVerify(handler, telelomMobile, null);
            }
        }
        else
        {
            allowed = false;
        }

        return allowed;
    }

    /**
     * 通过手机号请求验证登录。
     */
    public static void sendPhoneVerify(ChannelStateHandler handler, String mobile, String verify)
    {
        Bundle sendBundle = new Bundle();

        // 传入的是空值，此分支不会执行
        if (StringUtils.isNotEmpty(null))
        {
            sendBundle.putInt("useWhich", 1);
            sendBundle.putString("phone", null);
        }

        // When mobile is empty, the bundle carries only type 2, with no useWhich or phone entries.
        if (StringUtils.isNotEmpty(mobile))
        {
            sendBundle.putInt("useWhich", 0);
            sendBundle.putString("phone", mobile);
        }
        sendBundle.putInt("type", 2);

        handler.sendRequest(92, sendBundle);
    }

    /**
     * 通过手机号 与 验证码 重新获取key 登录
     */
    private static void sendAuthCode(ChannelStateHandler handler, String imsi, String mobile, String authCode)
    {
        Bundle sendBundle = new Bundle();
        sendBundle.putString("phone", mobile);
        sendBundle.putString("imsi", imsi);
        sendBundle.putString("authCode", authCode);

        handler.sendRequest(20, sendBundle);
    }

    @SuppressWarnings("unused")
    private static boolean isFeatureEnabled()
    {
        return false;
    }

    /**
     * 登录操作。
     * <p>
     * 帐号之外必须传入密码或密钥；两者都有且相同时按密钥登录。
     * </p>
     *
     * @param context 应用上下文
     * @param handler 通道状态处理器，用于发送登录消息
     * @param account 用户帐号
     * @param password 用户密码（可为null）
     * @param key 用户密钥（可为null）
     * @return 是否成功构造登录指令
     */
    public static boolean login(Context context, ChannelStateHandler handler, String account, String password, String key)
    {
        boolean success = false;
        // An empty account returns false and sends nothing, whatever the password or key.
        if (StringUtils.isNotEmpty(account))
        {
            boolean isLoginByLocal = CommonUtils.isLauncherCreated(context);
            // Removes every space, so "ab 12 3" becomes "ab123"; replaceAll takes a regex, and a
            // single space matches literally.
            account = account.replaceAll(" ", "");
            Bundle sendBundle = new Bundle();
            sendBundle.putString("account", account);

            if (StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(key)) //如果用户同时有密码和密钥
            {
                // Equal values are sent once, as key. Differing values send only the password and
                // drop the key. Either way exactly one credential goes into the bundle.
                if (password.equals(key))
                {
                    sendBundle.putString("key", key);
                }
                else
                {
                    sendBundle.putString("password", password);
                }
                success = true;
            }
            else if (StringUtils.isNotEmpty(password) && StringUtils.isEmpty(key))
            {
                sendBundle.putString("password", password);
                success = true;
            }
            else if (StringUtils.isEmpty(password) && StringUtils.isNotEmpty(key))
            {
                sendBundle.putString("key", key);
                success = true;
            }

            // success is false only when both password and key are empty, and in that case no
            // message is sent.
            if (success)
            {
                // isFirstLogin is taken from CommonUtils.isLauncherCreated, not from any login
                // history kept here.
                sendBundle.putBoolean("isFirstLogin", isLoginByLocal);
                sendBundle.putBoolean("canLogin", true);
                handler.sendRequest(6, sendBundle);
            }
        }
        return success;
    }

    /**
     * 由Activity发送的登录操作。
     * @param activity 调用方Activity
     * @param account 用户帐号
     * @param password 用户密码（可为null）
     * @param key 用户密钥（可为null）
     * @return 是否成功构造登录指令
     */
    private static boolean loginFromActivity(MainFrontActivity activity, String account, String password, String key)
    {
        boolean success = false;
        // Follows the same credential rules as login, but always sets isFirstLogin to false and
        // dispatches message 6 through the activity instead of a handler.
        if (StringUtils.isNotEmpty(account))
        {
            account = account.replaceAll(" ", "");
            Bundle sendBundle = new Bundle();
            sendBundle.putString("account", account);

            if (StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(key)) //如果用户同时有密码和密钥
            {
                if (password.equals(key))
                {
                    sendBundle.putString("key", key);
                }
                else
                {
                    sendBundle.putString("password", password);
                }
                success = true;
            }
            else if (StringUtils.isNotEmpty(password) && StringUtils.isEmpty(key))
            {
                sendBundle.putString("password", password);
                success = true;
            }
            else if (StringUtils.isEmpty(password) && StringUtils.isNotEmpty(key))
            {
                sendBundle.putString("key", key);
                success = true;
            }

            if (success)
            {
                sendBundle.putBoolean("isFirstLogin", false);
                sendBundle.putBoolean("canLogin", true);
                activity.dispatchMessage(6, sendBundle);
            }
        }
        return success;
    }

}
