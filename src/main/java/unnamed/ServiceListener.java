/*
 * Base for listeners that turn Bundle requests into service work and take task results back. The
 * constructor registers the listener with the service's taskExecutor and then calls register, so a
 * subclass's register runs before that subclass's own constructor body and field initializers.
 */
package unnamed;

import android.os.Bundle;

import com.tgx.tina.android.ipc.framework.BaseService;

public abstract class ServiceListener extends BaseItem implements ContentController {
    protected BaseService service;
    public ServiceListener(final BaseService service) {
        super();
        this.service = service;
        if (!this.service.taskExecutor.registerHandler(this)) {
            System.err.println("add ITaskListener :" + this + " failed");
        }
        this.register();
    }

    public final void notifyApNotConnected(final int id, final Bundle bundle) {
        AppLog.logWarn("Ap not connected!------------------------");
        // A null bundle is replaced by a new one. A given bundle is changed in place, with ok set
        // to false and apNotconnected to true.
        final Bundle bundle2 = (bundle == null) ? new Bundle() : bundle;
        bundle2.putBoolean("ok", false);
        bundle2.putString("code", "xxxxxxxxxx");
        bundle2.putBoolean("apNotconnected", true);
        bundle2.putBoolean("timeout", false);
        this.service.sendResult(id, bundle2);
    }

    public abstract void handleData(Object o);

    @Override
    public final boolean hasContent() {
        // Reports true once enabled has been cleared, as unregister does.
        return !this.enabled;
    }

    @Override
    public void refreshContent() {
        this.service = null;
    }

    public abstract void register();

    /**
     * Order matters: the handler is removed through service before refreshContent sets service to
     * null.
     */
    public final void unregister() {
        this.service.taskExecutor.removeHandler(this.itemId);
        this.enabled = false;
        this.refreshContent();
    }
}
