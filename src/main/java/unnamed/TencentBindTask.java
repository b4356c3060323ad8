/*
 * Worker-thread step that prepares the authorization URL, then posts TencentBindFinishTask so the
 * page is loaded on the UI thread, where the WebView must be used.
 */
package unnamed;

import com.quavivex.android.ecp.TencentBindActivity;

final class TencentBindTask implements Runnable {
    TencentBindTask(final TencentBindHandler handler) {
        super();
        this.handler = handler;
    }
    
    public final void run() {
        TencentBindActivity.prepareAuthUrl(this.handler.activity);
        this.handler.activity.runOnUiThread(new TencentBindFinishTask(this));
    }
    
    final TencentBindHandler handler;
}
