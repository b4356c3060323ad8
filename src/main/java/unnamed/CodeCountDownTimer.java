/*
 * Counts down on the verify screen's resend button. Each tick shows the seconds left in the muted
 * color, and when the time runs out the button is re-enabled with the times-up text in the normal
 * color.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.VerifyCodeActivity;

public final class CodeCountDownTimer extends CountDownTimer {
    public CodeCountDownTimer(VerifyCodeActivity activity, final long millisInFuture,
        final long countDownInterval) {
        // Always 10000 ms with a tick every 1000 ms; both arguments are unused.
        super(10000, 1000L);
        this.activity = activity;
    }

    final VerifyCodeActivity activity;


  @Override
  public final void onFinish() {
      VerifyCodeActivity.getResendButton(this.activity).setEnabled(true);
      VerifyCodeActivity.getResendButton(this.activity).setText(R.string.maunal_verify_times_up);
      VerifyCodeActivity.getResendButton(this.activity).setTextColor(this.activity.getResources().getColor(R.color.new_reget_verify_btn));
  }

  @Override
  public final void onTick(long millisUntilFinished) {
      // Integer division gives whole seconds, so 9400 ms left shows as 9.
      VerifyCodeActivity.getResendButton(this.activity).setText(this.activity.getString(R.string.maunal_verify_time, millisUntilFinished / 1000L));
      VerifyCodeActivity.getResendButton(this.activity).setTextColor(this.activity.getResources().getColor(R.color.new_reget_verify_trans_btn));
  }
}
