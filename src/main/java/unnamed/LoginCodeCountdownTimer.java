package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * Counts down 10 seconds in 1-second ticks, showing the seconds left on the resend button and
 * re-enabling the button at the end.
 */
final class  LoginCodeCountdownTimer  extends  CountDownTimer {
    final LoginPage owner;

    LoginCodeCountdownTimer(LoginPage page, long millisInFuture, long countDownInterval) {
        super(10000L, 1000L);
        this.owner = page;
    }

    @Override
    public final void onFinish() {
        this.owner.countdownButton.setEnabled(true);
        this.owner.countdownButton.setText(R.string.reger_verify_times_up);
        this.owner.countdownButton.setTextColor(((MainFrontActivity) this.owner.activity).getResources().getColor(R.color.new_reget_verify_btn));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time, so 9400 ms shows 9.
        this.owner.countdownButton.setText(((MainFrontActivity) this.owner.activity).getString(R.string.reger_verify_time, Long.valueOf(millisUntilFinished / 1000L)));
        this.owner.countdownButton.setTextColor(((MainFrontActivity) this.owner.activity).getResources().getColor(R.color.new_reget_verify_trans_btn));
    }
}
