/*
 * Posts message code 17 with no data through the page's activity when run; CallConfirmPage
 * schedules it after success.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class BackRunnable implements Runnable {
    final CallConfirmPage page;

    BackRunnable(CallConfirmPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        ((BaseBusinessActivity) this.page.activity).dispatchMessage(17, (Bundle) null);
    }
}
