/*
 * Runs a full sync of the personal address book. handleData, or startPabFetchDelayed, caches the
 * request Bundle in LoginState.messageCache under a fresh dashless UUID, calls deleteChildGroups
 * and markGroupUnsynced for the account, and submits a PabGet tagged with that UUID. When code 14
 * arrives, the cached Bundle is looked up by responseId: success hands off to a
 * PabContactSyncTask, and failure is reported through sendResult(29, ...). Each
 * PabContactSyncResult (code 65539) is forwarded on 29, and also on 352 when it is flagged. No
 * path here calls unregister().
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.quavivex.android.ecp.KernelService;

public final class PabContactFetcher extends ServiceListener {

    /**
     * Both helpers are built once in the constructor from the service and reused by both request
     * methods.
     */
    final GroupDao pabSyncTask;
    final ContactCloudStore pabNotifyTask;

    public PabContactFetcher(KernelService kernelService) {
        super(kernelService);
        this.pabSyncTask = new GroupDao(service);
        this.pabNotifyTask = new ContactCloudStore(service);
    }

    @Override
    public final void handleData(Object msg) {
        if (LoginState.hasUpdate) {
            if (msg instanceof Bundle) {

                Log.d("MyLog", "PabGet:start");
                Bundle bundle = (Bundle) msg;

                // The random id ties the cached Bundle to the PabGet response: handleEvent looks
                // the cache up with currPab.responseId.
                String randomUuid = IdGenerator.randomUuidNoDashes();

                LoginState.messageCache.put(randomUuid, bundle);

                LoginState.enableAnimation = true;
                // Both calls run before the PabGet is submitted and take the same arguments: the
                // Bundle's account, ContactSource.ADDRESS, "0" and 0.
                pabSyncTask.deleteChildGroups(bundle.getString("account"), ContactSource.ADDRESS, "0", 0);
                pabNotifyTask.markGroupUnsynced(bundle.getString("account"), ContactSource.ADDRESS, "0", 0);

                PabGet currentRunner = new PabGet(randomUuid);

                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, currentRunner);
            }
        } else {
            // When hasUpdate is false, the requester receives a fresh Bundle with ok=false on 29.
            // A non-Bundle message that arrives while hasUpdate is set gets no reply.
            Bundle bundle = new Bundle();
            bundle.putBoolean("ok", false);

            ((KernelService) this.service).sendResult(29, bundle);
        }
    }

    /**
     * 延迟执行通讯录全量同步
     *
     * @param msg
     * @param delaySecond
     */
    public final void startPabFetchDelayed(Object msg, int delaySecond) {
        // Unlike handleData, this variant sends nothing when hasUpdate is false and writes no log
        // line.
        if (LoginState.hasUpdate) {
            if (msg instanceof Bundle) {

                Bundle bundle = (Bundle) msg;

                String randomUuid = IdGenerator.randomUuidNoDashes();

                LoginState.messageCache.put(randomUuid, bundle);

                LoginState.enableAnimation = true;
                pabSyncTask.deleteChildGroups(bundle.getString("account"), ContactSource.ADDRESS, "0", 0);
                pabNotifyTask.markGroupUnsynced(bundle.getString("account"), ContactSource.ADDRESS, "0", 0);

                PabGet currentRunner = new PabGet(randomUuid);

                ((KernelService) this.service).businessCore.submit(
                        ((KernelService) this.service).connection,
                        ((KernelService) this.service).serviceHandler,
                        currentRunner, (long) delaySecond * 1000);
            }
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
        switch (asyncTaskState.getRetryCount()) {
            case 14:
                PabGet currPab = (PabGet) asyncTaskState;

                Bundle mBundle = (Bundle) LoginState.messageCache.get(currPab.responseId);
                // ok and code are written into the cached Bundle on both branches, but only the
                // failure branch sends it.
                mBundle.putBoolean("ok", currPab.success);
                mBundle.putString("code", currPab.errorCode);
                // The success Bundle gets only ok and account, and the sync task also receives the
                // PabGet itself.
                if (currPab.success) {
                    Bundle b2 = new Bundle();
                    b2.putBoolean("ok", currPab.success);
                    b2.putString("account", mBundle.getString("account"));
                    ((KernelService) this.service).taskExecutor.submitAt(new PabContactSyncTask((KernelService) this.service, b2, currPab), this.itemId);
                } else
                    ((KernelService) this.service).sendResult(29, mBundle);
                break;
            case 65539:
                PabContactSyncResult currRet = (PabContactSyncResult) asyncTaskState;
                Bundle preBundle = currRet.bundle;
                ((KernelService) this.service).sendResult(29, preBundle);

                AppLog.logDebug("dddd",
                    "-----------------通知更新个人联系人----------------------");

                // finish only changes the log output here and does not end the subscription.
                if (preBundle.getBoolean("finish", false)) {

                    AppLog.logDebug("dddd",
                        "-----------------通知更新个人联系人-@@@---------------------");
                }

                // getBoolean without a default returns false when the key is absent, so the send
                // on 352 happens only when the flag is true.
                if (preBundle.getBoolean("isPabInCircleToRefresh")) {
                    ((KernelService) this.service).sendResult(352, preBundle);
                }

                break;
            // Unknown codes return false, and both handled cases break out to return true.
            default:
                return false;
        }

        return true;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(14, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
        // A failure sends ok=false on 29 but still returns false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("ok", false);

        ((KernelService) this.service).sendResult(29, bundle);
        return false;
    }

}
