/*
 * Carries the call-log start id read by LastCallLogTask; callLogId is -1 when no id was stored.
 */
package unnamed;

/**
 * 通话记录同步开始点获取结果
 *
 */
public final class LastCallLogResult extends TaskResult2 {

    public static final int TASK_ID = 65602;

    final LastCallLogTask owner;

    public int callLogId;

    public LastCallLogResult(LastCallLogTask task) {
        owner = task;
    }

    @Override
    public final int getRetryCount() {
        return TASK_ID;
    }

}
