/*
 * Handles login-flow messages for the error screen by message code. Code 107 carries a key, phone
 * and password, records whether the user is new and may start a login. Code 6 is the login reply
 * and, on success, loads the session and permission ranges and then navigates away. Code 106
 * reports an SMS upload. Failures keep this screen open and show a toast or error text.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.CompleteRegisterActivity;
import com.quavivex.android.ecp.GLoginErrorActivity;
import com.quavivex.android.ecp.SplashActivity;

public final class GLoginErrorHandler extends Handler {
	final GLoginErrorActivity activity;

	public GLoginErrorHandler(GLoginErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 6: // 收到了登录回复
			boolean ok = b.getBoolean("ok");
			AppLog.logNotice("登录结果返回 : " + ok + "-- bundle:" + b);
			GLoginErrorActivity.hideLoadingDialogFor(this.activity);
			if (ok) { // 登录成功
				LoginState.loadFromBundle(b);
				b.putBoolean("isLogin", true);
				String permission = b.getString("permission");
				// An empty or null permission keeps the current member list and fills it with
				// default ranges; otherwise the list is replaced by ranges parsed from the
				// permission string.
				if (StringUtils.isEmpty(permission)) {
					TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
				} else {
					LoginState.memberList = TimeWindowUtil.parseRanges(permission);
				}
				ClientInfo.refresh();
				NetStat.onEvent("0080020010", "登录", "登录");
				// A new user, flagged from regionCode "1" in code 107, opens
				// CompleteRegisterActivity. Others go to the main page when the launcher exists,
				// or else to the splash screen with CLEAR_TOP.
				if (GLoginErrorActivity.isLoginInProgress(this.activity)) {
					this.activity.startActivity(new Intent(this.activity, CompleteRegisterActivity.class));
					this.activity.finish();
				} else{
					if (CommonUtils.isLauncherCreated(GLoginErrorActivity.getContextFor(this.activity))) {
						GLoginErrorActivity.goToMainPageFor(this.activity);
					} else {
						Intent splashIntent = new Intent(this.activity, SplashActivity.class);
						splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						this.activity.startActivity(splashIntent);
						this.activity.finish();
					}
				}
			} else { // 登录失败提示
				CommonUtils.showToast(GLoginErrorActivity.getContextFor(this.activity), "登录失败");
			}
			break;
		case 106:
			boolean loginBook_upBoolean = b.getBoolean("ok");
			// The reply is repackaged under "reciever" and "content", with message id 0 and a
			// fixed suffix added to the content, and passed on as message 31.
			if (loginBook_upBoolean) {
				String server_address = b.getString("content");
				String recevier = b.getString("receiver");
				Bundle bundle = new Bundle();
				bundle.putInt("message_id", 0);
				bundle.putString("reciever", recevier);
				server_address += "0:BD052198";
				bundle.putString("content", server_address);
				AppLog.logNotice("server\t\t-\t" + recevier);
				AppLog.logNotice("msg\t\t-\t" + server_address);
				this.activity.dispatchMessage(31, bundle);
			} else {
				GLoginErrorActivity.hideLoadingDialogFor(this.activity);
				GLoginErrorActivity.getErrorTextFor(this.activity).setText("注册失败，可能您的网络不稳定~");
				AppLog.logNotice("sms up failure\t-\t-\t-\t");
			}
			break;
		case 107:
			boolean keyFromServer = b.getBoolean("ok");
			if (keyFromServer) {
				String key = b.getString("key");
				String phone = b.getString("phone");
				String password = b.getString("password");
				String new_reg = b.getString("regionCode");// 是否是新注册的用户：1 是，0 不是
				// Values other than "1" and "0", including null, leave the in-progress flag as it
				// was.
				if ("1".equals(new_reg)) {
					GLoginErrorActivity.setLoginInProgress(this.activity, true);
				} else if ("0".equals(new_reg)) {
					GLoginErrorActivity.setLoginInProgress(this.activity, false);
				}
				// The retry flag is shared with the SMS timeout task; whichever of the two runs
				// first while retry is allowed calls disableRetry.
				if (GLoginErrorActivity.canRetryFor(this.activity)) {// 可以进行登录
					LoginHelper.login(GLoginErrorActivity.getContextFor(this.activity), this.activity.serviceClient, phone, password, key);
					GLoginErrorActivity.disableRetry(this.activity, false);
				}
				AppLog.logNotice("get key from server,key:" + key + " phone:" + phone + " pass:***" + " new_reg:" + new_reg);
			} else {
				GLoginErrorActivity.disableRetry(this.activity, false);
				GLoginErrorActivity.hideLoadingDialogFor(this.activity);
				GLoginErrorActivity.getErrorTextFor(this.activity).setText("您的手机发送短信失败了~");
				AppLog.logNotice("发送短信失败\t-\t-\t");
			}
			break;
		}
	}
}
