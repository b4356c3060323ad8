/*
 * Swiping left past the last splash screen advances the splash flow, the same step
 * SplashClickListener takes but without showing the progress view.
 */
package unnamed;

import com.quavivex.android.ecp.SplashActivity;

public final class SplashCallback implements OnLastScreenMoveLeftListener {
    public SplashCallback(final SplashActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onLastScreenMoveLeft() {
        SplashActivity.proceed(this.activity);
    }
    
    final SplashActivity activity;
}
