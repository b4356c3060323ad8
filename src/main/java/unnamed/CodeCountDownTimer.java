package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.VerifyCodeActivity;

/**
 * Resend-button countdown that holds the activity directly. Ticks show the remaining seconds, and
 * finishing re-enables the button.
 */
public final class CodeCountDownTimer extends CountDownTimer {
    public CodeCountDownTimer(VerifyCodeActivity activity, final long millisInFuture,
        final long countDownInterval) {
        // Fixed at 10 seconds with 1-second ticks. The constructor arguments are not passed on.
        super(10000, 1000L);
        this.activity = activity;
    }

    final VerifyCodeActivity activity;


  @Override
  public final void onFinish() {
      VerifyCodeActivity.getResendButton(this.activity).setEnabled(true);
      VerifyCodeActivity.getResendButton(this.activity).setText(0x7f0c06e4);
      VerifyCodeActivity.getResendButton(this.activity).setTextColor(this.activity.getResources().getColor(0x7f0a004f));
  }

  @Override
  public final void onTick(long millisUntilFinished) {
      // Truncating division means 2999 ms shows 2.
      VerifyCodeActivity.getResendButton(this.activity).setText(this.activity.getString(0x7f0c06e3, millisUntilFinished / 1000L));
      VerifyCodeActivity.getResendButton(this.activity).setTextColor(this.activity.getResources().getColor(0x7f0a0050));
  }
}
