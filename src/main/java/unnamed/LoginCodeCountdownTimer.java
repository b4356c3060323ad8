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
        this.owner.countdownButton.setText(2131494626);
        this.owner.countdownButton.setTextColor(((MainFrontActivity) this.owner.activity).getResources().getColor(2131361871));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time, so 9400 ms shows 9.
        this.owner.countdownButton.setText(((MainFrontActivity) this.owner.activity).getString(2131494625, Long.valueOf(millisUntilFinished / 1000L)));
        this.owner.countdownButton.setTextColor(((MainFrontActivity) this.owner.activity).getResources().getColor(2131361872));
    }
}
