/*
 * Receives result messages for the registration screen and turns each one into UI changes or
 * navigation. Each message carries a Bundle whose "ok" flag picks the success path; most failure
 * paths test "timeout" first and show a timeout toast. Results 13 and 14 call activity.startLogin,
 * and the login result (6) then chooses the profile step (showStep(3)), the main screen or the
 * splash screen. A failed SMS-code request (152) disables the code button and starts a
 * HandlerCountdownTimer that enables it again after 10 s.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eshore.network.stat.NetStat;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.RegisterActivity;
import com.quavivex.android.ecp.SplashActivity;

/**
 * 类型: Handler接收处理结果<br>
 */
public final class RegisterHandler extends Handler {
	/**
	 * The screen whose widgets and fields every case reads and writes; HandlerCountdownTimer also
	 * reaches the activity through this field.
	 */
	final RegisterActivity activity;

	public RegisterHandler(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

	/**
	 * 功能描述：处理各种信息的函数<br>
	 * @param msg
	 */
	@Override
	public final void handleMessage(Message msg) {
		Bundle data;
		boolean ok;
		// Message.getData creates an empty Bundle when none was set, so a message with no data
		// reads ok as false and takes the failure path of its case.
		data = msg.getData();
		ok = data.getBoolean("ok");
		String code = null;
		// Any what value not listed below falls to default and is ignored.
		switch (msg.what) {

		case 6: // 登录结果
			// The progress dialog closes for every login result, before ok is checked.
			activity.dismissProgressDialog(activity);// 关闭数据对话框
			AppLog.logDebug("login result\t-\t-\t" + ok);
			if (ok) {
				// 处理登录成功的情况
				AppLog.logDebug("登录成功");
				// LoginState is filled from the bundle before the permission window is read.
				LoginState.loadFromBundle(data);

				data.putBoolean("isLogin", true);
				
				//登录成功获取时间段
				String timeWindow = data.getString("permission");
				// An empty permission gives the default time windows; otherwise the parsed windows
				// replace them.
				if(StringUtils.isEmpty(timeWindow)){
					// The default path fills the existing memberList object, while the else branch
					// swaps in a newly parsed list.
					TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
				}else{
					LoginState.memberList = TimeWindowUtil.parseRanges(timeWindow);
					
				}
				
				ClientInfo.refresh();
				// 登录成功统计事件
				NetStat.onEvent("0080020010", "登录", "登录");
				
				//设置是否是网盟用户
				activity.setUnionUser(activity, true);
				// 登陆之后如果没有初始化头像和nickname，则需要初始化
				if(activity.needsUserInfoInit(activity)){
					// The profile step takes precedence; the two navigation branches run only when
					// needsUserInfoInit is false.
					activity.showStep(3);// 进入头像更改和昵称更改界面					
				}else if(CommonUtils.hasUserInfo(activity.getActivityContext(activity))){
					// 如果存在用户信息
					// 跳转到主界面
					Intent intent = new Intent();
					intent.setClass(activity, MainFrontActivity.class);// 跳转到主界面
					activity.startActivity(intent);
					// finish() removes the register screen from the back stack once the next
					// screen is started.
					activity.finish();
				}else{
					// 跳转到启动页
					Intent intent = new Intent(activity, SplashActivity.class);
					// CLEAR_TOP closes any activities stacked above an existing SplashActivity
					// instead of adding another copy on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					activity.finish();
				}

			} else {// 登录不成功则提醒用户登陆失败
				data.getBoolean("apNotconnected");
				boolean timeout = data.getBoolean("timeout");
				// Timeout is checked before the result code, so a timed-out login never reaches
				// the 404 check and leaves the union-user flag unchanged.
				if (timeout) {
					activity.dismissProgressDialog(activity);// 关闭数据对话框
					CommonUtils.showToast(activity.getActivityContext(activity), "网络连接超时");
				} else {
					//非网盟方式登录
					activity.setUnionUser(activity, false);
					
					String result = data.getString("code");
					AppLog.logDebug("login result code\t-\t-\t" + result);
					data.getString("account");
					data.getString("key");
					// Code "404" goes to onUnregistered; any other code, including a missing
					// (null) one, gets the generic failure toast.
					if ("404".equals(result)) {
						activity.onUnregistered(activity);
					} else {
						AppLog.logDebug("登录失败\t-\t-\t-\t");
						CommonUtils.showToast(activity.getActivityContext(activity), "登录失败");
					}
				}
			}
			break;
		case 152: // UPDATEUI_GETSMSCODE
			AppLog.logDebug("EEEE","获取key返回  UPDATEUI_GETSMSCODE "+ok+" "+data.getString("code"));
			// 关闭读取框
			activity.dismissProgressDialog(activity);
			// On success this case only closes the dialog; the button is left as it is.
			if (!ok) {
				data.getBoolean("apNotconnected");
				boolean timeout = data.getBoolean("timeout");
				if (timeout) {
					CommonUtils.showToast(activity.getActivityContext(activity), "获取验证码超时");
				} else {
					Toast.makeText(activity.getActivityContext(activity), "获取短信验证码失败,请重新获取!", Toast.LENGTH_SHORT).show();
				}
				// The button is disabled and faded before the timer starts, for timeouts and other
				// failures alike; HandlerCountdownTimer.onFinish is what enables it again.
				activity.getCodeButton(activity).setEnabled(false);
				activity.getCodeButton(activity).setTextColor(activity.getResources().getColor(R.color.new_reget_verify_trans_btn));
				CountDownTimer timer = new HandlerCountdownTimer(this, 10000, 1000);
				timer.start();
			}
			break;
		case 197: // 自动获取的短信验证码
			// Success only fills the code field and leaves the dialog alone; failure closes the
			// dialog, moves to step 2 and shows the please-wait hint.
			if (ok) {
				String sms = data.getString("sms");
				AppLog.logInfo("获取验证码回来");
				activity.getCodeEdit(activity).setText(sms);
			} else {
				activity.dismissProgressDialog(activity);
				activity.showStep(2);
				CommonUtils.showToast(activity.getActivityContext(activity), R.string.please_wait_get_sms);
			}
			break;
		case 13: // 注册手机号结果
			if (ok) {
				// 如果注册成功则储存起手机号和注册key
				String phone = data.getString("phone");
				data.getString("code");
				// Phone and key are stored before startLogin runs; the dialog stays open here, and
				// case 6 closes it when the login result arrives.
				activity.setPhone(activity, phone);
				String key = data.getString("key");
				activity.setRegisterKey(activity, key);
				AppLog.logDebug("获取到的注册key");
				activity.startLogin(activity);
			} else {
				data.getBoolean("apNotconnected");
				boolean timeout = data.getBoolean("timeout");
				if (timeout) {
					activity.dismissProgressDialog(activity);// 关闭数据对话框
					CommonUtils.showToast(activity.getActivityContext(activity), "网络连接超时");
				} else {// 如果注册失败则说明验证码错误或失效
					activity.dismissProgressDialog(activity);
					data.getString("code");
					Toast.makeText(activity.getActivityContext(activity), "验证码错误或失效,请重新获取!", Toast.LENGTH_SHORT).show();
					
				}
			}

			break;
		case 14: // 注册结果

			if (ok) {// 注册成功
				// The registered flag and the returned password are set before startLogin, and the
				// dialog stays open until the case-6 result.
				activity.setRegistered(activity, true);
				activity.setPassword(activity, data.getString("password"));
				activity.startLogin(activity);
			} else {
				data.getBoolean("apNotconnected");
				boolean timeout = data.getBoolean("timeout");
				if (timeout) {
					activity.dismissProgressDialog(activity);// 关闭数据对话框
					CommonUtils.showToast(activity.getActivityContext(activity), "网络连接超时");
				} else {
					activity.dismissProgressDialog(activity);
					code = data.getString("code");
					//注册中显示的提示信息
					CommonUtils.showToast(activity.getActivityContext(activity), "注册失败");
					// The failure code is only logged; the user sees the fixed "注册失败" toast
					// whatever the code is.
					AppLog.logDebug("注册失败..." + code);
				}
			}
			break;
		case 184: // 修改昵称结果
			activity.dismissProgressDialog(activity);
			if (ok) { // 修改昵称成功
				AppLog.logDebug("update user nickname success\t-\t-\t");
				// Unlike the login case, this splash intent carries no CLEAR_TOP flag.
				if (CommonUtils.hasUserInfo(activity.getActivityContext(activity))) {
					// 如果存在用户信息
					// 跳转到主界面
					Intent intent = new Intent();
					intent.setClass(activity, MainFrontActivity.class);// 跳转到主界面
					activity.startActivity(intent);
					activity.finish();
				} else {
					// 跳转到启动页
					Intent intent = new Intent(activity, SplashActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} else { // 修改昵称失败
				data.getBoolean("apNotconnected");
				boolean timeout = data.getBoolean("timeout");
				if (timeout) {
					activity.dismissProgressDialog(activity);// 关闭数据对话框
					CommonUtils.showToast(activity.getActivityContext(activity), "网络连接超时");
				} else {
					AppLog.logDebug("update user nickname failure\t-\t-\t");
					CommonUtils.showToast(activity.getActivityContext(activity), "修改昵称未成功");
				}
			}
			break;
		case 37: // 头像上传结果
			AppLog.logDebug("头像更新\t-\t-\t-\t");
			// Upload success only logs; neither branch touches the progress dialog.
			if (data.getBoolean("ok")) {
				AppLog.logDebug("update user photo success\t-\t-\t");
			} else {
				CommonUtils.showToast(activity.getActivityContext(activity), "头像上传失败");
				AppLog.logDebug("update user photo failure\t-\t-\t");
			}

			break;
		case 4096: // 图片裁剪
			AppLog.logDebug("recieve CROP_IMAGE\t-\t-\t");
			// 成为焦点
			activity.getNicknameEdit(activity).setFocusable(true);
			activity.getNicknameEdit(activity).setFocusable(true);
			// The nickname field takes focus before the image is handled, even when no image bytes
			// arrived.
			activity.getNicknameEdit(activity).requestFocus();
			if (data != null) {
				// The raw bytes are kept on the activity and stay there after the preview is
				// built; a missing key gives null, which skips the preview.
				activity.photoBytes = data.getByteArray("img_blob_bt");
				AppLog.logDebug("img_blob.length\t-\t-\t"
						+ (activity.photoBytes != null ? activity.photoBytes.length : 0));
				if (activity.photoBytes != null && activity.photoBytes.length > 0) {

					// The preview is decoded with a 48 by 48 request; photoBytes itself keeps the
					// bytes as received.
					Bitmap mBitmap = BitmapUtils.decodeSampledBytes(activity.photoBytes, 48, 48);
					activity.getPhotoView(activity).setBackgroundDrawable(new BitmapDrawable(mBitmap));
				}

				// The photo dialog closes only if it exists and is showing, whether or not any
				// image bytes arrived.
				if (activity.getPhotoDialog(activity) != null && activity.getPhotoDialog(activity).isShowing()) {
					activity.getPhotoDialog(activity).dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

}
