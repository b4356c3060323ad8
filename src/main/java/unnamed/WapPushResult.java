/*
 * Completion marker with code 65579, the positive counterpart of WapPushTask's
 * TYPE_WAP_PUSH_DELAY, holding only a link to its task.
 */
package unnamed;

/**
 * WapPushTask处理完成后的Result。
 * 
 */
public final class WapPushResult extends TaskResult2
{
    final WapPushTask task;

    public WapPushResult(WapPushTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    public static final int TASK_CODE = 65579;
}
