/*
 * Handles a member leaving a group. For the logged-in account, it looks up the stored group and
 * the member's nickname, deletes that member's cluster contact entry, writes an unread system
 * history message announcing the departure, and submits a QuitGroupResult. The groupName argument
 * serves as the member key in the lookup and the delete, while the group's title comes from the
 * stored GroupInfo. Nothing is deleted, saved or submitted unless a login bundle exists, both ids
 * are non-empty, and both the group and a nickname are found.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class QuitGroupTask extends Task {
    public static final int TASK_CODE = -65589;
    private String groupId;
    private String groupName;
    final KernelService service;
    final ClusterGroupStore memberStore;
    final ClusterContactStore messageStore;
    final MessageHistoryDao2 historyStore;

    public QuitGroupTask(KernelService service, String groupId,
            String groupName) {
        super(0);
        this.groupId = groupId;
        this.groupName = groupName;
        this.service = service;
        this.memberStore = new ClusterGroupStore(service);
        this.messageStore = new ClusterContactStore(service);
        this.historyStore = new MessageHistoryDao2(service);
    }

    @Override
    public int getRetryCount() {
        return TASK_CODE;
    }

    @Override
    public void execute() {
        if (LoginState.getLoginBundle() != null
                && StringUtils.isNotEmpty(this.groupId)
                && StringUtils.isNotEmpty(this.groupName)) {
            // The account comes from the login state, not from a constructor argument.
            String account = LoginState.getLoginBundle().getString("account");

            if (StringUtils.isNotEmpty(account)) {
                // 得到群信息
                GroupInfo group = this.memberStore.getGroup(account,
                        this.groupId);
                // 得到群昵称
                String myGroupName = this.messageStore.getContactName(account,
                        this.groupId, this.groupName);

                // The contact is deleted before the history is written, so if saveMessage fails
                // the contact is already gone and no result is submitted.
                if ((group != null) && (StringUtils.isNotEmpty(myGroupName))) {
                    this.messageStore.deleteClusterContact(account,
                            this.groupId, this.groupName);

                    // 写历史
                    Message_History history = new Message_History();
                    // The history fields hold other data than their names suggest. toId holds the
                    // account, fromName a new id from IdGenerator, fileUrl the group type,
                    // fileName the message source, localPath the group id, remotePath the stored
                    // group title and thumbPath the chat type.
                    history.toId = account;
                    history.fromName = IdGenerator.randomUuidNoDashes();
                    history.fileUrl = group.groupType;
                    history.fileName = MessageSource.gpsystem.getValue();
                    history.date = new Date();
                    history.localPath = this.groupId;
                    history.remotePath = group.groupName;
                    history.thumbPath = ChatType.T.getValue();
                    // The sender id (durationText) is the groupName value used for the lookup, and the sender
                    // name is the nickname found for it.
                    history.durationText = this.groupName;
                    history.sender = myGroupName;

                    // The message text is the nickname, then the member key in parentheses, then
                    // the quit notice; nickname "Ann" with key "u42" gives "Ann(u42)" followed by
                    // that notice.
                    if (StringUtils.nullToEmpty(group.groupType).equals(
                            ContactCategory.TEMPORARY.getValue()))
                        history.location = myGroupName + "(" + this.groupName + ")"
                                + "退出群聊";
                    else {
                        history.location = myGroupName + "(" + this.groupName + ")"
                                + "退出群聊";
                    }
                    // The entry is saved with the unread state from MessageState.
                    history.description = MessageState.unreaded.getValue();

                    this.historyStore.saveMessage(history);

                    // The result bundle reports the group type, ok set to true, and the group id
                    // under gid.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", group.groupType);
                    bundle.putBoolean("ok", true);
                    bundle.putString("gid", this.groupId);

                    submit(new QuitGroupResult(this, bundle),
                            Priority.WAKE_UP);
                }
            }
        }
    }

    @Override
    public void onResume() {
        this.wakeable = true;
        super.onResume();
    }
}
