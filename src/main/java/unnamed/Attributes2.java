package unnamed;

/**
 * The owner a task is bound to with its timeout (Task.bind). A task that is cleared detaches
 * itself from an owner that is still attached.
 */
public interface Attributes2 {
    boolean isAttached();

    void detach(Task task);

    boolean onTick(long time, Task task);

    void onEvent(Task task);

    long onProgress(long time, Task task);
}
