/*
 * Carries the message_id, ok and status bundle of SmsStatusTask to listeners under code 65550, the
 * positive counterpart of the task's -65550; refreshContent drops the bundle before the base
 * reset.
 */
package unnamed;

import android.os.Bundle;

public final class SmsStatusResult extends TaskResult2
{
    final SmsStatusTask task;
    public Bundle bundle;

    public SmsStatusResult(SmsStatusTask task, Bundle bundle)
    {
        super();
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    @Override
    public void refreshContent()
    {
        bundle = null;
        super.refreshContent();
    }

    public static final int TASK_CODE = 65550;
}
