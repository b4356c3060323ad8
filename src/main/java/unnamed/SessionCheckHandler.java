/*
 * Answers event code 149 by sending result 342 with an empty Bundle, but only when a login bundle
 * exists; handleData ignores its input. The constructor also builds three data-access objects from
 * the kernel service.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class SessionCheckHandler extends ServiceListener {
    private ClusterContactStore messageDao;
    private MessageHistoryDao2 historyDao;
    private MessageHistoryDao3 statusDao;

    public SessionCheckHandler(KernelService kernelService) {
        super(kernelService);
        this.messageDao = new ClusterContactStore(kernelService);
        this.historyDao = new MessageHistoryDao2(kernelService);
        this.statusDao = new MessageHistoryDao3(kernelService);
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(149, this);
    }

    @Override
    public final void handleData(Object obj) {
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
        return false;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        // Code 149 is consumed even when no login bundle exists and nothing is sent; other codes
        // return false.
        switch (event.getRetryCount()) {
            case 149:
                if (LoginState.getLoginBundle() != null) {
                    Bundle bundle = new Bundle();
                    ((KernelService) this.service).sendResult(342, bundle);
                    return true;
                }
                return true;
            default:
                return false;
        }
    }
}
