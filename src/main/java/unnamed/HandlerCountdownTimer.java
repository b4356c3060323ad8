/*
 * Runs the same fixed 10-second code-button countdown, but reaches the activity through a
 * RegisterHandler. RegisterHandler disables the button and then starts this timer after a failed
 * SMS-code request, and onFinish enables it again.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * 类型 按钮计时器<br>
 */
final class HandlerCountdownTimer extends CountDownTimer {
	/**
	 * Only its activity field is read, so every UI call here goes through handler.activity for the
	 * whole life of the timer.
	 */
	final RegisterHandler handler;

	HandlerCountdownTimer(RegisterHandler registerHandler, long millisInFuture,
			long countDownInterval) {
		// 固定为10秒倒计时，每秒更新一次，忽略传入的参数
		super(10000, 1000);
		this.handler = registerHandler;
	}

	/**
	 * 功能描述：时间结束的时候调用的函数<br>
	 */
	@Override
	public final void onFinish() {
		// 修改按钮为获取验证码
		handler.activity.getCodeButton(handler.activity).setEnabled(true);
		// Fires about 10 s after start() and undoes the disabled, faded state that RegisterHandler
		// set before starting the timer.
		handler.activity.getCodeButton(handler.activity).setText(R.string.reger_verify_times_up);
		handler.activity.getCodeButton(handler.activity).setTextColor(handler.activity.getResources().getColor(R.color.new_reget_verify_btn));
	}

	/**
	 * 功能描述：时间开始计时的倒计秒显示还有多少秒结束<br>
	 * @param millisUntilFinished
	 */
	@Override
	public final void onTick(long millisUntilFinished) {
		// 倒计时秒
		handler.activity.getCodeButton(handler.activity).setText(handler.activity.getString(R.string.reger_verify_time, (millisUntilFinished / 1000)));
		handler.activity.getCodeButton(handler.activity).setTextColor(handler.activity.getResources().getColor(R.color.new_reget_verify_trans_btn));
	}
}
