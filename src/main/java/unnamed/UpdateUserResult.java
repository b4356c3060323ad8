/*
 * Carries the bundle filled by UpdateUserTask to listeners under code 0x0001000f (65551), the
 * positive counterpart of the task's 0xfffefff1 (-65551); refreshContent drops the bundle before
 * the base reset.
 */
package unnamed;

import android.os.Bundle;

public final class UpdateUserResult extends TaskResult2
{
    public static final int TYPE_RESULT = 0x0001000f;
    final UpdateUserTask task;
    public Bundle bundle;

    public UpdateUserResult(UpdateUserTask task, Bundle bundle)
    {
        super();
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public int getRetryCount()
    {
        return TYPE_RESULT;
    }

    @Override
    public void refreshContent()
    {
        bundle = null;
        super.refreshContent();
    }
}
