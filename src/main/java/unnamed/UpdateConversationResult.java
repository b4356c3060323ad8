/*
 * Completion marker with code 65613, the positive counterpart of UpdateConversationTask's -65613;
 * the constructor never sets its bundle field.
 */
package unnamed;

import android.os.Bundle;

public final class UpdateConversationResult extends TaskResult2
{
    final UpdateConversationTask task;
    public Bundle bundle;

    public UpdateConversationResult(UpdateConversationTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    public static final int TASK_CODE = 65613;
}
