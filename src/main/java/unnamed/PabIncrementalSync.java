/*
 * Runs an incremental sync of the personal address book. The request Bundle is cached in
 * LoginState.messageCache under a new dashless UUID, and a PabSynGet carrying that UUID and the
 * Bundle's etag is submitted, either immediately or after a delay. On code 16 the cached Bundle is
 * found by responseId: success starts a PabGroupSyncTask, and failure is reported through
 * sendResult(32, ...). Every PabGroupSyncResult (code 65540) is forwarded on 32, and no path here
 * unregisters.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 个人通讯录增量同步
 *
 */
public final class PabIncrementalSync extends ServiceListener {
	final GroupDao pabSyncTask;
    final ContactCloudStore pabNotifyTask;

	public PabIncrementalSync(KernelService kernelService) {
		super(kernelService);
		this.pabSyncTask = new GroupDao(service);
        this.pabNotifyTask = new ContactCloudStore(service);
	}

	@Override
	public final void handleData(Object msg) {
		if (LoginState.hasUpdate) {
			if (msg instanceof Bundle) {

				Bundle currRet = (Bundle) msg;
				// A missing etag is read as null and passed to PabSynGet as it is.
				String etag = currRet.getString("etag");
				String randomUuid = IdGenerator.randomUuidNoDashes();

				// The cache key is what links the later code-16 event back to this Bundle.
				LoginState.messageCache.put(randomUuid, currRet);

				PabSynGet currentRunner = new PabSynGet(randomUuid, etag);

				((KernelService) this.service).businessCore.submit(
						((KernelService) this.service).connection,
						((KernelService) this.service).serviceHandler,
						currentRunner);
			}
		}
	}

    /**
     * 延迟执行个人通讯录增量同步
     * @param msg
     * @param delaySecond
     */
    public final void startPabIncrementalSyncDelayed(Object msg, int delaySecond) {
        if (LoginState.hasUpdate) {
            if (msg instanceof Bundle) {

                Bundle currRet = (Bundle) msg;
                String etag = currRet.getString("etag");
                String randomUuid = IdGenerator.randomUuidNoDashes();

                LoginState.messageCache.put(randomUuid, currRet);

                // delaySecond is widened to long before it is multiplied by 1000; for example, 30
                // becomes 30000.
                PabSynGet currentRunner = new PabSynGet(randomUuid, etag);

                ((KernelService) this.service).businessCore.submit(
                        ((KernelService) this.service).connection,
                        ((KernelService) this.service).serviceHandler,
                        currentRunner, (long) delaySecond * 1000);
            }
        }
    }

	@Override
	public final boolean handleEvent(
			AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {

		 switch (asyncTaskState.getRetryCount()) {
         case 16:
        	 PabSynGet currPab = (PabSynGet) asyncTaskState;
        	 Bundle mBundle = (Bundle)LoginState.messageCache.get(currPab.responseId);
        	 // ok and code are set on the cached Bundle in both outcomes, but only the failure
        	 // path sends it.
        	 mBundle.putBoolean("ok", currPab.success);
        	 mBundle.putString("code", currPab.errorCode);
        	 if(currPab.success){
				 // The task receives a new Bundle holding just the account, together with the
				 // PabSynGet result.
				 Bundle b2 = new Bundle();
        		 b2.putString("account", mBundle.getString("account"));
        		 ((KernelService) this.service).taskExecutor.submitAt(new PabGroupSyncTask((KernelService)this.service, b2, currPab), this.itemId);
        	 }else
        		 ((KernelService) this.service).sendResult(32, mBundle);  
             return true;
		 case 65540:
			 PabGroupSyncResult rs = (PabGroupSyncResult)asyncTaskState;
			 Bundle bd = rs.bundle;
			 ((KernelService) this.service).sendResult(32, bd);

			 AppLog.logDebug("dddd",
				 "-----------------通知更新个人联系人(增量)----------------------");

			 // finish only selects the extra log line, and the listener stays registered.
			 if(bd.getBoolean("finish", false)){

				 AppLog.logDebug("dddd",
					 "-----------------通知更新个人联系人(增量)-@@@---------------------");
			 }
			 return true;
		 }
		return false;
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(16, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState asyncTaskState,
			TaskExecutor taskExecutor) {
		return false;
	}

}
