/*
 * Backs a contact search screen. Typing feeds keywords into searchContacts and searchRosters,
 * which refill searchResults or rosterResults from the account's stored data and the local contact
 * cache, then refresh the ContactQueryAdapter bound to the list. Selection runs through select and
 * deselect: in modes 1 and 3 without a selection store they keep selectedItems, the adapter's
 * selected-key set and remainingQuota in step, and otherwise they defer to ContactCheckHandler.
 * canSelectMore bulk-selects the listed rows, refresh2 flushes or drops the selected keys, and
 * onItemClick opens a chat or detail screen chosen by mode and record source. Set mode before
 * searching, because both searching and selection branch on it.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.LimitInputFilter;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.EcpClient;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import junit.framework.Assert;

public final class ContactSearchList extends ContactCheckHandler implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	final EcpClient host;

	View footerView;
	ContactQueryAdapter adapter;
	AutoCompleteTextView searchView;
	private ListView listView;
	private InputMethodManager inputMethodManager;
	/**
	 * Footer captions: idleText when nothing is loading, and waitingText while
	 * setFooterLoading(true) shows the progress view.
	 */
	private final String idleText, waitingText;

	/**
	 * Rows for every mode except 1: stored ContactRecord entries, converted local contacts, and
	 * pickedContacts appended by setPickedContacts. onItemClick, refresh2 and canSelectMore cast
	 * every entry to ContactRecord.
	 */
	ArrayList searchResults = new ArrayList();
	/**
	 * RosterContactInfo rows used in mode 1; in that mode onItemClick indexes this list by the
	 * clicked position.
	 */
	ArrayList rosterResults = new ArrayList();
	private TextWatcher searchWatcher;
	private Thread searchThread;
	private Queue pendingQueue;

	/**
	 * Holds the caller's list itself, so setPickedContacts can find the previous entries and
	 * remove them from searchResults.
	 */
	ArrayList pickedContacts = new ArrayList();
	private boolean enabled = true;
	boolean readOnly;

	/**
	 * Chooses behaviour. 1 uses roster rows with a 200-entry selection cap, 2 keeps only PAB
	 * stored contacts, and 3 caps roster selection at 14 including chatting ids. Any other value
	 * takes the plain stored-contact path.
	 */
	int mode;

	public ContactSearchList(Context context, View parent, SelectionCallback callback, boolean readOnly,
			ValueListener counter, EcpClient host, int limit) {
		super(context, parent, R.id.querylist, callback, counter, limit);

		// The literal is the Context.INPUT_METHOD_SERVICE name; the manager is used to hide the
		// keyboard in onItemClick.
		inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
		idleText = this.context.getResources().getString(R.string.contact_query_foottext);
		waitingText = this.context.getResources().getString(R.string.please_wait_for);

		listView = (ListView) parent.findViewById(R.id.querylist);
		this.readOnly = readOnly;
		this.host = host;

		searchView = (AutoCompleteTextView) parent
				.findViewById(R.id.search_src_text);
		// SearchInputFilter screens typed text before it reaches the SearchTextWatcher attached
		// below.
		searchView.setFilters(new InputFilter[] { new LimitInputFilter(this.context) });
		pendingQueue = new LinkedList();

		listView.setDivider(this.context.getResources().getDrawable(
				R.drawable.contact_list_divider));
		listView.setDividerHeight(1);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.drawable.list_selector_background);

		footerView = LayoutInflater.from(this.context).inflate(
				R.layout.contact_query_footerview, null);

		// The footer is attached under the same condition that lets searchContacts add stored
		// contacts: a selection store is present or there is no value listener. Without it, later
		// visibility changes on footerView have nothing on screen to affect.
		if (selectionStore != null || countListener == null)
			listView.addFooterView(footerView);

		listView.setFooterDividersEnabled(false);

		// Stays hidden until searchContacts handles a keyword that is not blank.
		footerView.setVisibility(View.GONE);

		adapter = new ContactQueryAdapter(this, this);
		listView.setAdapter(adapter);
		// Read-only lists never open chats, but scrolling still hides the keyboard.
		if (!this.readOnly)
			this.listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		footerView.setOnClickListener(new RegisterSubmitListener(this));

		if (searchWatcher == null)
			searchWatcher = new SearchTextWatcher(this);

		searchView.addTextChangedListener(searchWatcher);

		// Constructed here but not started by the constructor.
		searchThread = new WorkerThread(this);
	}

	// Reloads the roster results for the given keyword; used by the listeners and the search thread.
	static void searchRosters(ContactSearchList list, String keyword) {
		// A null or empty keyword leaves the old roster rows in place. Otherwise the rows are
		// replaced by the dataManager query scoped to the host activity's account id, which
		// requires context to be a BaseECPActivity.
		if (!StringUtils.isEmpty(keyword)) {
			list.rosterResults.clear();
			list.rosterResults.addAll(((ECPApplication) list.context.getApplicationContext()).dataEngine
					.queryRosters(keyword, ((BaseECPActivity) list.context).currentUser.userId));
			list.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Static wrapper that gives helper classes access to the private footer toggle.
	 */
	static void updateFooterLoading(ContactSearchList list, boolean loading) {
		list.setFooterLoading(loading);
	}

	// Rebuilds the search results from the stored contacts and the cached local contacts.
	static void searchContacts(ContactSearchList list, String keyword) {
		// A null or empty keyword changes nothing. A keyword of only spaces clears the results and
		// hides the footer at the bottom of this method. Otherwise the stored query receives the
		// untrimmed keyword, while local matching uses the trimmed, lowercased one.
		if (!StringUtils.isEmpty(keyword)) {
			list.searchResults.clear();
			if (!StringUtils.isEmpty(keyword.trim())) {
				// Mode 2 keeps only PAB-sourced stored records. Other modes take every stored
				// record, but only when the footer condition from the constructor holds.
				if (list.mode == 2) {
					for (ContactRecord record : (List<ContactRecord>) ((ECPApplication) list.context
							.getApplicationContext()).dataEngine.queryContacts(keyword,
							((BaseECPActivity) list.context).currentUser.userId)) {
						if (record.source.equals(ContactSource.PAB.getValue())) {
							list.searchResults.add(record);
						}
					}
				} else if (list.selectionStore != null || list.countListener == null) {
					list.searchResults.addAll(((ECPApplication) list.context.getApplicationContext()).dataEngine
							.queryContacts(keyword, ((BaseECPActivity) list.context).currentUser.userId));
				}
				// Each cached contact with an id is added at most once: the first matching test
				// (name, search key, short search key, then any phone number) adds it and moves to
				// the next contact. Only the name is lowercased; keys and numbers are compared as
				// stored. Example: keyword " Ab " becomes "ab", so a contact named "ABC" matches
				// on its name.
				for (Contact contact : (LinkedList<Contact>) ContactListView.contacts) {
					if (!StringUtils.isEmpty(contact.getId())) {
						String lowerKeyword = keyword.trim().toLowerCase();
						if (!StringUtils.isEmpty(contact.getName())
								&& contact.getName().toLowerCase().contains(lowerKeyword)) {
							list.searchResults.add(toContactItem(contact));
							continue;
						}
						new StringBuilder(String.valueOf(contact.getName())).append("===========")
								.append(contact.getSearchKey()).toString();
						if (!StringUtils.isEmpty(contact.getSearchKey())
								&& contact.getSearchKey().contains(lowerKeyword)) {
							list.searchResults.add(toContactItem(contact));
							continue;
						}
						new StringBuilder(String.valueOf(contact.getSortKey())).append("===========")
								.append(contact.getSortKey()).toString();
						if (!StringUtils.isEmpty(contact.getSortKey())
								&& contact.getSortKey().contains(lowerKeyword)) {
							list.searchResults.add(toContactItem(contact));
							continue;
						}
						// The break stops at the first matching number, so a contact with two
						// matching phones still appears once.
						for (PhoneEntry phone : (ArrayList<PhoneEntry>) contact.getPhones()) {
							if (phone.getNumber().contains(lowerKeyword)) {
								list.searchResults.add(toContactItem(contact));
								break;
							}
						}
					}
				}
				// The footer is shown even when nothing matched.
				list.footerView.setVisibility(View.VISIBLE);
				list.adapter.notifyDataSetChanged();
				return;
			}
			list.footerView.setVisibility(View.GONE);
			list.searchResults.clear();
			list.adapter.notifyDataSetChanged();
		}
	}

	public final void clearResults() {
		this.searchResults.clear();
		adapter.notifyDataSetChanged();
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final void setPickedContacts(ArrayList pickedContacts) {
		// Old picked entries must be removed before the field is replaced; doing it after would
		// leave them in searchResults. The new entries are then appended after the search rows.
		searchResults.removeAll(this.pickedContacts);
		this.pickedContacts = pickedContacts;
		footerView.setVisibility(View.GONE);
		setFooterLoading(false);
		searchResults.addAll(this.pickedContacts);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Toggles the footer between the progress view with waitingText and the plain idleText
	 * caption.
	 */
	private void setFooterLoading(boolean loading) {
		if (loading) {
			footerView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.foottext)).setText(this.waitingText);
		} else {
			footerView.findViewById(R.id.progress).setVisibility(View.GONE);
			((TextView) footerView.findViewById(R.id.foottext)).setText(this.idleText);
		}
	}
	
	public final void removeChecked(Set checked) {
		// The adapter keeps these as chatting ids, which count toward the 14-entry limit select
		// applies in mode 3.
		adapter.addChattingIds(checked);
	}

	public final void setSelection(Set selection) {
		// Only this call is guarded; the loop below dereferences selection, so callers must pass a
		// non-null set.
		if (selection != null)
			adapter.setSelected(selection);
		selectedItems.clear();
		// Rebuilds selectedItems from keys split on separator into id, number and name, the order
		// select passes to joinParts. Keys without exactly three parts are skipped. Mode 1 stores
		// "number,name" and every other mode stores the number. Example: parts 7, 555, Desk give
		// "555,Desk" in mode 1 and "555" otherwise.
		for (Iterator iter = selection.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			String[] vals = key.split(separator);
			if (vals.length == 3) {
				if(mode==1){
					selectedItems.add(vals[1]+","+vals[2]);
				}else if(mode==3){
					selectedItems.add(vals[1]);
				}else{
					selectedItems.add(vals[1]);
				}
			}
			
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onSelectionChanged(boolean selected, String key,
			String source) {
		// Updates the adapter's selected keys first, then forwards the change when the host is a
		// BaseSelectActivtiy.
		adapter.updateSelection(selected, key);
		if (context instanceof BaseSelectActivtiy) {
			((BaseSelectActivtiy) context).onSelectResult(selected, key, source);
		}
	}

	@Override
	protected final boolean select(Object obj, int cbId) {
		// Only modes 1 and 3 without a selection store are handled here. Every other case,
		// including a store in those modes, goes to ContactCheckHandler.select.
		if (mode == 1|| mode == 3) {
			if (selectionStore == null) {
				// vals holds name, number and type label, picked by which checkbox was hit. Only
				// RosterContactInfo fills it, so any other object leaves id null and the call
				// returns false.
				String[] vals = new String[] { "", "", "" };
				Assert.assertNotNull(obj);
				String id = null;
				if (obj instanceof RosterContactInfo) {
					RosterContactInfo item = (RosterContactInfo) obj;
					vals[0] = item.name;
					switch (cbId) {
					case R.id.ecpaccount_checkbox:
						vals[1] = item.account;
						vals[2] = ecpAccountType;
						break;
					case R.id.ecpnum_checkbox:
						vals[1] = item.ecpNumber;
						vals[2] = ContactNumberType.tycc.getLabel();
						break;
					case R.id.mobile1_checkbox:
						vals[1] = item.mobile;
						vals[2] = ContactNumberType.mobile.getLabel();
						break;
					case R.id.officephone_checkbox:
						vals[1] = item.officePhone;
						vals[2] = ContactNumberType.phone.getLabel();
						break;

					}
					// The key is built before vals[0] falls back to the number, so a nameless
					// roster is keyed with its empty name while its selectedItems entry uses the
					// number twice.
					id=join(new String[] { item.id, vals[1], vals[0] });
				}
				if (StringUtils.isEmpty(vals[0]))
					vals[0] = vals[1];
				
				boolean status = false;
				boolean selectionFull;
				// Mode 3 counts adapter checked plus chatting ids against 14; mode 1 counts
				// selectedItems against 200. The test is an exact match: with 199 entries one more
				// is accepted, and the next attempt raises the mode's limit alert.
				if(mode==3){
					selectionFull = adapter.checkedIds.size()+adapter.chattingIds.size() == 14;
				}else{
					selectionFull = selectedItems.size() == 200;
				}
				// At the limit, a key that is already selected still reports true; any new key is
				// refused.
				if (selectionFull) {
					if (isOrganizationSelected(id)) {
						status = true;
					} else {
						if(mode==3){
							CommonUtil.showToast(context, R.string.alert_text_prople_massimlimited);
						}else{
							CommonUtil.showToast(context, R.string.alert_text_prople_invitesmslimited);
						}
						status = false;
					}
				} else {
					// Below the limit: an empty id gives false, an already selected key gives true
					// without being counted twice, and a new key is recorded, decrements
					// remainingQuota, adds 1 to the counter and updates the adapter.
					if (StringUtils.isEmpty(id) || isOrganizationSelected(id)) {
						if (isOrganizationSelected(id))
							status = true;
					} else {
						status = true;
						if(mode==1){
							selectedItems.add(vals[1]+","+vals[0]);
						}else if(mode==3){
							selectedItems.add(vals[1]);
						}
						remainingQuota--;
						notifyCounter(1);
						onSelectionChanged(true, id, ContactSource.ROSTER.getValue());
					}
				}
				return status;
			}
		}
		return super.select(obj, cbId);
	}

	@Override
	protected final void deselect(Object obj, int cbId) {
		// Mirrors select: only modes 1 and 3 without a store are handled here, and everything else
		// goes to the superclass.
		if (mode == 1||mode == 3) {
			if (selectionStore == null) {
				String[] vals = new String[] { "", "", "" };
				Assert.assertNotNull(obj);
				String id = null;
				if (obj instanceof RosterContactInfo) {
					RosterContactInfo item = (RosterContactInfo) obj;
					vals[0] = item.name;
					switch (cbId) {
					case R.id.ecpaccount_checkbox:
						vals[1] = item.account;
						vals[2] = ecpAccountType;
						break;
					case R.id.ecpnum_checkbox:
						vals[1] = item.ecpNumber;
						vals[2] = ContactNumberType.tycc.getLabel();
						break;
					case R.id.mobile1_checkbox:
						vals[1] = item.mobile;
						vals[2] = ContactNumberType.mobile.getLabel();
						break;
					case R.id.officephone_checkbox:
						vals[1] = item.officePhone;
						vals[2] = ContactNumberType.phone.getLabel();
						break;

					}

					id = join(new String[] { item.id, vals[1], vals[0] });
				}
				// Non-roster objects produce no key and leave all state unchanged.
				if (StringUtils.isEmpty(id))
					return;
				if (StringUtils.isEmpty(vals[0]))
					vals[0] = vals[1];
				// Only a selected key is undone, so repeated deselects cannot push remainingQuota
				// or the counter past their starting values. The entry removed has the same form
				// select added for each mode.
				if (isOrganizationSelected(id)) {
					if(mode==1){
						selectedItems.remove(vals[1]+","+vals[0]);
					}else if(mode==3){
						selectedItems.remove(vals[1]);
					}
					
					remainingQuota++;
					notifyCounter(-1);
					onSelectionChanged(false, id, ContactSource.ROSTER.getValue());
					clearCheckBox();
				}
			} else
				super.deselect(obj, cbId);
		} else
			super.deselect(obj, cbId);
	}

	@Override
	public final boolean isOrganizationSelected(String id) {
		// Checks membership in the adapter's set of joined id, number and name keys, the same set
		// select and refresh2 consult.
		return adapter.getSelected().contains(id);
	}

	public final void clearPickedContacts() {
		searchResults.removeAll(pickedContacts);
		pickedContacts = new ArrayList();
		adapter.notifyDataSetChanged();
		setFooterLoading(false);
	}
	
	public final void reset() {
		searchResults.removeAll(pickedContacts);
		pickedContacts = new ArrayList();
		adapter.notifyDataSetChanged();
		footerView.setVisibility(View.GONE);
		setFooterLoading(false);
	}

	@Override
	public final void selectOrganization(String id) {
		
	}

	@Override
	public final void deselectOrganization(String id) {
	}
	

	@Override
	public final void refresh2() {
		
		// Without a store, each selected number of each result is deselected through the checkbox
		// that owns that number. With a store, each selected number is submitted with its label:
		// ecpNumber as tycc, both mobiles as mobile, and home and office as phone.
		if (selectionStore == null) {
			for (Iterator iter = searchResults.iterator(); iter.hasNext();) {
				ContactRecord element = (ContactRecord) iter.next();
				if (adapter.getSelected().contains(
						join(new String[] { element.id,
								element.ecpNumber, element.name }))) {
					this.deselect(element, R.id.ecpnum_checkbox);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id, element.mobile1,
								element.name }))) {
					this.deselect(element, R.id.mobile1_checkbox);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id, element.mobile2,
								element.name }))) {
					this.deselect(element, R.id.mobile2_checkbox);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id,
								element.homePhone, element.name }))) {
					this.deselect(element, R.id.homephone_checkbox);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id,
								element.officePhone, element.name }))) {
					this.deselect(element, R.id.officephone_checkbox);
				}
			}
			
		}
		else {
			for (Iterator iter = searchResults.iterator(); iter.hasNext();) {
				ContactRecord element = (ContactRecord) iter.next();
				if (adapter.getSelected().contains(
						join(new String[] { element.id,
								element.ecpNumber, element.name }))){
					selectionStore.submit(element.name, element.ecpNumber,
							ContactNumberType.tycc.getLabel(), element.id);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id, element.mobile1,
								element.name }))){
					selectionStore.submit(element.name, element.mobile1,
							ContactNumberType.mobile.getLabel(), element.id);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id, element.mobile2,
								element.name }))){
					selectionStore.submit(element.name, element.mobile2,
							ContactNumberType.mobile.getLabel(), element.id);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id,
								element.homePhone, element.name }))){
					selectionStore.submit(element.name, element.homePhone,
							ContactNumberType.phone.getLabel(), element.id);
				}
				if (adapter.getSelected().contains(
						join(new String[] { element.id,
								element.officePhone, element.name }))){
					selectionStore.submit(element.name, element.officePhone,
							ContactNumberType.phone.getLabel(), element.id);
				}
			}
		}
		// The counter drops by the set's size before the set is cleared; swapping these two lines
		// would subtract zero.
		if (selectionStore == null && (mode == 1 || mode == 3)) {
			remainingQuota += adapter.getSelected().size();
			selectedItems.clear();
		}
		notifyCounter(-adapter.getSelected().size());
		adapter.getSelected().clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean canSelectMore() {
		// Selects every listed row. Returns false when the list is empty or the run stops early,
		// and true once the whole list has been processed.
		if (selectionStore == null) {
			if (mode == 1) {
				//选择所有联系人
				if (rosterResults.isEmpty())
					return false;
				// Quota is checked before each row. Example: with three roster rows that all have
				// accounts and remainingQuota 2, two selects bring the quota to 0 and the third
				// pass shows the alert and returns false.
				for (Iterator iter = rosterResults.iterator(); iter.hasNext();) {
					RosterContactInfo element = (RosterContactInfo) iter.next();
					if (remainingQuota == 0) {
						CommonUtil.showToast(context, R.string.alert_text_prople_invitesmslimited);
						adapter.notifyDataSetChanged();
						return false;
					}
					if (!StringUtils.isEmpty(element.account))
						select(element, R.id.ecpaccount_checkbox);
				}
			} else {
				if (searchResults.isEmpty())
					return false;
				// Each record contributes one number: the first non-empty of mobile1, mobile2,
				// ecpNumber, officePhone and homePhone.
				for (Iterator iter = searchResults.iterator(); iter.hasNext();) {
					ContactRecord element = (ContactRecord) iter.next();
					if (remainingQuota == 0) {
						CommonUtil.showToast(context, R.string.alert_text_prople_invitesmslimited);
						adapter.notifyDataSetChanged();
						return false;
					}
					if (!StringUtils.isEmpty(element.mobile1))
						select(element, R.id.mobile1_checkbox);
					else if (!StringUtils.isEmpty(element.mobile2))
						select(element, R.id.mobile2_checkbox);
					else if (!StringUtils.isEmpty(element.ecpNumber)) {
						select(element, R.id.ecpnum_checkbox);
					} else if (!StringUtils.isEmpty(element.officePhone)) {
						select(element, R.id.officephone_checkbox);
					}
					else if (!StringUtils.isEmpty(element.homePhone)) {
						select(element, R.id.homephone_checkbox);
					}
				}
			}
		} else {
			if (searchResults.isEmpty())
				return false;
			for (Iterator iter = searchResults.iterator(); iter.hasNext();) {
				ContactRecord element = (ContactRecord) iter.next();
				// With a store, a lost connection ends the run instead of the quota check.
				if (!selectionStore.isConnected()) {
					adapter.notifyDataSetChanged();
					return false;
				}
				if (!StringUtils.isEmpty(element.mobile1))
					selectStored(element, R.id.mobile1_checkbox);
				else if (!StringUtils.isEmpty(element.mobile2))
					selectStored(element, R.id.mobile2_checkbox);
				else if (!StringUtils.isEmpty(element.ecpNumber)) {
					selectStored(element, R.id.ecpnum_checkbox);
				}else if (!StringUtils.isEmpty(element.officePhone)) {
					selectStored(element, R.id.officephone_checkbox);
				}
				else if (!StringUtils.isEmpty(element.homePhone)) {
					selectStored(element, R.id.homephone_checkbox);
				}
			}
		}
		adapter.notifyDataSetChanged();
		return true;
	}

	private static ContactRecord toContactItem(Contact item) {
		ContactRecord r = new ContactRecord();
		r.name = item.getName();
		r.id = item.getId();
		r.source = ContactSource.LOCAL.getValue();
		r.selectedNumber = item.selectedNumber;
		ArrayList list = item.getPhones();
		Iterator iter = list.iterator();
		// Maps phone types 2, 1 and 3 to mobile1, homePhone and officePhone. A later entry of the
		// same type overwrites an earlier one, other types are dropped, and mobile2 is never set.
		while (iter.hasNext()) {
			PhoneEntry itemPhone = (PhoneEntry) iter.next();
			if (itemPhone.getType() == 2)
				r.mobile1 = itemPhone.getNumber();
			if (itemPhone.getType() == 1)
				r.homePhone = itemPhone.getNumber();
			if (itemPhone.getType() == 3)
				r.officePhone = itemPhone.getNumber();
		}
		return r;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		// The keyboard closes as soon as the user drags the list.
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && this.context instanceof BaseECPActivity) {
			((BaseECPActivity) context).hideSoftInput();
		}
	}

	@Override
	public final void onScroll(AbsListView view, int first, int visible,
			int total) {
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos,
			long id) {
		// The keyboard is hidden only while the search field is attached to a window.
		if (this.searchView.getWindowToken() != null) {
			this.inputMethodManager.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
		}
		Intent intent = new Intent();
		// Mode 1 reads the clicked row from rosterResults; every other mode reads it from
		// searchResults, both by position.
		if(mode == 1){
			if(!readOnly){
				RosterContactInfo item = (RosterContactInfo)rosterResults.get(pos);
				if (item != null) {
					intent.setClass(context, ECPUserIMActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("receiver_senderid",
							item.account);
					// Display name falls back from remark to nickname, then name, then account.
					String receiverName =item.remark ;
					if(TextUtils.isEmpty(item.remark)){
						receiverName	= item.nickName ;
						if(TextUtils.isEmpty(item.nickName)){
							receiverName	=		item.name;
							if(TextUtils.isEmpty(item.name)){
								receiverName=item.account;
							}
						}
					}
					intent.putExtra("receiver_name",receiverName);
					intent.putExtra("receiver_id", item.id);
					intent.putExtra("receiver_type", ContactSource.ROSTER.getValue());
					// The intent is started only when the host is MainActivity, with request code
					// 260; other hosts build it but never launch it.
					if(context instanceof MainActivity){
						((MainActivity)context).startActivityForResult(intent,
								260);
					}
					
				}

			}
			
		}else{
			ContactRecord contact = (ContactRecord)searchResults.get(pos);
			if(contact!=null){
				Assert.assertNotNull(contact.source);
				// SHARE records are opened as EBA. Without a selected number, the first non-empty
				// mobile opens an SMS chat, and with no mobile at all the EBA detail screen opens.
				// A selected number opens the ECP user chat instead.
				if(contact.source.equals(ContactSource.EBA.getValue())||contact.source.equals(ContactSource.SHARE.getValue())){
					if (TextUtils.isEmpty(contact.selectedNumber)) {
						String phoneNumber = contact.mobile1;
						if (TextUtils.isEmpty(contact.mobile1)) {
							phoneNumber = contact.mobile2;
						}
						if (StringUtils.isEmpty(phoneNumber)) {
							intent.setClass(context,
									EbaContactDetailActivity.class);
							intent.putExtra("eba_contact_id", contact.id);
							context.startActivity(intent);
						} else {
							MessageIntentHelper.openSmsChatWithType(context, contact.id,
									phoneNumber, contact.name,
									ContactSource.EBA.getValue());
						}
					} else {
						
						String receiverSenderId = contact.selectedNumber;
						
						MessageIntentHelper.openEcpUserChat(context, contact.id,receiverSenderId, contact.name,
								ContactSource.EBA.getValue());
					}
				}
				// PAB records follow the same pattern with the PAB detail screen and source.
				if(contact.source.equals(ContactSource.PAB.getValue())){
					if (TextUtils.isEmpty(contact.selectedNumber)) {
						String phoneNumber = contact.mobile1;
						if (TextUtils.isEmpty(contact.mobile1)) {
							phoneNumber = contact.mobile2;
						}
						if (StringUtils.isEmpty(phoneNumber)) {
							intent.setClass(context,
									PabContactDetailInfoActivity.class);
							intent.putExtra("pab_contact_id", contact.id);
							context.startActivity(intent);
						} else {
							MessageIntentHelper.openSmsChatWithType(context, contact.id,
									phoneNumber, contact.name,
									ContactSource.PAB.getValue());
						}
					} else {
						String receiverSenderId = contact.selectedNumber;
						MessageIntentHelper.openEcpUserChat(context, contact.id,receiverSenderId, contact.name,
								ContactSource.PAB.getValue());
					}
				}
				// Roster records act only when a selected number exists; the name falls back from
				// remark to nickname, then name, then the number itself.
				if(contact.source.equals(ContactSource.ROSTER.getValue())){
					if (!TextUtils.isEmpty(contact.selectedNumber)) {
						String name = contact.remark;
						if(TextUtils.isEmpty(contact.remark)){
							name = contact.nickName;
							if(TextUtils.isEmpty(contact.nickName)){
								name = contact.name;
								if(TextUtils.isEmpty(contact.name)){
									name = contact.selectedNumber;
								}
							}
						}
						MessageIntentHelper.openEcpUserChat(context, contact.id, contact.selectedNumber
								, name, ContactSource.ROSTER.getValue());
					}
				}
				// Local records follow the same pattern with the local detail screen and source.
				if(contact.source.equals(ContactSource.LOCAL.getValue())){
					if (TextUtils.isEmpty(contact.selectedNumber)) {
						String phoneNumber = contact.mobile1;
						if (StringUtils.isEmpty(contact.mobile1)) {
							phoneNumber = contact.mobile2;
						}
						if (StringUtils.isEmpty(phoneNumber)) {
							intent.setClass(context, LocalContactDetailActivity.class);
							intent.putExtra("local_contact_id", contact.id);
							context.startActivity(intent);
						}else{
							MessageIntentHelper.openSmsChatWithType(context, contact.id, phoneNumber, contact.name, ContactSource.LOCAL.getValue());
						}
					}else{
						String receiverSenderId = contact.selectedNumber;
						MessageIntentHelper.openEcpUserChat(context, contact.id,receiverSenderId, contact.name, ContactSource.LOCAL.getValue());
					}
				}
				
				// Cluster records open a chat only when a selected number is set; otherwise the
				// click does nothing.
				if(contact.source.equals(ContactSource.CLUSTER.getValue())){
					if (!TextUtils.isEmpty(contact.selectedNumber)) {
						MessageIntentHelper.openEcpUserChat(context, contact.id, contact.selectedNumber
								, contact.name, ContactSource.CLUSTER.getValue());
					}
				}
			}
		}
	}
}
