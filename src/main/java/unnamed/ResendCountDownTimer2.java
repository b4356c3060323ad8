/*
 * Counts down on the verify screen's resend button, reaching the activity through the
 * VerifyCodeHandler that started it. Each tick shows the seconds left in the muted color, and when
 * the time runs out the button is re-enabled with the times-up text in the normal color.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.VerifyCodeActivity;

final class ResendCountDownTimer2 extends CountDownTimer {
    ResendCountDownTimer2(VerifyCodeHandler handler, final long millisInFuture,
        final long countDownInterval) {
        // Always 10000 ms with a tick every 1000 ms; both arguments are unused.
        super(10000, 1000L);
        this.outer = handler;
    }

    final VerifyCodeHandler outer;

  @Override
  public final void onFinish() {
      VerifyCodeActivity.getResendButton(this.outer.activity).setEnabled(true);
      VerifyCodeActivity.getResendButton(this.outer.activity).setText(R.string.maunal_verify_times_up);
      VerifyCodeActivity.getResendButton(this.outer.activity).setTextColor(this.outer.activity.getResources().getColor(R.color.new_reget_verify_btn));
  }

  @Override
  public final void onTick(long millisUntilFinished) {
      // Integer division gives whole seconds, so 3700 ms left shows as 3.
      VerifyCodeActivity.getResendButton(this.outer.activity).setText(this.outer.activity.getString(R.string.maunal_verify_time, millisUntilFinished / 1000L));
      VerifyCodeActivity.getResendButton(this.outer.activity).setTextColor(this.outer.activity.getResources().getColor(R.color.new_reget_verify_trans_btn));
  }
}
