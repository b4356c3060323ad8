/*
 * Abstract base for a single conversation screen; subclasses supply storage (count, load, store,
 * save, delete, draft lookup), the channel type and the list adapter. Once the service binds,
 * onServiceBound reads intent extras into contactInfo, marks incoming messages read, builds the
 * views and history, then calls the subclass hook; before that the input field, send button and
 * adapter are null. New and added records go into the messages list, and refreshList redraws it
 * scrolled to the bottom. On finish, the input becomes a draft or the last message becomes a
 * conversation summary returned with result 261, which onDestroy may also broadcast. The static
 * resources, clipboard, input method manager and smiley arrays are filled by the first onCreate
 * and shared by every instance and by MessageTextView.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.LogFactory;
import com.quavivex.android.base.util.Logger;
import com.quavivex.android.base.util.Pair;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.DeliveryState;
import com.quavivex.android.ecp.system.RefreshConversationItemReceiver;
import com.quavivex.android.ecp.ui.BaseECPServiceActivity;
import com.quavivex.android.ecp.ui.ClusterContactDetailInfoActivity;
import com.quavivex.android.ecp.ui.EbaContactDetailActivity;
import com.quavivex.android.ecp.ui.FriendRelation;
import com.quavivex.android.ecp.ui.LocalContactDetailActivity;
import com.quavivex.android.ecp.ui.NetSearchContactDetailActivity;
import com.quavivex.android.ecp.ui.PabContactDetailInfoActivity;
import com.quavivex.android.ecp.ui.RosterContactDetailInfoActivity;
import com.quavivex.android.ecp.system.ECPService;
import com.a.a.reporting.StatAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MessageActivity extends BaseECPServiceActivity {

	private static Logger tagHolder = LogFactory.getLogger("devuser");

	protected static final SmsManager smsManager = SmsManager.getDefault();

	/**
	 * Parallel arrays: MessageTextView draws smileyTexts[i] with the icon at smileyIcons[i], so
	 * the two must stay in the same order.
	 */
	public static int[] smileyIcons;
	public static CharSequence[] smileyTexts;

	protected static Resources resources;
	private static ClipboardManager clipboardManager;
	protected static InputMethodManager inputMethodManager;

	/**
	 * Filled by readIntentExtras; number and name are set on every call, and the other fields only
	 * when their extras are present.
	 */
	protected ReceiverInfo contactInfo = new ReceiverInfo(this);
	/**
	 * Handed to createAdapter in initViews; every change here is followed by refreshList so the
	 * adapter redraws.
	 */
	protected ArrayList<CallRecord> messages = new ArrayList<CallRecord>();

	/**
	 * Set by finish and read by onDestroy, which broadcasts it.
	 */
	private ConversationItem lastConversationItem;

	protected MessageListAdapter adapter;
	protected ViewGroup headerLayout;
	protected MessageListView messageListView;
	protected EditText inputEditText;
	protected Button sendButton;
	private Button fromButton;
	protected QuickContactBadge avatarBadge;
	protected ImageView stateImage;

	/**
	 * Set only for IM channels whose stored message count exceeds pageSize; it decides whether the
	 * load-earlier header is added.
	 */
	protected boolean hasMoreHistory = false;
	private int messageCount;
	private int pageSize = 20;
	/**
	 * Index of the newest message not yet loaded, counting from 0; it drops by pageSize after each
	 * page.
	 */
	protected int historyOffset;

	protected View headerView;

	/**
	 * LinkedHashMap keeps entries in insertion order; onDestroy clears it.
	 */
	protected Map<String, CallRecord> messageMap = new LinkedHashMap<String, CallRecord>();
	private RefreshConversationItemReceiver refreshReceiver;
	protected Dialog dialog2;

	private String receiverId;

	/**
	 * Uses the static manager assigned in onCreate, so at least one instance must have been
	 * created first.
	 */
	protected static void setClipboardText(String text) {
		clipboardManager.setText(text);
	}

	protected abstract MessageListAdapter createAdapter(Context context, ArrayList messageList);

	protected abstract int countMessages(String contactId);
		
	protected abstract ChannelType getChannelType();

	protected abstract void setSessionTag(String senderId);

	/**
	 * markAsRead calls this with the contact number, the readed status and incoming direction.
	 */
	protected abstract void markConversationRead(String senderId, MessageStatus messageStatus, Direction sessionType);

	/**
	 * Overridden with an empty body, so messages dispatched to this activity are ignored.
	 */
	@Override
	protected void dispatchMessage(Message message) {
	}

	protected abstract void onServiceBound2(ComponentName componentName, IBinder iBinder);

	/**
	 * initViews calls this with a start offset and a limit of 500, and adds the returned records
	 * to messages.
	 */
	protected abstract List loadMessages(String senderId, int offset, int limit);

	protected abstract CallRecord findDraft(String senderId);

	/**
	 * Only first is read; initViews casts it to Integer and uses it as a drawable resource id.
	 */
	protected abstract Pair getSendButtonBackground();

	/**
	 * sendMessage calls this only after the record has been stored and shown. Callers here ignore
	 * the returned String.
	 */
	protected abstract String saveMessage(CallRecord callRecord);

	protected abstract void deleteMessageById(String id);

	/**
	 * Called for sent, added and draft records alike. The returned String is ignored here.
	 */
	protected abstract String storeMessage(CallRecord callRecord);

	/**
	 * Logs a stat event, then sends through a LocalSmsThread so the send runs off the UI thread.
	 */
	protected final void sendSmsDirect(String smsBody, String mobile) {
		StatAgent.reportError("0080020008", "本机短信", "通过本机发送短信");
		new LocalSmsThread(this, mobile, smsBody).start();
	}

	/**
	 * The field is cleared before the record is built, so the text must be read first. The
	 * outgoing record starts as unsent; it is stored, shown and redrawn, and only then passed to
	 * saveMessage.
	 */
	protected void sendMessage() {
		String text = inputEditText.getText().toString();
		inputEditText.setText("");

		CallRecord m = new CallRecord();
		m.senderName = CommonUtil.getUserDisplayName(currentUser);
		m.ownerId = currentUser.account;
		m.content = text;
		m.time = new Date();
		m.status = MessageStatus.unsent.getValue();
		m.chatType = getChannelType().getCode();
		m.type = Direction.O.getCode();
		m.receiverId = contactInfo.number;
		m.receiverName = contactInfo.name;
		m.senderId = currentUser.account;

		storeMessage(m);
		messages.add(m);
		refreshList();
		saveMessage(m);
	}

	/**
	 * Returns false without storing anything if called before initViews has built the adapter.
	 * Otherwise it stores a record already marked readed, with the given direction code, and shows
	 * it.
	 */
	protected final Boolean addMessage(String content, String direction) {
		if (messages == null || adapter == null) {
			return false;
		}

		CallRecord m = new CallRecord();
		m.senderName = CommonUtil.getUserDisplayName(currentUser);
		m.ownerId = currentUser.account;
		m.receiverId = contactInfo.number;
		m.receiverName = contactInfo.name;
		m.senderId = currentUser.account;
		m.content = content;
		m.type = direction;
		m.chatType = getChannelType().getCode();
		m.status = MessageStatus.readed.getValue();
		m.time = new Date();
		storeMessage(m);

		messages.add(m);
		refreshList();
		return true;
	}

	/**
	 * The row leaves the list and redraws before the stored copy is deleted by its id. List
	 * removal uses CallRecord's equals.
	 */
	protected final void removeMessage(CallRecord m) {
		messages.remove(m);
		refreshList();
		deleteMessageById(m.id);
	}

	protected final void markAsRead() {
		markConversationRead(contactInfo.number, MessageStatus.readed, Direction.I);
	}

	/**
	 * With no contactId, opens the net-search detail screen and passes a ContactRecord holding the
	 * name and number. Otherwise contactType picks one of five detail screens, each with its own
	 * extra key for the id. Any other type opens the system insert-contact screen with the number
	 * filled in as "phone".
	 */
	protected void openContactDetail() {
		Intent intent;
		if (contactInfo.contactId == null) {
			intent = new Intent(this, NetSearchContactDetailActivity.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ContactRecord commonContactInfo = new ContactRecord();
			commonContactInfo.name = contactInfo.name;
			commonContactInfo.account = contactInfo.number;
			Bundle bundle = new Bundle();
			bundle.putSerializable("commonContactInfo", commonContactInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			if (ContactSource.EBA.getValue().equals(contactInfo.contactType)) {
				intent.putExtra("eba_contact_id", contactInfo.contactId);
				intent.setClass(this, EbaContactDetailActivity.class);
				startActivity(intent);
			} else if (ContactSource.PAB.getValue().equals(contactInfo.contactType)) {
				intent.putExtra("pab_contact_id", contactInfo.contactId);
				intent.setClass(this, PabContactDetailInfoActivity.class);
				startActivity(intent);
			} else if (ContactSource.ROSTER.getValue().equals(contactInfo.contactType)) {
				intent.putExtra("roster_contact_id", contactInfo.contactId);
				intent.setClass(this, RosterContactDetailInfoActivity.class);
				startActivity(intent);
			} else if (ContactSource.CLUSTER.getValue().equals(contactInfo.contactType)) {
				intent.putExtra("cluster_contact_id", contactInfo.contactId);
				intent.setClass(this, ClusterContactDetailInfoActivity.class);
				startActivity(intent);
			} else if (ContactSource.LOCAL.getValue().equals(contactInfo.contactType)) {
				intent.putExtra("local_contact_id", contactInfo.contactId);
				intent.setClass(this, LocalContactDetailActivity.class);
				startActivity(intent);
			} else {
				intent.setAction(Intent.ACTION_INSERT);
				intent.setData(android.provider.ContactsContract.Contacts.CONTENT_URI);
				intent.putExtra("phone", contactInfo.number);
				startActivity(intent);
			}
		}
	}

	/**
	 * Empty by default; subclasses may override it.
	 */
	protected void onDataRefreshed() {
	}

	protected void onSessionReady() {
	}

	/**
	 * The display name falls back to the number when "receiver_name" is empty: receiver_senderid
	 * "1001" with no name shows "1001". The flags ecpUser and roster are only ever set to true
	 * here, never cleared.
	 */
	protected void readIntentExtras() {
		Bundle data = getIntent().getExtras();
		String contactorId = data.getString("receiver_senderid");
		contactInfo.number = contactorId;
		String contactorName = data.getString("receiver_name");
		contactorName = !TextUtils.isEmpty(contactorName) ? contactorName : contactorId;
		contactInfo.name = contactorName;

		if (data.getBoolean("is_ecpuser")) {
			contactInfo.ecpUser = true;
		}

		boolean isRoster = data.getBoolean("is_roster", false);
		if (isRoster) {
			contactInfo.roster = isRoster;
		}
		receiverId = data.getString("receiver_id");
		String receiverType = data.getString("receiver_type");
		String typeRelateFriends = data.getString("type_relate_friends");
		// FriendRelation.currentType is static. It becomes one of the four DeliveryState values or
		// "", and keeps its previous value when the extra is absent.
		if (!TextUtils.isEmpty(typeRelateFriends)) {
			if (typeRelateFriends.equals(DeliveryState.maybe1.getValue()) || typeRelateFriends.equals(DeliveryState.maybe2.getValue())
					|| typeRelateFriends.equals(DeliveryState.maybe3.getValue()) || typeRelateFriends.equals(DeliveryState.maybe4.getValue())) {
				FriendRelation.currentType = typeRelateFriends;
			} else {
				FriendRelation.currentType = "";
			}
		}

		// If receiver_id is empty, contactId keeps its earlier value, null on first use. That
		// sends openContactDetail to net search and disables the detail menu item.
		if (!TextUtils.isEmpty(receiverId)) {
			contactInfo.contactId = receiverId;
		}

		if (!TextUtils.isEmpty(receiverType)) {
			contactInfo.contactType = receiverType;
			// A roster contact type forces both flags on, whatever the boolean extras said.
			if (receiverType.equals(ContactSource.ROSTER.getValue())) {
				contactInfo.roster = true;
				contactInfo.ecpUser = true;
			}
		}
	}

	/**
	 * Needs contactInfo.number and name, so readIntentExtras must run first.
	 */
	protected void initViews() {

		headerLayout = (ViewGroup) findViewById(R.id.header_layout);
		avatarBadge = (QuickContactBadge) findViewById(R.id.avatar);
		stateImage = (ImageView) findViewById(R.id.state);

		avatarBadge.setOnClickListener(new AvatarClickListener(this));

		fromButton = (Button) findViewById(R.id.from);
		fromButton.setText(contactInfo.name);
		fromButton.setOnClickListener(new AvatarClickListener(this));

		inputEditText = (EditText) findViewById(R.id.embedded_text_editor);

		// only IM conversations load their history page by page
		if (getChannelType().getCode().equals(ChannelType.im.getCode()) || getChannelType().getCode().equals(ChannelType.tgpim.getCode())) {
			// Example: with 45 stored messages and pageSize 20, hasMoreHistory is true and
			// historyOffset is 44.
			messageCount = countMessages(contactInfo.number);
			if (messageCount > pageSize) {
				hasMoreHistory = true;
				historyOffset = messageCount - 1;
			}
		}

		messageListView = (MessageListView) findViewById(R.id.history);
		if (hasMoreHistory) {
			// Continuing the example: the load starts at offset 44 - 20 + 1 = 25 with limit 500,
			// and historyOffset then drops to 24 for the next page.
			messages.addAll(loadMessages(contactInfo.number, historyOffset - pageSize + 1, 500));
			historyOffset -= pageSize;
			// The header button pages in earlier messages through LoadEarlierMessagesListener.
			headerView = LinearLayout.inflate(this, R.layout.im_list_header, null);
			messageListView.addHeaderView(headerView);
			Button headerText = (Button) headerView.findViewById(R.id.header_text);
			headerText.setOnClickListener(new LoadEarlierMessagesListener(this));
		} else {
			messages.addAll(loadMessages(contactInfo.number, 0, 500));
		}

		// Created after the history is loaded; MessageListView.setAdapter then jumps to the last
		// row.
		adapter = createAdapter(this, messages);
		messageListView.setAdapter(adapter);
		messageListView.setOnScrollListener(new MessageListScrollListener(this));

		((ImageView) findViewById(R.id.sms_button_insert)).setOnClickListener(new SmileyButtonClickListener(this));

		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setBackgroundResource((Integer) getSendButtonBackground().first);

		// A stored draft refills the input, enables send with the draft background, and is passed
		// to a DraftThread.
		CallRecord draft = findDraft(contactInfo.number);
		if (draft != null) {
			inputEditText.setText(draft.content);
			sendButton.setEnabled(true);
			sendButton.setBackgroundResource(R.drawable.sms_send_button_bg);
			(new DraftThread(this, draft)).start();
		} else {
			sendButton.setEnabled(false);
		}

		// Added after the draft text is set, so restoring the draft does not reach the watcher.
		inputEditText.addTextChangedListener(new MessageInputWatcher(this));
		sendButton.setOnClickListener(new MessageButtonClickListener(this));
	}

	@Override
	protected void onServiceBound(ComponentName componentName, IBinder iBinder) {
		// Order matters: markAsRead and initViews both read contactInfo, which readIntentExtras
		// fills.
		readIntentExtras();
		markAsRead();
		initViews();
		onServiceBound2(componentName, iBinder);

		// no sending to the user's own numbers
		if (contactInfo.number.equals(currentUser.account) || contactInfo.number.equals(currentUser.mobile)) {
			sendButton.setEnabled(false);
		}

	}

	@Override
	protected void onTaskDone() {
	}

	/**
	 * Always-scroll transcript mode makes the list follow new rows to the bottom. It needs
	 * initViews to have set messageListView and adapter.
	 */
	protected final void refreshList() {
		if (AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL != messageListView.getTranscriptMode()) {
			messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.msg_menu_cleardata);
		menu.add(0, 1, 1, R.string.msg_menu_viewdetail);

		// The detail item is disabled unless both contactId and contactType came from the extras.
		if (TextUtils.isEmpty(contactInfo.contactId) || TextUtils.isEmpty(contactInfo.contactType)) {
			menu.getItem(1).setEnabled(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing history is offered only while the list holds messages.
		if (messages != null && messages.size() == 0) {
			menu.getItem(0).setEnabled(false);
		} else {
			menu.getItem(0).setEnabled(true);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				DialogBuilder dialog = new DialogBuilder(this);
				// The confirm and cancel listeners decide what clearing does; this only builds and
				// shows the dialog.
				dialog.setTitle("提示").setMessage(getString(R.string.msg_title_cleardata, contactInfo.name)).setPositiveButton("确定", new ClearHistoryConfirmListener(this)).setNegativeButton("取消", new ClearHistoryCancelListener(this)).show();
				break;
			case 1:
				openContactDetail();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		// Non-empty input is stored as a draft and reported to the caller with result 261.
		// Otherwise the last message becomes the conversation summary. With no messages, the
		// caller is told to delete the session item. The result is set here, as finish hands it
		// to the caller. Closed before the service bound, there is no input field and no text.
		String text = inputEditText == null ? "" : inputEditText.getText().toString();
		if (!StringUtils.isEmpty(text)) {
			CallRecord callRecord = new CallRecord();
			callRecord.ownerId = currentUser.account;
			callRecord.senderName = CommonUtil.getUserDisplayName(currentUser);
			callRecord.content = text;
			callRecord.status = MessageStatus.draft.getValue();
			callRecord.chatType = getChannelType().getCode();
			callRecord.time = new Date();
			callRecord.receiverId = contactInfo.number;
			callRecord.receiverName = contactInfo.name;
			callRecord.senderId = currentUser.account;
			storeMessage(callRecord);

			CommonUtil.showToast(this, R.string.draft_message_saved);

			// The time travels as epoch milliseconds in a string.
			ConversationItem ci = new ConversationItem(callRecord.chatType, callRecord.receiverName, String.valueOf(callRecord.time.getTime()), callRecord.content, callRecord.status, callRecord.receiverId, "0");
			Intent intent = new Intent();
			intent.putExtra("conv_item", ci);
			setResult(261, intent);
			lastConversationItem = ci;
		} else {
			int l = messages.size();
			if (l > 0) {
				// Takes the last element, size minus one. The summary uses contactInfo's name and
				// number rather than the record's receiver fields, so it names the contact even
				// when the last message was incoming.
				CallRecord callRecord = messages.get(l - 1);
				ConversationItem ci = new ConversationItem(callRecord.chatType, contactInfo.name, String.valueOf(callRecord.time.getTime()), callRecord.content, callRecord.status, contactInfo.number,
						"0");
				Intent intent = new Intent();
				intent.putExtra("conv_item", ci);
				setResult(261, intent);
				lastConversationItem = ci;
			} else {
				// An empty conversation tells the caller to drop its session item, identified by
				// channel code and number.
				Intent i = new Intent();
				i.putExtra("delete_session_item_type", getChannelType().getCode());
				i.putExtra("delete_session_item_number", contactInfo.number);
				setResult(261, i);
			}
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The cache key is the contact number followed directly by the channel code, with no
		// separator.
		ECPService.conversationCache.remove(contactInfo.number + getChannelType().getCode());
		// A draft saved in an empty conversation sets lastConversationItem but is not broadcast,
		// because messages is empty.
		if (messages.size() > 0 && lastConversationItem != null) {
			Intent i = new Intent("refresh_conversation_action");
			i.putExtra("conv_item", lastConversationItem);
			sendBroadcast(i);
		}

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);

		// Cleared only after the last message has been read for the result in finish.
		messages.clear();
		messageMap.clear();

		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the reportEvent in onStop, which reports under the concrete subclass name.
		StatAgent.markEventStart();
		// The flag is static; the first instance resumed after it is set clears it and closes
		// itself.
		if (LocalContactDetailActivity.finishMessageActivity) {
			LocalContactDetailActivity.finishMessageActivity = false;
			finish();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		StatAgent.reportEvent(this.getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);

		// Each static is filled once, by the first instance, and then shared. resources must be
		// set before smileyTexts is read from it.
		if (resources == null) {
			resources = getResources();
		}

		if (clipboardManager == null) {
			clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		}

		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}

		if (smileyTexts == null) {
			smileyTexts = resources.getTextArray(R.array.default_smiley_texts);
		}

		if (smileyIcons == null) {
			smileyIcons = CommonUtil.getDefaultSmileyImages(this);
		}

		// Listens for the same action that onDestroy broadcasts; onDestroy unregisters it.
		refreshReceiver = new RefreshConversationItemReceiver(this);
		IntentFilter f = new IntentFilter("refresh_conversation_action");
		registerReceiver(refreshReceiver, f);
	}
}
