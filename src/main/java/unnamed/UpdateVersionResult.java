/*
 * Result of an UpdateVersionTask that carries no data; it only references the task and reports
 * RESULT_CODE.
 */
package unnamed;

public final class UpdateVersionResult extends TaskResult2 {
    public static final int RESULT_CODE = 65619;
    final UpdateVersionTask owner;

    public UpdateVersionResult(UpdateVersionTask owner) {
        this.owner = owner;
    }

    @Override
    public int getRetryCount() {
        return RESULT_CODE;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
    }
}
