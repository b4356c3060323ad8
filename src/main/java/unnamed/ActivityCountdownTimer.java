/*
 * Runs a fixed 10-second countdown on the activity's code button. Each one-second tick writes the
 * remaining seconds in the new_reget_verify_trans_btn colour. onFinish enables the button again
 * and sets the times-up text and the new_reget_verify_btn colour. Nothing here disables the
 * button; onFinish is the only place that changes its enabled state.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.RegisterActivity;

/**
 * 类型 按钮计时器<br>
 */
public final class ActivityCountdownTimer extends CountDownTimer {
	final RegisterActivity activity;

	public ActivityCountdownTimer(RegisterActivity registerActivity, long millisInFuture,
			long countDownInterval) {
		// 固定为10秒倒计时，每秒更新一次，忽略传入的参数
		super(10000, 1000);
		this.activity = registerActivity;
	}

	/**
	 * 功能描述：时间结束的时候调用的函数<br>
	 */
	@Override
	public final void onFinish() {
		// 修改按钮为获取验证码
		activity.getCodeButton(activity).setEnabled(true);
		activity.getCodeButton(activity).setText(R.string.reger_verify_times_up);
		activity.getCodeButton(activity).setTextColor(activity.getResources().getColor(R.color.new_reget_verify_btn));
	}

	/**
	 * 功能描述：时间开始计时的倒计秒显示还有多少秒结束<br>
	 * @param millisUntilFinished
	 */
	@Override
	public final void onTick(long millisUntilFinished) {
		// 倒计时秒
		activity.getCodeButton(activity).setText(activity.getString(R.string.reger_verify_time, (millisUntilFinished / 1000)));
		// The seconds text above uses integer division, so 9999 ms left shows 9, not 10.
		activity.getCodeButton(activity).setTextColor(activity.getResources().getColor(R.color.new_reget_verify_trans_btn));
	}
}
