/*
 * UI-thread step posted by TencentBindRequest.execute that loads the authorization page after its
 * URL is prepared.
 */
package unnamed;

import com.quavivex.android.ecp.TencentBindActivity;

final class TencentBindUiTask implements Runnable {
    TencentBindUiTask(final TencentBindRequest request) {
        super();
        this.request = request;
    }
    
    public final void run() {
        TencentBindActivity.loadAuthPage(request.activity);
    }
    
    final TencentBindRequest request;
}
