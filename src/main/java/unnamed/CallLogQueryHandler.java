package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * 查询通话记录的服务监听
 *
 */
public final class CallLogQueryHandler extends ServiceListener {

    /**
     * The constructor is private, so instances can only be created inside this class.
     */
    private CallLogQueryHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case -65555:
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState param, final TaskExecutor task) {
        return false;
    }

    @Override
    public final void handleData(final Object data) {
        // data is ignored. Each call queues a new CallLogQueryTask.
        final CallLogQueryTask task = new CallLogQueryTask(service);
        ((KernelService) service).taskExecutor.submitAt(task, itemId);
    }

}
