/*
 * Declares three ways to start a transfer of a TransferType for an ActionRequest: plain, limited
 * by start and end, or with a timeout.
 */
package unnamed;

import android.os.Bundle;

public interface TransferController extends ActionCallback {
    void startTask(Bundle bundle, TransferType transferType, ActionRequest actionRequest);

    void startTaskWithRange(Bundle bundle, TransferType transferType, ActionRequest actionRequest, long start, long end);

    void startTaskWithTimeout(Bundle bundle, TransferType transferType, ActionRequest actionRequest, long timeout);
}
