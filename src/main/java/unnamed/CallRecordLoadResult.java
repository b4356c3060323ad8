/*
 * Result that carries no data and only reports its own id, 65580.
 */
package unnamed;

/**
 * 加载联系人
 *
 */
public final class CallRecordLoadResult extends TaskResult2 {

    public static final int TASK_ID = 65580;

    @Override
    public final int getRetryCount() {
        return TASK_ID;
    }
}
