/*
 * Result type tied to one SmsWeightTask; getRetryCount reports id 65556.
 */
package unnamed;

public final class SmsWeightResult extends TaskResult2 {

    public static final int TASK_ID = 65556;


    private SmsWeightResult(SmsWeightTask owner) {
        this.owner = owner;
    }

    final SmsWeightTask owner;

    @Override
    public final int getRetryCount() {
        return TASK_ID;
    }

}
