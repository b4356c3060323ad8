/*
 * UI-thread step posted by TencentBindTask that loads the authorization page once its URL has been
 * prepared.
 */
package unnamed;

import com.quavivex.android.ecp.TencentBindActivity;

final class TencentBindFinishTask implements Runnable {
    TencentBindFinishTask(final TencentBindTask task) {
        super();
        this.task = task;
    }
    
    public final void run() {
        TencentBindActivity.loadAuthPage(task.handler.activity);
    }
    
    final TencentBindTask task;
}
