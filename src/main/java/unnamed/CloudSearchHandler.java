package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * Runs a cloud address-book search and reports under request code 28.
 */
public final class CloudSearchHandler extends ServiceListener {
	ArrayList cloudResults = new ArrayList();

	public CloudSearchHandler(KernelService paramKernelService) {
		super(paramKernelService);
	}

	@Override
	public final void handleData(Object paramObject) {
		if (LoginState.hasUpdate) {
			if ((paramObject instanceof Bundle)) {
				Bundle localBundle1 = (Bundle) paramObject;
				String str1 = localBundle1.getString("conditionName");
				String str2 = localBundle1.getString("searchString");
				String str3 = localBundle1.getString("regionCode");
				EabSearchRequest localEabSearchRequest = null;
				// Without a region code the two-argument request is used.
				if (str3 == null) {
					localEabSearchRequest = new EabSearchRequest(str1, str2);
				} else {
					localEabSearchRequest = new EabSearchRequest(str1, str2,
							str3);
				}
				Bundle localBundle2 = localBundle1;
				LoginState.pendingRequests.put(28, localBundle2);
				((KernelService) this.service).scheduleDelayedTask(
						localEabSearchRequest, 0);
			}
		} else
			notifyApNotConnected(28, null);
	}

	@Override
	public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramITaskExecutor) {
		 switch (paramAsyncTaskState.getRetryCount())
		    {
		    default:
		      return false;
		    case 108:
		      EabSearchRequest localEabSearchRequest = (EabSearchRequest)paramAsyncTaskState;
		      Bundle localBundle = (Bundle)LoginState.pendingRequests.get(28);
		      boolean bool = localEabSearchRequest.success;
		      localBundle.putBoolean("ok", bool);
		      if (bool)
		      {
		        // The last successful result list is kept in cloudResults and also placed in the
		        // reply; refreshContent clears it.
		        this.cloudResults = localEabSearchRequest.entries;
		        localBundle.putParcelableArrayList("cloud_result", this.cloudResults);
		      }
		      else
		      {
		        // On failure cloudResults keeps the previous results, and only the code is added.
		        String str = localEabSearchRequest.errorCode;
		        localBundle.putString("code", str);
		      }
		      ((KernelService)this.service).sendResult(28, localBundle);
		      return true;
		    }
	}

	@Override
	public final void refreshContent() {
		this.cloudResults.clear();
		super.refreshContent();
	}

	@Override
	public final void register() {
		((KernelService) this.service).eventBus.putResponse(108, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState paramAsyncTaskState,
			TaskExecutor paramITaskExecutor) {
		return false;
	}

}
