/*
 * Task version of the bind start: execute prepares the authorization URL on the calling thread,
 * then posts TencentBindUiTask so the page loads on the UI thread. acceptsMessage and
 * handleFailure both return false, and getRetryCount returns the same value as CANCEL_CODE.
 */
package unnamed;

import android.os.Handler;

import com.quavivex.android.ecp.TencentBindActivity;

public final class TencentBindRequest extends AbstractHandlerTask {
    private TencentBindRequest(final TencentBindActivity activity, final ActivityContext cache, final Handler handler) {
        super(cache, handler);
        this.activity = activity;
    }
    
    @Override
    public final int getRetryCount() {
        return -196605;
    }
    
    @Override
    protected final boolean acceptsMessage(final AsyncTaskState state) {
        return false;
    }
    
    @Override
    public final boolean handleFailure(final AsyncTaskState msg, final TaskExecutor executor) {
        return false;
    }
    
    @Override
    public final void execute() {
        TencentBindActivity.prepareAuthUrl(this.activity);
        this.activity.runOnUiThread(new TencentBindUiTask(this));
        return;
    }
    
    final TencentBindActivity activity;
    public static final int CANCEL_CODE = -196605;
}
