/*
 * Result of a DeleteItemsTask run; it keeps a reference to that task and getRetryCount reports its
 * fixed RESULT_CODE.
 */
package unnamed;

public final class DeleteItemsResult extends TaskResult2 {
    public static final int RESULT_CODE = 65574;
    final DeleteItemsTask owner;

    public DeleteItemsResult(DeleteItemsTask owner) {
        this.owner = owner;
    }

    @Override
    public int getRetryCount() {
        return RESULT_CODE;
    }
}
