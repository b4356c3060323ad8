/*
 * Fetches group information and reports outcomes to the application as result 82. Every entry
 * point stores the caller's Bundle in LoginState.groupMap under "GROUP:"+groupId, resets that
 * group's sync flags and submits a GroupInfoRequest through businessCore; the entry points differ
 * only in a boolean, a delay or an added serial. Replies arrive in handleEvent as code 79: a
 * success goes to GroupMemberSyncTask, and failures are answered at once, with local cleanup for
 * checks started by checkGroupExists.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

public final class GroupInfoAction extends ServiceListener
{
	final ClusterContactStore groupDao;

	final ClusterGroupStore memberDao;
	
	final MessageHistoryDao chatDao;
	
	public GroupInfoAction(KernelService service)
	{
		super(service);
		this.groupDao = new ClusterContactStore(service);
		this.memberDao = new ClusterGroupStore(service);
		this.chatDao = new MessageHistoryDao(service);
	}

	@Override
	public void register()
	{
		((KernelService) this.service).eventBus.putResponse(79, this);
	}

	@Override
	public void handleData(Object data)
	{
		// Unlike fetchGroupInfoDelayed and checkGroupExists, a cleared flag here still answers the
		// caller through notifyApNotConnected with code 82 and null data.
		if(!LoginState.hasUpdate){
			// 网络未连接通知应用层处理
			notifyApNotConnected(82,null);
			return;
		}

		if (data instanceof Bundle)
		{
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			String id = bundle.getString("groupId");
			LoginState.groupMap.put("GROUP:" + id, bundle);
			groupDao.resetSyncFlags(account,id,0);// 重置同步标识 
			((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler, new GroupInfoRequest(id), false, 20, ((KernelService) service).retryPolicy);
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector)
	{
		switch(request.getRetryCount())
		{
		case 79:
			GroupInfoRequest info = (GroupInfoRequest) request;
			// A successful reply goes to a member sync task, whose outcome arrives later as code
			// 65560. A failed one is answered here.
			if(info.success) {
				GroupMemberSyncTask syncTask = new GroupMemberSyncTask(((KernelService) service), info);
				service.taskExecutor.submitAt(syncTask, itemId);
				AppLog.logDebug("TTTT", "GroupInfoAction使用异步处理好友");
			} else {
				Bundle data = new Bundle();
				// Cleanup needs error 802 or 803 and a groupId with "@" after its first character,
				// which is the shape of a checkGroupExists serial; a plain "g1" gives indexOf -1
				// and takes the plain failure reply below.
				if((StringUtils.nullToEmpty(info.errorCode).equals("802") || StringUtils.nullToEmpty(info.errorCode).equals("803")) &&
						StringUtils.nullToEmpty(info.groupId).indexOf("@") > 0) {
					boolean flag = false;
					// remove both reads and drops the stored check Bundle, so a repeated reply for
					// the same serial finds nothing and gets the plain failure reply.
					Object d = LoginState.groupMap.remove("CheckGroupHas" + info.groupId);
					if(d != null) {
						Bundle bundle = (Bundle) d;
						if(bundle != null) {
							String account = bundle.getString("account");
							String groupId = bundle.getString("groupId");
							data.putString("gid", groupId);
							// Messages are deleted only when deleteGroup reports true, and then
							// for both the group and tempgroup lookup keys of that id.
							flag = memberDao.deleteGroup(account, groupId);
							if(flag) {
								ArrayList<String> uIds = new ArrayList<String>();
								uIds.add(StringUtils.buildLookupKey(ContactType.group, groupId, null, null));
								uIds.add(StringUtils.buildLookupKey(ContactType.tempgroup, groupId, null, null));
								chatDao.deleteFuseMessages(account, uIds, null);
								uIds.clear();
							}
							data.putBoolean("flag", flag);
							data.putBoolean("ok", false);
							data.putString("code", info.errorCode);
							this.service.sendResult(82, data);
							return true;
						}
					}
				}
				data.putBoolean("ok", false);
				data.putString("code", info.errorCode);
				this.service.sendResult(82, data);
			}
			return true;
		// 群成员同步结果返回处理
		case 65560:
			AppLog.logDebug("TTTT", "AddGMinfoResult.SerialNum");
			GroupMemberSyncTaskResult memberResult = (GroupMemberSyncTaskResult) request;
			// Here "ok" mirrors the sync task's success and "type" carries its owner field.
			Bundle data = new Bundle();
			data.putBoolean("ok", memberResult.success);
			data.putString("gid", memberResult.groupId);
			data.putString("type", memberResult.owner);
			this.service.sendResult(82, data);
			return true;
		}
		return false;
	}

	@Override
	public boolean handleFailure(AsyncTaskState response, TaskExecutor connector) {
		return false;
	}
	
	/**
	 * Same steps as handleData, but the request is submitted with true instead of false.
	 */
	public void fetchGroupInfoForced(Object data) {
		if(!LoginState.hasUpdate){
			// 网络未连接通知应用层处理
			notifyApNotConnected(82,null);
			return;
		}

		if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			String id = bundle.getString("groupId");
			LoginState.groupMap.put("GROUP:" + id, bundle);
			groupDao.resetSyncFlags(account,id,0);// 重置同步标识 
			((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler, new GroupInfoRequest(id), true, 20, ((KernelService) service).retryPolicy);		}
	}
	
	/**
	 * Delays the fetch by delay seconds: the long cast makes the product 64-bit, so 5 becomes 5000
	 * and large values cannot overflow int. A cleared flag returns silently.
	 */
	public void fetchGroupInfoDelayed(Object data, int delay) {
		if(!LoginState.hasUpdate){
			return;
		}

		if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			String id = bundle.getString("groupId");
			LoginState.groupMap.put("GROUP:" + id, bundle);
			groupDao.resetSyncFlags(account,id,0);// 重置同步标识 
			((KernelService) service).businessCore.submit(((KernelService) service).connection,
					((KernelService) service).serviceHandler, new GroupInfoRequest(id), (long)delay * 1000, 20, ((KernelService) service).retryPolicy, (byte)0);
		}
	}
	
	public void checkGroupExists(Object data) {
		if(!LoginState.hasUpdate){
			// 网络未连接不处理
			return;
		}

		if (data instanceof Bundle)
		{
			Bundle bundle = (Bundle) data;
			String account = bundle.getString("account");
			String id = bundle.getString("groupId");
			LoginState.groupMap.put("GROUP:" + id, bundle);
			groupDao.resetSyncFlags(account,id,0);// 重置同步标识 
			// For id "g1" at time 1000 the serial is "g1@1000", stored as "CheckGroupHasg1@1000"
			// and sent with the request; checks of one group made in different milliseconds get
			// separate entries.
			String sn = id + "@" + System.currentTimeMillis();
			LoginState.groupMap.put("CheckGroupHas" + sn, bundle);
			((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
					((KernelService) this.service).serviceHandler, new GroupInfoRequest(id, sn), false, 20, ((KernelService) service).retryPolicy);		
		}
	}
}
