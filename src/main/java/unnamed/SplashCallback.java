package unnamed;

import com.quavivex.android.ecp.SplashActivity;

/**
 * Continues the splash flow each time completion is reported.
 */
public final class SplashCallback implements CompleteCallback {
    public SplashCallback(final SplashActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onComplete() {
        SplashActivity.proceed(this.activity);
    }
    
    final SplashActivity activity;
}
