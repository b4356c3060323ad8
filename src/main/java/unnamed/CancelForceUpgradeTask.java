/*
 * A task that, when its packname parameter names the app's own package, overwrites the stored
 * update info with placeholder values and sets the auto_update_propnum config entry to "0". It
 * then submits a ForceUpgradeCancelKey at WAKE_UP priority. That result carries the originating
 * handler, whose handleEvent reacts to id 65584, while the task itself reports -65584.
 */
package unnamed;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * 
 * 取消强制升级任务
 *
 */
final class CancelForceUpgradeTask extends Task {

    /**
     * The handler that created this task; it is handed to the result so that the completion
     * reaches it.
     */
    final ForceUpgradeCancelHandler handler;
    public static final int ACTION_ID = -65584;

    ConfigDao dbHelper;

    Bundle params;

    /**
     * params must be non-null, because execute reads it without a check.
     */
    public CancelForceUpgradeTask(final ForceUpgradeCancelHandler handler, final Context c, final Bundle params) {
        super(0);
        this.handler = handler;
        this.dbHelper = new ConfigDao(c);
        this.params = params;
    }

    @Override
    public final int getRetryCount() {
        return ACTION_ID;
    }

    @Override
    public final void execute() {
        TaskResult2 r = new ForceUpgradeCancelKey(handler);
        // Putting the literal first means a missing packname gives false instead of a
        // NullPointerException.
        if ("com.quavivex.android.ecp".equals(params.getString("packname"))) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "0");
            bundle.putString("download", "0");
            bundle.putString("update_version_notice", "0");
            bundle.putString("is_compel_update", "0");
            bundle.putString("download_type", "1");
            bundle.putString("packname", "0");
            try {
                dbHelper.saveUpdateInfo(bundle);
                dbHelper.setConfigValue(PreferenceKey.auto_update_propnum, "0");
                AppLog.logFatal("+++++++++++取消强制升级task++++++更新数据库++++++");
            } catch (final RemoteException e) {
                e.printStackTrace();
            } catch (final OperationApplicationException e) {
                e.printStackTrace();
            }
        }
        submit(r, Priority.WAKE_UP);
    }

}
