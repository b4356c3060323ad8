/*
 * Lets the user pick up to 19 people for a phone conference. The choice is held in selectedMembers
 * as System_tmp entries, and each entry is mirrored as a chip view in chipContainer, placed ahead
 * of the chipTail view, which stays last. Taps on the contact list arrive through onInfoClicked,
 * which either adds a single-number contact through addContact or opens a number-picker dialog
 * when phoneNum holds comma-separated numbers; taps on chips arrive through onCardSelected.
 * restoreState refills the selection from the static meetingMembers (code 236) or builds a
 * searchable list from the static clusterContacts and auto-selects its first entries (code 265).
 * bindView must run first because it creates every view, adapter and the selectorPanel the other
 * methods use, and most selection changes finish with updateCount to keep the "(n/19)" label and
 * done button in step.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import logic.extenal.android.bean.ClusterContactInfo;
import logic.extenal.android.bean.System_tmp;

/**
 * Receives contact-list taps through SearchItemListener.onInfoClicked and chip taps through
 * CardSelectListener.onCardSelected.
 */
public final class ConferenceMemberPicker extends BasePage implements
		SearchItemListener, CardSelectListener {
	// Maximum number of members that can be selected.
	public static final int MAX_MEMBERS = 19;
	public static final String BUNDLE_MESSAGE_ID_KEY = "bundle_message_id";

	/**
	 * Read only by restoreState for code 236, where addMembers casts each entry to System_tmp.
	 */
	public static ArrayList meetingMembers;
	/**
	 * Read by restoreState for code 265, where each entry is cast to ClusterContactInfo.
	 */
	public static ArrayList clusterContacts = new ArrayList();
	Button confirmButton;
	AnimatedListAdapter selectedAdapter;
	ContactSearchAdapter2 searchAdapter;
	ArrayList searchResults = new ArrayList();
	/**
	 * The current selection. contains, indexOf and remove go through System_tmp.equals, so
	 * duplicate detection depends on how that class compares contactId, name, phone and index.
	 */
	ArrayList selectedMembers = new ArrayList();
	/**
	 * Set only by prefill. When true, bindView shows the clear-search button and indexOf skips
	 * installing dialogHelper as the list adapter.
	 */
	boolean hasPrefilled = false;
	ListView resultList;
	ContactListController selectorPanel;
	/**
	 * Taken from the activity at construction and replaced by a fresh SearchPy in restoreState
	 * code 265. addMember indexes its allInfos array.
	 */
	SearchPy pinyinSearcher;
	ImageButton clearSearchButton;
	private Button doneButton;
	private TextView countLabel;
	/**
	 * Search key passed to ClusterListTask; prefill overwrites it.
	 */
	private String queryKey = "";
	private ImageButton deleteButton;
	private LinearLayout chipContainer;
	private HorizontalScrollView chipScroll;

	private LinearLayout chipTail;
	/**
	 * Keyed by System_tmp, so a chip's view can be found again from an equal entry when it is
	 * removed.
	 */
	private HashMap chipViews = new HashMap();
	/**
	 * Keyed by the parsed integer contactId, so code 187 in restoreState can refresh avatars.
	 * Entries whose contactId does not parse as an int are never stored here.
	 */
	private HashMap chipById = new HashMap();

	private GridView selectedGrid;
	AutoCompleteTextView searchInput;
	private LinearLayout searchBar;
	private ImageButton addContactButton;
	InputMethodManager inputMethodManager;
	ImageView contactsIcon;
	private AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener2(
			this);
	private View.OnClickListener clickListener = new PickerClickListener(this);
	FrameLayout listContainer;

	String pendingText;

	private TextWatcher searchWatcher = new ConferenceMemberSearchWatcher(this);

	public ConferenceMemberPicker(MainFrontActivity activity) {
		super(activity);
		this.pinyinSearcher = activity.contactSearchPy;
	}

	/**
	 * Returns the first non-empty value among phone, ecpAccount and userId. It returns null when
	 * info is null or all three are empty. For example, phone "" and ecpAccount "a1" give "a1".
	 */
	private static String displayName(ClusterContactInfo info) {
		if (info == null) {
			return null;
		}
		if (!TextUtils.isEmpty(info.phone)) {
			return info.phone;
		}
		if (!TextUtils.isEmpty(info.ecpAccount)) {
			return info.ecpAccount;
		}
		if (!TextUtils.isEmpty(info.userId)) {
			return info.userId;
		}
		return null;
	}

	/**
	 * Makes one System_tmp per element of infos, and each copies owner's contactId, name and
	 * index. Elements must be Strings, or the cast throws ClassCastException. An empty list gives
	 * an empty result.
	 */
	static ArrayList toSystemTmpList(ArrayList infos,
			SearchInfo owner) {
		ArrayList result = new ArrayList();
		for (Iterator it = infos.iterator(); it.hasNext();) {
			String phone = (String) it.next();
			System_tmp sm = new System_tmp();
			sm.contactId = String.valueOf(owner.contactId);
			sm.name = owner.name;
			sm.phone = phone;
			sm.index = String.valueOf(owner.index);
			result.add(sm);
		}
		return result;
	}

	/**
	 * An index of -1 means a typed alias that matches no contact. Otherwise the entry is built
	 * from pinyinSearcher.allInfos[index]. A non-empty alias replaces the contact's phoneNum as
	 * the phone. contactId is set only when positive and stays unset otherwise. Unlike addMembers,
	 * this method appends without checking the 19 limit or duplicates. With index -1 and an empty
	 * alias, an entry with no name or phone is added.
	 */
	private void addMember(int index, String alias) {
		System_tmp newSysTmp = new System_tmp();
		if (index != -1) {
			SearchInfo info = this.pinyinSearcher.allInfos[index];
			if (info.contactId > 0) {
				newSysTmp.contactId = String.valueOf(info.contactId);
			}
			newSysTmp.name = info.name;
			if (StringUtils.isNotEmpty(alias)) {
				newSysTmp.phone = alias;
			} else {
				newSysTmp.phone = info.phoneNum;
			}
			newSysTmp.index = String.valueOf(index);
			((MainFrontActivity) this.activity).dialogHelper.markChecked(info);
		} else if (!TextUtils.isEmpty(alias)) {
			newSysTmp.name = alias;
			newSysTmp.phone = alias;
		}
		this.selectedMembers.add(newSysTmp);
		addChip(newSysTmp);
		this.selectedAdapter.setItems(this.selectedMembers);
		updateCount();
	}

	/**
	 * Does nothing when numbers is null or empty. flags maps each number to a Boolean for its
	 * current check state, and callers pass null when none of the contact's numbers is chosen. Row
	 * taps go to AudioOptionClickListener. The OK button hands the adapter and person to
	 * ContactConfirmClickListener, and Cancel uses an empty handler.
	 */
	final void showNumberPicker(final SearchInfo person, String[] numbers,
			HashMap flags) {
		if ((numbers == null) || (numbers.length <= 0)) {
			return;
		}
		DialogBuilder builder = new DialogBuilder(this.context);
		View pickerView = ((LayoutInflater) ((MainFrontActivity) this.activity)
				.getSystemService("layout_inflater"))
				.inflate(R.layout.phonel_choosenum, null);
		ListView list = (ListView) pickerView
				.findViewById(R.id.chooselist);
		final CheckableListAdapter numberAdapter = new CheckableListAdapter(
				this.activity, numbers, flags);
		list.setAdapter(numberAdapter);
		list.setOnItemClickListener(new AudioOptionClickListener(this,
				numbers, numberAdapter));
		builder.setPositiveButton(
				((MainFrontActivity) this.activity)
						.getString(R.string.ok),
				new ContactConfirmClickListener(this, numberAdapter, person))
				.setNegativeButton(((MainFrontActivity) this.activity)
						.getString(R.string.cancle),
						new EmptyDialogClickListener2(this));

		builder.setTitle("号码选择").setView(pickerView).create();
		builder.show();
	}

	/**
	 * Appends members in order and skips any already selected.
	 */
	void addMembers(ArrayList members) {
		if ((members == null) || (members.size() == 0)) {
			return;
		}
		for (Iterator it = members.iterator(); it.hasNext();) {
			System_tmp sm = (System_tmp) it.next();
			// Once 19 entries are held, a toast appears and the method returns at once. The
			// adapter notify, count update and list rebuild below are then skipped. For example,
			// with 18 selected and 3 passed, one is added and the toast shows on the next item.
			if (this.selectedMembers.size() == 19) {

				CommonUtils.showToast(
						this.activity, R.string.im_newmessage_over_max_recives);

				return;
			}

			// With an empty selection there is nothing to compare against, so the entry is added
			// without the contains check.
			if (this.selectedMembers.size() == 0) {
				this.selectedMembers.add(sm);
				addChip(sm);
			} else if ((this.selectedMembers.size() < 19)
					&& (!this.selectedMembers.contains(sm))) {
				this.selectedMembers.add(sm);
				addChip(sm);

				if (this.selectedAdapter != null) {
					this.selectedAdapter.notifyDataSetChanged();
				}
			}
		}
		if (this.selectedAdapter != null) {
			this.selectedAdapter.notifyDataSetChanged();
		}
		refreshSelected();
		updateCount();

		// Rebuilds the contact list so its checked marks follow the new selection.
		this.selectorPanel.initContactList();
	}

	/**
	 * Splits info.phoneNum on commas and builds a System_tmp for each number, with the same fields
	 * that addContact and onInfoClicked use, so contains can match them. For example, "111,222"
	 * with only 222 chosen returns a one-element list.
	 */
	ArrayList findSelectedNumbers(SearchInfo info) {
		ArrayList selectedPhones = new ArrayList();

		String[] pNumbers = info.phoneNum.split(",");
		for (String o : pNumbers) {
			System_tmp sm = new System_tmp();
			sm.contactId = String.valueOf(info.contactId);
			sm.name = info.name;
			sm.phone = o;
			sm.index = String.valueOf(info.index);
			if (this.selectedMembers.contains(sm)) {
				selectedPhones.add(sm);
			}
		}
		return selectedPhones;
	}

	/**
	 * Called from onCardSelected with the removed chip's index. pos must be a valid index into the
	 * panel adapter's infos array.
	 */
	void updateMultiNumberFlag(int pos) {
		SearchInfo info = this.selectorPanel.adapter.infos[pos];
		// Acts only when the entry at pos still carries that index. checked stays true only for a
		// multi-number contact with at least one of its numbers still chosen.
		if (info.index == pos) {
			info.checked = ((info.phoneNum.indexOf(",") != -1) && (findSelectedNumbers(info)
					.size() > 0));
		}
	}

	/**
	 * Removes only entries present in the selection, dropping each one's chip. The adapter is
	 * notified only while members remain. The contact list and count are always refreshed
	 * afterwards.
	 */
	void removeMembers(ArrayList list) {
		if ((list == null) || (list.size() == 0)) {
			return;
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			System_tmp sm = (System_tmp) it.next();
			if (this.selectedMembers.contains(sm)) {
				this.selectedMembers.remove(sm);
				removeChip(sm);
			}
		}
		if ((this.selectedMembers.size() != 0) && (this.selectedAdapter != null)) {
			this.selectedAdapter.notifyDataSetChanged();
			refreshSelected();
		}
		this.selectorPanel.initContactList();
		updateCount();
	}

	/**
	 * A duplicate shows a toast and is not added. A full selection of 19 shows the limit toast and
	 * returns before updateCount and the list rebuild run.
	 */
	void selectMember(System_tmp sm) {
		if (this.selectedMembers.contains(sm)) {
			CommonUtils.showToast(this.activity, "该联系人已经被选择");
		} else {
			if (this.selectedMembers.size() == 19) {
				CommonUtils.showToast(this.activity, R.string.im_newmessage_over_max_recives);
				return;
			}
			if (this.selectedMembers.size() == 0) {
				this.selectedMembers.add(sm);
				addChip(sm);
			} else if ((this.selectedMembers.size() < 19)
					&& (!this.selectedMembers.contains(sm))) {
				this.selectedMembers.add(sm);
				addChip(sm);

				if (this.selectedAdapter != null) {
					this.selectedAdapter.notifyDataSetChanged();
				}
			}
			refreshSelected();
		}
		updateCount();

		this.selectorPanel.initContactList();
	}

	/**
	 * Builds the entry from the whole phoneNum, so it suits single-number contacts. info.checked
	 * is set only on the path that adds the entry. A duplicate leaves checked unchanged, and a
	 * full selection returns before the count, search list and contact list are refreshed.
	 */
	void addContact(SearchInfo info) {
		if (info == null) {
			return;
		}

		System_tmp sm = new System_tmp();
		sm.contactId = String.valueOf(info.contactId);
		sm.name = info.name;
		sm.phone = info.phoneNum;
		sm.index = String.valueOf(info.index);
		if (this.selectedMembers.contains(sm)) {
			CommonUtils.showToast(this.activity, "该联系人已经被选择");
		} else {
			if (this.selectedMembers.size() == 19) {
				CommonUtils.showToast(this.activity, R.string.im_newmessage_over_max_recives);
				return;
			}
			if (this.selectedMembers.size() == 0) {
				this.selectedMembers.add(sm);
				addChip(sm);
			} else if (this.selectedMembers.size() < 19) {
				this.selectedMembers.add(sm);
				addChip(sm);

				if (this.selectedAdapter != null) {
					this.selectedAdapter.notifyDataSetChanged();
				}
			}
			info.checked = true;
			refreshSelected();
		}
		updateCount();

		// The search result list is redrawn only when info is one of its rows, which keeps its
		// checked mark current.
		if (this.searchResults.contains(info)) {
			this.searchAdapter.notifyDataSetChanged();
		}

		this.selectorPanel.initContactList();
	}

	/**
	 * Wraps sm in a FriendCardView and inserts its root into chipContainer. It then scrolls to the
	 * end and records the chip in chipViews and, when contactId is numeric, in chipById.
	 */
	private void addChip(System_tmp sm) {
		FriendCardView card = new FriendCardView(this.activity,
				this.chipContainer, sm, this);
		int index = this.chipContainer.getChildCount() - 1;
		// The last child of chipContainer is chipTail (compare and restoreState 236 re-add it
		// last), so each chip goes just before it.
		this.chipContainer.addView(card.getRoot(), index);
		// Scrolls past the right edge so the new chip is in view; HorizontalScrollView clamps the
		// offset to its scroll range.
		this.chipScroll.scrollTo(this.chipContainer.getWidth()
				+ this.chipTail.getWidth(), 0);

		this.chipViews.put(sm, card.getRoot());

		if (StringUtils.isNotEmpty(sm.contactId)) {
			try {
				// A contactId that is not an integer throws NumberFormatException, which is
				// swallowed. Such a chip is then tracked only in chipViews.
				this.chipById.put(Integer.parseInt(sm.contactId), card);
			} catch (Exception ignored) {
			}
		}
		// chipTail is always one of the children, so more than one child means at least one chip.
		// The tail is made invisible while chips exist and visible when none do.
		if (this.chipContainer.getChildCount() > 1) {
			this.chipTail.setVisibility(View.INVISIBLE);
		} else {
			this.chipTail.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When only chipTail is left, nothing is removed. A null view means chipViews held no chip for
	 * an entry equal to sm, so chipContainer is left as it is.
	 */
	final void removeChip(System_tmp sm) {
		if (this.chipContainer.getChildCount() > 1) {
			View view = (View) this.chipViews.remove(sm);

			if (StringUtils.isNotEmpty(sm.contactId)) {
				try {
					this.chipById.remove(Integer.parseInt(sm.contactId));
				} catch (Exception ignored) {
				}
			}
			if (view != null) {
				this.chipContainer.removeView(view);
				// Keeps the scroll at the right end after a chip leaves.
				this.chipScroll.scrollTo(this.chipContainer.getWidth(), 0);
			}
		}

		if (this.chipContainer.getChildCount() > 1) {
			this.chipTail.setVisibility(View.INVISIBLE);
		} else {
			this.chipTail.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up the page's views from rootView, builds selectorPanel inside listContainer and
	 * creates both adapters. rootView must already be inflated.
	 */
	private void initViews() {
		this.searchBar = ((LinearLayout) this.rootView
				.findViewById(R.id.im_newmessage_recivepeople_ll));
		this.deleteButton = ((ImageButton) this.rootView
				.findViewById(R.id.contact_info_back));
		this.addContactButton = ((ImageButton) this.rootView
				.findViewById(R.id.im_newmessage_to_contract));
		this.confirmButton = ((Button) this.rootView
				.findViewById(R.id.im_newmessage_add_this_num));
		this.countLabel = ((TextView) this.rootView
				.findViewById(R.id.im_newmessage_recivepeople_num));
		this.listContainer = ((FrameLayout) this.rootView
				.findViewById(R.id.contactviewcontainer));
		this.doneButton = ((Button) this.rootView
				.findViewById(R.id.im_newmessage_sure));

		this.searchInput = ((AutoCompleteTextView) this.rootView
				.findViewById(R.id.contact_search_box_main_search_src_text));
		this.searchInput.setHint(R.string.ctc_input_hint);
		this.searchInput
				.setOnFocusChangeListener(new ConferenceSearchFocusListener(this));
		this.contactsIcon = ((ImageView) this.rootView
				.findViewById(R.id.contact_search_box_main_clearsearch));
		this.selectedGrid = ((GridView) this.rootView
				.findViewById(R.id.query_result));
		this.clearSearchButton = ((ImageButton) this.rootView
				.findViewById(R.id.im_newmessage_clean_search_et));
		this.chipContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.im_newmessage_receiver_gy));
		this.chipScroll = ((HorizontalScrollView) this.rootView
				.findViewById(R.id.im_newmessage_receiver_hs));
		this.chipTail = ((LinearLayout) this.rootView
				.findViewById(R.id.im_newmessage_receiver_kuang));
		((ImageView) this.chipContainer.findViewById(R.id.contact_logo))
				.setImageResource(R.drawable.im_newmessage_receiver_kuang_bg);

		// The inflated contact-list view is added to listContainer and driven by selectorPanel.
		View view = View.inflate(this.activity, R.layout.localcontactview_layout, null);
		view.setVisibility(View.VISIBLE);
		this.selectorPanel = new ContactListController(this.activity,
				view, R.id.indexlist, this);
		this.listContainer.addView(view);
		this.resultList = ((ListView) this.rootView
				.findViewById(R.id.lv_query_result));

		if (this.hasPrefilled) {
			this.clearSearchButton.setVisibility(View.VISIBLE);
		}
		this.selectedAdapter = new AnimatedListAdapter(this.activity,
				this.selectedMembers);
		this.searchAdapter = new ContactSearchAdapter2(this.context,
				this.searchResults, true);
	}

	/**
	 * Reads the account from the login bundle, which is null when no bundle exists. It then starts
	 * ClusterListTask with request code 265, the same code whose restoreState case loads
	 * clusterContacts.
	 */
	private void requestContacts() {
		Bundle loginBd = LoginState.getLoginBundle();
		String account = null;
		if (loginBd != null) {
			account = loginBd.getString("account");
		}

		ClusterListTask task = new ClusterListTask(
				(MainFrontActivity) this.activity);
		task.setParams(265, account, this.queryKey);
		task.onData(null);
	}

	/**
	 * One shared clickListener handles every button. Taps on the selected-member grid and the
	 * search results have their own listeners.
	 */
	private void bindListeners() {
		this.doneButton.setOnClickListener(this.clickListener);

		this.searchInput.addTextChangedListener(this.searchWatcher);
		this.resultList.setOnItemClickListener(this.itemClickListener);
		this.clearSearchButton.setOnClickListener(this.clickListener);
		this.addContactButton.setOnClickListener(this.clickListener);
		this.confirmButton.setOnClickListener(this.clickListener);
		this.deleteButton.setOnClickListener(this.clickListener);
		this.contactsIcon.setOnClickListener(this.clickListener);

		this.selectedGrid
				.setOnItemClickListener(new SelectedItemClickListener(this));
	}

	/**
	 * Shows the contact list and hides the search results. showSearchList does the reverse, so
	 * only one of the two is visible at a time.
	 */
	void hideSearchList() {
		this.listContainer.setVisibility(View.VISIBLE);
		this.resultList.setVisibility(View.GONE);
	}

	void showSearchList() {
		this.resultList.setVisibility(View.VISIBLE);
		this.listContainer.setVisibility(View.GONE);
	}

	final void refreshSelected() {
		if (this.selectedMembers != null) {
			this.selectedMembers.size();
		}
	}

	/**
	 * Shows the count against 19; for example, 3 members give "(3/19)". The done button is enabled
	 * only when at least one member is selected, and its label always carries the count.
	 */
	final void updateCount() {
		this.countLabel.setText("(" + this.selectedMembers.size() + "/" + 19
				+ ")");

		if (this.selectedMembers.size() > 0) {
			this.doneButton.setEnabled(true);
			this.doneButton
					.setText(((MainFrontActivity) this.activity).getString(
							R.string.im_newmessage_sure,
							Integer.valueOf(this.selectedMembers.size())));
		} else {
			this.doneButton.setEnabled(false);
			this.doneButton
					.setText(((MainFrontActivity) this.activity).getString(
							R.string.im_newmessage_sure,
							Integer.valueOf(this.selectedMembers.size())));
		}
	}

	final void hideKeyboard() {
		CommonUtils
				.hideSoftKeyboard(this.inputMethodManager, this.searchInput);
	}

	/**
	 * removeAllViews on the search box's current parent detaches it so it can be added to another
	 * layout. That call also drops any siblings it had. The box then becomes the only child of the
	 * search_src_view layout and takes focus.
	 */
	private void resetSearchInput() {
		LinearLayout layout = (LinearLayout) this.rootView
				.findViewById(R.id.contact_search_box_main_search_src_view);

		((ViewGroup) this.searchInput.getParent()).removeAllViews();

		layout.removeAllViews();
		layout.addView(this.searchInput);
		this.searchInput.requestFocus();
	}

	@Override
	public final int indexOf(ViewRow row) {
		this.rootView.setFocusable(true);
		this.rootView.requestFocus();
		this.searchInput.requestFocus();
		((MainFrontActivity) this.activity).getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		if (!this.hasPrefilled) {
			this.selectorPanel
					.setAdapter(((MainFrontActivity) this.activity).dialogHelper);
			this.selectorPanel.adapter.setListener(this);
			this.searchInput.requestFocus();

			this.searchAdapter.updateData(this.searchResults, true);
			this.selectorPanel.initContactList();
		}

		if ((row instanceof BindPhonePanel)) {
			this.pendingText = ((BindPhonePanel) row).boundPhone;
		}

		LinearLayout layout = (LinearLayout) this.rootView
				.findViewById(R.id.contact_search_box_main_search_src_view);

		((ViewGroup) this.searchInput.getParent()).removeAllViews();

		layout.removeAllViews();
		layout.addView(this.searchInput);
		this.searchInput.requestFocus();

		return 0;
	}

	@Override
	public final View createView(int type,
			AsyncTaskState host) {
		return null;
	}

	@Override
	public final View bindView(Object host, int type) {
		if (this.rootView != null) {
			return this.rootView;
		}
		this.inputMethodManager = ((InputMethodManager) ((MainFrontActivity) this.activity)
				.getSystemService("input_method"));
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.ctc_new_page,
				null);

		this.searchBar = ((LinearLayout) this.rootView
				.findViewById(R.id.im_newmessage_recivepeople_ll));
		this.deleteButton = ((ImageButton) this.rootView
				.findViewById(R.id.contact_info_back));
		this.addContactButton = ((ImageButton) this.rootView
				.findViewById(R.id.im_newmessage_to_contract));
		this.confirmButton = ((Button) this.rootView
				.findViewById(R.id.im_newmessage_add_this_num));
		this.countLabel = ((TextView) this.rootView
				.findViewById(R.id.im_newmessage_recivepeople_num));
		this.listContainer = ((FrameLayout) this.rootView
				.findViewById(R.id.contactviewcontainer));
		this.doneButton = ((Button) this.rootView
				.findViewById(R.id.im_newmessage_sure));

		this.searchInput = ((AutoCompleteTextView) this.rootView
				.findViewById(R.id.contact_search_box_main_search_src_text));
		this.searchInput.setHint(R.string.ctc_input_hint);
		this.searchInput
				.setOnFocusChangeListener(new ConferenceSearchFocusListener(this));

		this.contactsIcon = ((ImageView) this.rootView
				.findViewById(R.id.contact_search_box_main_clearsearch));
		this.selectedGrid = ((GridView) this.rootView
				.findViewById(R.id.query_result));
		this.clearSearchButton = ((ImageButton) this.rootView
				.findViewById(R.id.im_newmessage_clean_search_et));
		this.chipContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.im_newmessage_receiver_gy));
		this.chipScroll = ((HorizontalScrollView) this.rootView
				.findViewById(R.id.im_newmessage_receiver_hs));
		this.chipTail = ((LinearLayout) this.rootView
				.findViewById(R.id.im_newmessage_receiver_kuang));
		((ImageView) this.chipContainer.findViewById(R.id.contact_logo))
				.setImageResource(R.drawable.im_newmessage_receiver_kuang_bg);

		View view = View.inflate(this.activity, R.layout.localcontactview_layout, null);
		view.setVisibility(View.VISIBLE);
		this.selectorPanel = new ContactListController(this.activity,
				view, R.id.indexlist, this);
		this.listContainer.addView(view);
		this.resultList = ((ListView) this.rootView
				.findViewById(R.id.lv_query_result));

		if (this.hasPrefilled) {
			this.clearSearchButton.setVisibility(View.VISIBLE);
		}
		this.selectedAdapter = new AnimatedListAdapter(this.activity,
				this.selectedMembers);
		this.searchAdapter = new ContactSearchAdapter2(this.context,
				this.searchResults, true);

		this.doneButton.setOnClickListener(this.clickListener);

		this.searchInput.addTextChangedListener(this.searchWatcher);
		this.resultList.setOnItemClickListener(this.itemClickListener);
		this.clearSearchButton.setOnClickListener(this.clickListener);
		this.addContactButton.setOnClickListener(this.clickListener);
		this.confirmButton.setOnClickListener(this.clickListener);
		this.deleteButton.setOnClickListener(this.clickListener);
		this.contactsIcon.setOnClickListener(this.clickListener);

		this.selectedGrid
				.setOnItemClickListener(new SelectedItemClickListener(this));
		return this.rootView;
	}

	@Override
	public final void setType(int type) {
	}

	@Override
	public final void restoreState(int pageCode, Bundle bundle) {
		switch (pageCode) {
		case 236:
			if ((meetingMembers == null) || (meetingMembers.size() <= 0)) {
				return;
			}
			// Removes the chips, keeps only chipTail, and the selection starts again from
			// meetingMembers.
			this.chipContainer.removeAllViews();
			this.chipContainer.addView(this.chipTail);
			this.chipViews.clear();
			this.chipById.clear();
			this.selectedMembers.clear();
			// Only the first 19 entries are kept. For example, 25 members give entries 0 to 18 and
			// the limit toast.
			if (meetingMembers.size() > 19) {
				ArrayList add_contactList = new ArrayList(meetingMembers
						.subList(0, 19));
				addMembers(add_contactList);
				Toast.makeText(this.activity,
						"电话会议最多参会人员为20人!",
						Toast.LENGTH_SHORT).show();
			} else {
				addMembers(meetingMembers);
			}
			// Also covers the case where addMembers returned early at the limit without updating
			// the label.
			updateCount();

			return;
		case 265:
			if ((clusterContacts == null) || (clusterContacts.size() <= 0)) {
				return;
			}
			int length = clusterContacts.size();
			SearchInfo[] infos = new SearchInfo[length];

			// Caps automatic selection at 19; for example, 12 members give a cap of 12, and 30
			// give 19.
			int maxAutoAdd = length;
			if (length > 19) {
				maxAutoAdd = 19;
			}
			SearchInfoAdapter adapter = new SearchInfoAdapter(this.activity, this,
					null, null);

			this.selectorPanel.setAdapter(adapter);
			// Only selectedMembers is cleared here; the chips and their maps are not touched in
			// this branch.
			this.selectedMembers.clear();
			if (this.selectorPanel.adapter.infos != null) {
				this.selectorPanel.adapter.infos = null;
			}
			// SearchInfo.reset is called before SearchInfo.create builds new entries. The new
			// SearchPy then replaces the activity's searcher for this page.
			SearchInfo.reset();
			this.pinyinSearcher = new SearchPy();

			for (int i = 0; i < length; i++) {
				ClusterContactInfo tmpInfo = (ClusterContactInfo) clusterContacts
						.get(i);
				String phone = displayName(tmpInfo);

				if (TextUtils.isEmpty(phone)) {
					Log.i("HHL", String.valueOf(i));
				} else {
					infos[i] = SearchInfo.create(phone, tmpInfo.name);

					// The display value is looked up in ImageCache.idByName, and a hit supplies
					// the numeric contactId that chips use for avatars.
					if (ImageCache.idByName.get(phone) != null) {
						infos[i].contactId = ((Integer) ImageCache.idByName
								.get(phone)).intValue();
					}
					AppLog.logError("info.conId=" + tmpInfo.conId);
				}
			}
			// infos may hold null slots for members without a display name. They are dropped
			// before loading.
			ArrayList validInfos = new ArrayList();
			for (SearchInfo validInfo : infos) {
				if (validInfo != null) {
					validInfos.add(validInfo);
				}
			}
			infos = (SearchInfo[]) validInfos.toArray(new SearchInfo[validInfos.size()]);
			this.pinyinSearcher.setData(infos, 0);

			// result[0] becomes the panel's main list and result[1] its recent list.
			SearchInfo[][] result = this.pinyinSearcher.search(
					0L, this.selectorPanel.adapter.getExtras(), 5);
			// Adds at most maxAutoAdd entries of result[0]. For example, 25 members
			// give 19 auto-added matches, and the toast below is shown.
			for (int j = 0; (j < maxAutoAdd) && (j < result[0].length); j++) {
				result[0][j].checked = true;
				addContact(result[0][j]);
			}
			this.selectorPanel.adapter.setInfos(result[0]);
			this.selectorPanel.adapter.setRecentInfos(result[1]);

			this.selectedAdapter.notifyDataSetChanged();
			if (length > 19) {
				Toast.makeText(this.activity, "默认添加前20个群成员到电话会议列表!",
						Toast.LENGTH_SHORT).show();
			}
			this.selectorPanel.initContactList();
			return;
		case 187:
			// The bundle must be non-null for this code. Each id in "id_array" refreshes the
			// matching chip's avatar, and ids with no chip in chipById are skipped.
			ArrayList ids = bundle.getIntegerArrayList("id_array");
			if ((ids != null) && (ids.size() > 0)) {
				for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
					FriendCardView card = (FriendCardView) this.chipById
							.get((Integer) iterator.next());
					if (card != null) {
						card.refreshAvatar();
					}
				}
			}
			return;
		default:
		}
	}

	@Override
	public final void onInfoClicked(SearchInfo info) {
		hideKeyboard();

		if ((info == null) || (TextUtils.isEmpty(info.phoneNum))) {
			CommonUtils.showToast(this.activity, "该联系人没有号码");
			return;
		}

		if (info.checked) {
			if ((this.selectedMembers == null)
					|| (this.selectedMembers.size() <= 0)) {
				if (this.selectedAdapter != null) {
					this.selectedAdapter.notifyDataSetChanged();
				}
				refreshSelected();

				this.selectorPanel.initContactList();
				updateCount();
				return;
			}

			// A phoneNum without a comma is a single number, such as "5551234". "111,222" instead
			// goes to the picker branch.
			if (info.phoneNum.indexOf(",") == -1) {
				System_tmp sm = new System_tmp();
				sm.contactId = String.valueOf(info.contactId);
				sm.name = info.name;
				sm.phone = info.phoneNum;
				sm.index = String.valueOf(info.index);

				// The entry is rebuilt from the contact's fields so that equals can locate the
				// matching selected entry.
				if (this.selectedMembers.contains(sm)) {
					this.selectedMembers
							.remove(this.selectedMembers.indexOf(sm));
					removeChip(sm);
				}
				info.checked = false;
				updateCount();
			} else {
				ArrayList selectedPhones = findSelectedNumbers(info);
				AppLog.logError("获取加已选择了该联系人的号码");
				String[] pNumbers = info.phoneNum.split(",");

				HashMap check_detail = null;
				// check_detail stays null when none of the numbers is chosen. For example,
				// "111,222" with 222 chosen gives {111=false, 222=true}.
				if (selectedPhones.size() > 0) {
					check_detail = new HashMap();
					for (String pNumber : pNumbers) {
						System_tmp sm = new System_tmp();
						sm.contactId = String.valueOf(info.contactId);
						sm.name = info.name;
						sm.phone = pNumber;
						sm.index = String.valueOf(info.index);
						AppLog.logError(pNumber + "  "
								+ selectedPhones.contains(sm));
						check_detail.put(pNumber,
								Boolean.valueOf(selectedPhones.contains(sm)));
					}

				}

				showNumberPicker(info, pNumbers, check_detail);
			}

		} else if (this.selectedMembers != null) {
			if (TextUtils.isEmpty(info.phoneNum)) {
				CommonUtils.showToast(this.activity, "该联系人没有号码");
				return;
			}

			if (info.phoneNum.indexOf(",") == -1) {
				if (TextUtils.isEmpty(info.phoneNum)) {
					CommonUtils.showToast(this.activity, "该联系人没有号码");
					return;
				}
				// At 19 selected, the limit toast shows and nothing is added.
				if (this.selectedMembers.size() == 19) {
					CommonUtils.showToast(this.activity,
							R.string.im_newmessage_over_max_recives);
					return;
				}

				addContact(info);
				return;

			}

			// An unchecked multi-number contact opens the picker with no numbers pre-marked.
			showNumberPicker(info, info.phoneNum.split(","), null);

			return;
		}

		// Reached only when selectedMembers is null.
		if (this.selectedAdapter != null) {
			this.selectedAdapter.notifyDataSetChanged();
		}
		refreshSelected();

		this.selectorPanel.initContactList();
		updateCount();
	}

	public final void setMessage(String message) {
		this.pendingText = message;
	}

	@Override
	public final void onCardSelected(System_tmp sm) {
		this.selectedMembers.remove(sm);
		this.chipViews.remove(sm);
		if (StringUtils.isNotEmpty(sm.contactId)) {
			try {
				this.chipById.remove(Integer.parseInt(sm.contactId));
			} catch (Exception ignored) {
			}
		}

		// sm.index holds the decimal contact index that this class writes, and parseInt relies on
		// that format. The contact's checked flag is then recomputed and the list rebuilt.
		if (StringUtils.isNotEmpty(sm.index)) {
			updateMultiNumberFlag(Integer.parseInt(sm.index));
			this.selectorPanel.initContactList();
		}

		// Keeps the scroll at the right end after a chip goes away.
		this.chipScroll.scrollTo(this.chipContainer.getWidth(), 0);
		if (this.chipContainer.getChildCount() > 1) {
			this.chipTail.setVisibility(View.INVISIBLE);
		} else {
			this.chipTail.setVisibility(View.VISIBLE);
		}
		updateCount();
	}

	/**
	 * Marks the page as prefilled and stores the key. It then starts the same ClusterListTask
	 * request as requestContacts.
	 */
	public final void prefill(boolean isSearchMode, String prefillKey) {
		this.hasPrefilled = true;
		this.queryKey = prefillKey;

		Bundle loginBd = LoginState.getLoginBundle();
		String account = null;
		if (loginBd != null) {
			account = loginBd.getString("account");
		}

		ClusterListTask task = new ClusterListTask(
				(MainFrontActivity) this.activity);
		task.setParams(265, account, this.queryKey);
		task.onData(null);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	@Override
	public final int compare(ViewRow row) {
		if (((row instanceof CallConfirmPage))
				|| ((row instanceof BindPhonePanel))) {
		} else {
			this.searchResults.clear();

			// Rebinds the grid adapter to the selection before the selection is cleared below.
			this.selectedAdapter.setItems(this.selectedMembers);

			// This local list shadows the field and collects the integer indexes of selected
			// entries that have an index.
			ArrayList selectedMembers = new ArrayList();
			System_tmp mSelectedsm = null;
			for (Iterator it = this.selectedMembers.iterator(); it.hasNext();) {
				mSelectedsm = (System_tmp) it.next();
				if (StringUtils.isNotEmpty(mSelectedsm.index)) {
					selectedMembers.add(Integer.parseInt(mSelectedsm.index));
				}
			}
			((MainFrontActivity) this.activity).dialogHelper
					.uncheckIndexes(selectedMembers);

			this.selectedMembers.clear();

			updateCount();
			this.searchBar.setVisibility(View.GONE);
			this.searchInput.setText("");
			CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.rootView
					.findFocus());
			this.chipContainer.removeAllViews();
			this.chipTail.setVisibility(View.VISIBLE);
			this.chipContainer.addView(this.chipTail);
		}
		this.searchInput.clearFocus();

		return 0;
	}

	@Override
	public final View getRootView() {
		this.selectedGrid.setAdapter(this.selectedAdapter);

		this.resultList.setAdapter(this.searchAdapter);
		this.resultList.setOnItemClickListener(this.itemClickListener);
		return this.rootView;
	}
}
