/*
 * Wraps a Task that registers with the ActivityContext's task executor on creation and then waits
 * for events. handleEvent passes each event to the subclass's acceptsMessage, and on a true answer
 * removes the registration by taskId. The id is set once from hashCode in the constructor and also
 * serves as the page item id. The Handler given at construction carries outgoing messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public abstract class AbstractHandlerTask extends Task implements Attributes2, StatusCodes, PageItem {
    private int taskId;
    protected ActivityContext appService;
    protected Handler handler;

    protected abstract boolean acceptsMessage(AsyncTaskState event);

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isAttached() {
        return true;
    }

    private static void clearState(AbstractHandlerTask abstractHandlerTask) {
    }

    private static boolean isWaiting(long j, AbstractHandlerTask abstractHandlerTask) {
        return false;
    }

    /**
     * Returns false and drops the message when no Handler was given, so the caller can tell
     * whether it was queued.
     */
    private boolean postMessage(Message message) {
        if (this.handler != null) {
            this.handler.sendMessage(message);
            return true;
        }
        return false;
    }

    private static long computeWait(long j, AbstractHandlerTask abstractHandlerTask) {
        return 0L;
    }

    private static void resetState(AbstractHandlerTask abstractHandlerTask) {
    }

    /**
     * Queues this task on the shared executor under its own id, so the id must already be set.
     */
    public final void requireLock() {
        this.appService.taskExecutor.enqueue(this, false, this.taskId);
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
        boolean acceptsMessage = acceptsMessage(event);
        if (acceptsMessage) {
            this.appService.taskExecutor.removeHandler(this.taskId);
        }
        return acceptsMessage;
    }

    @Override
    public final long onProgress(long j, Task task) {
        return 0L;
    }

    /**
     * The task is registered before setItemId runs, so the executor first sees it while taskId is
     * still 0.
     */
    public AbstractHandlerTask(ActivityContext activityContext, Handler handler) {
        super(0);
        this.wakeable = true;
        this.appService = activityContext;
        activityContext.taskExecutor.registerHandler(this);
        setItemId(hashCode());
        this.handler = handler;
    }

    @Override
    public final int getItemId() {
        return this.taskId;
    }

    /**
     * Write-once: only the first non-zero value sticks. If hashCode happened to be 0, the id stays
     * 0 and a later call may still set it.
     */
    @Override
    public final void setItemId(int i) {
        if (this.taskId == 0) {
            this.taskId = i;
        }
    }
}
