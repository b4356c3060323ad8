/*
 * Drives a temporary-group (discussion) chat page on top of BaseMessagePage. indexOf sets the page
 * up: it requests top-bar data, the saved draft, the first 25 history messages under a look-up
 * key, and the group status. restoreState then reacts to numbered results that the MessageMain
 * host dispatches back. Outgoing and resent messages go to the host as message 15, or as 109 when
 * they carry a file payload. Menu picks open second-level pages by placing a helper object on the
 * host's app before SecondLeverPageActivity starts. onNewIntent must run before indexOf, because
 * it fills the group id, name and key that the requests use.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MessageImagePageActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class DiscussionMessagePage extends BaseMessagePage {
  private static final String TAG = "DiscussionMessagePage";
  /**
   * Set when a forward starts, either in performFirstMessageCommand or when a single target is
   * picked. onForwardText and onForwardAttachment clear it. Result 95 passes it to openChatPage.
   */
  private boolean isForwarding;
  private String groupId;
  private String groupName;
  /**
   * Key under which history is loaded and drafts are restored and saved. It comes from the intent,
   * or indexOf builds it from the group id when empty.
   */
  private String lookUpKey;
  /**
   * Set by QuitGroupClickListener while the quit request runs, and cancelled when result 48
   * arrives.
   */
  ProgressDialog progressDialog;

  public DiscussionMessagePage(MessageMain context) {
    super(context);
  }

  /**
   * Requests one page of 25 messages starting at offset and sends the same arguments to
   * contactStore and then historyReader. The mode is set first: 1 when paging to older messages, 0
   * for a fresh load from the start. For example, onRefresh with 40 rows shown asks for size 40
   * with page_size 25.
   */
  private void loadMessages(int offset, boolean goUp) {
    Bundle args = new Bundle();
    args.putString("account", account);
    args.putString("look_up_key", lookUpKey);
    args.putInt("page_size", 25);
    args.putInt("size", offset);
    if (goUp)
      contactStore.setMode(1);
    else
      contactStore.setMode(0);
    contactStore.onData(args);
    historyReader.onData(args);
  }

  /**
   * Sends a text message to the group as host message 15, with the group id in both groupId and
   * reciever and the text taken from location. kind and fromName identify the message, and
   * isTmGroup true marks the temporary-group kind.
   */
  private void sendGroupMessage(Message_History message, boolean isResend) {
    Bundle args = new Bundle();
    args.putString("groupId", groupId);
    args.putString("reciever", groupId);
    args.putString("content", message.location);
    args.putBoolean("isMulti", false);
    args.putBoolean("isTmGroup", true);
    args.putInt("message_id", message.kind);
    args.putString("recv_msgid", message.fromName);
    args.putBoolean("isResend", isResend);
    ((MessageMain) context).dispatchMessage(15, args);
  }

  /**
   * Sends a file message as host message 109 with the payload's file path. payload must be
   * non-null, so callers check it first.
   */
  private void openAttachment(Message_History message) {
    Bundle args = new Bundle();
    args.putInt("message_id", message.kind);
    args.putString("recv_msgid", message.fromName);
    FileMessageInfo payload = message.payload;
    args.putString("file_path", payload.filePath);
    args.putString("type", MessageTypes.Media_TYPE.getValue());
    ((MessageMain) context).dispatchMessage(109, args);
  }

  /**
   * Requests top-bar data for this account and group from emojiStore. It runs at setup and again
   * after a successful on/off switch (result 283).
   */
  private void initTopBar() {
    Bundle args = new Bundle();
    args.putString("account", account);
    args.putString("gid", groupId);
    emojiStore.onData(args);
  }

  @Override
  public final int indexOf(ViewRow row) {
    super.indexOf(row);

    initTopBar();

    Bundle args = new Bundle();
    args.putString("account", account);
    args.putString("gid", groupId);
    draftStore.onData(args);

    // An intent without look_up_key gets a key built from the group id with the tempgroup contact
    // type.
    if (StringUtils.isEmpty(lookUpKey))
    {
      lookUpKey = StringUtils.buildLookupKey(ContactType.tempgroup,
          groupId,
          null,
          null);
    }
    if (StringUtils.isEmpty(lookUpKey))
      new RuntimeException("查询消息的钥匙没拿到");
    loadMessages(0, false);

    voiceTab.setText(groupName);

    Bundle groupStatusArgs = new Bundle();
    groupStatusArgs.putString("sender", groupId);
    groupStatusArgs.putString("account", account);
    ((MessageMain) context).dispatchMessage(40, groupStatusArgs);

    ((MessageMain) context).dispatchMessage(124, null);

    // Runs last, so the draft is looked up under the final key.
    this.restoreDraft(lookUpKey);

    return 0;
  }

  @Override
  public final void restoreState(int messageWhat, Bundle args) {
    super.restoreState(messageWhat, args);
    switch (messageWhat) {
      // Result 53 reloads the newest page from the start.
      case 53:
        loadMessages(0, false);
        break;
      // result of the quit-group request
      case 48:
        if (progressDialog != null) progressDialog.cancel();
        boolean ok = args.getBoolean("ok");
        if (ok) {
          CommonUtils.showToast(context, R.string.msg_popwindow_quit_success);
          ((MessageMain) context).onBackPressed();
        } else {
          if (!CommonUtils.checkTimeoutState(context, args))
            CommonUtils.showToast(context, R.string.msg_popwindow_quit_fail);
        }
        break;
      // Reloads only when the change is for this page's group. The local groupId hides the field,
      // hence this.groupId.
      case 54:
        String groupId = args.getString("groupId");
        if (this.groupId.equals(groupId)) loadMessages(0, false);
        break;
      // Result 63 confirms the pending outgoing message. It copies the returned message id and
      // receive id onto pendingMessage, shows the message at the bottom, then sends it as a file
      // (109) if it has a payload, or as text (15) otherwise.
      case 63: {
        if (args == null) throw new NullPointerException();
        int messageId = args.getInt("message_id");
        String messageReceiveId = args.getString("message_receive_id");
        pendingMessage.kind = messageId;
        pendingMessage.fromName = messageReceiveId;
        addMessage(pendingMessage);
        scrollToBottom(true);
        refreshList();
        if (pendingMessage.payload != null)
          openAttachment(pendingMessage);
        else
          sendGroupMessage(pendingMessage, false);
      }
        break;
      // Result 69 delivers history in pendingSelection, and a non-empty list replaces the shown
      // messages. More than 25 items calls scrollToBottom(false); for example, 30 items does,
      // while 20 items calls scrollToBottom(true).
      case 69:
        if (pendingSelection.size() > 0) {
          clearMessages();
          addMessages(pendingSelection);
          if (pendingSelection.size() > 25)
            scrollToBottom(false);
          else
            scrollToBottom(true);
        }

        refreshList();
        break;
      // Result 95 returns a batch id for a forward to several targets. A non-empty id opens that
      // chat with the current isForwarding flag; an empty one shows a failure toast.
      case 95:
        String batchId = args.getString("batch_id");
        if (StringUtils.isNotEmpty(batchId))
          openChatPage(batchId, isForwarding);
        else
        {
          CommonUtils.showToast(context, R.string.msg_popwindow_create_batch_fail);
        }
        break;
      // Result 198 reloads the newest page.
      case 198:
        args.getInt("http_status", 0);
        loadMessages(0, false);
        break;
      // A successful result 323 empties the list and loads again from the start.
      case 323:
        if (args.getBoolean("ok")) {
          clearMessages();
          refreshList();
          loadMessages(0, false);
        }
        break;
      case 238:
        // a group the database does not hold yet: the one the page was opened for
        if (currentGroup == null) {
          currentGroup = new GroupInfo();
          currentGroup.groupId = this.groupId;
          currentGroup.groupName = this.groupName;
        }
        voiceTab.setText(currentGroup.groupName);
        break;
      // result of switching the group chat on or off
      case 283:
        boolean result = args.getBoolean("ok");
        if (result){
          boolean open = args.getBoolean("open");
          if (open)
            CommonUtils.showToast(context, R.string.msg_popwindow_set_open);
          else
            CommonUtils.showToast(context, R.string.msg_popwindow_set_shield);

          // Requests the top-bar data again after a successful switch.
          initTopBar();
        }
        else{
          CommonUtils.showToast(context, R.string.msg_popwindow_set_fail);
        }
        break;
    }
  }

  @Override
  public final void onItemPicked(PageMenuItem menu) {
    super.onItemPicked(menu);
    switch (menu.type) {
      case 11:
        openClusterSelector();
        break;
      // Type 5 opens the skin picker for a result with request code 269.
      case 5:
        SkinPickerPage skinPickerPage = SkinPickerPage.getInstance((BaseBusinessActivity) context);
        ((MessageMain) context).app.helper = skinPickerPage;
        Intent skinPickerIntent = new Intent(context, SecondLeverPageActivity.class);
        ((MessageMain) context).startActivityForResult(skinPickerIntent, 269);
        break;
      case 15:
        HistoryPage historyPage = new HistoryPage((BaseBusinessActivity) context);
        historyPage.groupId = groupId;
        ((MessageMain) context).app.helper = historyPage;
        Intent historyIntent = new Intent(context, SecondLeverPageActivity.class);
        ((MessageMain) context).startActivity(historyIntent);
        break;
      // Type 6 passes this conversation's key, as a one-item list, to notificationHelper with the
      // account.
      case 6: {
        Bundle args = new Bundle();
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(lookUpKey);
        args.putString("account", account);
        args.putStringArrayList("look_up_key", keys);
        notificationHelper.onData(args);
      }
        break;
      // Type 13 asks for confirmation before quitting. The sure button runs
      // QuitGroupClickListener, whose request is answered by result 48; cancel only closes the
      // dialog.
      case 13: {
        Resources resources = ((MessageMain) context).getResources();
        String tip = resources.getString(R.string.multi_talk_tip1);
        View view = LayoutInflater.from(context).inflate(R.layout.edit_out_dialog, null);
        TextView header = (TextView) view.findViewById(R.id.dialog_header);
        header.setText(R.string.discussion_out_sure);
        DialogBuilder alert = new DialogBuilder(context);
        alert.setMessage(tip)
                .setView(view)
                .setPositiveButtonResource(R.string.btn_text_sure, new QuitGroupClickListener(this))
                .setNegativeButtonResource(R.string.btn_text_cancel, new DismissClickListener(this))
                .create().show();
      }
      break;
      case 14:
        sendMultiChat();
        break;
      // Types 12 and 16 switch the group chat off and on, and result 283 reports the outcome.
      case 12: {
        setGroupOpen(false);
      }
      break;
      case 16: {
        setGroupOpen(true);
      }
      break;
      // Types 9 and 10 read currentGroup without a null check, so it must already be set, for
      // example by result 238. The member page gets the TEMPORARY category.
      case 9:
        GroupMemberPage memberPage = GroupMemberPage.obtain((BaseBusinessActivity) context,
                currentGroup.groupId, currentGroup.groupName, ContactCategory.TEMPORARY.getValue());
        ((MessageMain) context).app.helper = memberPage;
        Intent intent = new Intent(context, SecondLeverPageActivity.class);
        ((MessageMain) context).startActivity(intent);
        break;
      case 10: {
        GroupNameEditDialog editGroupNameDialog = GroupNameEditDialog.getInstance((BaseBusinessActivity) context,
                currentGroup.groupName, currentGroup.groupId);
        ((MessageMain) context).app.helper = editGroupNameDialog;
        Intent nameIntent = new Intent(context, SecondLeverPageActivity.class);
        ((MessageMain) context).startActivity(nameIntent);
      }
      break;
    }
  }

  @Override
  public final void performFirstMessageCommand(Message_History message) {
    isForwarding = true;
    PageMenus.lastHistory = message;
    Intent intent = new Intent();
    intent.setClass(context, ContactSelectActivity.class);
    intent.putExtra("account", account);
    intent.putExtra("mlimit", 100);
    intent.putExtra("isAllowAddStange", true);
    ((MessageMain) context).startActivityForResult(intent, 265);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    if (intent == null) new RuntimeException("DiscussionMessagePage初始化失败");
    this.groupId = intent.getStringExtra("phone");
    this.groupName = intent.getStringExtra("gname");
    this.lookUpKey = intent.getStringExtra("look_up_key");
  }

  @Override
  public final void onSelectionResult(ArrayList selections) {
    if(selections==null){
            new NullPointerException("选择的人是空的~~~");
    }
    ArrayList<ForwardTarget> targets = new ArrayList<ForwardTarget>();
    for (Object object : selections) {
      SelectOthreThird result = (SelectOthreThird) object;
      if (result != null) {
        ForwardTarget target = new ForwardTarget();
        target.name = result.getName();
        target.phone = result.getNumber();
        targets.add(target);
      }
    }

    if (targets.size() == 1) {
      isForwarding = true;

      ForwardTarget target = targets.get(0);
      Intent intent = new Intent();
      intent.setClass(context, MessageMain.class);
      intent.putExtra("page_code", 255);
      intent.putExtra("phone", target.phone);
      intent.putExtra("is_forword", true);
      ((MessageMain) context).startActivity(intent);
    } else {
      String recvNames = new StringBuilder("群发:")
              .append(targets.get(0).name)
              .append("等").append(targets.size())
              .append("人").toString();
      Bundle args = new Bundle();
      args.putString("account", account);
      args.putString("name", recvNames);
      forwardHelper.setBatchIds(targets);
      forwardHelper.onData(args);
    }
  }

  @Override
  public final void performFourthMessageCommand(Message_History message) {
    message.description = MessageState.resent.getValue();
    FileMessageInfo payload = message.payload;
    if (payload != null)
      openAttachment(message);
    else
      sendGroupMessage(message, true);
  }

  @Override
  public final boolean isVisible() {

    boolean visible = super.isVisible();
    if (!visible)
      saveDraft(lookUpKey);
    return visible;
  }

  @Override
  public final void performFirstCommand(Message_History message) {
    Intent intent = new Intent();
    intent.setClass(context, MessageImagePageActivity.class);
    intent.putExtra("message_id", message.kind);
    intent.putExtra("gid", message.localPath);
    ((MessageMain) context).startActivity(intent);
  }

  @Override
  public final void performSecondCommand(Message_History message) {

  }

  @Override
  public final void performThirdCommand(Message_History message) {
  }

  @Override
  public final void onForwardText(Message_History message) {
    isForwarding = false;
    Editable editable = contentEdit.getEditableText();
    editable.clear();
    contentEdit.setText(message.location);
    sendBtn.setEnabled(true);
  }

  @Override
  public final void onForwardAttachment(Message_History message) {
    isForwarding = false;
  }

  @Override
  public final Message_History createMessage() {
    Message_History message = new Message_History();
    message.toId = account;
    message.fromName = IdGenerator.randomUuidNoDashes();
    message.fileName = MessageSource.tgpim.getValue();
    message.date = new Date();
    message.localPath = groupId;
    message.remotePath = currentGroup != null ? currentGroup.groupName : groupName;
    message.thumbPath = ChatType.O.getValue();
    message.durationText = account;
    if (currentGroup != null && StringUtils.isNotEmpty(currentGroup.displayName)) {
      message.sender = currentGroup.displayName;
    } else {
      message.sender = LoginState.getLoginBundle().getString("nickName");
    }
    message.description = MessageState.unsent.getValue();
    return message;
  }

  @Override
  public final void onSwitchPanel() {
    boolean isClosed = SwitchState.OPEN.getValue().equals(currentGroup.groupStatus);
    ArrayList<PageMenuItem> panelItems = new ArrayList<PageMenuItem>();
    if (isClosed) {
      if (isChatModeEnabled())
        panelItems = PageMenus.buildProfileMenu(context);
      else
        panelItems = PageMenus.buildSettingsMenu(context);
    } else {
      if (isChatModeEnabled() == false)
        panelItems = PageMenus.buildContactMenu(context);
      else
        panelItems = PageMenus.buildChatMenu(context);
    }

    chatSender.setItems(panelItems);
    chatSender.show(moreBtn);
  }


  @Override
  public final void onRefresh() {
    messageList.completeRefresh();
    if (pendingSelection != null && pendingSelection.size() < 25)
      Toast.makeText(context,"已是最新记录!",Toast.LENGTH_SHORT).show();
    else
      loadMessages(messageAdapter.getCount(), true);
  }


}
