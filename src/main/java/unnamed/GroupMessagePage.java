/*
 * Drives a regular group chat page on BaseMessagePage in the same flow as DiscussionMessagePage.
 * indexOf loads the draft, status and first 25 messages under a look-up key, and restoreState
 * handles numbered host results. Messages go to the host as 15, or 109 for files. The differences
 * are in the details: the key is built with the group contact type, messages carry isTmGroup false
 * and the gpim source, and result 62 confirms sends. The member page uses the PERSON category, a
 * different set of panel menus is used, and there are no quit or rename items. onNewIntent must
 * run before indexOf.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MessageImagePageActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class GroupMessagePage extends BaseMessagePage {
  private static final String TAG = "GroupMessagePage";
  /**
   * Set when a single forward target is picked and cleared by onForwardText and
   * onForwardAttachment. Result 95 passes it to openChatPage.
   */
  private boolean isForwarding;
  private String groupId;
  private String groupName;
  /**
   * Key for loading history and saving drafts, taken from the intent or built in indexOf.
   */
  private String lookUpKey;

  public GroupMessagePage(MessageMain context) {
    super(context);
  }

  /**
   * Asks contactStore and historyReader for 25 messages from offset. Mode 1 pages to older
   * messages; mode 0 loads fresh from the start.
   */
  private void loadMessages(int offset,boolean goUp) {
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
   * Sends text to the group as host message 15, with isTmGroup false marking a regular group. kind
   * and fromName identify the message.
   */
  private void sendGroupMessage(Message_History message, boolean isResend) {
    Bundle args = new Bundle();
    args.putString("groupId", groupId);
    args.putString("reciever", groupId);
    args.putString("content", message.location);
    args.putBoolean("isMulti", false);
    args.putBoolean("isTmGroup", false);
    args.putInt("message_id", message.kind);
    args.putString("recv_msgid", message.fromName);
    args.putBoolean("isResend", true);
    ((MessageMain) context).dispatchMessage(15, args);
  }

  /**
   * Sends a file message as host message 109. payload must be non-null.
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
   * Requests top-bar data from emojiStore. It repeats after a successful result 283.
   */
  private void initTopBar(){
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

    if (StringUtils.isEmpty(lookUpKey))
    {
      lookUpKey = StringUtils.buildLookupKey(ContactType.group,
          groupId,
          null,
          null);
    }
    if (StringUtils.isEmpty(lookUpKey))
      new RuntimeException("查询消息的钥匙没拿到");

    loadMessages(0,false);

    voiceTab.setText(groupName);

    Bundle groupStatusArgs = new Bundle();
    groupStatusArgs.putString("sender", groupId);
    groupStatusArgs.putString("account", account);
    ((MessageMain) context).dispatchMessage(40, groupStatusArgs);

    ((MessageMain) context).dispatchMessage(124, null);

    this.restoreDraft(lookUpKey);

    return 0;
  }

  @Override
  public final void restoreState(int messageWhat, Bundle args) {
    super.restoreState(messageWhat, args);
    switch (messageWhat) {
      case 53:
        loadMessages(0, false);
        break;
      // Result 62 copies the returned ids onto pendingMessage, shows it at the bottom, then sends
      // it as a file or as text.
      case 62: {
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
          sendGroupMessage(pendingMessage, true);
      }
      break;
      // Reloads only for this page's own group. this.groupId separates the field from the local
      // variable.
      case 54:
        String groupId = args.getString("groupId");
        if (this.groupId.equals(groupId)) loadMessages(0, false);
        break;
      // A non-empty history page replaces the list. 26 or more items calls scrollToBottom(false),
      // and up to 25 calls it with true.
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
      // A batch id opens the forward chat; an empty one shows a failure toast.
      case 95:
        String batchId = args.getString("batch_id");
        if (StringUtils.isNotEmpty(batchId))
          openChatPage(batchId, isForwarding);
        else
        {
          CommonUtils.showToast(context, R.string.msg_popwindow_create_batch_fail);
        }
        break;
      // After a successful clear, the list is emptied and the newest page loads again.
      case 323:
      {
        if (args.getBoolean("ok")) {
          clearMessages();
          refreshList();
          loadMessages(0, false);
        }
      }
      break;
      // Any result 198 reloads the newest page.
      case 198:
        args.getInt("http_status", 0);
        loadMessages(0, false);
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
      // Type 6 passes this conversation's key, as a one-item list, to notificationHelper.
      case 6: {
        Bundle args = new Bundle();
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(lookUpKey);
        args.putString("account", account);
        args.putStringArrayList("look_up_key", keys);
        notificationHelper.onData(args);
      }
      break;
      // Reads currentGroup without a null check. The member page opens with the PERSON category.
      case 9:
        GroupMemberPage memberPage = GroupMemberPage.obtain((BaseBusinessActivity) context,
                currentGroup.groupId, currentGroup.groupName, ContactCategory.PERSON.getValue());
        ((MessageMain) context).app.helper = memberPage;
        Intent intent = new Intent(context, SecondLeverPageActivity.class);
        ((MessageMain) context).startActivity(intent);
        break;
      case 14:
        sendMultiChat();
        break;
      case 12: {
        setGroupOpen(false);
      }
      break;
      case 16: {
        setGroupOpen(true);
      }
      break;
    }
  }


  @Override
  public final void performFirstMessageCommand(Message_History message) {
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
    if (intent == null) new RuntimeException("GroupMessagePage初始化失败");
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
    message.fileName = MessageSource.gpim.getValue();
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
    // The same two tests pick among the download, favorite, notice and share menus. currentGroup
    // must be non-null.
    boolean isClosed = SwitchState.OPEN.getValue().equals(currentGroup.groupStatus);
    ArrayList<PageMenuItem> panelItems = new ArrayList<PageMenuItem>();
    if (isClosed) {
      if (isChatModeEnabled())
        panelItems = PageMenus.buildDownloadMenu(context);
      else
        panelItems = PageMenus.buildFavoriteMenu(context);
    } else {
      if (isChatModeEnabled() == false)
        panelItems = PageMenus.buildNoticeMenu(context);
      else
        panelItems = PageMenus.buildShareMenu(context);
    }

    chatSender.setItems(panelItems);
    chatSender.show(moreBtn);
  }

  @Override
  public final void onRefresh() {
      // Fewer than 25 items in the last page means nothing older to fetch, so a toast replaces the
      // load. Otherwise paging continues from the adapter's count.
      messageList.completeRefresh();
      if (pendingSelection != null && pendingSelection.size() < 25)
        Toast.makeText(context, "已是最新记录!", Toast.LENGTH_SHORT).show();
      else
        loadMessages(messageAdapter.getCount(), true);
  }


}
