package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.PassErrorActivity;

/**
 * 重新获取验证码点击后倒计时
 */
public final class ResendCountDownTimer extends CountDownTimer {

    public ResendCountDownTimer(PassErrorActivity activity, long millisInFuture, long countDownInterval) {
        // The duration is fixed at 10 seconds with 1-second ticks. The millisInFuture and
        // countDownInterval arguments are not passed on.
        super(10 * 1000, 1000);
        this.activity = activity;
    }
    
    @Override
    public final void onFinish() {
        // Re-enabling the button lets the user request a new code.
        PassErrorActivity.getResendButton(activity).setEnabled(true);
        PassErrorActivity.getResendButton(activity).setText(2131494626);
        PassErrorActivity.getResendButton(activity).setTextColor(
                activity.getResources()
                    .getColor(2131361871));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Seconds come from integer division, so 9400 ms shows as 9.
        PassErrorActivity.getResendButton(activity).setText(activity.getString(2131494625, millisUntilFinished / 1000));
        PassErrorActivity.getResendButton(activity).setTextColor(
                activity.getResources().getColor(
                        2131361872));
    }

    final PassErrorActivity activity;

}
