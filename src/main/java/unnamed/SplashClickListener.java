/*
 * Click handler for the splash screen that shows the progress view and then advances the splash
 * flow, the same step SplashCallback takes when the last screen is swiped left.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public SplashClickListener(final SplashActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * The progress view is shown before the splash flow continues.
     */
    public final void onClick(final View view) {
        SplashActivity.getProgressView(this.activity).setVisibility(View.VISIBLE);
        SplashActivity.proceed(this.activity);
    }
    
    final SplashActivity activity;
}
