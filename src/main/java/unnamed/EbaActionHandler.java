/*
 * Fetches address-book data for an organisation and drives the follow-up local work. doRequest
 * clears and marks stale the matching company or share groups, then schedules an EabGetRequest. A
 * successful response hands off to AddEbaTask. A 404 response hands off to SyncOrganizationTask.
 * Any other failure, and both task results (65542 and 65600), are reported back under result code
 * 157. The originating bundle is found again through a UUID key in LoginState.messageCache.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class EbaActionHandler extends ServiceListener {
	final GroupDao				companySync;
	final ContactCloudStore		shareSync;

	public EbaActionHandler(KernelService b) {
		super(b);
		companySync = new GroupDao(service);
		shareSync = new ContactCloudStore(service);
	}

	private void doRequest(Bundle b, int delaySecond) {
		if (LoginState.hasUpdate == false) {
			// Unlike silent drops, being offline is reported back to the caller under 157 together
			// with the original bundle.
			notifyApNotConnected(157, b);
			return;
		}

		AppLog.logTrace("ebagetaction::doRequest");
		EabGetRequest task = null;
		// This id is given to the request and used as the messageCache key, so handleEvent can
		// recover the bundle from res.id.
		String uuid = IdGenerator.randomUuidNoDashes();
		String orgId = b.getString("orgID");
		String orgVersion = b.getString("orgVersion");
		String EabType = b.getString("EabType");
		String account = b.getString("account");
		// An empty or missing orgID sends the request without an organisation id or version.
		if (StringUtils.isEmpty(orgId))
			task = new EabGetRequest(uuid, EabType);
		else
			task = new EabGetRequest(uuid, orgId, orgVersion, EabType);

		// nullToEmpty makes a missing EabType match neither branch. "01" resets COMPANY groups and
		// "30" resets SHARE groups for the account and orgID, before the request is sent.
		if(StringUtils.nullToEmpty(EabType).equals("01")){
			AppLog.logTrace("ebagetaction::eba::sync");
			companySync.deleteChildGroups(account, ContactSource.COMPANY, orgId, 0);
			shareSync.markGroupUnsynced(account, ContactSource.COMPANY, orgId, 0);
		}else if(StringUtils.nullToEmpty(EabType).equals("30")){
			companySync.deleteChildGroups(account, ContactSource.SHARE, orgId, 0);
			shareSync.markGroupUnsynced(account, ContactSource.SHARE, orgId, 0);
		}

		LoginState.messageCache.put(uuid, b);

		LoginState.pendingRequests.put(157, b);
		((KernelService) service).scheduleDelayedTask(task, delaySecond);
	}

	@Override
	public void handleData(Object data) {
		AppLog.logTrace("ebagetaction");
		if (data == null)
			return;
		if (!(data instanceof Bundle))
			return;

		doRequest((Bundle) data, 0);
	}

	/**
	 * The same as handleData, but the request is scheduled delaySecond seconds later instead of at
	 * 0.
	 */
	public void handleDelayedRequest(Object data, int delaySecond) {
		if (data == null)
			return;
		if (!(data instanceof Bundle))
			return;

		doRequest((Bundle) data, delaySecond);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch (event.getRetryCount()) {
		case 109: {
			isDispatched = true;
			EabGetRequest res = (EabGetRequest) event;
			// This assumes the uuid entry is still in messageCache. A missing entry makes b null,
			// and the next line then throws.
			Bundle b = (Bundle) LoginState.messageCache.get(res.id);
			b.putBoolean("ok", res.success);
			b.putString("code", res.errorCode);
			b.putString("reqOrgID", res.reqOrgId);
			if (res.success) {
				AppLog.logTrace("底层开始处理通讯录数据....");
				// A fresh bundle carries only ok, account, orgID and EabType into the task, so the
				// error code and reqOrgID stay on b.
				Bundle bundle = new Bundle();
				bundle.putBoolean("ok", res.success);
				bundle.putString("account", b.getString("account"));
				bundle.putString("orgID", b.getString("orgID"));
				bundle.putString("EabType", b.getString("EabType"));
				((KernelService) service).taskExecutor.submitAt(
						new AddEbaTask(((KernelService) service), bundle, res), itemId);
			} else {
				// A "404" error code starts the organisation sync with a bundle that includes the
				// code. Any other failure returns b, now holding ok, code and reqOrgID, directly.
				if (StringUtils.nullToEmpty(res.errorCode).equals("404")){
					Bundle bundle = new Bundle();
					bundle.putBoolean("ok", res.success);
					bundle.putString("code", res.errorCode);
					bundle.putString("account", b.getString("account"));
					bundle.putString("orgID", b.getString("orgID"));
					bundle.putString("EabType", b.getString("EabType"));
					
					((KernelService) service).taskExecutor.submitAt(
							new SyncOrganizationTask(((KernelService) service), bundle), itemId);
				}else{
					((KernelService) service).sendResult(157, b);
				}
				
			}
			break;
		}

		case 65542: {
			isDispatched = true;
			AddEbaTaskResult res = (AddEbaTaskResult) event;
			// The task's own args bundle is what gets reported, not the cached request bundle.
			Bundle b = res.args;
			((KernelService) service).sendResult(157, b);
			AppLog.logDebug("dddd", "-----------------通知更新企业联系人----------------------");
			if (b.getBoolean("finish", false) == true) {
				AppLog.logDebug("dddd", "-----------------通知更新企业联系人-@@@---------------------");
			}
			break;
		}

		case 65600:
			isDispatched = true;
			SyncOrganizationResult res = (SyncOrganizationResult) event;
			Bundle bundle = res.data;
			((KernelService) service).sendResult(157, bundle);
			AppLog.logDebug("dddd", "-----------------清理企业联系人完成----------------------");
			break;
		default:
			break;
		}
		return isDispatched;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor sender) {
		return false;
	}

	/**
	 * All three codes are needed: 109 for the server response, 65542 and 65600 for the completion
	 * of the two local tasks started above.
	 */
	@Override
	public void register() {
		((KernelService) service).eventBus.putResponse(109, this);
		((KernelService) service).eventBus.putResponse(65542, this);
		((KernelService) service).eventBus.putResponse(65600, this);
	}

}
