/*
 * A singleton page that builds a list of ForwardTarget recipients and sends one group message to
 * the selected ones. The list comes from populateFromSearch or from ContactSelectActivity results,
 * and is shown by ContactSelectAdapter2. Tapping a row toggles its selected flag. `items` and
 * `selectedIds` are shared by every path, and bindView must inflate the view before the adapter
 * exists. The send button expands the selected targets into BatchCommitAction parameters.
 * restoreState then reacts to the batch result code 95.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;
import java.util.Iterator;

final public class BatchSendPage extends BaseTitlePage implements
		AbsListView.OnScrollListener, OnContactSelectedListener {
	private Button sendButton;
	private ListView listView;

	/**
	 * Rows shown by the adapter. This same list is handed to the adapter, so clearing it in place
	 * also empties the display once the adapter is notified.
	 */
	private ArrayList items;
	private ContactSelectAdapter2 adapter;

	private int firstVisibleItem;
	private int visibleItemCount;
	private boolean refreshing;

	/**
	 * Contact ids already present in `items`. addSelectedContacts checks it to skip duplicates.
	 * Toggling a row's selection never removes its id.
	 */
	private ArrayList selectedIds;

	private BatchCommitAction batchSender;
	/**
	 * One page is shared across activities, and populateFromSearch rebinds its `activity` each
	 * time it is called.
	 */
	private static BatchSendPage sInstance;
	private static final int REQUEST_CODE_SELECT = 1;

	private BatchSendPage(BaseBusinessActivity baseBusinessActivity) {
		super(baseBusinessActivity);
		items = new ArrayList();
		selectedIds = new ArrayList();
		refreshing = false;
	}

	/**
	 * Inflates only on the first call and then returns the cached rootView, so the views stay tied
	 * to the first activity's inflater.
	 */
	private View createPageView(Activity activity, int param) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(activity).inflate(R.layout.batch_send_page,
				null);
		batchSender = new BatchCommitAction((BaseBusinessActivity) this.activity);
		initViews(R.string.msg_page_batch_send, R.string.add, -1, true);
		setListeners();
		return rootView;
	}

	/**
	 * Creates the singleton if needed and replaces the list contents with one preselected target
	 * per SearchInfo. If the view has been bound, it also refreshes the adapter.
	 */
	public static BatchSendPage populateFromSearch(
			BaseBusinessActivity baseBusinessActivity, ArrayList arrayList) {
		if (sInstance == null) {
			sInstance = new BatchSendPage(baseBusinessActivity);
		}
		sInstance.activity = baseBusinessActivity;
		// The lists are cleared in place, so an adapter already holding `items` keeps the same
		// list object.
		if (sInstance.items != null)
			sInstance.items.clear();
		else
			sInstance.items = new ArrayList();
		if (sInstance.selectedIds != null)
			sInstance.selectedIds.clear();
		else
			sInstance.selectedIds = new ArrayList();

		SearchInfo searchInfo = null;
		Iterator iterator = arrayList.iterator();
		while (iterator.hasNext()) {
			searchInfo = (SearchInfo) iterator.next();
			ForwardTarget contact = new ForwardTarget();
			contact.phone = searchInfo.phoneNum;
			contact.name = searchInfo.name;
			contact.targetId = searchInfo.contactId;
			contact.selected = true;
			sInstance.items.add(contact);
			sInstance.selectedIds.add(searchInfo.contactId);
		}
		// The adapter is null until bindView runs initViews, which then picks up the already
		// filled `items`.
		if (sInstance.adapter != null) {
			sInstance.adapter.setItems(sInstance.items);
			sInstance.adapter.notifyDataSetChanged();
		}
		return sInstance;
	}

	public View createView(int param, AsyncTaskState event) {
		return null;
	}

	/**
	 * Opens MessageMain with the batch id passed as the "phone" extra.
	 */
	private void openChatPage(String phoneString) {
		AppLog.logError("跳到会话页面啦啦啦啦");
		Intent intent = new Intent();
		intent.setClass(activity, MessageMain.class);
		intent.putExtra("page_code", 256);
		intent.putExtra("phone", phoneString);
		((BaseBusinessActivity) activity).startActivity(intent);
		((BaseBusinessActivity) activity).overridePendingTransition(
				R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Expands each selected target into one recipient per phone number. A recipient's name comes
	 * from ImageCache (phone → id → CacheEntry.thumbKey) when both lookups hit, and from the
	 * target's own name otherwise. A null or empty list, or a list with nothing selected, only
	 * shows a toast.
	 */
	private void sendGroupMessageChecked(ArrayList items) {
		if (items != null && items.size() > 0) {
			ArrayList senderPhoneStrings = new ArrayList();
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ForwardTarget target = (ForwardTarget) iterator.next();
				if (target.selected) {
					String phoneString = target.phone;
					// Phones are split on commas with no trimming. For example, "111,222" named
					// "Team" becomes two recipients, each named "Team" unless the cache knows the
					// number.
					if (phoneString.indexOf(",") != -1) {
						String phoneStrings[] = phoneString.split(",");
						for (String phoneStr : phoneStrings) {
							ForwardTarget message = new ForwardTarget();
							message.phone = phoneStr;
							String names;
							if (ImageCache.idByName.get(phoneStr) != null) {
								// Unboxes the cached Integer id. The null check above prevents a
								// NullPointerException here.
								int nId = (Integer) ImageCache.idByName.get(phoneStr);
								if (ImageCache.entriesById.get(nId) != null)
									names = ((CacheEntry) ImageCache.entriesById.get(nId)).thumbKey;
								else
									names = target.name;
								message.name = names;
							} else {
								message.name = target.name;
							}
							senderPhoneStrings.add(message);
						}
					} else {
						ForwardTarget message = new ForwardTarget();
						message.phone = phoneString;
						String names;
						if (ImageCache.idByName.get(phoneString) != null) {
							int nId = (Integer) ImageCache.idByName.get(phoneString);
							if (ImageCache.entriesById.get(nId) != null)
								names = ((CacheEntry) ImageCache.entriesById.get(nId)).thumbKey;
							else
								names = target.name;
							message.name = names;
						} else {
							message.name = target.name;
						}
						senderPhoneStrings.add(message);
					}
				}
			}
			// every member may have been deselected
			if (senderPhoneStrings.isEmpty()) {
				CommonUtils.showToast(activity, "请先选择需要群发的成员");
				return;
			}
			// The title uses the first recipient's name plus the total count. For example, first
			// name "A" with 3 recipients gives "群发:A等3人".
			String sendTitle = "群发:"
					+ ((ForwardTarget) senderPhoneStrings.get(0)).name
					+ "等" + senderPhoneStrings.size() + "人";
			// 95 is the same code that restoreState matches to handle the batch result.
			batchSender.setBatchParams(95, null, sendTitle,
					senderPhoneStrings, LoginState.getLoginBundle()
							.getString("account"));
			batchSender.execute(null, activity);
			return;
		}
		CommonUtils.showToast(activity, "请先选择需要群发的成员");
	}

	/**
	 * Same recipient expansion and send as sendGroupMessageChecked, but it requires at least one
	 * selected target, because get(0) is read without a check.
	 */
	private void sendGroupMessage(ArrayList items) {
		ArrayList senderPhoneStrings = new ArrayList();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ForwardTarget target = (ForwardTarget) iterator.next();
			if (target.selected) {
				String phoneString = target.phone;
				if (phoneString.indexOf(",") != -1) {
					String phoneStrings[] = phoneString.split(",");
					for (String phoneStr : phoneStrings) {
						ForwardTarget message = new ForwardTarget();
						message.phone = phoneStr;
						String names;
						if (ImageCache.idByName.get(phoneStr) != null) {
							int nId = (Integer) ImageCache.idByName.get(phoneStr);
							if (ImageCache.entriesById.get(nId) != null)
								names = ((CacheEntry) ImageCache.entriesById.get(nId)).thumbKey;
							else
								names = target.name;
							message.name = names;
						} else {
							message.name = target.name;
						}
						senderPhoneStrings.add(message);
					}
				} else {
					ForwardTarget message = new ForwardTarget();
					message.phone = phoneString;
					String names;
					if (ImageCache.idByName.get(phoneString) != null) {
						int nId = (Integer) ImageCache.idByName.get(phoneString);
						if (ImageCache.entriesById.get(nId) != null)
							names = ((CacheEntry) ImageCache.entriesById.get(nId)).thumbKey;
						else
							names = target.name;
						message.name = names;
					} else {
						message.name = target.name;
					}
					senderPhoneStrings.add(message);
				}
			}
		}
		String sendTitle = "群发:" + ((ForwardTarget) senderPhoneStrings.get(0)).name + 
				"等" + senderPhoneStrings.size() + "人";
		batchSender.setBatchParams(95, null, sendTitle, senderPhoneStrings,
				LoginState.getLoginBundle().getString("account"));
		batchSender.execute(null, activity);
	}

	/**
	 * Passes the current targets as preselected "friend" entries with a limit of 999. The chosen
	 * contacts return through onActivityResult under REQUEST_CODE_SELECT.
	 */
	private void openContactSelector(ArrayList items) {
		Intent intent = new Intent();
		intent.setClass(activity, ContactSelectActivity.class);
		ArrayList contacts = new ArrayList();
		if (items != null && items.size() > 0) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ForwardTarget entity = (ForwardTarget) iterator.next();
				contacts.add(new SelectOthreThird(entity.name, entity.phone, 
						"friend", entity.targetId, null));
			}
		}
		intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
		intent.putExtra("mlimit", 999);
		intent.putExtra("isAllowAddStange", true);
		intent.putParcelableArrayListExtra("passToContactselectData", contacts);
		((BaseBusinessActivity) activity).startActivityForResult(intent, REQUEST_CODE_SELECT);
	}

	/**
	 * Appends only contacts whose id is not yet in selectedIds, marking them selected. Existing
	 * rows are never removed, even when they are absent from the result.
	 */
	@SuppressWarnings("unchecked")
	private void addSelectedContacts(ArrayList contacts) {
		if (contacts != null && contacts.size() > 0) {
			Iterator iterator = contacts.iterator();
			while (iterator.hasNext()) {
				SelectOthreThird contact = (SelectOthreThird) iterator.next();
				if (!selectedIds.contains(contact.getContactId())) {
					selectedIds.add(contact.getContactId());
					ForwardTarget entity = new ForwardTarget();
					entity.phone = contact.getNumber();
					entity.name = contact.getName();
					entity.targetId = contact.getContactId();
					entity.selected = true;
					items.add(entity);
				}
			}
			adapter.setItems(items);
		}
	}

	private static void refresh() {
	}

	/**
	 * Needs rootView already inflated, since both views are looked up in it. The adapter is bound
	 * to the live `items` list.
	 */
	protected void initViews(int pageTitleSrc, int resNumLabel,
			int powerBtnPlus, boolean settingPlus) {
		super.initViews(pageTitleSrc, resNumLabel, powerBtnPlus, settingPlus);
		sendButton = (Button) rootView.findViewById(R.id.send_button);
		listView = (ListView) rootView.findViewById(R.id.contactlist);
		adapter = new ContactSelectAdapter2(activity);
		adapter.setItems(items);
		adapter.setOnContactSelectedListener(this);
		listView.setAdapter(adapter);
	}

	protected void setListeners() {
		super.setListeners();
		sendButton.setOnClickListener(this);
		listView.setOnScrollListener(this);
	}

	/**
	 * Same one-time inflation as createPageView. The argument is only used for the inflater, while
	 * BatchCommitAction uses the page's `activity` field.
	 */
	public View bindView(Object object, int param) {
		Activity activity = (Activity) object;
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(activity).inflate(R.layout.batch_send_page,
				null);
		batchSender = new BatchCommitAction((BaseBusinessActivity) this.activity);
		initViews(R.string.msg_page_batch_send, R.string.add, -1, true);
		setListeners();
		return rootView;
	}

	/**
	 * Only marks the page as refreshing and always returns 0.
	 */
	public int indexOf(ViewRow viewRow) {
		refreshing = true;
		return 0;
	}

	/**
	 * Resets the page: it clears the recipients and the de-duplication ids, then redraws the empty
	 * list. It always returns 0.
	 */
	public int compare(ViewRow viewRow) {
		refreshing = false;
		items.clear();
		if (selectedIds != null) {
			selectedIds.clear();
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		return 0;
	}

	/**
	 * Replaces a sender that reports no content, unregistering the old one first. The new sender
	 * is built from the `activity` field, not from the argument.
	 */
	public void onActivityAttached(BaseBusinessActivity baseBusinessActivity) {
		if (batchSender != null && !batchSender.hasContent()) {
			batchSender.unregister();
			batchSender = new BatchCommitAction((BaseBusinessActivity) activity);
		}
	}

	protected void onPrimaryAction() {
		openContactSelector(items);
	}

	public void onScrollStateChanged(AbsListView listView,
			int scrollState) {
	}

	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void setType(int pageType) {
	}

	/**
	 * The super call runs first so the base title-bar clicks are still handled. This page only
	 * adds the send button.
	 */
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.send_button:
			sendGroupMessageChecked(items);
			break;
		}
	}

	/**
	 * A non-empty "batch_id" opens the chat page for that batch, and anything else shows the
	 * failure toast.
	 */
	public void restoreState(int param, Bundle bundle) {
		switch (param) {
		case 95:
			String batchId = bundle.getString("batch_id");
			if (StringUtils.isNotEmpty(batchId)) {
				openChatPage(batchId);
			} else {
				CommonUtils.showToast(context, R.string.msg_batch_send_failed);
			}
			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case REQUEST_CODE_SELECT:
			// resultCode is not checked, so any returned intent is merged. A null intent leaves
			// the list unchanged.
			if (intent != null) {
				ArrayList contacts = intent
						.getParcelableArrayListExtra("passToContactselectData");
				addSelectedContacts(contacts);
			}
			break;
		}
	}

	/**
	 * Only flips the row's flag and redraws. selectedIds is untouched, so a deselected contact
	 * still blocks being re-added from the selector.
	 */
	public void onContactSelected(ForwardTarget contact) {
		contact.selected = contact.selected ? false: true;
		adapter.notifyDataSetChanged();
	}
}
