/*
 * Relays group operations between callers and the server, and copies each confirmed change into
 * local storage. handleData takes a Bundle with a command number from 117 to 122. It parks that
 * Bundle in LoginState.pendingRequests under the same number and submits a matching
 * EcpMixGroupRequest through the service's business core. When the server answers with an event of
 * type 73, handleEvent fetches the parked Bundle by the response's requestId, records the outcome
 * under "ok", updates groupDb and memberDb on success, and sends the Bundle back as a result
 * numbered 56 above the command (117 becomes 173). Command 122 works through a list of accounts
 * one request at a time, so the Bundle must stay parked across every step.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.bean.CircleContact;

/**
 * Holds two local stores. groupDb keeps group records and their etags; memberDb keeps the links
 * between contacts and groups, written through replaceGroups, removeGroups and
 * updateContactGroups.
 */
public final class CircleGroupHandler extends ServiceListener {
	GroupStore groupDb;
	ContactDao2 memberDb;

	/**
	 * Both stores are built from the same service that this listener is attached to.
	 */
	public CircleGroupHandler(KernelService service) {
		super(service);
		groupDb = new GroupStore(service);
		memberDb = new ContactDao2(service);
	}

	/**
	 * Subscribes to event type 73, the only outer case that handleEvent accepts.
	 */
	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(73, this);
	}

	/**
	 * Returns true only for type-73 events whose requestId is 117 to 122. Each branch dereferences
	 * the Bundle parked under that requestId without a null check, so it relies on handleData or a
	 * helper having stored it first.
	 */
	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = true;
		switch (event.getRetryCount()) {
		case 73:
			EcpMixGroupRequest resp = (EcpMixGroupRequest) event;
			switch (resp.requestId) {
			case 117:
				// The caller's own Bundle is sent back with "ok" added, so every key the caller
				// supplied comes back with the result.
				Bundle bundle = (Bundle) LoginState.pendingRequests.get(117);
				bundle.putBoolean("ok", resp.success);
				AppLog.logError("服务器创建好友分组是否成功：" + resp.success);
				String name = bundle.getString("gname");
				if (resp.success) {
					String user_id = bundle.getString("account");
					String circleId = bundle.getString("gid");
					// The new local record gets gid and gname, the owning account in remark, the
					// server's etag in avatarUrl and the circle type value.
					ContactItem group = new ContactItem(circleId, name);
					group.remark = user_id;
					group.avatarUrl = resp.etag;
					group.type = ContactType.circle.getValue();
					boolean insertGroup = groupDb.insertGroup(group);
					AppLog.logError("添加好友分组服务器成功后，本地数据库添加是否成功=" + insertGroup);
				}
				// The result is sent whether or not the server succeeded, and the caller reads the
				// outcome from "ok". Command 117 answers as 173.
				bundle.putString("gname", name);
				((KernelService) service).sendResult(173, bundle);
				break;
			case 118:
				Bundle bundle2 = (Bundle) LoginState.pendingRequests.get(118);
				bundle2.putBoolean("ok", resp.success);
				AppLog.logError("服务器混删除分组成功否：" + resp.success);
				if (resp.success) {
					String user_id = bundle2.getString("account");
					String groupId = bundle2.getString("gid");
					// The local group is invalidated only after the server confirms the delete, so
					// a failed delete leaves local data as it was.
					boolean invalidateGroup = groupDb.invalidateGroup(user_id, groupId);
					AppLog.logError("本地数据库删除分组成功否=" + invalidateGroup);
				}
				((KernelService) service).sendResult(174, bundle2);
				break;
			case 119:
				Bundle bundle3 = (Bundle) LoginState.pendingRequests.get(119);
				bundle3.putBoolean("ok", resp.success);
				AppLog.logError("服务器修改分组名成功否：" + resp.success);
				if (resp.success) {
					String user_id = bundle3.getString("account");
					String gid = bundle3.getString("gid");
					// The stored group's id field is overwritten with the new gname and its
					// avatarUrl with the new etag, and the record is then saved under the
					// unchanged gid.
					ContactItem group = groupDb.getGroup(user_id, gid);
					group.id = bundle3.getString("gname");
					group.avatarUrl = resp.etag;
					boolean updateGroup = groupDb.updateGroup(user_id, gid, group);
					AppLog.logError("本地数据库修改分组名成功否=" + updateGroup);
					// Adds the server's new etag to the returned Bundle.
					bundle3.putString("etag", resp.etag);
				}
				((KernelService) service).sendResult(175, bundle3);
				break;
			case 120:
				Bundle bundle4 = (Bundle) LoginState.pendingRequests.get(120);
				bundle4.putBoolean("ok", resp.success);
				AppLog.logError("服务器混合分组添加成员成功否：" + resp.success);
				if (resp.success) {
					bundle4 = (Bundle) LoginState.pendingRequests.get(120);
					String user_id = bundle4.getString("account");
					String gid = bundle4.getString("gid");
					ArrayList<Integer> addContactIds = bundle4
							.getIntegerArrayList("contactIdAddarray");
					ArrayList<String> ecpNumbers = bundle4
							.getStringArrayList("ecpNumber_array");
					ArrayList<String> types = bundle4.getStringArrayList("typesarray");
					ArrayList<String> netContactIds = bundle4.getStringArrayList("netContactIdArray");
					// These four lists are the ones startAddGroupMembers read when building the
					// request, so position i in each refers to the same member.
					boolean saveSignature = memberDb.replaceGroups(user_id,
							ecpNumbers, addContactIds, types,netContactIds, gid);
					AppLog.logError("本地数据库混合分组添加成员成功否=" + saveSignature);
					// After membership changes only avatarUrl is rewritten, because that field
					// holds the group's current server etag.
					ContactItem group = groupDb.getGroup(user_id, gid);
					group.avatarUrl = resp.etag;
					boolean updateGroup = groupDb.updateGroup(user_id, gid, group);
					AppLog.logError("本地数据库修改分组Etag成功否=" + updateGroup);
					bundle4.putString("etag", resp.etag);
				}
				((KernelService) service).sendResult(176, bundle4);
				break;
			case 121:
				Bundle bundle5 = (Bundle) LoginState.pendingRequests.get(121);
				bundle5.putBoolean("ok", resp.success);
				AppLog.logError("服务器删除好友分组的成员是否成功：" + resp.success);
				if (resp.success) {
					AppLog.logError("bundle" + bundle5);
					String user_id = bundle5.getString("account");
					String groupId = bundle5.getString("gid");
					ArrayList<Integer> subContactIds = bundle5
							.getIntegerArrayList("contactIdSubarray");
					AppLog.logError("user_id=" + user_id + "  groupId=" + groupId
							+ "  subContactIds" + subContactIds);
					ArrayList<String> ecpNumbers = bundle5
							.getStringArrayList("ecpNumber_array");
					ArrayList<String> types = bundle5.getStringArrayList("typesarray");
					ArrayList<String> netContactIds = bundle5.getStringArrayList("netContactIdArray");
					// Same list layout as the add case, but the contact ids come from
					// "contactIdSubarray".
					boolean removeGroups = memberDb.removeGroups(user_id, ecpNumbers,
							subContactIds,types,netContactIds, groupId);
					AppLog.logError("本地数据库混合分组删除成员成功否="
							+ removeGroups);
					ContactItem group = groupDb.getGroup(user_id, groupId);
					group.avatarUrl = resp.etag;
					boolean updateGroup = groupDb.updateGroup(user_id, groupId, group);
					AppLog.logError("本地数据库修改分组Etag成功否=" + updateGroup);
					bundle5.putString("etag", resp.etag);
				}
				((KernelService) service).sendResult(177, bundle5);
				break;
			case 122:// 是否成功取决于最后一个分组更新是否成功
				AppLog.logError("服务器创编辑联系人添加删除分组是否成功："
						+ resp.groupId + "=" + resp.success);
				// On success each step uses the account at indexId; the result goes out only after
				// the last account.
				Bundle bundle6 = (Bundle) LoginState.pendingRequests.get(122);
				bundle6.putBoolean("ok", resp.success);
				if (resp.success) {
					String accountid = bundle6.getString("account");
					int contactId = bundle6.getInt("contact_id");
					ArrayList<String> addGroupIds = bundle6.getStringArrayList(
							"groupIdAddArray");
					ArrayList<String> delGroupIds = bundle6.getStringArrayList(
							"groupIdDelArray");
					// Both added and removed groups changed on the server, so each one gets the
					// response's oldEtag. A null list adds nothing. For example, add [g1] and
					// delete [g2] update g1 and then g2.
					ArrayList<String> requestGroupIds = new ArrayList<String>();
					String type = bundle6.getString("type");
					String netContactId = bundle6.getString("netContactId");
					if (addGroupIds != null)
						requestGroupIds.addAll(addGroupIds);
					if (delGroupIds != null)
						requestGroupIds.addAll(delGroupIds);
					for (String gid : requestGroupIds) {
						ContactItem groupInfo = groupDb.getGroup(accountid, gid);
						groupInfo.avatarUrl = resp.oldEtag;
						boolean updateGroup = groupDb.updateGroup(accountid, gid,
								groupInfo);
						AppLog.logError("创编辑联系人添加分组本地数据库是否成功："
								+ gid + updateGroup);
					}
					ArrayList<String> ecpAccountArr = bundle6
							.getStringArrayList("ecp_account");
					int indexNum = bundle6.getInt("indexId");
					// indexId was written by addContactsToGroups just before this request was
					// sent, so it names the account this response belongs to.
					String ecpAccount = ecpAccountArr.get(indexNum);
					boolean replaceGroups = memberDb.updateContactGroups(accountid,
							ecpAccount, contactId, type, netContactId, addGroupIds,
							delGroupIds);
					AppLog.logError("批量加入分组成功否？=" + replaceGroups);
					// With three accounts, the responses for index 0 and 1 each send the next
					// request and break without a result. Only index 2, the last one, falls
					// through to send 178.
					if (indexNum != ecpAccountArr.size() - 1) {
						// 还有账号未处理，继续发送下一个账号的请求
						addContactsToGroups(bundle6, indexNum + 1);
						break;
					}
					bundle6.putBoolean("ok", resp.success);
				} else {
					bundle6.putBoolean("ok", resp.success);
					// indexId is the account whose request failed, and the accounts before it were
					// already changed locally.
					int indexNum = bundle6.getInt("indexId");
					if (indexNum > 0) {
						String accountid = bundle6.getString("account");
						int contactId = bundle6.getInt("contact_id");
						ArrayList<String> ecpAccounts = new ArrayList<String>();
						ArrayList<String> ecpAccountArr = bundle6
								.getStringArrayList("ecp_account");
						// Collects indices 0 to indexNum minus 1. A failure at index 2 undoes
						// accounts 0 and 1; a failure at index 0 changed nothing locally, so no
						// undo runs.
						for (int i = 0; i < indexNum; i++) {
							ecpAccounts.add(ecpAccountArr.get(i));
						}
						ArrayList<String> addGroupIds = bundle6.getStringArrayList(
								"groupIdAddArray");
						ArrayList<String> delGroupIds = bundle6.getStringArrayList(
								"groupIdDelArray");
						String netContactId = bundle6.getString("netContactId");
						String type = bundle6.getString("type");
						retryBatchAddToGroups(accountid, contactId, type,
								netContactId, ecpAccounts, addGroupIds, delGroupIds);
					}
				}
				((KernelService) service).sendResult(178, bundle6);
				break;
			default:
				handled = false;
				break;
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Returns false for every failure event.
	 */
	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		return false;
	}

	/**
	 * Data that is not a Bundle is ignored. An absent "cmd_int" reads as 0, which reaches the
	 * default case and submits nothing.
	 */
	@Override
	public final void handleData(Object data) {
		if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			int command = bundle.getInt("cmd_int");
			// Requests go out only while LoginState.hasUpdate is set. Otherwise the caller is
			// told through notifyApNotConnected with no data.
			if (LoginState.hasUpdate) {
				switch (command) {
				case 117:
					String account = bundle.getString("account");
					// Creating a group passes the current time in milliseconds, as text, as its
					// request id.
					String requestId = System.currentTimeMillis() + "";
					String gid = bundle.getString("gid");
					String gName = bundle.getString("gname");
					// The Bundle is parked before the submit so the response handler can find it
					// under the same number.
					LoginState.pendingRequests.put(117,
							bundle);
					AppLog.logError("服务器开始添加好友混合分组 groupId="
							+ gid + " groupName=" + gName);
					((KernelService) service).businessCore.submit(((KernelService) service).connection,
							((KernelService) service).serviceHandler,
							new EcpMixGroupRequest(account, requestId,
									gid, gName, null, 117), true, 20,
							((KernelService) service).retryPolicy);
					break;
				case 118:
					String account2 = bundle.getString("account");
					String etag2 = bundle.getString("etag");
					String gid2 = bundle.getString("gid");
					// Delete sends the single gid wrapped in a one-element list.
					ArrayList<String> groupIds = new ArrayList<String>();
					groupIds.add(gid2);
					LoginState.pendingRequests.put(118,
							bundle);
					AppLog.logError("服务器开始删除分组 groupId="
							+ gid2);
					((KernelService) service).businessCore.submit(((KernelService) service).connection,
							((KernelService) service).serviceHandler,
							new EcpMixGroupRequest(account2, etag2,
									groupIds, 118), true, 20,
							((KernelService) service).retryPolicy);
					break;
				case 119:
					String account3 = bundle.getString("account");
					String etag3 = bundle.getString("etag");
					String gid3 = bundle.getString("gid");
					String gName1 = bundle.getString("gname");
					LoginState.pendingRequests.put(119,
							bundle);
					AppLog.logError("服务器开始修改分组名 groupId="
							+ gid3 + "  groupName=" + gName1);
					((KernelService) service).businessCore.submit(((KernelService) service).connection,
							((KernelService) service).serviceHandler,
							new EcpMixGroupRequest(account3, etag3, gid3,
									gName1, 119), true, 20,
							((KernelService) service).retryPolicy);
					break;
				case 120:
					// Member changes turn the parallel lists into CircleContact items, while 122
					// starts its account chain at index 0.
					startAddGroupMembers(bundle);
					break;
				case 121:
					startRemoveGroupMembers(bundle);
					break;
				case 122:
					addContactsToGroups(bundle, 0);
					break;
				default:
					break;
				}
			} else {
				this.notifyApNotConnected(command, null);
			}
		}
	}

	/**
	 * Builds one CircleContact per entry of "ecpNumber_array" and submits them as an add-members
	 * request for one group; mask and gname are only logged or passed through.
	 */
	private void startAddGroupMembers(Bundle bundle) {
		String account = bundle.getString("account");
		String etag = bundle.getString("etag");
		String groupId = bundle.getString("gid");
		String gName = bundle.getString("gname");
		long mask = bundle.getLong("mask");
		ArrayList<Integer> contactIdAddArray = bundle
				.getIntegerArrayList("contactIdAddarray");
		ArrayList<String> typesAddArray = bundle.getStringArrayList("typesarray");
		ArrayList<String> ecpNumber_array = bundle
				.getStringArrayList("ecpNumber_array");
		ArrayList<CircleContact> contactItems = new ArrayList<CircleContact>();
		ArrayList<String> netContactIds = bundle.getStringArrayList("netContactIdArray");
		// The Bundle is parked before the emptiness check, so it stays stored even when nothing is
		// submitted.
		LoginState.pendingRequests.put(120,
				bundle);
		AppLog.logError("服务器开始修改好友分组添加成员 groupId="
				+ groupId + " groupName=" + gName + " mask=" + mask
				+ "eTag3 " + etag + "   " + contactIdAddArray);
		// If either the number list or the type list is null or empty, the method returns before
		// submitting anything.
		if (ecpNumber_array == null || typesAddArray == null
				|| ecpNumber_array.size() <= 0 || typesAddArray.size() <= 0)
			return;
		int ecpNumberLen = ecpNumber_array.size();
		// The types, local ids and, for address or company entries, the net contact ids are read
		// at the same index i, so they must be at least as long as the number list. For example,
		// types [other, company], numbers [a, b], net ids [x, y] and ids [5, 9] give (other, a,
		// "5") and (company, y, "9").
		for (int i = 0; i < ecpNumberLen; i++) {
			CircleContact item = new CircleContact();
			item.contactId = typesAddArray.get(i);
			if("address".equals(item.contactId)||"company".equals(item.contactId)){
				item.phoneNumber = netContactIds.get(i);
			}else{
				item.phoneNumber = ecpNumber_array.get(i);
			}
			// spellSimple carries the local contact id as text.
			item.spellSimple = contactIdAddArray.get(i) + "";
			contactItems.add(item);
		}
		((KernelService) service).businessCore.submit(((KernelService) service).connection,
				((KernelService) service).serviceHandler,
				new EcpMixGroupRequest(account, etag, contactItems,
						groupId, gName, 120), true, 20,
				((KernelService) service).retryPolicy);
	}

	/**
	 * Mirrors startAddGroupMembers for removal: it uses "contactIdSubarray" and a constructor that
	 * takes groupId before the item list.
	 */
	private void startRemoveGroupMembers(Bundle bundle) {
		String account = bundle.getString("account");
		String etag = bundle.getString("etag");
		String groupId = bundle.getString("gid");
		String gName = bundle.getString("gname");
		long mask = bundle.getLong("mask");
		ArrayList<Integer> contactIdSubarray = bundle
				.getIntegerArrayList("contactIdSubarray");
		ArrayList<String> typesSubArray = bundle.getStringArrayList("typesarray");
		ArrayList<String> ecpNumber_array = bundle
				.getStringArrayList("ecpNumber_array");
		ArrayList<CircleContact> contactItems = new ArrayList<CircleContact>();
		ArrayList<String> netContact = bundle.getStringArrayList("netContactIdArray");
		LoginState.pendingRequests.put(121,
				bundle);
		AppLog.logError("服务器开始修改好友分组删除成员 groupId="
				+ groupId + " groupName=" + gName + " mask=" + mask
				+ "  userId=" + account + " eTag" + etag + "   "
				+ contactIdSubarray);
		// Same guard as the add path: a missing or empty type or number list ends the method
		// before submitting.
		if (typesSubArray == null || ecpNumber_array == null
				|| typesSubArray.size() <= 0 || ecpNumber_array.size() <= 0)
			return;
		int ecpNumberLen = ecpNumber_array.size();
		for (int i = 0; i < ecpNumberLen; i++) {
			CircleContact item = new CircleContact();
			item.contactId = typesSubArray.get(i);
			if("address".equals(item.contactId)||"company".equals(item.contactId)){
				item.phoneNumber = netContact.get(i);
			}else{
				item.phoneNumber = ecpNumber_array.get(i);
			}
			item.spellSimple = contactIdSubarray.get(i) + "";
			contactItems.add(item);
		}
		((KernelService) service).businessCore.submit(((KernelService) service).connection,
				((KernelService) service).serviceHandler,
				new EcpMixGroupRequest(account, etag, groupId, contactItems,
						gName, 121), true, 20,
				((KernelService) service).retryPolicy);
	}
	
	/**
	 * Sends the request for one step of the account chain. It moves the same contact into
	 * "groupIdAddArray" and out of "groupIdDelArray", passes "0" as the etag, and is called again
	 * by the response handler for each next index.
	 */
	private void addContactsToGroups(Bundle bundle, int indexNum) {
		String account = bundle.getString("account");
		AppLog.logError("联系人编辑批量添加分组");
		// Parked again on every step, so the response for step n reads the same Bundle that
		// carries indexId n.
		LoginState.pendingRequests.put(122, bundle);
		int contactId = bundle.getInt("contact_id");
		ArrayList<String> ecpAccountArr = bundle.getStringArrayList("ecp_account");
		String type = bundle.getString("type");
		ArrayList<String> addGroupIds = bundle.getStringArrayList(
				"groupIdAddArray");
		ArrayList<String> delGroupIds = bundle.getStringArrayList(
				"groupIdDelArray");
		String netContactId = bundle.getString("netContactId");
		ContactRecord contactItem = new ContactRecord();
		// A null or empty type falls back to RosterSource.Friend's value.
		if (TextUtils.isEmpty(type))
			contactItem.accountType = RosterSource.Friend.getValue();
		else
			contactItem.accountType = type;
		// For address or company contacts, jobTitle holds the single netContactId on every step.
		// Otherwise it holds the account at indexNum, so with accounts [p, q] step 1 sends q.
		if("address".equals(type)||"company".equals(type)){
			contactItem.jobTitle = netContactId;
		}else{
			contactItem.jobTitle = ecpAccountArr.get(indexNum);
		}
		// Written before the submit so the response can tell which account it answers.
		bundle.putInt("indexId", indexNum);
		((KernelService) service).businessCore.submit(((KernelService) service).connection,
				((KernelService) service).serviceHandler,
				new EcpMixGroupRequest(account,
						"0", contactItem, delGroupIds, addGroupIds, 122), true, 20,
				((KernelService) service).retryPolicy);
	}
	
	/**
	 * Reverses earlier local group changes for each given account. It calls updateContactGroups
	 * with the delete list in the add position and the add list in the delete position, so added
	 * groups are removed and removed ones are restored.
	 */
	private void retryBatchAddToGroups(String userId, int contactId, String type,
			String netContactId, ArrayList<String> ecpAccounts,
			ArrayList<String> addGroupIds, ArrayList<String> delGroupIds) {
		for (String account : ecpAccounts) {
			boolean updateGroups = memberDb.updateContactGroups(userId, account, contactId,
					type, netContactId, delGroupIds, addGroupIds);
			AppLog.logError("批量加入分组由于失败会退操作成功否？=" + updateGroups);
		}
	}

	/**
	 * Performs the same steps as case 117 in handleData, taking the request Bundle directly.
	 */
	private void startCreateGroup(Bundle bundle) {
		String account = bundle.getString("account");
		String requestId = System.currentTimeMillis() + "";
		String gid = bundle.getString("gid");
		String gName = bundle.getString("gname");
		LoginState.pendingRequests.put(117, bundle);
		AppLog.logError("服务器开始添加好友混合分组 groupId="
				+ gid + " groupName=" + gName);
		((KernelService) service).businessCore.submit(((KernelService) service).connection,
				((KernelService) service).serviceHandler,
				new EcpMixGroupRequest(account, requestId,
						gid, gName, null, 117), true, 20,
				((KernelService) service).retryPolicy);
	}

	/**
	 * Performs the same steps as case 119 in handleData.
	 */
	private void startRenameGroup(Bundle bundle) {
		String account = bundle.getString("account");
		String etag = bundle.getString("etag");
		String gid = bundle.getString("gid");
		String gName = bundle.getString("gname");
		LoginState.pendingRequests.put(119, bundle);
		AppLog.logError("服务器开始修改分组名 groupId="
				+ gid + "  groupName=" + gName);
		((KernelService) service).businessCore.submit(((KernelService) service).connection,
				((KernelService) service).serviceHandler,
				new EcpMixGroupRequest(account, etag, gid,
						gName, 119), true, 20,
				((KernelService) service).retryPolicy);
	}

	/**
	 * Performs the same steps as case 118 in handleData, wrapping the single gid in a list.
	 */
	private void startDeleteGroup(Bundle bundle) {
		String account = bundle.getString("account");
		String etag = bundle.getString("etag");
		String gid = bundle.getString("gid");
		ArrayList<String> groupIds = new ArrayList<String>();
		groupIds.add(gid);
		LoginState.pendingRequests.put(118, bundle);
		AppLog.logError("服务器开始删除分组 groupId=" + gid);
		((KernelService) service).businessCore.submit(((KernelService) service).connection,
				((KernelService) service).serviceHandler,
				new EcpMixGroupRequest(account, etag,
						groupIds, 118), true, 20,
				((KernelService) service).retryPolicy);
	}

	/**
	 * Handles a create response the same way as case 117 in handleEvent and answers as 173.
	 */
	private void onGroupCreated(EcpMixGroupRequest resp) {
		Bundle bundle = (Bundle) LoginState.pendingRequests.get(117);
		bundle.putBoolean("ok", resp.success);
		AppLog.logError("服务器创建好友分组是否成功：" + resp.success);
		String name = bundle.getString("gname");
		if (resp.success) {
			String user_id = bundle.getString("account");
			String circleId = bundle.getString("gid");
			ContactItem group = new ContactItem(circleId, name);
			group.remark = user_id;
			group.avatarUrl = resp.etag;
			group.type = ContactType.circle.getValue();
			boolean insertGroup = groupDb.insertGroup(group);
			AppLog.logError("添加好友分组服务器成功后，本地数据库添加是否成功=" + insertGroup);
		}
		bundle.putString("gname", name);
		((KernelService) service).sendResult(173, bundle);
	}

	/**
	 * Handles a delete response like case 118: the local group is invalidated only on server
	 * success, and the answer goes out as 174.
	 */
	private void onGroupDeleted(EcpMixGroupRequest resp) {
		Bundle bundle = (Bundle) LoginState.pendingRequests.get(118);
		bundle.putBoolean("ok", resp.success);
		AppLog.logError("服务器混删除分组成功否：" + resp.success);
		if (resp.success) {
			String user_id = bundle.getString("account");
			String groupId = bundle.getString("gid");
			boolean invalidateGroup = groupDb.invalidateGroup(user_id, groupId);
			AppLog.logError("本地数据库删除分组成功否=" + invalidateGroup);
		}
		((KernelService) service).sendResult(174, bundle);
	}

	/**
	 * Handles a rename response like case 119, returning the new etag and answering as 175.
	 */
	private void onGroupRenamed(EcpMixGroupRequest resp) {
		Bundle bundle = (Bundle) LoginState.pendingRequests.get(119);
		bundle.putBoolean("ok", resp.success);
		AppLog.logError("服务器修改分组名成功否：" + resp.success);
		if (resp.success) {
			String user_id = bundle.getString("account");
			String gid = bundle.getString("gid");
			ContactItem group = groupDb.getGroup(user_id, gid);
			group.id = bundle.getString("gname");
			group.avatarUrl = resp.etag;
			boolean updateGroup = groupDb.updateGroup(user_id, gid, group);
			AppLog.logError("本地数据库修改分组名成功否=" + updateGroup);
			bundle.putString("etag", resp.etag);
		}
		((KernelService) service).sendResult(175, bundle);
	}

	/**
	 * Handles an add-members response like case 120: local links and the group etag are updated on
	 * success, and the answer goes out as 176.
	 */
	private void onGroupMembersAdded(EcpMixGroupRequest resp) {
		Bundle bundle = (Bundle) LoginState.pendingRequests.get(120);
		bundle.putBoolean("ok", resp.success);
		AppLog.logError("服务器混合分组添加成员成功否：" + resp.success);
		if (resp.success) {
			bundle = (Bundle) LoginState.pendingRequests.get(120);
			String user_id = bundle.getString("account");
			String gid = bundle.getString("gid");
			ArrayList<Integer> addContactIds = bundle
					.getIntegerArrayList("contactIdAddarray");
			ArrayList<String> ecpNumbers = bundle
					.getStringArrayList("ecpNumber_array");
			ArrayList<String> types = bundle.getStringArrayList("typesarray");
			ArrayList<String> netContactIds = bundle.getStringArrayList("netContactIdArray");
			boolean saveSignature = memberDb.replaceGroups(user_id,
					ecpNumbers, addContactIds, types, netContactIds, gid);
			AppLog.logError("本地数据库混合分组添加成员成功否=" + saveSignature);
			ContactItem group = groupDb.getGroup(user_id, gid);
			group.avatarUrl = resp.etag;
			boolean updateGroup = groupDb.updateGroup(user_id, gid, group);
			AppLog.logError("本地数据库修改分组Etag成功否=" + updateGroup);
			bundle.putString("etag", resp.etag);
		}
		((KernelService) service).sendResult(176, bundle);
	}

	/**
	 * Handles a remove-members response like case 121 and answers as 177.
	 */
	private void onGroupMembersRemoved(EcpMixGroupRequest resp) {
		Bundle bundle = (Bundle) LoginState.pendingRequests.get(121);
		bundle.putBoolean("ok", resp.success);
		AppLog.logError("服务器删除好友分组的成员是否成功：" + resp.success);
		if (resp.success) {
			AppLog.logError("bundle" + bundle);
			String user_id = bundle.getString("account");
			String groupId = bundle.getString("gid");
			ArrayList<Integer> subContactIds = bundle
					.getIntegerArrayList("contactIdSubarray");
			AppLog.logError("user_id=" + user_id + "  groupId=" + groupId
					+ "  subContactIds" + subContactIds);
			ArrayList<String> ecpNumbers = bundle
					.getStringArrayList("ecpNumber_array");
			ArrayList<String> types = bundle.getStringArrayList("typesarray");
			ArrayList<String> netContactIds = bundle.getStringArrayList("netContactIdArray");
			boolean removeGroups = memberDb.removeGroups(user_id, ecpNumbers,
					subContactIds, types, netContactIds, groupId);
			AppLog.logError("本地数据库混合分组删除成员成功否=" + removeGroups);
			ContactItem group = groupDb.getGroup(user_id, groupId);
			group.avatarUrl = resp.etag;
			boolean updateGroup = groupDb.updateGroup(user_id, groupId, group);
			AppLog.logError("本地数据库修改分组Etag成功否=" + updateGroup);
			bundle.putString("etag", resp.etag);
		}
		((KernelService) service).sendResult(177, bundle);
	}

	/**
	 * Handles one step of the 122 account chain. On success it updates etags and the contact's
	 * groups for the account at indexId, then either sends the next step and returns, or sends 178
	 * after the last account.
	 */
	private void onContactGroupsUpdated(EcpMixGroupRequest resp) {
		AppLog.logError("服务器创编辑联系人添加删除分组是否成功："
				+ resp.groupId + "=" + resp.success);
		Bundle bundle = (Bundle) LoginState.pendingRequests.get(122);
		bundle.putBoolean("ok", resp.success);
		if (resp.success) {
			String accountid = bundle.getString("account");
			int contactId = bundle.getInt("contact_id");
			ArrayList<String> addGroupIds = bundle.getStringArrayList(
					"groupIdAddArray");
			ArrayList<String> delGroupIds = bundle.getStringArrayList(
					"groupIdDelArray");
			ArrayList<String> requestGroupIds = new ArrayList<String>();
			String type = bundle.getString("type");
			String netContactId = bundle.getString("netContactId");
			if (addGroupIds != null)
				requestGroupIds.addAll(addGroupIds);
			if (delGroupIds != null)
				requestGroupIds.addAll(delGroupIds);
			for (String gid : requestGroupIds) {
				ContactItem groupInfo = groupDb.getGroup(accountid, gid);
				groupInfo.avatarUrl = resp.oldEtag;
				boolean updateGroup = groupDb.updateGroup(accountid, gid,
						groupInfo);
				AppLog.logError("创编辑联系人添加分组本地数据库是否成功："
						+ gid + updateGroup);
			}
			ArrayList<String> ecpAccountArr = bundle
					.getStringArrayList("ecp_account");
			int indexNum = bundle.getInt("indexId");
			String ecpAccount = ecpAccountArr.get(indexNum);
			boolean replaceGroups = memberDb.updateContactGroups(accountid,
					ecpAccount, contactId, type, netContactId, addGroupIds,
					delGroupIds);
			AppLog.logError("批量加入分组成功否？=" + replaceGroups);
			// Returning here keeps a result from being sent until the final account has answered.
			if (indexNum != ecpAccountArr.size() - 1) {
				// 还有账号未处理，继续发送下一个账号的请求
				addContactsToGroups(bundle, indexNum + 1);
				return;
			}
			bundle.putBoolean("ok", resp.success);
		} else {
			bundle.putBoolean("ok", resp.success);
			int indexNum = bundle.getInt("indexId");
			if (indexNum > 0) {
				String accountid = bundle.getString("account");
				int contactId = bundle.getInt("contact_id");
				ArrayList<String> ecpAccounts = new ArrayList<String>();
				ArrayList<String> ecpAccountArr = bundle
						.getStringArrayList("ecp_account");
				// Unlike case 122 in handleEvent, this loop includes index indexNum itself. A
				// failure at index 2 passes accounts 0, 1 and 2 to the undo.
				for (int i = 0; i <= indexNum; i++) {
					ecpAccounts.add(ecpAccountArr.get(i));
				}
				ArrayList<String> addGroupIds = bundle.getStringArrayList(
						"groupIdAddArray");
				ArrayList<String> delGroupIds = bundle.getStringArrayList(
						"groupIdDelArray");
				String netContactId = bundle.getString("netContactId");
				retryBatchAddToGroups(accountid, contactId, bundle.getString("type"),
						netContactId, ecpAccounts, addGroupIds, delGroupIds);
			}
		}
		((KernelService) service).sendResult(178, bundle);
	}
}
