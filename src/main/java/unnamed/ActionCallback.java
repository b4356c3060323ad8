package unnamed;

/**
 * Receives the progress of a long action (the database upgrade, a transfer): showProgress when
 * it starts with its maximum, onProgress with each new value, notifyState when it ends.
 */
public interface ActionCallback {
    void showProgress(ActionRequest request, int max);

    void onProgress(ActionRequest request, int value);

    void notifyState(ActionRequest request);
}
