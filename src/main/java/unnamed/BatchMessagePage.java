/*
 * Runs a group-send chat page whose recipients sit in the static messageReceivers list.
 * onNewIntent reads the batch id, lookup key, draft text, input mode and flags. indexOf then
 * inflates the member header, sets the input labels and asks batchLoader for the first page of
 * history. Results return through restoreState page codes: 264 fills the list and header, 65
 * records a sent message and dispatches it, 198 and 179 reload, and 95 opens a chat for
 * forwarding. Outgoing messages go from createMessage to sendMessage, which stamps batch fields
 * and hands them to batchSaver; input mode 1 is the free batch message and 2 the charged SMS.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MessageImagePageActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import logic.extenal.android.bean.Message_History;

public final class BatchMessagePage extends BaseMessagePage {

	private static final String TAG = "BatchMessagePage";

	/**
	 * 接收群发消息的列表
	 */
	public static ArrayList messageReceivers;

	/**
	 * Set from the intent; when true, page code 264 picks the input mode from the last loaded
	 * message.
	 */
	private boolean needShowLocalSms;

	/**
	 * History loader, switched to mode 1 for load-more requests and mode 0 for a fresh load before
	 * each onData call.
	 */
	private ContactListHandler3 batchLoader;

	/**
	 * Receives the outgoing message together with the receiver list in sendMessage.
	 */
	private MessageHistoryUploadAction batchSaver;

	/**
	 * Set by the intent, by page code 95 and by a single-contact selection; cleared once forwarded
	 * text or an attachment is applied.
	 */
	private boolean isForward;

	/**
	 * Draft text from the intent, copied into the input box once on page code 264 and then cleared
	 * so it is not applied again.
	 */
	private String pendingContent;

	private String lookUpKey;

	private String phone;

	private View memberHeader;

	private ImageView groupIcon;

	private TextView memberNames;

	private TextView memberCount;
	
	/**
	 * Rebuilt on each sendMessage from the non-null receivers.
	 */
	private ArrayList selectedList;//勾选的联系号码列表
	
	/**
	 * Built as "群发:" plus the first name plus "等" plus the count and then stored in the message's
	 * remotePath.
	 */
	private String batchTitle;

	public BatchMessagePage(MessageMain main) {
		super(main);
	}

	/**
	 * 加载批量消息
	 */
	private void loadBatchPage(int recordIndex, int recordCount,
			boolean isLoadMore) {
		// size is the offset of the first record and batch_id is the phone from the intent; a
		// recordCount of 0 falls back to 25, so loadBatchPage(0, 0, false) asks for the first 25
		// records.
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		bundle.putString("look_up_key", lookUpKey);
		bundle.putString("batch_id", phone);
		bundle.putInt("size", recordIndex);
		if (recordCount == 0)
			recordCount = 25;
		bundle.putInt("page_size", recordCount);
		if (isLoadMore) {
			batchLoader.setMode(1);
		} else {
			batchLoader.setMode(0);
		}
		batchLoader.onData(bundle);
	}

	/**
	 * The count text such as "共5人" appears only when the joined names reach 20 characters;
	 * "Ann,Bob" (7 characters) leaves it blank.
	 */
	private void showMemberHeader(int count, String names) {
		memberHeader.setVisibility(View.VISIBLE);
		groupIcon = ((ImageView) memberHeader
				.findViewById(R.id.imgv_group_list));
		groupIcon.setOnClickListener(this);
		memberNames = ((TextView) memberHeader
				.findViewById(R.id.tv_member_name));
		memberNames.setText(names);
		memberCount = ((TextView) memberHeader
				.findViewById(R.id.tv_member_count));
		if ((StringUtils.isNotEmpty(names)) && (names.length() >= 20)) {
			memberCount.setText("共" + count + "人");
		} else {
			memberCount.setText("");
		}
	}

	@Override
	public int indexOf(ViewRow row) {
		// The stub is inflated only while memberHeader is null, because a ViewStub cannot be
		// inflated a second time; the header stays hidden until page code 264 fills it.
		super.indexOf(row);

		// 加载群发顶部群发人员框
		if (memberHeader == null) {
			ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_members);
			memberHeader = stub.inflate();
			memberHeader.setVisibility(View.GONE);
		}

		// 更新菜单按钮
		moreBtn.setImageResource(R.drawable.im_more_button);

		// 更新输入框状态
		setInputMode(inputMode);
		// Labels follow the mode: 2 shows the charged-SMS tab and hint, and any other mode shows
		// the free-message ones.
		voiceTab.setText(inputMode == 2 ? "群发短信(收费)"
				: "群发消息(免费)");
		contentEdit.setHint(inputMode == 2 ? "由运营商收取短信费用"
				: "输入群发消息内容");

		// Without a lookup key from the intent, one is built from the batch id, so phone must
		// already be set by onNewIntent.
		if (StringUtils.isEmpty(lookUpKey)) {
			lookUpKey = StringUtils.buildLookupKey(ContactType.batchmsg, phone, null, null);
		}

		// Asks for the first 25 records in replace mode.
		loadBatchPage(0, 0, false);
		return 0;
	}

	@Override
	public View createMainView(Activity context, int compatVersion) {
		super.createMainView(context, compatVersion);
		// A new loader and saver are created each time the main view is built.
		batchLoader = new ContactListHandler3(this.activity);
		batchSaver = new MessageHistoryUploadAction(this.activity);
		return rootView;
	}

	@Override
	public View bindView(Object data, int compatVersion) {
		return createMainView((Activity) data, compatVersion);
	}

	@Override
	public void restoreState(int pageCode, Bundle bundle) {
		super.restoreState(pageCode, bundle);

		switch (pageCode) {
		// Runs after history loads: joins the receiver names with commas, swaps the list content
		// for pendingSelection, then fills the member header.
		case 264:
			if (messageReceivers == null) {
				new NullPointerException("搜索群发历史记录后群发人员为空~~");
			}
			StringBuilder builder = new StringBuilder();
			Iterator localIterator = messageReceivers.iterator();
			while (localIterator.hasNext()) {
				ForwardTarget contact = (ForwardTarget) localIterator.next();

				if (contact == null) {
					continue;
				}
				builder.append(contact.name);
				builder.append(",");
			}
			if (pendingSelection != null) {
				clearMessages();
				addMessages(pendingSelection);
				// More than 25 loaded records clears the flag and 25 or fewer sets it; for
				// example, 30 records call setFlag(false).
				if (pendingSelection.size() > 25) {
					setFlag(false);
				} else {
					setFlag(true);
				}
				// Only when local SMS is requested. A last message from batchmsgim
				// sets mode 2; any other source sets mode 1.
				if (needShowLocalSms && messages != null
						&& messages.size() > 0) {
					Message_History lastMessage = (Message_History) messages
							.get(messages.size() - 1);
					if (MessageSource.batchmsgim.getValue().equals(
							lastMessage.fileName)) {
						setInputMode(2);
					} else {
						setInputMode(1);
					}
					voiceTab.setText(inputMode == 2 ? "群发短信(收费)"
							: "群发消息(免费)");
					contentEdit.setHint(inputMode == 2 ? "由运营商收取短信费用"
							: "输入群发消息内容");
				}
			}
			String str1 = builder.toString();
			int len = str1.length();
			String str2 = "";
			// Drops the trailing comma, so "Ann,Bob," becomes "Ann,Bob"; an empty builder leaves
			// str2 as "".
			if (len > 1) {
				str2 = builder.toString().substring(0, len - 1);
			}else{
				new IllegalArgumentException("群发人员为0");
			}
			// Counts every entry, null ones included, while the names above skip nulls.
			int size = messageReceivers.size();
			memberHeader.setVisibility(View.VISIBLE);
			groupIcon = ((ImageView) memberHeader
					.findViewById(R.id.imgv_group_list));
			groupIcon.setOnClickListener(this);
			memberNames = ((TextView) memberHeader
					.findViewById(R.id.tv_member_name));
			memberNames.setText(str2);
			memberCount = ((TextView) memberHeader
					.findViewById(R.id.tv_member_count));
			// Same 20-character rule as showMemberHeader.
			if ((StringUtils.isNotEmpty(str2)) && (str2.length() >= 20)) {
				memberCount.setText("共" + size + "人");
			} else {
				memberCount.setText("");
			}
			// 刷新列表
			refreshList();
			if (StringUtils.isNotEmpty(pendingContent)) {
				contentEdit.setText(pendingContent);
				pendingContent = null;
			}
			if (isForward) {
				forwardPendingMessage();
			}
			break;
		// A batch send returned an id: it becomes the pending message's kind and the receive id
		// its fromName. The message joins the list only without a payload or with an audio/mp4
		// one, then goes to the activity as dispatch code 16.
		case 65:
			if (!NetworkUtil.isNetworkAvailable(this.activity)) {
				titleView.setVisibility(View.VISIBLE);
			}
			int newMessageKind = bundle.getInt("message_id");
			String recvId = bundle.getString("message_receive_id");
			// An id of 0 stops here, so nothing is added or dispatched.
			if (newMessageKind == 0) {
				new NullPointerException("msgmsgId为0,群发消息取消发送");
				break;
			}
			pendingMessage.kind = newMessageKind;
			pendingMessage.fromName = recvId;
			if (pendingMessage.payload == null
					|| "audio/mp4".equals(pendingMessage.payload.mimeType)) {
				addMessage(pendingMessage);
			} else {
				AppLog.logDebug(TAG, "群发消息的图片不需要在UI层操作页面");
			}
			setFlag(true);
			refreshList();
			Bundle para = new Bundle();
			para.putString("account", account);
			para.putInt("message_id", newMessageKind);
			para.putString("recv_msgid", recvId);
			para.putString("batch_id", phone);
			((MessageMain) this.activity).dispatchMessage(16, para);
			break;
		// Both codes reload the first page of history.
		case 198:
			bundle.getInt("http_status", 0);
			loadBatchPage(0, 0, false);
			break;
		case 179:
			bundle.getBoolean("ok", false);
			loadBatchPage(0, 0, false);
			break;
		case 95:
			// The local phone shadows the field, so the page's batch id is left unchanged;
			// isForward is set whether or not the chat opens.
			String phone = bundle.getString("batch_id");
			this.isForward = true;
			if (StringUtils.isNotEmpty(phone)) {
				openChatPage(phone, isForward);
			} else {
				CommonUtils.showToast(this.activity, R.string.goto_chat_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemPicked(PageMenuItem menuItem) {
		super.onItemPicked(menuItem);
	}

	@Override
	public void performFirstMessageCommand(Message_History message) {
		// Keeps the message in PageMenus.lastHistory and opens the contact picker with mlimit 100
		// and isAllowAddStange true; the result returns under request code 265.
		PageMenus.lastHistory = message;
		Intent intent = new Intent();
		intent.setClass(this.activity, ContactSelectActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("mlimit", 100);
		intent.putExtra("isAllowAddStange", true);
		((MessageMain) this.activity).startActivityForResult(intent,
				265);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (intent == null) {
			new RuntimeException("BatchMessagePage初始化失败");
		}
		// mode defaults to 1 and both flags to false; the forward flag uses the key is_forword,
		// the same key onSelectionResult writes.
		this.phone = intent.getStringExtra("phone");
		this.lookUpKey = intent.getStringExtra("look_up_key");
		this.pendingContent = intent.getStringExtra("content");
		inputMode = intent.getIntExtra("mode", 1);
		isForward = intent.getBooleanExtra("is_forword", false);
		needShowLocalSms = intent.getBooleanExtra("need_show_local_sms_view",
				false);
	}

	@Override
	public void onSelectionResult(ArrayList list) {
		if(list == null){
			new NullPointerException("选择的人是空的~~~");
		}
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = list.iterator();
		while (true) {
			// After the last item: no contacts does nothing. One contact restarts MessageMain with
			// page code 255 on that phone as a forward. Two or more go to forwardHelper with a
			// name such as "群发:Ann等3人" for three contacts.
			if (!localIterator.hasNext())
				if (localArrayList.isEmpty()) {
					break;
				} else if (localArrayList.size() == 1) {
					this.isForward = true;
					ForwardTarget contact = (ForwardTarget) localArrayList.get(0);
					Intent intent = new Intent();
					intent.setClass(this.activity, MessageMain.class);
					intent.putExtra("page_code", 255);
					intent.putExtra("phone", contact.phone);
					intent.putExtra("is_forword", true);
					((MessageMain) this.activity).startActivity(intent);
					break;
				} else {
					String name = "群发:" + ((ForwardTarget) localArrayList
							.get(0)).name + "等"
							+ localArrayList.size() + "人";
					Bundle bundle = new Bundle();
					bundle.putString("account", account);
					bundle.putString("name", name);
					this.forwardHelper.setBatchIds(localArrayList);
					this.forwardHelper.onData(bundle);
					break;
				}
			// Each non-null SelectOthreThird supplies a name and number for a new ForwardTarget.
			SelectOthreThird localMemberFModel = (SelectOthreThird) localIterator
					.next();
			if (localMemberFModel == null) {
				continue;
			}
			ForwardTarget contact = new ForwardTarget();
			contact.name = localMemberFModel.getName();
			contact.phone = localMemberFModel.getNumber();
			localArrayList.add(contact);
		}
	}

	@Override
	public void performFourthMessageCommand(Message_History curmessage) {
	}

	@Override
	public boolean isVisible() {
		return super.isVisible();
	}

	@Override
	public void performSecondCommand(Message_History message) {
		Intent intent = new Intent();
		intent.setClass(this.activity, MessageImagePageActivity.class);
		// localPath holds the batch id for messages stamped in sendMessage.
		intent.putExtra("message_id", message.kind);
		intent.putExtra("gid", message.localPath);
		((MessageMain) this.activity).startActivity(intent);
	}

	@Override
	public void performFirstCommand(Message_History message) {
	}

	@Override
	public void performThirdCommand(Message_History message) {
	}

	@Override
	protected void sendMessage(Message_History message) {
		// Kept so page code 65 can later write the returned id into kind and overwrite fromName
		// with the receive id.
		pendingMessage = message;

		selectedList = new ArrayList();
		Iterator localIterator = messageReceivers.iterator();
		ForwardTarget contact;
		while (localIterator.hasNext()) {
			contact = (ForwardTarget) localIterator
					.next();
			if (contact == null) {
				continue;
			}
			selectedList.add(contact);
		}

		// With three receivers starting with Ann the title is "群发:Ann等3人"; fromName gets a fresh
		// dashless UUID, localPath the batch id and remotePath the title.
		if (selectedList.size() > 0) {
			batchTitle = "群发:"
					+ ((ForwardTarget) selectedList.get(0)).name + "等"
					+ selectedList.size() + "人";// 群发名字
			pendingMessage.fromName = IdGenerator.randomUuidNoDashes();
			pendingMessage.localPath = phone;
			pendingMessage.remotePath = batchTitle;// 群发名字
			// The saver gets messageReceivers itself rather than selectedList, so null entries are
			// passed along.
			batchSaver.setHistory(pendingMessage, messageReceivers);
			batchSaver.onData(null);
		}else{
			new NullPointerException("群发消息入库，收件人为空");
		}
	}

	@Override
	public void onForwardText(Message_History message) {
		// Clears the forward flag so the text is applied once; the message's location value
		// becomes the input text.
		isForward = false;
		contentEdit.getEditableText().clear();
		contentEdit.setText(message.location);
		sendBtn.setEnabled(true);
	}

	@Override
	public void onForwardAttachment(Message_History message) {
		isForward = false;
		// Restamps the message as unsent from this account with the current time and a source
		// matching the mode; any mode other than 1 or 2 keeps its old stamps. payload must be
		// non-null, since its status is reset to 0 before sending.
		if (inputMode == 1) {
			message.date = new Date();
			message.description = MessageState.unsent.getValue();
			message.fileName = MessageSource.batchmsgim.getValue();
			message.thumbPath = ChatType.O.getValue();
			message.toId = account;
		} else if (inputMode == 2) {
			message.date = new Date();
			message.description = MessageState.unsent.getValue();
			message.fileName = MessageSource.batchmsgsms.getValue();
			message.thumbPath = ChatType.O.getValue();
			message.toId = account;
		}
		message.payload.status = 0;
		sendMessage(message);
	}

	@Override
	public Message_History createMessage() {
		Message_History message = new Message_History();
		// Mode 2 uses batchmsgecpsms when chat mode is enabled and batchmsgsms otherwise; any mode
		// other than 1 or 2 returns a bare message with no date, state, thumbPath or toId.
		if (inputMode == 1) {
			message.date = new Date();
			message.description = MessageState.unsent.getValue();
			message.fileName = MessageSource.batchmsgim.getValue();
		} else if (inputMode == 2) {
			message.date = new Date();
			message.description = MessageState.unsent.getValue();
			if (isChatModeEnabled()) {
				message.fileName = MessageSource.batchmsgecpsms.getValue();
			} else {
				message.fileName = MessageSource.batchmsgsms.getValue();
			}
		}else{
			return message;
		}
		message.thumbPath = ChatType.O.getValue();
		message.toId = account;
		return message;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		default:
			break;
		// The contact page for this batch id is handed over through app.helper, so it is set
		// before SecondLeverPageActivity starts.
		case R.id.imgv_group_list:
			BaseBusinessActivity host = (BaseBusinessActivity) this.activity;
			GroupSendContactPage secondlpage = GroupSendContactPage
					.getInstance(host, phone);
			((MessageMain) this.activity).app.helper = secondlpage;
			Intent intent = new Intent(this.activity, SecondLeverPageActivity.class);
			((MessageMain) this.activity).startActivity(intent);
			return;
		}
	}

	@Override
	public void onSwitchPanel() {
		// Toggles between the two modes; any mode other than 1 switches to 1.
		if (inputMode == 1) {
			setInputMode(2);
		} else {
			setInputMode(1);
		}
		voiceTab.setText(inputMode == 2 ? "群发短信(收费)"
				: "群发消息(免费)");
		contentEdit.setHint(inputMode == 2 ? "由运营商收取短信费用"
				: "输入群发消息内容");
	}

	@Override
	public void onRefresh() {
		messageList.completeRefresh();
		// A page under 25 records means the history is exhausted, so 12 loaded records show the
		// toast while 25 load another page from the adapter's current count.
		if ((pendingSelection == null) || (pendingSelection.size() >= 25)) {
			loadBatchPage(messageAdapter.getCount(), 25, true);
		} else {
			Toast.makeText(BatchMessagePage.this.activity, "已是最新记录!",
					Toast.LENGTH_SHORT).show();
		}
	}

}
