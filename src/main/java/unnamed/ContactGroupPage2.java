/*
 * Lets the user choose which groups a contact belongs to, create new groups, and send the net
 * change to the server. One shared instance is reused through getInstance. Group rows, their check
 * states and a lookup map live in static collections that the adapter also reads. Showing the page
 * clears the list and requests a reload with command 209; restoreState applies that reply by
 * checking the contact's current groups and recording them as the baseline. Row clicks track
 * differences from that baseline in addedIds and removedIds, the confirm button sends both lists,
 * and the reply comes back through restoreState.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class ContactGroupPage2 extends BaseTitlePage implements
		AdapterView.OnItemClickListener {
	/**
	 * Shared ContactItem rows shown by the adapter. indexOf and isVisible empty it, and
	 * createGroup checks its size against the row limit.
	 */
	public static ArrayList groupItems = new ArrayList();

	/**
	 * Must be non-empty for restoreState to enable the confirm button. compare and isVisible clear
	 * it.
	 */
	public static Map groupMap = new HashMap();

	/**
	 * Maps a group id (a ContactItem's name field) to a Boolean check state; an absent entry means
	 * unchecked. Being static, it outlives any one use of the page until compare or isVisible
	 * clears it.
	 */
	public static Map checkedStates = new HashMap();

	/**
	 * Matches the length passed to the LengthLimitFilter on the search field.
	 */
	private static final int MAX_NAME_LENGTH = 6;

	/**
	 * createGroup refuses a new group once groupItems holds this many rows; for example, 30
	 * existing rows block a 31st.
	 */
	private static final int MAX_MEMBER_COUNT = 30;

	private ContactRequestSender requestSender;

	private ProgressDialog progressDialog;

	/**
	 * Checked group ids that were not in originalIds; sent as groupIdAddArray.
	 */
	private ArrayList addedIds = new ArrayList();

	/**
	 * Ids from originalIds that the user has unchecked; sent as groupIdDelArray.
	 */
	private ArrayList removedIds = new ArrayList();

	/**
	 * The groups the contact was in when the list loaded. The 209 reply rebuilds it from
	 * initialGroupIds.
	 */
	private ArrayList originalIds = new ArrayList();

	private InputMethodManager inputMethodManager;

	private LinearLayout searchPanel;

	private LinearLayout editPanel;

	private LinearLayout hintPanel;

	EditText searchEditText;

	Button createButton;

	Button clearButton;

	private ListView listView;

	private Button confirmButton;

	ContactGroupAdapter adapter;

	ImageView clearIcon;

	/**
	 * Group ids passed to getInstance. addGroupId appends to it so later refreshes mark new groups
	 * as checked.
	 */
	private String[] initialGroupIds;

	private int contactId;

	private ArrayList accountList;

	private String type;

	private static ContactGroupPage2 instance;

	private String netContactId;

	private ContactGroupPage2(BaseBusinessActivity activity) {
		super(activity);
	}

	private View createView(Activity activity, int pageId) {
		View v = null;
		if (rootView != null)
			v = rootView;
		else {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.contactcardinfo_edit_circle_page, null);
			inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) this.activity)
					.getSystemService("input_method");
			requestSender = new ContactRequestSender(
					(BaseBusinessActivity) activity);
			initViews(R.string.choice_group, -1, -1, false);
			setListeners();
			v = rootView;
		}
		return v;
	}

	/**
	 * Keeps the single instance and overwrites its activity and all contact arguments on every
	 * call. Selections left over from an earlier contact stay in the instance's lists until
	 * compare or isVisible clears them.
	 */
	public static ContactGroupPage2 getInstance(BaseBusinessActivity activity,
			int contactId, ArrayList accountList, String type,
			String[] groupIds, String netContactId) {
		if (instance == null)
			instance = new ContactGroupPage2(activity);
		instance.activity = activity;
		instance.contactId = contactId;
		instance.accountList = accountList;
		instance.type = type;
		instance.initialGroupIds = groupIds;
		instance.netContactId = netContactId;
		return instance;
	}

	/**
	 * Called once the server confirms a new group. The id is appended to initialGroupIds by
	 * copying into an array one slot longer (for example, [a] becomes [a, new]) and is recorded as
	 * an addition. A 210 refresh is then requested; its reply marks every initial id as checked
	 * unless it is in removedIds, so the new group appears checked.
	 */
	private void addGroupId(String id) {
		if (initialGroupIds == null)
			initialGroupIds = new String[] { id };
		else {
			String[] tmp = initialGroupIds;
			initialGroupIds = new String[tmp.length + 1];
			System.arraycopy(tmp, 0, initialGroupIds, 0, tmp.length);
			initialGroupIds[tmp.length] = id;
		}
		addedIds.add(id);
		// Without a login bundle no refresh is sent, but the panels below are still reset.
		if (null != LoginState.getLoginBundle()) {
			Bundle b = new Bundle();
			b.putString("account",
					LoginState.getLoginBundle().getString("account"));
			b.putInt("cmd_int", 210);
			requestSender.execute(b, activity);
		}
		CommonUtils.hideSoftKeyboard(inputMethodManager, searchEditText);
		searchPanel.setVisibility(View.VISIBLE);
		editPanel.setVisibility(View.GONE);
		hintPanel.setVisibility(View.VISIBLE);
		searchEditText.setText("");
	}

	/**
	 * Compares the candidate against each row's id field, the same field the adapter displays. A
	 * null or empty list accepts any name.
	 */
	private static boolean isNameAvailable(String name) {
		if (groupItems == null || groupItems.size() == 0)
			return true;
		Iterator i = groupItems.iterator();
		while (i.hasNext()) {
			ContactItem item = (ContactItem) i.next();
			if (item.id.equals(name))
				return false;
		}
		return true;
	}

	/**
	 * Runs its checks in order (duplicate name, network, then row limit), and each failure stops
	 * with a toast. The request is only sent when a login bundle exists, and a random UUID becomes
	 * the new group's id.
	 */
	private void createGroup() {
		CommonUtils.hideSoftKeyboard(inputMethodManager, searchEditText);
		String name = searchEditText.getText().toString().trim();
		if (!isNameAvailable(name)) {
			CommonUtils.showToast(activity, R.string.group_name_have);
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			CommonUtils.showToast(activity, R.string.im_network_disable);
			return;
		}
		if (groupItems.size() >= MAX_MEMBER_COUNT) {
			CommonUtils.showToast(activity, R.string.circle_nums_override);
			return;
		}
		if (null != LoginState.getLoginBundle()) {
			progressDialog = CommonUtils.showProgressDialog(context
							.getString(R.string.contact_add_group_waiting),
							context);
			UUID uuid = UUID.randomUUID();
			AppLog.logError(uuid.toString());
			Bundle b = new Bundle();
			b.putString("gid", uuid.toString());
			b.putString("gname", name);
			b.putString("account",
					LoginState.getLoginBundle().getString("account"));
			// The timeout message gets a clone, so it and the dispatched request hold separate
			// Bundle objects. restoreState handles the reply under code 173.
			CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 173, (Bundle) b.clone());
			((SecondLeverPageActivity) activity).dispatchMessage(117, b);
		}
	}

	/**
	 * Moves the search field into the title bar container. removeAllViews on its current parent
	 * detaches it, along with any sibling views, so that it can be added to the bar.
	 */
	private void moveSearchEditToTitleBar() {
		LinearLayout bar = (LinearLayout) rootView
				.findViewById(R.id.contact_search_box_main_search_src_view);
		((ViewGroup) searchEditText.getParent()).removeAllViews();
		bar.removeAllViews();
		bar.addView(searchEditText);
		if (!searchEditText.hasFocus())
			searchEditText.requestFocus();
	}

	@Override
	protected final void onPrimaryAction() {
		
	}

	/**
	 * Relies on initViews having assigned every view field first, because a null field here would
	 * throw.
	 */
	@Override
	protected final void setListeners() {
		super.setListeners();
		searchPanel.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		createButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		searchEditText.addTextChangedListener(textWatcher);
	}

	@Override
	protected final void initViews(int titleRsid, int primaryActionRsid,
			int secondaryActionRsid, boolean showLeftLine) {
		super.initViews(titleRsid, primaryActionRsid, secondaryActionRsid,
				showLeftLine);
		searchPanel = (LinearLayout) rootView
				.findViewById(R.id.contactcardinfo_edit_create_circle);
		editPanel = (LinearLayout) rootView
				.findViewById(R.id.contactcardinfo_edit_create_circle_view);
		hintPanel = (LinearLayout) rootView
				.findViewById(R.id.contactcardinfo_edit_circle_view);
		clearIcon = ((ImageView) rootView
				.findViewById(R.id.contact_create_circle_clean));
		searchEditText = ((EditText) rootView
				.findViewById(R.id.contact_create_circle_name));
		searchEditText.setFilters(new InputFilter[] { new LengthLimitFilter(
				activity, 6) });
		createButton = ((Button) rootView
				.findViewById(R.id.contact_create_circle_complete));
		clearButton = ((Button) rootView
				.findViewById(R.id.contact_create_circle_cancel));
		listView = ((ListView) rootView
				.findViewById(R.id.contactcardinfo_edit_circle_list));
		confirmButton = ((Button) rootView
				.findViewById(R.id.contactcardinfo_edit_circle));

		// The adapter only exists once the root view has been inflated; indexOf and onItemClick
		// depend on it.
		adapter = new ContactGroupAdapter(this);
		listView.setAdapter(adapter);
	}

	private TextWatcher textWatcher = new SearchTextWatcher6(this);

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the create area switches to edit mode: the keyboard opens and the edit panel
		// replaces the search and hint panels.
		case R.id.contactcardinfo_edit_create_circle:
			inputMethodManager.showSoftInput(searchEditText, 0);
			searchPanel.setVisibility(View.GONE);
			editPanel.setVisibility(View.VISIBLE);
			hintPanel.setVisibility(View.GONE);
			break;
		case R.id.contact_create_circle_cancel:
			CommonUtils.hideSoftKeyboard(inputMethodManager, searchEditText);
			searchPanel.setVisibility(View.VISIBLE);
			editPanel.setVisibility(View.GONE);
			hintPanel.setVisibility(View.VISIBLE);
			// falls through to also clear the text
		case R.id.contact_create_circle_clean:
			searchEditText.setText("");
			break;
		case R.id.contact_create_circle_complete:
			createGroup();
			break;
		// Sends the collected differences. Nothing is cleared here; the 178 reply in restoreState
		// takes care of navigation.
		case R.id.contactcardinfo_edit_circle:
			finishWithResult(contactId, accountList, type, addedIds,
					removedIds);
		}

	}

	/**
	 * Goes straight back without a request when there are no accounts, the contact id is 0, or
	 * nothing changed. Otherwise it sends request 122 with the added and removed id lists, type,
	 * accounts, netContactId and contact id, plus a timeout message under 178 for restoreState. A
	 * progress dialog stays up until that reply arrives.
	 */
	private void finishWithResult(int contactId, ArrayList accountList,
			String type, ArrayList addedIds, ArrayList removedIds) {
		if (accountList == null || accountList.size() == 0 || contactId == 0) {
			((BaseBusinessActivity) activity).onBackPressed();
			return;
		}
		if (addedIds.size() == 0 && removedIds.size() == 0)
			((BaseBusinessActivity) activity).onBackPressed();
		else {
			Bundle b = new Bundle();
			b.putStringArrayList("groupIdAddArray", addedIds);
			b.putStringArrayList("groupIdDelArray", removedIds);
			b.putString("type", type);
			b.putStringArrayList("ecp_account", accountList);
			b.putString("netContactId", netContactId);
			b.putInt("contact_id", contactId);
			b.putString("account",
					LoginState.getLoginBundle().getString("account"));
			CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 178, (Bundle) b.clone());
			((SecondLeverPageActivity) activity).dispatchMessage(122, b);
			progressDialog = CommonUtils.showProgressDialog(context
					.getString(R.string.edit_move_pab_wait), context);
		}
	}

	/**
	 * Toggles the tapped row and updates both difference lists against originalIds. For a baseline
	 * group g1, unchecking adds g1 to removedIds and checking it again removes it. For a group g2
	 * outside the baseline, checking adds it to addedIds and unchecking removes it. The contains
	 * checks keep each id in a list at most once.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ContactItem item = (ContactItem) adapter.getItem(position);
		ViewHolder3 holder = (ViewHolder3) view.getTag();
		holder.checkBox.toggle();
		boolean isChecked = holder.checkBox.isChecked();
		String gid = item.name;
		if (this.originalIds.contains(gid)) {
			if (isChecked) {
				if (removedIds.contains(gid))
					removedIds.remove(gid);
			} else {
				if (!removedIds.contains(gid))
					removedIds.add(gid);
			}
		} else {
			if (isChecked) {
				if (!addedIds.contains(gid))
					addedIds.add(gid);
			} else {
				if (addedIds.contains(gid))
					addedIds.remove(gid);
			}
		}
		// getView resets every recycled checkbox from this map, so the state must be stored here
		// to survive scrolling.
		checkedStates.put(item.name, isChecked);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Runs when the page is shown. It empties the list at once, then requests fresh groups with
	 * command 209, whose reply restoreState applies. It also moves the search field into the title
	 * bar, the same way moveSearchEditToTitleBar does, and returns 0.
	 */
	@Override
	public final int indexOf(ViewRow aViewRow) {
		if (groupItems != null)
			groupItems.clear();
		adapter.setItems(groupItems);
		if (null != LoginState
				.getLoginBundle()) {
			Bundle b1 = new Bundle();
			b1.putString(
					"account",
					LoginState.getLoginBundle().getString("account"));
			b1.putInt("cmd_int", 209);
			requestSender.execute(b1, activity);
		}

		LinearLayout bar = (LinearLayout) rootView
				.findViewById(R.id.contact_search_box_main_search_src_view);
		((ViewGroup) searchEditText.getParent()).removeAllViews();
		bar.removeAllViews();
		bar.addView(searchEditText);
		if (!searchEditText.hasFocus())
			searchEditText.requestFocus();
		return 0;
	}

	/**
	 * Resets the selection state and returns the panels to search mode with an empty field. Unlike
	 * isVisible, it leaves groupItems as it is.
	 */
	@Override
	public final int compare(ViewRow aViewRow) {
		if (groupMap != null)
			groupMap.clear();
		if (checkedStates != null)
			checkedStates.clear();
		if (addedIds != null)
			addedIds.clear();
		if (removedIds != null)
			removedIds.clear();
		if (originalIds != null) {
			originalIds.clear();
		}
		CommonUtils.hideSoftKeyboard(inputMethodManager, searchEditText);
		searchPanel.setVisibility(View.VISIBLE);
		editPanel.setVisibility(View.GONE);
		hintPanel.setVisibility(View.VISIBLE);
		searchEditText.setText("");
		return 0;
		}

	/**
	 * Inflates the layout on the first call only and returns the cached root after that. initViews
	 * must run before setListeners, which uses the views it finds. The keyboard service comes from
	 * the page's stored activity, while the request sender is bound to the activity passed in.
	 */
	@Override
	public final View bindView(Object pageParam, int pageId) {
		Activity activity = (Activity) pageParam;
		View v = null;
		if (rootView != null)
			v = rootView;
		else {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.contactcardinfo_edit_circle_page, null);
			inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) this.activity)
					.getSystemService("input_method");
			requestSender = new ContactRequestSender(
					(BaseBusinessActivity) activity);
			initViews(R.string.choice_group, -1, -1, false);
			setListeners();
			v = rootView;
		}
		return v;
	}
	@Override
	public final void onActivityAttached(BaseBusinessActivity activity) {
		// A sender with no content is unregistered and replaced by one bound to the newly attached
		// activity; a sender that has content is kept.
		if (requestSender != null && !requestSender.hasContent()) {
			requestSender.unregister();
			requestSender = new ContactRequestSender(activity);
		}
	}

	/**
	 * Empties every shared and per-page collection before returning the base class's result, so
	 * each call restarts the selection from nothing.
	 */
	@Override
	public final boolean isVisible() {
		if (groupItems != null)
			groupItems.clear();
		if (groupMap != null)
			groupMap.clear();
		if (checkedStates != null)
			checkedStates.clear();
		if (addedIds != null)
			addedIds.clear();
		if (removedIds != null)
			removedIds.clear();
		if (originalIds != null) {
			originalIds.clear();
		}
		return super.isVisible();
	}

	@Override
	public final View createView(int pageId, AsyncTaskState event) {
		View v = null;

		return v;
	}
	@Override
	public final void setType(int pageId) {
		
	}
	@Override
	public final void restoreState(int cmdId, Bundle b) {
		switch (cmdId) {
		// Refresh after creating a group. It re-marks initial ids as checked unless they were
		// unchecked since. The confirm button is disabled when the list or map is empty.
		case 210:
			if (groupItems != null && groupItems.size() > 0 && groupMap != null
					&& groupMap.size() > 0 && checkedStates != null) {
				if (this.initialGroupIds != null) {
					for (String item : this.initialGroupIds) {
						if (!removedIds.contains(item))
							checkedStates.put(item, true);
					}
				}
				adapter.setItems(groupItems);
				confirmButton.setEnabled(true);
				confirmButton.setTextColor(Color.WHITE);
			} else {
				confirmButton.setEnabled(false);
				confirmButton.setTextColor(Integer.MAX_VALUE);
			}
			break;
		// Handles the initial reload. It rebuilds originalIds from initialGroupIds and checks each
		// of those ids, making them the baseline for onItemClick. Unlike 210, it also requires
		// checkedStates to be non-empty.
		case 209:
			if (groupItems != null && groupItems.size() > 0 && groupMap != null
					&& groupMap.size() > 0 && checkedStates != null
					&& checkedStates.size() > 0) {
				if (originalIds != null)
					originalIds.clear();
				else
					originalIds = new ArrayList();
				if (this.initialGroupIds != null) {
					for (String item : this.initialGroupIds) {
						checkedStates.put(item, true);
						originalIds.add(item);
					}
				}
				adapter.setItems(groupItems);
				confirmButton.setEnabled(true);
				confirmButton.setTextColor(Color.WHITE);
			} else {
				confirmButton.setEnabled(false);
				confirmButton.setTextColor(Integer.MAX_VALUE);
			}
			break;
		// Handles the reply to a create-group request. On success the pending timeout task is
		// cancelled and addGroupId adds the new group and checks it. On failure the dialog is
		// closed, and a toast is shown only if the dialog was still showing and checkTimeoutState
		// returns false.
		case 173:
			if (b.getBoolean("ok")) {
				CommonUtils.cancelPendingTask();
				if (progressDialog != null)
					progressDialog.cancel();
				CommonUtils.showToast(activity, "创建分组成功");
				String id = b.getString("gid");
				b.getString("gname");
				YLAllContactsPage.groupCreated = true;
				addGroupId(id);
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
					if (!CommonUtils.checkTimeoutState(activity, b))
						CommonUtils.showToast(activity,
								R.string.add_group_text_fail);
				}
			}
			break;
		// Handles the reply to the membership change sent by finishWithResult. On success it sets
		// the static flags on YLAllContactsPage and ContactSearchIndexTask, then leaves the page.
		// Failure is handled as in 173.
		case 178:
			if (b.getBoolean("ok")) {
				CommonUtils.cancelPendingTask();
				if (progressDialog != null)
					progressDialog.cancel();
				CommonUtils.showToast(activity, R.string.edit_move_pab_success);
				YLAllContactsPage.groupMembershipChanged = true;
				ContactSearchIndexTask.needsSearchInit = true;
				((BaseBusinessActivity) activity).onBackPressed();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
					if (!CommonUtils.checkTimeoutState(activity, b))
						CommonUtils.showToast(activity,
								R.string.edit_move_pab_fail);
				}
			}
			break;
		}
	}


}
