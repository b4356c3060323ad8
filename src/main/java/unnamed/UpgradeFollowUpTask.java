/*
 * Wraps the DatabaseUpgradeTask that submitted it and reports 131147 from getRetryCount, the
 * negation of UPGRADE_TASK_TYPE.
 */
package unnamed;

public final class UpgradeFollowUpTask extends TaskResult {
    public static final int FOLLOW_UP_TASK_TYPE = 131147;
    final DatabaseUpgradeTask upgradeTask;

    public UpgradeFollowUpTask(DatabaseUpgradeTask task) {
        upgradeTask = task;
    }

    @Override
    public final int getRetryCount() {
        return FOLLOW_UP_TASK_TYPE;
    }
}
