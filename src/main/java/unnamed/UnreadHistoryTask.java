/*
 * Stores a batch of group chat messages for the bundle's account and groupId, then reports the
 * last one through an UnreadHistoryResult. Each Message_History is rewritten in place, reusing its
 * fields for sender, content, group id and name, type and read state, then saved through
 * MessageHistoryDao2. Saved messages with a payload URL and file name are also passed to
 * pubSysPreferred. If the group is unknown, nothing is saved and the original bundle is submitted.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public final class UnreadHistoryTask extends Task {
	public static final int TASK_CODE = -65582;

	private Bundle bundle;
	private KernelService kernelService;

	private ClusterContactStore contactDao;
	private ClusterGroupStore accountDao;
	private MessageHistoryDao2 historyDao;
	private MessageListHandler historyHolder;

	public UnreadHistoryTask(KernelService channelService, Bundle bundle,
			QueryGmIm request) {
		super(TASK_CODE);
		this.bundle = bundle;
		kernelService = channelService;

		contactDao = new ClusterContactStore(kernelService);
		accountDao = new ClusterGroupStore(kernelService);
		historyDao = new MessageHistoryDao2(kernelService);

		historyHolder = request.imInfo;
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void refreshContent() {
		historyHolder.messages.clear();
		super.refreshContent();
	}

	@Override
	public void execute() {

		String account = bundle.getString("account");
		String groupId = bundle.getString("groupId");

		String gname = groupId, content = null;
		String recv_msgid = null;
		int messageId = 0;// 消息存储的ID
		String sender = null;
		String nickName = null;

		GroupInfo group = accountDao.getGroup(account, groupId);
		boolean unread = false;
		if (group != null) {
			// Messages are stored unread unless the group's status equals SwitchState.CLOSE.
			unread = group.groupStatus.equals(SwitchState.CLOSE.getValue()) ? false
					: true;

			gname = group.groupName;

			for (Message_History hm : (ArrayList<Message_History>) historyHolder.messages) {

				sender = hm.durationText;
				content = hm.location;
				nickName = hm.sender;

				// A nickname that is empty, or that equals the sender id after trimming, is
				// replaced by the contact name in this group, or by the sender id when that lookup
				// is empty.
				if (StringUtils.isEmpty(nickName)
						|| StringUtils.trimmed(nickName).equals(sender)) {
					nickName = contactDao.getContactName(account,
							groupId, sender);

					if (StringUtils.isEmpty(nickName)) {
						nickName = sender;
					}
				}

				// Payload messages get fixed display text: image and audio map by prefix,
				// "music/love" gets the share text, and any other type falls back to the
				// voice-message text.
				if (hm.payload != null) {

					if (hm.payload.mimeType.startsWith("image")) {
						content = "图片";
					}

					else if (hm.payload.mimeType.startsWith("audio")) {

						content = "语音消息";
					} else if (hm.payload.mimeType.equals("music/love")) {
						content = "来自爱音乐分享";
					} else {
						content = "语音消息";
					}
				}

				hm.toId = account;

				if (StringUtils.isEmpty(hm.fromName)) {
					hm.fromName = IdGenerator.randomUuidNoDashes();
				}

				hm.localPath = groupId;
				hm.remotePath = gname;

				hm.thumbPath = ChatType.I.getValue();

				// Temporary groups are stored as tgpim; every other group type is stored as gpim.
				if (group.groupType
						.equals(ContactCategory.TEMPORARY.getValue())) {
					hm.fileName = MessageSource.tgpim.getValue();
				} else {
					hm.fileName = MessageSource.gpim.getValue();
				}

				hm.sender = nickName;
				hm.location = content;

				if (unread) {
					hm.description = MessageState.unreaded.getValue();
				} else {
					hm.description = MessageState.readed.getValue();
				}

				IdNamePair result = historyDao
						.saveMessage(hm);

				if (result != null) {

					messageId = result.id;
					recv_msgid = result.name;

					if (hm.payload != null) {
						if (StringUtils.isNotEmpty(hm.payload.fileUrl)
								&& StringUtils.isNotEmpty(hm.payload.fileName)) {
							// This local bundle shadows the field, so the download request never
							// touches the caller's bundle.
							Bundle bundle = new Bundle();

							bundle.putInt("message_id", messageId);

							bundle.putString("file_url", hm.payload.fileUrl);
							bundle.putString("filename", hm.payload.fileName);
							bundle.putString("memiType", hm.payload.mimeType);
							kernelService.pubSysPreferred.handleData(bundle);
						}
					}
				}
			}
		}

		Bundle b = bundle;
		// account, nickName and content come from the final loop pass, while message_id and
		// recv_msgid keep the last successful save. For example, if saves 1 and 2 succeed and 3
		// returns null, message_id comes from message 2 but content from message 3.
		if (messageId > 0) {
			b = new Bundle();

			b.putBoolean("ok", true);
			b.putInt("message_id", messageId);

			b.putString("recv_msgid", recv_msgid);
			b.putString("groupId", groupId);
			b.putString("gname", gname);

			b.putString("account", sender);
			b.putString("nickName", nickName);
			b.putString("content", content);
		}

		this.submit(new UnreadHistoryResult(this,b), Priority.WAKE_UP);
	}

}
