package unnamed;

/**
 * An item registered with a TaskExecutor under its id. The executor hands it the results whose
 * code is that id: handleEvent for a normal result, handleFailure for one that carries an
 * exception. Each returns true when it consumed the result.
 */
public interface PageItem {
    void setItemId(int itemId);

    int getItemId();

    boolean isEnabled();

    boolean handleEvent(AsyncTaskState event, TaskExecutor executor);

    boolean handleFailure(AsyncTaskState event, TaskExecutor executor);
}
