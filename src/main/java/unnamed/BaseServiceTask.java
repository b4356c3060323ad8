/*
 * Same registration scheme as the handler task, bound to a BaseService. The constructor registers
 * with the service's task executor and fixes the id from hashCode. handleEvent asks the subclass's
 * acceptsMessage and removes the registration on a true answer. There is no Handler, so this task
 * only consumes events and sends nothing of its own.
 */
package unnamed;

import com.tgx.tina.android.ipc.framework.BaseService;

public abstract class BaseServiceTask extends Task implements Attributes2, ErrorCodes, PageItem {
    private int taskId;
    protected BaseService service;

    protected abstract boolean acceptsMessage(AsyncTaskState event);

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isAttached() {
        return true;
    }

    private static void clearState(BaseServiceTask baseServiceTask) {
    }

    private static boolean isWaiting(long j, BaseServiceTask baseServiceTask) {
        return false;
    }

    private static long computeWait(long j, BaseServiceTask baseServiceTask) {
        return 0L;
    }

    private static void resetState(BaseServiceTask baseServiceTask) {
    }

    private void requireLock() {
        this.service.taskExecutor.enqueue(this, false, this.taskId);
    }

    @Override
    public final void detach(Task task) {
    }

    @Override
    public final boolean onTick(long j, Task task) {
        return false;
    }

    @Override
    public final void onEvent(Task task) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
        // A true answer also drops the task's registration by id, so acceptsMessage decides when
        // the task is finished with events.
        boolean acceptsMessage = acceptsMessage(event);
        if (acceptsMessage) {
            this.service.taskExecutor.removeHandler(this.taskId);
        }
        return acceptsMessage;
    }

    @Override
    public final long onProgress(long j, Task task) {
        return 0L;
    }

    protected BaseServiceTask(BaseService baseService) {
        super(0);
        this.wakeable = true;
        this.service = baseService;
        baseService.taskExecutor.registerHandler(this);
        setItemId(hashCode());
    }

    @Override
    public final int getItemId() {
        return this.taskId;
    }

    /**
     * Only the first non-zero id is kept, so the value set from hashCode in the constructor cannot
     * be replaced later.
     */
    @Override
    public final void setItemId(int i) {
        if (this.taskId == 0) {
            this.taskId = i;
        }
    }
}
