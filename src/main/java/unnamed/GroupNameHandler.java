/*
 * Applies group changes that arrive as a ModifyGroupEvent with code 126. With cmd "name_in_group",
 * a member's nickname goes to the cluster contact store and, if that succeeds, to the message
 * history; result 337 then reports gid, ok, roster id and nickname. Any other cmd with a non-empty
 * gid updates the group's name, bulletin and subject and sends result 44. Both paths need a login
 * Bundle, and handleData is empty.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.Message_History;

/**
 * 群名称、群内昵称修改管理器
 */
public final class GroupNameHandler extends ServiceListener {

	final ClusterGroupStore clusterGroupStore;

	final ClusterContactStore clusterContactStore;

	final MessageHistoryDao2 messageHistoryDao;

	final MessageHistoryDao3 messageHistoryViewDao;

	public GroupNameHandler(KernelService service) {
		super(service);
		clusterGroupStore = new ClusterGroupStore(service);
		clusterContactStore = new ClusterContactStore(service);
		messageHistoryDao = new MessageHistoryDao2(
				service);
		messageHistoryViewDao = new MessageHistoryDao3(
				service);
	}

	/**
	 * Writes the nickname from a NameInGroupEvent to the contact store and, when that succeeds, to
	 * the message history. It then sends result 337, but only when a login Bundle exists.
	 */
	private void updateNameInGroup(NameInGroupEvent nameInGroup) {
		if (LoginState.getLoginBundle() != null) {
			String account = LoginState.getLoginBundle().getString(
					"account");
			boolean ok = clusterContactStore.updateContactName(account,
					nameInGroup.gid, nameInGroup.rosterId,
					nameInGroup.dispName);
			if (ok) {
				String destId = PhoneNumberMatcher
						.reverseString(PhoneNumberMatcher
								.keepDialChars(nameInGroup.rosterId));
				messageHistoryDao.updateDestName(account,
						nameInGroup.gid, destId, nameInGroup.dispName);

				Message_History history = messageHistoryViewDao
						.getLatestHistory(account, nameInGroup.gid, null);
				if (history != null) {
					PhoneNumberMatcher.reverseString(
							PhoneNumberMatcher.keepDialChars(history.durationText))
							.equals(destId);
				}
			}
			Bundle arguments = new Bundle();
			arguments.putString("gid", nameInGroup.gid);
			arguments.putBoolean("ok", ok);
			arguments.putString("rosterid", nameInGroup.rosterId);
			arguments.putString("nameInGroup", nameInGroup.dispName);
			((KernelService) service).sendResult(337, arguments);
		}
	}

	@Override
	public final void handleData(Object data) {

	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = true;
		switch (event.getRetryCount()) {
		case 126: {
			ModifyGroupEvent request = (ModifyGroupEvent) event;

			AppLog.logWarn("ioHandle=========" + request.gid + "=========");
			// nullToEmpty sends a missing cmd to the group-info branch below instead of throwing.
			if (StringUtils.nullToEmpty(request.cmd).equals("name_in_group")) {// 修改群内昵称返回的消息
				NameInGroupEvent nameInGroup = request.nameInGroup;

				if (LoginState.getLoginBundle() != null) {
					String account = LoginState.getLoginBundle().getString(
							"account");
					// ok stays false when the store update fails: the history is left as it is,
					// yet result 337 is still sent carrying that failure.
					boolean ok = false;
					ok = clusterContactStore.updateContactName(account,
							nameInGroup.gid, nameInGroup.rosterId,
							nameInGroup.dispName);
					if (ok) {
						// The member's history key comes from rosterId: dialable characters are
						// kept and the string is reversed. For example, if keepDialChars leaves
						// "12345", the key is "54321".
						String destId = PhoneNumberMatcher
								.reverseString(PhoneNumberMatcher
										.keepDialChars(nameInGroup.rosterId));
						messageHistoryDao.updateDestName(account,
								nameInGroup.gid, destId, nameInGroup.dispName);

						Message_History histroy = messageHistoryViewDao
								.getLatestHistory(account, nameInGroup.gid,
										null);

						if (histroy != null) {
							PhoneNumberMatcher
									.reverseString(PhoneNumberMatcher
											.keepDialChars(histroy.durationText))
									.equals(destId);
						}
					}
					Bundle arguments = new Bundle();
					arguments.putString("gid", nameInGroup.gid);
					arguments.putBoolean("ok", ok);
					arguments.putString("rosterid", nameInGroup.rosterId);
					arguments.putString("nameInGroup", nameInGroup.dispName);
					((KernelService) service).sendResult(337, arguments);
				}
				// This break leaves the switch, so a nickname event never also runs the group-info
				// update.
				break;
			}

			// Without a gid or a login Bundle the event still counts as handled, but nothing is
			// stored or sent.
			if (StringUtils.isNotEmpty(request.gid)
					&& LoginState.getLoginBundle() != null) {
				String account = LoginState.getLoginBundle().getString(
						"account");
				GroupInfo groupInfo = new GroupInfo();
				groupInfo.groupId = request.gid;
				groupInfo.groupName = request.gname;
				groupInfo.bulletin = request.bulletin;
				groupInfo.subject = request.subject;

				clusterGroupStore.updateGroup(account, request.gid, groupInfo);// 更新群名称

				GroupInfo info = clusterGroupStore.getGroup(account, request.gid);
				Bundle arguments = new Bundle();
				if (info != null && StringUtils.isNotEmpty(info.groupType)) {
					arguments.putString("type", info.groupType);
				}
				arguments.putBoolean("ok", true);
				arguments.putString("account", account);
				arguments.putString("gid", request.gid);
				arguments.putString("gname", request.gname);
				arguments.putString("subject", request.subject);
				arguments.putString("bulletin", request.bulletin);

				((KernelService) service).sendResult(44, arguments);
			}

			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(
				126, this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		return false;
	}
}
