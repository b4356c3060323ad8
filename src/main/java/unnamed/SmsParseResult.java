/*
 * Result type with code 65578, the positive counterpart of SmsParseTask's -65578; it holds only a
 * link to its task.
 */
package unnamed;

public final class SmsParseResult extends TaskResult2
{
    final SmsParseTask task;

    private SmsParseResult(SmsParseTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    public static final int TASK_CODE = 65578;
}
