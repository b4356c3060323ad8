/*
 * Runs a full sync of the phone address book in two stages. handleData, or its delayed variant,
 * parks the request Bundle in LoginState.pendingRequests under key 33 and submits a PabMobileGet.
 * The event with code 15 then either hands the result to a PabInitSyncTask or reports failure
 * through sendResult(33, ...). Each PabInitSyncResult (code 65541) forwards its bundle on 33, and
 * the listener unregisters on failure or once a result carries finish=true.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 手机通讯录全量同步。
 *
 */
public final class MobileContactSync extends ServiceListener {

    public MobileContactSync(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object msg) {
        if (LoginState.hasUpdate) {
            if (msg instanceof Bundle) {

                Bundle currRet = (Bundle) msg;
                // Key 33 is fixed and case 15 in handleEvent reads it back, so this put must
                // happen before that event.
                LoginState.pendingRequests.put(33, currRet);

                PabMobileGet currentRunner = new PabMobileGet();

                ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection, ((KernelService) this.service).serviceHandler, currentRunner);
            }
        }
    }

    /**
     * 延迟执行 手机通讯录全量同步。
     *
     * @param msg
     * @param delaySecond
     */
    public final void startMobileContactSyncDelayed(Object msg, int delaySecond) {
        // Same steps as handleData, except that the PabMobileGet is submitted with a delay.
        if (LoginState.hasUpdate) {
            if (msg instanceof Bundle) {
                Bundle currRet = (Bundle) msg;
                LoginState.pendingRequests.put(33, currRet);

                // delaySecond is cast to long before it is multiplied by 1000. For example, 5
                // gives 5000, and 3,000,000 gives 3,000,000,000 instead of overflowing int.
                PabMobileGet currentRunner = new PabMobileGet();

                ((KernelService) this.service).businessCore.submit(
                        ((KernelService) this.service).connection,
                        ((KernelService) this.service).serviceHandler,
                        currentRunner, (long) delaySecond * 1000);
            }
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState asyncTaskState,
                                      TaskExecutor taskExecutor) {

        switch (asyncTaskState.getRetryCount()) {
            case 15:
                PabMobileGet currPab = (PabMobileGet) asyncTaskState;
                Bundle mBundle = (Bundle) LoginState.pendingRequests.get(33);
                // On success only the account is carried into a fresh Bundle, and the listener
                // stays registered until a sync result reports finish.
                if (currPab.success) {

                    Bundle b2 = new Bundle();
                    b2.putString("account", mBundle.getString("account"));
                    PabInitSyncTask pabInitSyncTask = new PabInitSyncTask(service, b2, currPab);
                    ((KernelService) this.service).taskExecutor.submitAt(pabInitSyncTask, this.itemId);
                } else {
                    // On failure the original request Bundle is reused as the reply, with ok and
                    // code added, before unregistering.
                    mBundle.putBoolean("ok", currPab.success);
                    mBundle.putString("code", currPab.errorCode);
                    ((KernelService) this.service).sendResult(33, mBundle);
                    unregister();
                }
                return true;
            case 65541: {
                PabInitSyncResult rs = (PabInitSyncResult) asyncTaskState;
                Bundle bd = rs.bundle;
                ((KernelService) this.service).sendResult(33, bd);

                AppLog.logDebug("dddd",
                    "-----------------通知更新手机联系人----------------------");

                // getBoolean defaults to false here, so a result without finish keeps the listener
                // registered for further results.
                if (bd.getBoolean("finish", false)) {

                    AppLog.logDebug("dddd",
                            "-----------------通知更新手机联系人-@@@---------------------");
                    unregister();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(15, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState asyncTaskState,
                                         TaskExecutor taskExecutor) {
        return false;
    }

}
