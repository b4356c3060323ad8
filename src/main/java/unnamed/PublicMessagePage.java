/*
 * Runs the chat screen for one public account. onNewIntent reads the phone, lookup key, name and
 * input mode from the launching intent. indexOf then resolves the lookup key and contact id, loads
 * the first page of history and dispatches setup commands. Results come back through restoreState
 * by status code, which refills the list, appends a sent message or reloads history.
 * showActionPanel reads a stored XML menu into menuConfig; its top-level nodes fill three buttons,
 * and a click either pops up child nodes or dispatches the node's rule.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MessageImagePageActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.CustomMenuItemClickPopWindown;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logic.extenal.android.bean.Message_History;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PublicMessagePage extends BaseMessagePage {
	
	/**
	 * Parent id passed to getChildNodes to get the top-level menu nodes shown on the three
	 * buttons.
	 */
	private static final String MENU_KEY_ALL = "0";

	private static final String TAG = "PublicMessagePage";

	/**
	 * Only read here: it is the title of forwarded attachments, the account given to the detail
	 * page, and the ecp_account in openAttachment when phone is empty.
	 */
	private String ecpAccount;

	/**
	 * Decimal string of the public contact id resolved in indexOf. It stays unset when both
	 * lookups give null or -1, and then showActionPanel returns false and menu item 17 does
	 * nothing.
	 */
	private String contactId;

	/** 公众号联系人名字 */
	private String contactName;
	
	/**
	 * Key for history queries, drafts and notification requests. It comes from the intent, or
	 * indexOf builds it from phone when it is absent.
	 */
	private String lookUpKey;
	
	/** 公众号电话*/
	private String phone;

	/**
	 * Set from the intent extra need_forword_conv, defaulting to false.
	 */
	private boolean needForwardConv = false;

	/**
	 * Inflated from a ViewStub on the first initTopBar call and null until then, which
	 * initListView checks.
	 */
	private View menuView;
	private TextView menuItem1;
	private TextView menuItem2;
	private TextView menuItem3;
	private ImageButton closeButton;
	
	/**
	 * Parsed menu tree, created only when the stored menu XML is non-empty.
	 */
	private MenuResponse menuConfig;
	
	/**
	 * Top-level menu nodes. The list starts empty and is replaced by showActionPanel.
	 */
	private List menuItems = new ArrayList();
	
	private CustomMenuItemClickPopWindown menuPopup;
	
	private ContactDao2 menuXmlLoader;
	
	/**
	 * While true, applyBackground also dispatches code 145. Status 348 clears it, so the
	 * applyBackground call that follows only updates the button.
	 */
	private boolean syncEnabled = true;
	
	/** 是否转发 */
	private boolean isForward;

	/** 是否正在加载历史记录 */
	private boolean isLoadingMore;

	public PublicMessagePage(MessageMain messageMain) {
		super(messageMain);
	}

	/**
	 * Sends one bundle to both the contact store and the history reader. A page size of 0 becomes
	 * 25, and mode 1 marks a load-more request while mode 0 marks a fresh load. For example,
	 * onRefresh with 40 rows shown sends size 40, page_size 25 and mode 1.
	 */
	private void requestHistory(int size, int pageSize, boolean loadMore) {
		isLoadingMore = loadMore;
		Bundle loadBundle = new Bundle();
		loadBundle.putString("account", account);
		loadBundle.putString("look_up_key", lookUpKey);
		loadBundle.putInt("page_size", pageSize==0?25:pageSize);
		loadBundle.putInt("size", size);
		if(loadMore)
		{
			contactStore.setMode(1);
		}else{
			contactStore.setMode(0);
		}
		contactStore.onData(loadBundle);
		historyReader.onData(loadBundle);
	}

	/**
	 * Returns true only when account and contactId are set, menu XML is stored for them, and the
	 * XML has at least one top-level node. The parser reads one event, lets MenuResponse parse
	 * from there, then requires END_DOCUMENT. A parse exception is printed, and the partly filled
	 * menuConfig is still queried.
	 */
	private boolean showActionPanel(){
		if(StringUtils.isEmpty(account) || StringUtils.isEmpty(contactId)) {
			return false;
		}
		menuXmlLoader = new ContactDao2(context);
		String menuXmlStr = menuXmlLoader.getSignature(account, contactId);
		
		if (!StringUtils.isEmpty(menuXmlStr)) {
			menuConfig = new MenuResponse();
			try {
				StringReader reader = new StringReader(menuXmlStr);
				XmlPullParserFactory inst = XmlPullParserFactory.newInstance();
				XmlPullParser parser = inst.newPullParser();
				parser.setInput(reader);
				parser.next();
				menuConfig.parseMenus(parser);
				parser.next();
				// require throws when anything follows the parsed menu, and that exception is
				// caught below.
				parser.require(XmlPullParser.END_DOCUMENT, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			return false;
		}
		menuItems = menuConfig.getChildNodes(MENU_KEY_ALL);
		
		if (menuItems == null || menuItems.size() <= 0) {
			return false;
		}
		return true;
	}
	/**
	 * Shows the menu toggle button (recordBtn) only when showActionPanel finds menu nodes. While
	 * syncEnabled is true it also dispatches code 145 with the same bundle that initActionPanel
	 * builds.
	 */
	private void applyBackground()
	{
		boolean show = showActionPanel();
		
		if(!show){
			recordBtn.setVisibility(View.GONE);
		}else{
			recordBtn.setVisibility(View.VISIBLE);
		}
		
		if(syncEnabled){
			Bundle bundle = new Bundle();
			bundle.putString("account", account);
			bundle.putString("ecp_account", phone);
			bundle.putString("contact_id", contactId);
			((MessageMain) activity).dispatchMessage(145, bundle);
		}
	}

	/**
	 * Page setup. It fills in the lookup key and contact id before the first history request,
	 * titles the page with contactName or else phone, dispatches code 40 when a login bundle
	 * exists, then runs applyBackground and dispatches 124. It returns 0.
	 */
	@Override
	public int indexOf(ViewRow aRow) {
		super.indexOf(aRow);
		
		if (StringUtils.isEmpty(lookUpKey)) {
			lookUpKey = StringUtils.buildLookupKey(ContactType.publicuser, null, phone,null);
		}

		if (StringUtils.isEmpty(lookUpKey)) {
			RuntimeException e = new RuntimeException("查询消息的钥匙没拿到");
		}

		// The cached id for this phone is tried first, and a missing or -1 value falls back to a
		// database lookup. contactId is overwritten only when one of them yields an id other than
		// -1.
		Integer tempId = (Integer) ImageCache.idByKey.get(phone);
		if(tempId == null || tempId==-1) {
			tempId = new ContactDataSource(context).getPublicContactId(account, phone);
		}
		if(tempId!=null && tempId!=-1) {
			contactId = String.valueOf(tempId);
		}

		// Fresh load from offset 0 with the default page size of 25.
		requestHistory(0, 0, false);
		
		recordBtn.setVisibility(View.VISIBLE);
		recordBtn.setOnClickListener(this);
		
		if (StringUtils.isNotEmpty(contactName)) {
			voiceTab.setText(contactName);
		} else {
			voiceTab.setText(phone);
		}
		
		if(LoginState.getLoginBundle()!=null){
			Bundle bundle = new Bundle();
			bundle.putString("sender", phone);
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			((MessageMain) activity).dispatchMessage(40, bundle);
		}
		applyBackground();
		((MessageMain)activity).dispatchMessage(124, null);
		return 0;
	}

	/**
	 * Handles completed commands by status code. Codes 51, 198 and 323 reload history, and 52 does
	 * so only when the returned account equals phone. Code 61 completes the pending send, 69 shows
	 * a loaded page, 95 opens a batch chat and 348 turns off the sync dispatch.
	 */
	@Override
	public void restoreState(final int statusCode, Bundle data) {
		super.restoreState(statusCode, data);
		AppLog.logDebug(TAG, "公众账号cmd返回："+statusCode);
		switch (statusCode) {
			case 51:
				{
					requestHistory(0, 0, false);
				}
				break;
			case 52: {
				String validatedAccount = data.getString("account");
				if (phone.equals(validatedAccount)) {
					requestHistory(0, 0, false);
				}
				break;
			}
			case 61: {
				if (data == null) {
					throw new NullPointerException();
				}

				int messageId = data.getInt("message_id");
				String receiveMessageId = data.getString("message_receive_id");

				// The returned message id and receive id are written into the pending message
				// before it is appended. An attachment then goes through openAttachment, and plain
				// text is forwarded only in input mode 1.
				if (pendingMessage != null) {
					pendingMessage.kind = messageId;
					pendingMessage.fromName = receiveMessageId;
					addMessage(pendingMessage);
					scrollToBottom(true);
					refreshList();

					if (pendingMessage.payload != null) {
						openAttachment(pendingMessage);
					} else {
						if (inputMode == 1) {
							forwardMessage(pendingMessage, false);
						}
					}
				}
			}
			break;
			case 69: {
				if (pendingSelection.size() > 0) {
					clearMessages();
					addMessages(pendingSelection);
					// For example, 30 loaded messages call scrollToBottom(false), and 10 call
					// scrollToBottom(true).
					if (pendingSelection.size() > 25) {
						scrollToBottom(false);
					} else {
						scrollToBottom(true);
					}
				}

				refreshList();
			}
			break;
			case 95: {
				String batchId = data.getString("batch_id");

				// isForward is set before openChatPage; when the batch id is empty a failure toast
				// is shown instead.
				isForward = true;

				if (StringUtils.isNotEmpty(batchId)) {
					openChatPage(batchId, isForward);
				} else {
					CommonUtils.showToast(activity, R.string.msg_popwindow_create_batch_fail);
				}
			}
			break;
			case 198:{
				data.getInt("http_status", 0);
				requestHistory(0, 0, false);
			}
			break;
			case 323: {
				boolean ok = data.getBoolean("ok");
				if (ok) {
					clearMessages();
					refreshList();
					// 323 follows the deletion of the whole conversation. The count is read after
					// clearMessages, so it is 0 and requestHistory asks for 25.
					requestHistory(0, messageAdapter.getCount(), false);
				}
			}
			break;
			case 348:{
				boolean isOk = data != null && data.getBoolean("localDBOk");
				if(isOk){
					// syncEnabled is cleared first so that the applyBackground call below only
					// refreshes the button visibility.
					syncEnabled = false;
					applyBackground();
				}
			}
			break;
		}
	}

	/**
	 * Reads the conversation target from the intent. This must run before indexOf, which builds
	 * the lookup key from phone when look_up_key is missing. The input mode defaults to 1.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		if (intent == null) {
			RuntimeException e = new RuntimeException("IMMessagePage初始化失败");
		}

		lookUpKey = intent.getStringExtra("look_up_key");
		phone = intent.getStringExtra("phone");
		contactName = intent.getStringExtra("name");

		if (StringUtils.isEmpty(phone)) {
			RuntimeException e = new RuntimeException("没号码跟谁聊天捏");
		}

		inputMode = intent.getIntExtra("mode", 1);
		needForwardConv = intent.getBooleanExtra("need_forword_conv", false);
	}

	/**
	 * Type 17 opens the contact detail page, type 6 sends the lookup key to notificationHelper,
	 * and type 5 opens the skin picker for request code 269. Other types do nothing beyond the
	 * super call.
	 */
	@Override
	public void onItemPicked(PageMenuItem menuItem) {
		super.onItemPicked(menuItem);
		switch (menuItem.type) {
			
			case 17:
			{
				ContactDetailPage publicMessageDetailPage = new ContactDetailPage((BaseBusinessActivity) context);
				EcpApp app = (EcpApp)context.getApplicationContext();
				// SecondLeverPageActivity is started with no extras, so the detail page reaches it
				// only through app.helper. The helper is set even when the method breaks early on
				// an empty contactId.
				app.helper = publicMessageDetailPage;
			 
				// Does nothing when contactId is empty, e.g. when neither contact lookup found an
				// id.
				if (StringUtils.isEmpty(contactId)) {
					break;
				}
				// contactId is only set from String.valueOf of an Integer in indexOf, so it parses
				// back.
				int id = Integer.parseInt(contactId);
				publicMessageDetailPage.setContactInfo(id, phone, contactName, ecpAccount, true);
				
	            Intent itemIntent = new Intent();
	            itemIntent.setClass(context, SecondLeverPageActivity.class);
	            context.startActivity(itemIntent);
			}
			break;
			
			case 6: {
				Bundle aParams = new Bundle();
				ArrayList<String> aList = new ArrayList<String>();
				aList.add(lookUpKey);
				aParams.putString("account", account);
				aParams.putStringArrayList("look_up_key", aList);
				notificationHelper.onData(aParams);
			}break;
			case 5: {
				SkinPickerPage skinPage = SkinPickerPage.getInstance((BaseBusinessActivity) activity);
				((MessageMain) activity).app.helper = skinPage;
				Intent s = new Intent(activity, SecondLeverPageActivity.class);
				((MessageMain) activity).startActivityForResult(s, 269);
			}
			break;
		}
	}

	/**
	 * When the base class reports the page not visible, this drops the phone's PageMenus cache
	 * entry and saves the draft under lookUpKey. The base result is returned unchanged.
	 */
	@Override
	public boolean isVisible() {
		boolean isVisible = super.isVisible();
		if (!isVisible) {
			PageMenus.pageCache.remove(phone);
			saveDraft(lookUpKey);
		}

		return isVisible;
	}

	/**
	 * A last page of fewer than 25 messages is taken as the end of the history, and a toast is
	 * shown. Otherwise it asks for 25 more in load-more mode, starting at the current row count;
	 * for example, 50 rows give size 50.
	 */
	@Override
	public void onRefresh() {
		messageList.completeRefresh();
		if (pendingSelection != null && pendingSelection.size() < 25) {
			Toast.makeText(activity, "已是最新记录!", Toast.LENGTH_SHORT).show();
		} else {
			int size = messageAdapter.getCount();
			requestHistory(size, 25, true);
		}
	}

	/**
	 * Opens MessageImagePageActivity with the message's id and its phone (durationText).
	 */
	@Override
	public void performFirstCommand(final Message_History aMessage) {
		Intent intent = new Intent();
		intent.setClass(activity, MessageImagePageActivity.class);
		intent.putExtra("message_id", aMessage.kind);
		intent.putExtra("phone", aMessage.durationText);
		((MessageMain) activity).startActivity(intent);
	}

	/**
	 * The message is kept in PageMenus.lastHistory while the contact picker runs; the picker is
	 * started for request code 265 with a limit of 100.
	 */
	@Override
	public void performFirstMessageCommand(Message_History aMessage) {
		PageMenus.lastHistory = aMessage;

		Intent aTargets = new Intent();
		aTargets.setClass(activity, ContactSelectActivity.class);
		aTargets.putExtra("account", account);
		aTargets.putExtra("mlimit", 100);
		aTargets.putExtra("isAllowAddStange", true);
		((MessageMain) activity).startActivityForResult(aTargets, 265);
	}

	@Override
	public void performSecondCommand(Message_History aMessage) {

	}

	@Override
	public void performThirdCommand(final Message_History aMessage) {

	}

	/**
	 * Resend. The message is marked resent, then attachments go through openAttachment and
	 * public-account text through forwardMessage with isResend true. Messages from other sources
	 * only get the state change.
	 */
	@Override
	public void performFourthMessageCommand(final Message_History aMessage) {
		aMessage.description = MessageState.resent.getValue();
		if(aMessage.payload!=null){
			openAttachment(aMessage);
		}else if(MessageSource.publicim.getValue().equals(aMessage.fileName)){
			forwardMessage(aMessage, true);
		}
	}

	/**
	 * Turns the given message into a new outgoing one, with the same fields as createMessage plus
	 * a payload status reset and ecpAccount as its title, then sends it. payload must be non-null.
	 */
	@Override
	public void onForwardAttachment(Message_History aMessage) {
		isForward = false;
		aMessage.payload.status = 0;
		aMessage.toId = account;
		aMessage.fromName = IdGenerator.randomUuidNoDashes();
		aMessage.fileName = MessageSource.publicim.getValue();
		aMessage.date = new Date(System.currentTimeMillis());
		aMessage.thumbPath = ChatType.O.getValue();
		if (StringUtils.isNotEmpty(phone)) {
			aMessage.durationText = phone;
		} else {
			aMessage.durationText = phone;
		}
		
		if (StringUtils.isEmpty(ecpAccount)) {
			RuntimeException e = new RuntimeException("业务号码为空!!!");
		}
		aMessage.title = ecpAccount;
		aMessage.sender = contactName;
		aMessage.description = MessageState.unsent.getValue();
		sendMessage(aMessage);
	}

	/**
	 * The text is not sent here: it is put into the input field and the send button is enabled.
	 */
	@Override
	public void onForwardText(Message_History aMessage) {
		isForward = false;
		contentEdit.getEditableText().clear();
		contentEdit.setText(aMessage.location);
		sendBtn.setEnabled(true);
	}

	/**
	 * Turns the picked contacts into ForwardTarget objects and skips null entries. A single target
	 * opens MessageMain on page 255 for that phone in forward mode. Two or more go to
	 * forwardHelper under a batch name; for example, three targets give "群发:" + first name +
	 * "等3人".
	 */
	@Override
	public void onSelectionResult(ArrayList targets) {

		if (targets == null) {
			NullPointerException e = new NullPointerException("选择的人是空的~~~");
		}

		ArrayList<ForwardTarget> aNewTargets = new ArrayList<ForwardTarget>();
		for (int i = 0; i < targets.size(); i++) {
			SelectOthreThird aSelectOthreThird = (SelectOthreThird) targets
					.get(i);
			if (aSelectOthreThird != null) {
				ForwardTarget aTarget = new ForwardTarget();
				aTarget.name = aSelectOthreThird.getName();
				aTarget.phone = aSelectOthreThird.getNumber();
				aNewTargets.add(aTarget);
			}
		}

		if (aNewTargets.size() == 1) {
			isForward = true;
			ForwardTarget target = aNewTargets.get(0);
			
			Intent intent = new Intent();
			intent.setClass(activity, MessageMain.class);
			intent.putExtra("page_code", 255);
			intent.putExtra("phone", target.phone);
			intent.putExtra("is_forword", true);
			
			((MessageMain)activity).startActivity(intent);
		} else {
			String name = "群发:" + aNewTargets.get(0).name+ "等" + aNewTargets.size() + "人";
			
			Bundle bundle = new Bundle();
			bundle.putString("account", account);
			bundle.putString("name", name);
			forwardHelper.setBatchIds(aNewTargets);
			forwardHelper.onData(bundle);
		}

	}

	/**
	 * Dispatches code 14 with phone as the receiver and the text from location, plus the message
	 * id, the receive id and the resend flag.
	 */
	private void forwardMessage(Message_History aMessage, boolean isResend) {
		
		Bundle aBundle = new Bundle();
		if (StringUtils.isNotEmpty(phone)) {
			aBundle.putString("reciever", phone);
		} else {
			aBundle.putString("reciever", phone);
		}
		aBundle.putString("content", aMessage.location);
		aBundle.putBoolean("isMulti", false);
		aBundle.putInt("message_id", aMessage.kind);
		aBundle.putString("recv_msgid", aMessage.fromName);
		aBundle.putBoolean("isResend", isResend);
		((MessageMain) activity).dispatchMessage(14, aBundle);
	}

	/**
	 * Dispatches code 109 for the payload's file path. ecp_account is phone, or ecpAccount when
	 * phone is empty. Input mode 1 selects the media type and any other mode the weibo type.
	 */
	private void openAttachment(Message_History aMessage) {
		Bundle aBundle = new Bundle();
		aBundle.putInt("message_id", aMessage.kind);
		aBundle.putString("recv_msgid", aMessage.fromName);
		aBundle.putString("file_path", aMessage.payload.filePath);
		if (StringUtils.isNotEmpty(phone)) {
			aBundle.putString("ecp_account", phone);
		} else {
			aBundle.putString("ecp_account", ecpAccount);
		}
		if (inputMode == 1) {
			aBundle.putString("type", MessageTypes.Media_TYPE.getValue());
		} else {
			aBundle.putString("type", MessageTypes.Weibo_TYPE.getValue());
		}
		((MessageMain) activity).dispatchMessage(109, aBundle);
	}

	/**
	 * Builds an unsent message addressed from account to phone. fromName starts as a fresh
	 * dash-free UUID, and status 61 replaces it with the returned receive id.
	 */
	@Override
	public Message_History createMessage() {
		Message_History aMessage = new Message_History();
		aMessage.toId = account;
		aMessage.fromName = IdGenerator.randomUuidNoDashes();
		aMessage.fileName = MessageSource.publicim.getValue();
		aMessage.date = new Date(System.currentTimeMillis());

		aMessage.thumbPath = ChatType.O.getValue();
		aMessage.durationText = phone;
		aMessage.sender = contactName;
		aMessage.description = MessageState.unsent.getValue();

		return aMessage;
	}
	/**
	 * Binds the close button and the three menu buttons inside menuView, which must already be
	 * inflated. Each button gets the name and id of one top-level node; buttons beyond the node
	 * count are left unchanged.
	 */
	private void initBottomBar()
	{
		closeButton = (ImageButton) menuView.findViewById(R.id.custom_bottom_menu_keyboard);
		menuItem1 = (TextView) menuView.findViewById(R.id.custom_bottom_menu_one);
		menuItem2 = (TextView) menuView.findViewById(R.id.custom_bottom_menu_two);
		menuItem3 = (TextView) menuView.findViewById(R.id.custom_bottom_menu_three);
		
		if (menuItems != null && menuItems.size()>0) {
			menuItem1.setText(((MenuNode)menuItems.get(0)).name);
			menuItem1.setTag(((MenuNode)menuItems.get(0)).id);
		}
		if (menuItems != null && menuItems.size()>1) {
			menuItem2.setText(((MenuNode)menuItems.get(1)).name);
			menuItem2.setTag(((MenuNode)menuItems.get(1)).id);
		}
		if (menuItems != null && menuItems.size()>2) {
			menuItem3.setText(((MenuNode)menuItems.get(2)).name);
			menuItem3.setTag(((MenuNode)menuItems.get(2)).id);
		}
		
		closeButton.setOnClickListener(this);		
		menuItem1.setOnClickListener(this);	
		menuItem2.setOnClickListener(this);	
		menuItem3.setOnClickListener(this);	
	}
	/**
	 * Dispatches the same code 145 bundle as applyBackground, without the syncEnabled check.
	 */
	private void initActionPanel(){
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		bundle.putString("ecp_account", phone);
		bundle.putString("contact_id", contactId);
		((MessageMain) activity).dispatchMessage(145, bundle);
	
	}
	/**
	 * Switches the bottom area to the menu. The ViewStub is inflated and the buttons bound only on
	 * first use. Then the input bar, emoji panel and action panel are hidden, the soft keyboard is
	 * shown and the list scrolls to the end.
	 */
	private void initTopBar()
	{
		if (menuView == null) {
			menuView = ((ViewStub) rootView.findViewById(R.id.message_bottom_public_im_vs)).inflate();
			closeButton = (ImageButton) menuView.findViewById(R.id.custom_bottom_menu_keyboard);
			menuItem1 = (TextView) menuView.findViewById(R.id.custom_bottom_menu_one);
			menuItem2 = (TextView) menuView.findViewById(R.id.custom_bottom_menu_two);
			menuItem3 = (TextView) menuView.findViewById(R.id.custom_bottom_menu_three);
			
			if (menuItems != null && menuItems.size()>0) {
				menuItem1.setText(((MenuNode)menuItems.get(0)).name);
				menuItem1.setTag(((MenuNode)menuItems.get(0)).id);
			}
			if (menuItems != null && menuItems.size()>1) {
				menuItem2.setText(((MenuNode)menuItems.get(1)).name);
				menuItem2.setTag(((MenuNode)menuItems.get(1)).id);
			}
			if (menuItems != null && menuItems.size()>2) {
				menuItem3.setText(((MenuNode)menuItems.get(2)).name);
				menuItem3.setTag(((MenuNode)menuItems.get(2)).id);
			}
			
			closeButton.setOnClickListener(this);		
			menuItem1.setOnClickListener(this);	
			menuItem2.setOnClickListener(this);	
			menuItem3.setOnClickListener(this);	
		}
		menuView.setVisibility(View.VISIBLE);
		bottomBarView.setVisibility(View.GONE);
		hideEmojiPanel();
		hideActionPanel();
		CommonUtils.showSoftKeyboard(inputMethodManager, contentEdit);
		scrollToBottom(true);
	}
	/**
	 * Reverses initTopBar, and does nothing before the menu has been inflated.
	 */
	private void initListView()
	{
		if (menuView != null){
			menuView.setVisibility(View.GONE);			
			bottomBarView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dispatches code 146 with the node's public id, cut at the first '@', and its rule name. For
	 * example, pubId "abc@host" gives account "abc", and a pubId without '@' is sent whole.
	 * findNodeById must return a node.
	 */
	private void sendTextMessage(String nodeId)
	{
		Bundle bundle = new Bundle();
		MenuNode node = menuConfig.findNodeById(nodeId);
		String pubId = node.pubId;
		int index = pubId.indexOf("@");
		String publicId = index!=-1 ? pubId.substring(0, index) : pubId;
		
		bundle.putString("account", publicId);
		bundle.putString("ruleName", node.rule);
		((MessageMain) activity).dispatchMessage(146, bundle);
	}

	/** 菜单项有子菜单时弹出子菜单，否则直接发送该菜单项 */
	private void onMenuItemClick(View view)
	{
		// The tag is the node id set by initBottomBar or initTopBar, and the steps match the
		// three-button case in onClick.
		menuPopup = new CustomMenuItemClickPopWindown(context);
		if (view.getTag() != null) {
			List nodes = menuConfig.getChildNodes(view.getTag().toString());
			if (nodes != null && nodes.size() > 0) {
				menuPopup.show(nodes, view);
			} else {
				String nodeId = view.getTag().toString();
				Bundle bundle = new Bundle();
				MenuNode node = menuConfig.findNodeById(nodeId);
				String pubId = node.pubId;
				int index = pubId.indexOf("@");
				bundle.putString("account", index!=-1 ? pubId.substring(0, index) : pubId);
				bundle.putString("ruleName", node.rule);
				((MessageMain) activity).dispatchMessage(146, bundle);
			}
		}
	}
	
	/**
	 * The three menu buttons open a popup of child nodes or dispatch the node as sendTextMessage
	 * does. The toggle button opens the menu only when nodes exist and otherwise shows a toast.
	 * The keyboard button returns to the input bar, and any other view goes to the base class.
	 */
	@Override
	public void onClick(View view)
	{
		
		int viewId = view.getId();
		switch (viewId) {
		
		case R.id.custom_bottom_menu_one:
		case R.id.custom_bottom_menu_two:
		case R.id.custom_bottom_menu_three:
			menuPopup = new CustomMenuItemClickPopWindown(context);
			if (view.getTag() != null) {		
				// A button only has a tag after showActionPanel has filled menuItems from
				// menuConfig, so menuConfig is set here.
				List nodes = menuConfig.getChildNodes(view.getTag().toString());
				if (nodes != null && nodes.size() > 0) {
					menuPopup.show(nodes, view);
				} else{
					String nodeId = view.getTag().toString();
					Bundle bundle = new Bundle();
					MenuNode node = menuConfig.findNodeById(nodeId);
					String pubId = node.pubId;
					int index = pubId.indexOf("@");
					String publicId = index!=-1 ? pubId.substring(0, index) : pubId;
					bundle.putString("account", publicId);
					bundle.putString("ruleName", node.rule);
					((MessageMain) activity).dispatchMessage(146, bundle);
				}
			}
			break;
		case R.id.message_bottom_public_im_ibtn:
			if (menuItems != null && menuItems.size()>0) {
				initTopBar();
			}else{
				CommonUtils.makeToast(activity, "该账号暂无配置功能菜单").show();
			}
			break;
		case R.id.custom_bottom_menu_keyboard:
			initListView();
			break;
		default:
			super.onClick(view);
		}
	}

	@Override
	public void onSwitchPanel() {
		ArrayList items = new ArrayList();
		items = PageMenus.buildHelpMenu(activity);
		// The help menu replaces the items, and the menu is then shown at moreBtn.
		chatSender.setItems(items);
		chatSender.show(moreBtn);

	}
	
}
