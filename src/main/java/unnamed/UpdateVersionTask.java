/*
 * Resets the stored update information by saving "0" for each of seven update fields through
 * ConfigDao, then submits an UpdateVersionResult.
 */
package unnamed;

import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

import com.quavivex.android.ecp.KernelService;

public final class UpdateVersionTask extends Task {
    public static final int TASK_CODE = -65619;
    private ConfigDao updater;

    public UpdateVersionTask(KernelService service) {
        super(0);
        this.updater = new ConfigDao(service);
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void execute() throws OperationApplicationException, RemoteException {
        // Every field, the package name and title included, is set to the same "0" string.
        Bundle bundle = new Bundle();
        bundle.putString("update_version", "0");
        bundle.putString("download", "0");
        bundle.putString("update_version_notice", "0");
        bundle.putString("is_compel_update", "0");
        bundle.putString("download_type", "0");
        bundle.putString("packname", "0");
        bundle.putString("title", "0");
        // If the save throws OperationApplicationException or RemoteException, execute passes the
        // exception on and the result is not submitted.
        this.updater.saveUpdateInfo(bundle);

        submit(new UpdateVersionResult(this), Priority.WAKE_UP);
    }

    @Override
    public void onResume() {
        // wakeable is set before the base onResume runs, so the base call already sees it.
        this.wakeable = true;
        super.onResume();
    }
}
