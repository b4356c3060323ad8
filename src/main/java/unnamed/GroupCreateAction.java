/*
 * Creates a contact group in two stages and reports the result under 59. handleData stores the
 * request Bundle under 59 and submits a SyncContext with retries. Server reply 44 either reports a
 * failure at once or starts a FriendGroupSyncTask. That task's completion event, 65538, then
 * fetches contact details and sends the final result. register() subscribes to both codes.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupCreateAction extends ServiceListener {
	public GroupCreateAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		KernelService kernel = (KernelService) service;
		kernel.eventBus.putResponse(44, this);
		kernel.eventBus.putResponse(65538, this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {	
			if(data instanceof Bundle){
				Bundle bundle = (Bundle) data;
				String account = bundle.getString("arid");
				// nullToEmpty turns a missing key into "", so the request is never built with null
				// group, name or roster fields.
				String owner = StringUtils.nullToEmpty(bundle.getString("group"));
				String gpName = StringUtils.nullToEmpty(bundle.getString("gpname"));
				String rosterIndexId = StringUtils.nullToEmpty(bundle.getString("rosterIndexId"));
				int rosterType = bundle.getInt("rosterType");
				LoginState.pendingRequests.put(59, bundle);
				bundle.getStringArrayList("groupIdAddArray");
				bundle.getStringArrayList("groupnames_array");
				SyncContext setting = new SyncContext(account,
						owner, gpName, rosterIndexId,
						rosterType);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler, setting, true, 20,
						((KernelService) service).retryPolicy);
			}
		} else {
			notifyApNotConnected(59, null);
		}
	}
	
	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor task) {
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor task) {
		boolean ok = true;
		switch (event.getRetryCount()) {
		case 44: {
			SyncContext setting = (SyncContext) event;
			// This is the Bundle handleData stored, which the task also receives later. It is null
			// if no request was stored first.
			Bundle send = (Bundle) LoginState.pendingRequests
					.get(59);
			send.putBoolean("ok", setting.success);
			if (setting.success) {
				// On success, nothing is sent yet; the result goes out under 59 only when
				// FriendGroupSyncTask reports back as event 65538.
				FriendGroupSyncTask groupTask = new FriendGroupSyncTask(
						(KernelService) service, send, setting);
				((KernelService) service).taskExecutor.submitAt(groupTask, itemId);
			} else {
				send.putString("code", setting.errorCode);
				((KernelService) service).sendResult(59, send);
			}
			break;
		}
		
		case 65538: {
			FriendGroupSyncCallback result = (FriendGroupSyncCallback) event;
			Bundle ret = result.bundle;
			// A contact lookup starts only when the task's Bundle has both accounts non-empty. It
			// is sent with etag "0".
			if (ret != null) {
				String account = ret.getString("account");
				String ecp_account = ret.getString("ecp_account");
				if (StringUtils.isNotEmpty(account)
						&& StringUtils.isNotEmpty(ecp_account)) {
					Bundle bundle = new Bundle();
					bundle.putString("account", account);
					bundle.putString("etag", "0");
					bundle.putString("ecp_account", ecp_account);
					// Accounts ending in this fixed suffix go to publicLoginHandler and all others
					// go to contactInfoSender.
					if (ecp_account.endsWith("@public.chat.example")) {
						((KernelService) service).publicLoginHandler
								.handleData(bundle);
					} else {
						((KernelService) service).contactInfoSender
								.handleData(bundle);
					}
				}
			}
			((KernelService) service)
					.sendResult(59, ret);
		}
			break;
		default:
			ok = false;
			break;
		}
		return ok;
	}
}
