/*
 * Countdown for the reset-password screen's resend button. Each tick shows the remaining seconds
 * in gray. When the countdown finishes, the button is enabled and shows its resend label in black.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ResetPwdActivity;

public final class ResendCodeTimer extends CountDownTimer {
    public ResendCodeTimer(final ResetPwdActivity activity, final long millisInFuture, final long countDownInterval) {
        super(10000L, 1000L);
        this.activity = activity;
    }
    
    public final void onFinish() {
        ResetPwdActivity.getResendButton(this.activity).setEnabled(true);
        ResetPwdActivity.getResendButton(this.activity).setText(R.string.resetpwd_resend);
        ResetPwdActivity.getResendButton(this.activity).setTextColor(activity.getResources().getColor(R.color.font_black));
    }
    
    public final void onTick(final long millis) {
        // Remaining time is shown in whole seconds by integer division; for example, 7400 ms shows
        // as 7.
        ResetPwdActivity.getResendButton(this.activity).setText(activity.getString(R.string.resetpwd_code_send, millis/1000));
        ResetPwdActivity.getResendButton(this.activity).setTextColor(activity.getResources().getColor(R.color.gray));
    }
    
    final ResetPwdActivity activity;
}
