/*
 * Tells the result handler that a LogoSyncTask finished; it carries only the task reference.
 */
package unnamed;

public final class LogoSyncTaskResult extends TaskResult2
{
    public static final int TASK_TYPE = 65598;
    final LogoSyncTask task;

    public LogoSyncTaskResult(LogoSyncTask task)
    {
        this.task = task;
    }

    @Override
    public final int getRetryCount()
    {
        return 65598;
    }
}
