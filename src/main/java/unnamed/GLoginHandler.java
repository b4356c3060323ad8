/*
 * Handles login-flow messages for the login screen by message code, in the same way as the error
 * screen's handler except on failure. A failed login reply shows a toast, opens the error screen
 * and finishes this one. A failed SMS upload or key reply opens the error screen with its reason
 * in "error_content" and leaves this screen open.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.CompleteRegisterActivity;
import com.quavivex.android.ecp.GLoginActivity;
import com.quavivex.android.ecp.GLoginErrorActivity;
import com.quavivex.android.ecp.SplashActivity;

public final class GLoginHandler extends Handler {
	final GLoginActivity activity;

	public GLoginHandler(GLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 6: // 收到了登录回复
			boolean ok = b.getBoolean("ok");
			AppLog.logNotice("登录结果返回 : " + ok + "-- bundle:" + b);
			// The dialog is hidden before the branch, so it closes on both success and failure.
			GLoginActivity.hideLoadingDialogFor(this.activity);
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
				// or else to the splash screen with CLEAR_TOP; each path except the main page
				// finishes this screen.
				if (GLoginActivity.isLoginInProgress(this.activity)) {
					this.activity.startActivity(new Intent(this.activity, CompleteRegisterActivity.class));
					this.activity.finish();
				} else{
					if (CommonUtils.isLauncherCreated(GLoginActivity.getContextFor(this.activity))) {
						GLoginActivity.goToMainPageFor(this.activity);
					} else {
						Intent splashIntent = new Intent(this.activity, SplashActivity.class);
						splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						this.activity.startActivity(splashIntent);
						this.activity.finish();
					}
				}
			} else { // 登录失败提示
				CommonUtils.showToast(GLoginActivity.getContextFor(this.activity), "登录失败");
				this.activity.startActivity(new Intent(this.activity, GLoginErrorActivity.class));
				this.activity.finish();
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
				GLoginActivity.hideLoadingDialogFor(this.activity);
				AppLog.logNotice("sms up failure\t-\t-\t-\t");
				Intent errorIntent = new Intent(this.activity, GLoginErrorActivity.class);
				errorIntent.putExtra("error_content", "注册失败，可能您的网络不稳定~");
				this.activity.startActivity(errorIntent);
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
					GLoginActivity.setLoginInProgress(this.activity, true);
				} else if ("0".equals(new_reg)) {
					GLoginActivity.setLoginInProgress(this.activity, false);
				}
				// The retry flag is shared with GLoginSmsTimeoutTask; whichever runs first while
				// retry is allowed calls disableRetry.
				if (GLoginActivity.canRetryFor(this.activity)) {// 可以进行登录
					LoginHelper.login(GLoginActivity.getContextFor(this.activity), this.activity.serviceClient, phone, password, key);
					GLoginActivity.disableRetry(this.activity, false);
				}
				AppLog.logNotice("get key from server,key:" + key + " phone:" + phone + " pass:***" + " new_reg:" + new_reg);
			} else {
				GLoginActivity.disableRetry(this.activity, false);
				GLoginActivity.hideLoadingDialogFor(this.activity);
				Intent errorIntent = new Intent(this.activity, GLoginErrorActivity.class);
				errorIntent.putExtra("error_content", "您的手机发送短信失败了~");
				this.activity.startActivity(errorIntent);
				AppLog.logNotice("发送短信失败\t-\t-\t");
			}
			break;

		}
	}
}
