/*
 * Counts down ten seconds in one-second ticks on the verify page's resend button. Each tick shows
 * the seconds left, and at the end the button is enabled again with a timeout text.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class ResendTimer extends CountDownTimer {
    final VerifyCodePage page;

    ResendTimer(VerifyCodePage page, long millisInFuture, long countDownInterval) {
        super(10000, 1000);
        this.page = page;
    }

    @Override
    public final void onFinish() {
        // Undoes the disabling done in startCountdown.
        page.resendButton.setEnabled(true);
        page.resendButton.setText(R.string.reger_verify_times_up);
        page.resendButton.setTextColor(((BaseBusinessActivity) this.page.activity).getResources().getColor(R2.color.resetpwd_hintText_color));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 7400 ms left shows 7.
        page.resendButton.setText(((BaseBusinessActivity) page.activity).getString(R2.string.verification_code_falsh, Long.valueOf(millisUntilFinished / 1000)));
        page.resendButton.setTextColor(((BaseBusinessActivity) page.activity).getResources().getColor(R2.color.resetpwd_hint_color));
    }
}
