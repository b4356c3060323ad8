/*
 * Drives a ten-second countdown on a PassErrorActivity's resend button, relabelling it every
 * second and, at the end, re-enabling it with a times-up label and colour.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.PassErrorActivity;

/**
 * 重新获取验证码点击后倒计时
 */
public final class ResendCountDownTimer extends CountDownTimer {

    public ResendCountDownTimer(PassErrorActivity activity, long millisInFuture, long countDownInterval) {
        // Fixed at 10000 ms total with a tick every 1000 ms.
        super(10 * 1000, 1000);
        this.activity = activity;
    }
    
    @Override
    public final void onFinish() {
        PassErrorActivity.getResendButton(activity).setEnabled(true);
        PassErrorActivity.getResendButton(activity).setText(R.string.reger_verify_times_up);
        PassErrorActivity.getResendButton(activity).setTextColor(
                activity.getResources()
                    .getColor(R.color.new_reget_verify_btn));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 9400 ms left shows as 9 in the reger_verify_time text.
        PassErrorActivity.getResendButton(activity).setText(activity.getString(R.string.reger_verify_time, millisUntilFinished / 1000));
        PassErrorActivity.getResendButton(activity).setTextColor(
                activity.getResources().getColor(
                        R.color.new_reget_verify_trans_btn));
    }

    final PassErrorActivity activity;

}
