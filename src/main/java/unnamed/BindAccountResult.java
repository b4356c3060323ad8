/*
 * Carries the bundle of BindAccountTask to listeners under code 65588, the positive counterpart of
 * the task's -65588; refreshContent drops the bundle before the base reset.
 */
package unnamed;

import android.os.Bundle;

public final class BindAccountResult extends TaskResult2
{
    final BindAccountTask task;
    public Bundle bundle;

    public BindAccountResult(BindAccountTask task, Bundle bundle)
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

    public static final int TASK_CODE = 65588;
}
