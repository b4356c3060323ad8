/*
 * Chat page for the helper conversation with one phone number, built on BaseMessagePage.
 * onNewIntent reads the phone, lookup key, preset text, name and forward flag from the intent.
 * indexOf then resolves the linked account from ImageCache, builds the lookup key if none was
 * given, loads the first history page, restores the draft and forwards a pending message when
 * asked. Input mode 1 or 2 chooses between the helper path and the SMS path for new messages.
 * restoreState reacts to numeric result codes by sending, refreshing or reloading the history.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MessageImagePageActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class YiliaoHelperPage extends BaseMessagePage {
	
	private static final String TAG = "YiliaoHelperPage";
	/**
	 * Group id taken from ImageCache for the phone; only a positive value is used to look up
	 * contactInfo.
	 */
	private int groupType;
	private boolean hasNumbers;
	/**
	 * Copied from contactInfo.loaded; when true, onSwitchPanel also builds a home menu.
	 */
	private boolean multiSelect;
	private int mode;
	private String lookUpKey;
	private String phone;
	private String presetContent;
	private CacheEntry contactInfo;
	private String contactName;
	private boolean forward;
	/**
	 * Account mapped to the phone in ImageCache; when it is empty, the phone stands in as the
	 * receiver and as ecpAccountKey.
	 */
	private String ecpAccount;
	private String ecpAccountKey;
	private boolean loadingMore = true;

	/**
	 * Sends the same query bundle to the contact store and the history reader, with the store's
	 * mode set to 1 for loading more and 0 otherwise; a pageSize of 0 becomes 25. Example:
	 * onRefresh with 40 rows shown asks for 25 with size 40.
	 */
	private void loadHistory(int size, int pageSize, boolean loadMore) {
		
		
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		bundle.putString("look_up_key", lookUpKey);
		bundle.putInt("page_size", (pageSize == 0 ? 25 : pageSize));
		bundle.putInt("size", size);
		if (loadMore) {
			contactStore.setMode(1);
		} else {
			contactStore.setMode(0);
		}
		contactStore.onData(bundle);
		historyReader.onData(bundle);
	}

	/**
	 * The text and the ids come from the given message. The
	 * receiver is ecpAccount, or phone when ecpAccount is empty.
	 */
	private void openAttachment(Message_History message) {
		
		
		Bundle bundle = new Bundle();
		if(StringUtils.isNotEmpty(ecpAccount)){
			bundle.putString("reciever", ecpAccount);
		}else{
			bundle.putString("reciever", phone);
		}
		bundle.putString("content", message.location);
		bundle.putBoolean("isMulti", false);
		bundle.putInt("message_id", message.kind);
		bundle.putString("recv_msgid", message.fromName);
		((MessageMain) activity).dispatchMessage(14, bundle);
	}

	/**
	 * SMS send path for mode 2, dispatched under code 31. It needs message.title, which
	 * createMessage fills from ecpAccountKey, and throws NullPointerException when that title is
	 * empty.
	 */
	private void sendSmsMessage(Message_History message) {
		
		Bundle bundle = new Bundle();
		bundle.putInt("message_id", message.kind);
		bundle.putString("recv_msgid", message.fromName);
		if (StringUtils.isEmpty(message.title)) {
			throw new NullPointerException("发送短信的业务号码为空");
		}
		bundle.putString("reciever", message.title);
		bundle.putString("content", message.location);
		((MessageMain) activity).dispatchMessage(31, bundle);
	}

	/**
	 * Sends a message that has a payload under code 109. The account falls back to ecpAccountKey,
	 * and the type is the media type in mode 1 and the other type otherwise.
	 */
	private void sendMediaMessage(Message_History message) {
		Bundle bundle = new Bundle();
		bundle.putInt("message_id", message.kind);
		bundle.putString("recv_msgid", message.fromName);
		bundle.putString("file_path", message.payload.filePath);
		if(StringUtils.isNotEmpty(ecpAccount)){
			bundle.putString("ecp_account", ecpAccount);	
		}else{
			bundle.putString("ecp_account", ecpAccountKey);
		}
		bundle.putString("type", inputMode == 1 ? MessageTypes.Media_TYPE.getValue() : MessageTypes.Weibo_TYPE.getValue());
		((MessageMain) activity).dispatchMessage(109, bundle);
	}

	@Override
	public final int indexOf(ViewRow row) {
		super.indexOf(row);
		
		// Resolves the account linked to the phone; without one, the phone itself is used as
		// ecpAccountKey.
		ecpAccount = (String) ImageCache.urlByKey.get(phone);
		if(StringUtils.isNotEmpty(ecpAccount)){
			ecpAccountKey = (String) ImageCache.keyByUrl.get(ecpAccount);	
		}else{
			ecpAccountKey = phone;
		}

		// A lookup key from the intent is kept; otherwise one is built from the helper type, the
		// account or phone, and ecpAccountKey.
		if(StringUtils.isEmpty(lookUpKey)){
			String target = StringUtils.isNotEmpty(ecpAccount) ? ecpAccount : phone;   
			lookUpKey = StringUtils.buildLookupKey(ContactType.helper, null, target, ecpAccountKey);	
		}	
		if(StringUtils.isEmpty(lookUpKey)){
			new RuntimeException("查询消息的钥匙没拿到");
		}
		// Loads the newest page with the default size of 25.
		loadHistory(0, 0, false);
		Integer groupId = (Integer) ImageCache.idByName.get(phone);
		if (groupId != null) {
			groupType = groupId;
		}
		// groupType keeps its earlier value when the phone has no group id, and a value of 0 or
		// less skips the cache lookup.
		if (groupType > 0) {
			contactInfo = (CacheEntry) ImageCache.entriesById.get(groupType);
		}
		if (contactInfo != null) {
			multiSelect = contactInfo.loaded;
		}
		if( StringUtils.isNotEmpty(contactName)){
			voiceTab.setText(contactName);
		}else{
			voiceTab.setText(phone);
		}
		setInputMode(mode);
		if (LoginState.getLoginBundle() != null)
		{
		    Bundle bundle = new Bundle();
		    bundle.putString("sender", phone);
		    bundle.putString("account", LoginState.getLoginBundle().getString("account"));
		    ((MessageMain) activity).dispatchMessage(40, bundle);
		}
		((MessageMain) activity).dispatchMessage(124, null);
		// Removing the content extra keeps a later read of the activity's intent from finding the
		// same preset text again.
		if (StringUtils.isNotEmpty(presetContent)) {
			contentEdit.setText(presetContent);
			((MessageMain) activity).getIntent().removeExtra("content");
		}
		// The draft is restored under the same lookup key that isVisible uses to save it.
		restoreDraft(lookUpKey);
		if (forward) {
			forwardPendingMessage();
		}
		return 0;
	}

	@Override
	public final void performSecondCommand(Message_History message) {
		
	}

	@Override
	public final void performThirdCommand(Message_History message) {
		
	}

	/**
	 * Turns a forwarded message into a new outgoing message. It clears forward, resets the payload
	 * status, and sets a fresh id, date and unsent state; unlike createMessage, the source is the
	 * im value.
	 */
	@Override
	public final void onForwardAttachment(Message_History message) {
		forward = false;
		message.payload.status = 0;
		message.toId = account;
		message.fromName = IdGenerator.randomUuidNoDashes();
		message.fileName = MessageSource.im.getValue();
		message.date = new Date();
		message.thumbPath = ChatType.O.getValue();
		if(StringUtils.isNotEmpty(ecpAccount)){
			message.durationText = ecpAccount;
		}else{
			message.durationText = phone;
		}
		
		if(StringUtils.isEmpty(ecpAccountKey)){
			new RuntimeException("业务号码为空!!!");
		}
		message.title = ecpAccountKey;
		message.sender = contactName;
		message.description = MessageState.unsent.getValue();
		sendMessage(message);
	}

	/**
	 * Modes 1 and 2 fill the same fields except the source value, yiliaohelper or sms; any other
	 * mode returns a message with nothing filled in.
	 */
	@Override
	public final Message_History createMessage() {
		Message_History message = new Message_History();
		switch (inputMode) {
		case 1:
			message.toId = account;
			message.fromName = IdGenerator.randomUuidNoDashes();
			message.fileName = MessageSource.yiliaohelper.getValue();
			message.date = new Date();
			message.thumbPath = ChatType.O.getValue();
			if(StringUtils.isNotEmpty(ecpAccount)){
				message.durationText = ecpAccount;
			}else{
				message.durationText = phone;
			}
			if(StringUtils.isEmpty(ecpAccountKey)){
				new RuntimeException("业务号码为空!!!");
			}
			message.title = ecpAccountKey;
			message.sender = contactName;
			message.description = MessageState.unsent.getValue();
			break;

		case 2:
			message.toId = account;
			message.fromName = IdGenerator.randomUuidNoDashes();
			message.fileName = MessageSource.sms.getValue();
			message.date = new Date();
			message.thumbPath = ChatType.O.getValue();
			if(StringUtils.isNotEmpty(ecpAccount)){
				message.durationText = ecpAccount;
			}else{
				message.durationText = phone;
			}
			if(StringUtils.isEmpty(ecpAccountKey)){
				new RuntimeException("业务号码为空!!!");
			}
			message.title = ecpAccountKey;
			message.sender = contactName;
			message.description = MessageState.unsent.getValue();
			break;

		default:
			break;
		}
		return message;
	}

	/**
	 * Resend marks the message as resent, then takes the payload path when there is a payload and
	 * openAttachment otherwise.
	 */
	@Override
	public final void performFourthMessageCommand(Message_History message) {
		message.description = MessageState.resent.getValue();
		if (message.payload != null) {
			sendMediaMessage(message);
		} else {
			openAttachment(message);
		}
	}

	/**
	 * Keeps the message in PageMenus.lastHistory and opens the contact picker for result 265, with
	 * mlimit 100 and strangers allowed.
	 */
	@Override
	public final void performFirstMessageCommand(Message_History message) {
		PageMenus.lastHistory = message;
		Intent intent = new Intent();
		intent.setClass(activity, ContactSelectActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("mlimit", 100);
		intent.putExtra("isAllowAddStange", true);
		((MessageMain) activity).startActivityForResult(intent, 265);
	}

	/**
	 * Forwarded text is not sent directly: it is placed in the editor and the send button is
	 * enabled.
	 */
	@Override
	public final void onForwardText(Message_History message) {
		forward = false;
		contentEdit.getEditableText().clear();
		contentEdit.setText(message.location);
		sendBtn.setEnabled(true);
	}

	@Override
	public final void onItemPicked(PageMenuItem item) {
		BaseBusinessActivity businessActivity;
		Intent intent;
		// Type 1 dials the phone, type 5 opens the skin picker for result 269, and type 6 passes
		// the lookup key to notificationHelper; other types do nothing.
		switch (item.type) {
		case 1:
			phoneManager.dial(activity, phone, phoneManager.getCurrentSimType(activity));
			break;

		case 5:
			businessActivity = (BaseBusinessActivity) activity;
			SkinPickerPage skinPage = SkinPickerPage.getInstance(businessActivity);
			((EcpApp) ((MessageMain) activity).getApplication()).helper = skinPage;
			intent = new Intent(activity, SecondLeverPageActivity.class);
			((MessageMain) activity).startActivityForResult(intent, 269);
			break;

		case 6:
			Bundle bundle = new Bundle();
			ArrayList<String> keys = new ArrayList<String>();
			keys.add(lookUpKey);
			bundle.putString("account", account);
			bundle.putStringArrayList("look_up_key", keys);
			notificationHelper.onData(bundle);
			break;
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		if (intent == null) {
			new RuntimeException("IMMessagePage初始化失败");
		}
		lookUpKey = intent.getStringExtra("look_up_key");
		phone = intent.getStringExtra("phone");
		presetContent = intent.getStringExtra("content");
		contactName = intent.getStringExtra("name");
		// The extra is spelled is_forword, the same spelling onSelectionResult uses when it opens
		// a chat.
		forward = intent.getBooleanExtra("is_forword", false);
		if (StringUtils.isEmpty(phone)) {
			new RuntimeException("没号码跟谁聊天捏");
		}
		// The mode defaults to 1 when the intent has none.
		mode = intent.getIntExtra("mode", 1);
	}

	/**
	 * A pendingSelection with fewer than 25 entries, one short page, is taken to mean there are no
	 * older records, and a toast is shown. Otherwise the next 25 are loaded after the rows already
	 * shown.
	 */
	@Override
	public final void onRefresh() {
		messageList.completeRefresh();
		if (BaseMessagePage.pendingSelection != null && BaseMessagePage.pendingSelection.size() < 25) {
			Toast.makeText(activity, "已是最新记录!", Toast.LENGTH_SHORT).show();
		} else {
			loadHistory(messageAdapter.getCount(), 25, true);
		}
	}

	@Override
	public final void onSelectionResult(ArrayList list) {
		if (list == null) {
			new NullPointerException("选择的人是空的~~~");
		}
		ArrayList<ForwardTarget> targets = new ArrayList<ForwardTarget>();
		// Null picks are skipped; every other pick becomes a target with its name and number.
		for (SelectOthreThird selected : (ArrayList<SelectOthreThird>) list) {
			if (selected == null) {
				continue;
			}
			ForwardTarget target = new ForwardTarget();
			target.name = selected.getName();
			target.phone = selected.getNumber();
			targets.add(target);
		}

		// One target opens a new chat page (page code 255) for that number with forwarding on. Two
		// or more start a batch send whose title is built from the first target's name and the
		// target count.
		if (targets.size() == 1) {
			forward = true;
			ForwardTarget target = targets.get(0);
			Intent intent = new Intent();
			intent.setClass(activity, MessageMain.class);
			intent.putExtra("page_code", 255);
			intent.putExtra("phone", target.phone);
			intent.putExtra("is_forword", true);
			((MessageMain) activity).startActivity(intent);
		} else if (targets.size() > 1) {
			String title = (new StringBuilder("群发:")).append((targets.get(0)).name).append("等").append(targets.size()).append("人").toString();
			Bundle bundle = new Bundle();
			bundle.putString("account", account);
			bundle.putString("name", title);
			forwardHelper.setBatchIds(targets);
			forwardHelper.onData(bundle);
		}
	}

	@Override
	public final void onSwitchPanel() {
		ArrayList menu = new ArrayList();
		Integer groupId = (Integer) ImageCache.idByName.get(phone);
		if (groupId != null) {
			groupId.intValue();
		}
		// Mode 1 uses the short pay menu and mode 2 the login menu; any other mode shows an empty
		// list.
		switch (inputMode) {
		default:
			break;

		case 1:
			// The home menu built here is not shown: its SMS and invite items (types 3, 4) have no
			// case in onItemPicked, while the helper's menu holds the clear and background items.
			if (multiSelect) {
				PageMenus.buildHomeMenu(activity);
			}
			menu = PageMenus.buildPayMenuShort(activity);
			break;

		case 2:
			if (multiSelect) {
				PageMenus.buildHomeMenuAlt(activity);
			}
			menu = PageMenus.buildLoginMenu(activity);
			break;
		}
		chatSender.setItems(menu);
		chatSender.show(moreBtn);
	}

	/**
	 * Saves the draft whenever the page reports that it is not visible.
	 */
	@Override
	public final boolean isVisible() {
		boolean visible = super.isVisible();
		if (!visible) {
			saveDraft(lookUpKey);
		}
		return visible;
	}

	/**
	 * Opens the image page for the message id, passing durationText, which holds the account or
	 * the phone.
	 */
	@Override
	public final void performFirstCommand(Message_History message) {
		Intent intent = new Intent();
		intent.setClass(activity, MessageImagePageActivity.class);
		intent.putExtra("message_id", message.kind);
		intent.putExtra("phone", message.durationText);
		((MessageMain) activity).startActivity(intent);
	}

	@Override
	public final void restoreState(int what, Bundle data) {
		super.restoreState(what, data);
		switch (what) {
		// Code 61 gives the pending message its new id and receive id, shows it, and then sends it
		// by payload, by the mode 1 path or by SMS in mode 2; a null bundle throws.
		case 61:
			if (data == null) {
				throw new NullPointerException();
			}
			int messageId = data.getInt("message_id");
			String receiveId = data.getString("message_receive_id");
			pendingMessage.kind = messageId;
			pendingMessage.fromName = receiveId;
			addMessage(pendingMessage);
			scrollToBottom(true);
			refreshList();
			if (pendingMessage.payload != null) {
				sendMediaMessage(pendingMessage);
			} else if (inputMode == 1) {
				openAttachment(pendingMessage);
			} else if (inputMode == 2) {
				sendSmsMessage(pendingMessage);
			}
			break;

		// Code 69 replaces the list with pendingSelection; more than 25 entries calls
		// scrollToBottom(false), otherwise scrollToBottom(true).
		case 69:
			if (BaseMessagePage.pendingSelection.size() > 0) {
				clearMessages();
				addMessages(BaseMessagePage.pendingSelection);
				if (BaseMessagePage.pendingSelection.size() > 25) {
					scrollToBottom(false);
				} else {
					scrollToBottom(true);
				}
			}
			refreshList();
			break;

		// Code 95 opens the batch chat with forwarding on, or shows the group-deleted toast when
		// the batch id is empty.
		case 95:
			String batchId = data.getString("batch_id");
			forward = true;
			if (StringUtils.isNotEmpty(batchId)) {
				openChatPage(batchId, forward);
			} else {
				CommonUtils.showToast(activity, R.string.page_chat_group_delete);
			}
			break;

		// Code 121 only records whether a non-empty number list came back.
		case 121:
			boolean ok = data.getBoolean("ok");
			ArrayList<String> numbers;
			if (ok) {
				numbers = data.getStringArrayList("number_array");
				if (numbers != null && numbers.size() > 0) {
					hasNumbers = true;
					
				}
			}
			break;

		// Code 198 logs the HTTP status, which defaults to 0, and then reloads.
		case 198:
			AppLog.logWtf((new StringBuilder("status : ")).append(data.getInt("http_status", 0)).toString());
			loadHistory(0, 0, false);
			break;

		case 49:
		case 51:
		case 56:
			loadHistory(0, 0, false);
			break;

		// Codes 57 and 52 reload only when the bundle's account equals this page's phone.
		case 57:
			String updatedAccount = data.getString("account");
			if (phone.equals(updatedAccount)) {
				loadHistory(0, 0, false);
			}
			break;

		case 52:
			String changedAccount = data.getString("account");
			if (phone.equals(changedAccount)) {
				loadHistory(0, 0, false);
			}
			break;

		// Code 323 on success empties the list, reloads and sets loadingMore to false. If the
		// adapter is already empty, its count of 0 becomes the default page size of 25.
		case 323:
			boolean cleared = data.getBoolean("ok");
			if (cleared) {
				clearMessages();
				refreshList();
				loadHistory(0, messageAdapter.getCount(), false);
				loadingMore = false;
			}
			break;

		default:
			break;
		}
	}

	public YiliaoHelperPage(MessageMain main) {
		super(main);
	}
}
