/*
 * Runs a search. handleData builds an EabSearchRequest from the bundle's condition name, search
 * string and optional region code, parks the bundle under key 28 and passes the request to
 * scheduleDelayedTask with 0. Event 108 returns the finished request. The stored bundle then gets
 * "ok" and either the result list under "cloud_result" or an error "code", and goes out as result
 * 28. The last successful list stays in cloudResults until refreshContent clears it.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class CloudSearchHandler extends ServiceListener {
	/**
	 * Replaced by reference with the request's entries list on each successful search.
	 */
	ArrayList cloudResults = new ArrayList();

	public CloudSearchHandler(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			if ((data instanceof Bundle)) {
				Bundle bundle = (Bundle) data;
				String conditionName = bundle.getString("conditionName");
				String searchString = bundle.getString("searchString");
				String regionCode = bundle.getString("regionCode");
				EabSearchRequest request = null;
				// Only a null regionCode picks the two-argument constructor; an empty string still
				// takes the three-argument one.
				if (regionCode == null) {
					request = new EabSearchRequest(conditionName, searchString);
				} else {
					request = new EabSearchRequest(conditionName, searchString,
							regionCode);
				}
				Bundle pendingBundle = bundle;
				LoginState.pendingRequests.put(28, pendingBundle);
				((KernelService) this.service).scheduleDelayedTask(
						request, 0);
			}
		} else
			notifyApNotConnected(28, null);
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
		 switch (task.getRetryCount())
		    {
		    default:
		      return false;
		    case 108:
		      EabSearchRequest request = (EabSearchRequest)task;
		      Bundle pendingBundle = (Bundle)LoginState.pendingRequests.get(28);
		      boolean success = request.success;
		      pendingBundle.putBoolean("ok", success);
		      // On failure cloudResults keeps the list from the previous success, and
		      // "cloud_result" is not written.
		      if (success)
		      {
		        this.cloudResults = request.entries;
		        pendingBundle.putParcelableArrayList("cloud_result", this.cloudResults);
		      }
		      else
		      {
		        String errorCode = request.errorCode;
		        pendingBundle.putString("code", errorCode);
		      }
		      ((KernelService)this.service).sendResult(28, pendingBundle);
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
	public final boolean handleFailure(AsyncTaskState task,
			TaskExecutor executor) {
		return false;
	}

}
