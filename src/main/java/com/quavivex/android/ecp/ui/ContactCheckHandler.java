/*
 * Tracks which contact numbers a user has ticked in a picker and reports each change to a subclass
 * and to an optional count listener. Each checkbox carries a model object in its tag, and its view
 * id says which number of that object it stands for. onCheckedChanged turns the pair into a string
 * key built by join, or a "recent" key for conversations. It then takes one of two paths. With no
 * SelectionCallback, select and deselect keep a local list of numbers and a shared quota. With a
 * callback, selectStored and deselectStored pass name, number, label and id to it instead. Both
 * paths ask the subclass's isOrganizationSelected whether a key is already chosen, and report
 * through onSelectionChanged.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.EbaOrganizationInfo;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.SessionMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

/**
 * Abstract base that subclasses attach as the listener of row checkboxes. Subclasses own the set
 * of selected keys, behind isOrganizationSelected, selectOrganization, deselectOrganization and
 * onSelectionChanged. This class only works out keys, counts and side effects.
 */
public abstract class ContactCheckHandler implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Label passed as the third field for a roster contact's ecpAccount, in place of a
	 * ContactNumberType label.
	 */
	public static String ecpAccountType = "ecpacc";

	protected boolean checkable = true;
	
	protected View contentView;
	
	/**
	 * Local-mode list of selected numbers (strings[1]), not keys, so two contacts with the same
	 * number add the same string twice. Its size is what the 200 limit in select checks.
	 */
	protected ArrayList selectedItems = new ArrayList();
	
	/**
	 * Number to display name, filled only for local Contact selections in select and cleared in
	 * deselect.
	 */
	protected Map selectedNames = new HashMap();
	
	public final Context context;
	
	/**
	 * Delimiter placed between key parts by join. It is static and mutable, so changing it changes
	 * every key built afterwards, and keys built before would no longer match.
	 */
	public static String separator = " /scfd/ ";

	protected View panelView;
	
	protected View rootView;
	
	protected boolean suppressCheck;
	
	private int pendingCount = 0;
	
	private CheckBox checkBox;
	
	protected ValueListener countListener;

	public static int retryCount = 30;
	
	public static int statusNone = 0;
	
	public static int typeMobile = 10;
	
	public static int typeOffice = 20;
	
	public static int maxRecent = 100;
	
	public static int typeSingle = 1;
	
	public static int typeDouble = 2;
	
	/**
	 * Shared by all instances: select lowers it by one and deselect raises it by one. It only
	 * returns to 200 through resetQuota, so a new picker must call that if it wants a fresh count.
	 */
	protected static int remainingQuota = 200;
	
	/**
	 * Resets the remaining selection quota to its initial value.
	 */
	public static void resetQuota() {
		remainingQuota = 200;
	}

	/**
	 * Chooses the path onCheckedChanged takes: non-null sends ticks to selectStored and
	 * deselectStored, null to select and deselect.
	 */
	protected SelectionCallback selectionStore;

	/**
	 * rootView may be null, in which case checkBox and panelView stay null and the checkbox and
	 * panel helpers do nothing.
	 */
	public ContactCheckHandler(Context context, View rootView, int panelId, SelectionCallback selectionHandler, ValueListener countListener, int checkId) {
		if(rootView!=null){
			this.rootView = rootView;
			this.checkBox = ((CheckBox) rootView.findViewById(checkId));
			panelView = rootView.findViewById(panelId);
		}
		this.selectionStore = selectionHandler;
		this.context = context;
		this.countListener = countListener;
		// The batch checkbox starts hidden. Its own listener is a BatchSelectListener bound to
		// this handler, separate from the row listener implemented below.
		if(checkBox!=null){
			checkBox.setVisibility(View.GONE);
			checkBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		}
	}

	/**
	 * Builds a handler with no views, so clearCheckBox and setPanelVisible are no-ops for it.
	 */
	public ContactCheckHandler(Context context, SelectionCallback selectionHandler, ValueListener countListener) {
		this.selectionStore = selectionHandler;
		this.context = context;
		this.countListener = countListener;
	}

	/**
	 * Joins the given parts with the separator; returns an empty string for null input.
	 */
	public static String join(String... strings) {
		String string1;
		// A null array returns "" and a zero-length array falls through the loop to an empty
		// builder, which also gives "".
		if (strings != null) {
			int length = strings.length;
			StringBuilder builder = new StringBuilder();
			int i = 0;
			while (i < length) {
				builder.append(strings[i]);
				
				// The separator goes only between parts. For example, join("7", "555", "Ann")
				// gives "7 /scfd/ 555 /scfd/ Ann". A null part is appended by StringBuilder as the
				// text "null".
				if (i < length - 1) {
					builder.append(separator);
				}
				i++;
			} 
			string1 = builder.toString();
			return string1;
		} else {
			string1 = "";
		}
		return string1;
	}

	/**
	 * Not called in this class. Subclasses declare whether more rows may be ticked.
	 */
	public abstract boolean canSelectMore();

	/**
	 * Returns the live list, not a copy, so callers see and can change the handler's own state.
	 */
	public final ArrayList getSelectedItems() {
		return this.selectedItems;
	}

	public final View getContentView() {
		return this.contentView;
	}

	protected final void clearCheckBox() {
		// Acts only when the batch box is ticked. setChecked(false) fires the box's
		// BatchSelectListener, and suppressCheck is reset to false before that call.
		if (checkBox != null && checkBox.isChecked()) {
			suppressCheck = false;
			checkBox.setChecked(false);
		}
	}

	/**
	 * Has no effect when the panel id was not found or the view-less constructor was used.
	 */
	public final void setPanelVisible(boolean visible) {
		if (visible) {
			if (panelView != null) {
				panelView.setVisibility(View.VISIBLE);
			}
		} else if (panelView != null) {
			panelView.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the joined key and a ContactSource value, or a ContactRecord's own source. The
	 * duplicate checks in this class only work if the set behind isOrganizationSelected follows
	 * the keys reported here.
	 */
	public abstract void onSelectionChanged(boolean isSelect, String selected, String category);

	/**
	 * Local-mode tick handler, where source is the checkbox view id. It returns true when the box
	 * should stay ticked and false when onCheckedChanged must untick it.
	 */
	protected boolean select(Object selected, int source) {
		// Holds name, number and label. Ids not listed in a switch leave number and label as "",
		// so the key becomes for example "7 /scfd/  /scfd/ Ann", which is still non-empty.
		String[] strings = { "", "", "" };
		Assert.assertNotNull(selected);
		String selectedKey = null, category = "";
		if (selected instanceof Contact) {
			Contact selectedItem = (Contact) selected;
			String contactId = selectedItem.getId();
			String type1 = "", type2 = "", type3 = "", otherType = "";
			// The last phone entry of each type wins, and dashes are stripped, so "555-01-23"
			// becomes "5550123". Entries of any other type are ignored.
			for (PhoneEntry phoneEntry : (ArrayList<PhoneEntry>) selectedItem.getPhones()) {
				if (phoneEntry.getType() == Phone.TYPE_MOBILE) {
					type1 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_HOME) {
					type2 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_WORK) {
					type3 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_OTHER) {
					otherType = phoneEntry.getNumber().replaceAll("-", "");
				}
			}
			strings[0] = ((Contact) selected).getName();
			// Only mobile, home, office and other ids are mapped for local contacts. An ecpnum or
			// mobile2 id leaves the number empty.
			switch (source) {
			case R.id.mobile1_checkbox:
				strings[1] = type1;
				strings[2] = ContactNumberType.mobile.getLabel();

				break;
			case R.id.homephone_checkbox:
				strings[1] = type2;
				strings[2] = ContactNumberType.phone.getLabel();

				break;
			case R.id.officephone_checkbox:
				strings[1] = type3;
				strings[2] = ContactNumberType.phone.getLabel();

				break;
			case R.id.otherphone_checkbox:
				strings[1] = otherType;
				strings[2] = ContactNumberType.phone.getLabel();

				break;

			default:
				break;
			}
			// The local key uses the contact id, number and display name. The same person ticked
			// under two numbers gives two different keys.
			selectedKey = join(contactId, strings[1], strings[0]);
			category = ContactSource.LOCAL.getValue();

		}
		// The instanceof blocks are separate ifs, not else-ifs, so an object matching more than
		// one type ends up with the values of the last matching block.
		if (selected instanceof PabContactInfo) {
			PabContactInfo selectedItem = (PabContactInfo) selected;
			strings[0] = selectedItem.name;
			switch (source) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();

				break;

			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();

				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;

			default:
				break;
			}
			selectedKey = join(selectedItem.contactId, strings[1], strings[0]);
			category = ContactSource.PAB.getValue();
		}
		if (selected instanceof RosterContactInfo) {
			RosterContactInfo selectedItem = (RosterContactInfo) selected;
			strings[0] = selectedItem.name;
			switch (source) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.ecpaccount_checkbox:
				strings[1] = selectedItem.account;
				strings[2] = ContactCheckHandler.ecpAccountType;
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			category = ContactSource.ROSTER.getValue();
		}
		
		if(selected instanceof EbaContactInfo){
			EbaContactInfo selectedItem = (EbaContactInfo) selected;
			strings[0] = selectedItem.name;
			switch (source) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			// The type code "01" maps to EBA and anything else to SHARE. A null type throws
			// NullPointerException here.
			if(selectedItem.ebaType.equals("01")){
				category = ContactSource.EBA.getValue();
			}else{
				category = ContactSource.SHARE.getValue();
			}
			
		}
		
		if(selected instanceof ContactRecord){
			ContactRecord selectedItem = (ContactRecord) selected;
			strings[0] = selectedItem.name;
			switch (source) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile1;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			// A ContactRecord supplies its own category string instead of a fixed ContactSource
			// value.
			category = selectedItem.source;
		}
		if(selected instanceof SessionMessage){
			SessionMessage conversationItem2 = (SessionMessage) selected;
			// Conversations fill the fields from body, subject and address. The key is "recent"
			// followed by body and subject with no separator.
			strings[0] = conversationItem2.body;
			strings[1] = conversationItem2.subject;
			strings[2] = conversationItem2.address;
			selectedKey = "recent" + strings[0] + strings[1];
			category = ContactSource.RECENT.getValue();
		}

		// selectedKey is still null only when the tag matched none of the handled types.
		boolean isSelect = false;
		// at most 200 entries can be selected
		if (selectedItems.size() == 200) {
			// At the limit, a key that is already selected keeps its box ticked. A new one shows
			// the limit toast and returns false, so the box is unticked. The check is for exactly
			// 200 entries.
			if(isOrganizationSelected(selectedKey)){
				isSelect = true;
			}else{
				CommonUtil.showToast(context, R.string.alert_text_prople_invitesmslimited);
			}
		}else{
			if(!StringUtils.isEmpty(selectedKey)){
				// An already-selected key returns true without adding it again. This keeps a
				// repeated tick event for the same row from counting it twice.
				if(!isOrganizationSelected(selectedKey)){
					isSelect = true;
					
					// The list stores the number only, and names are recorded only for local
					// contacts.
					selectedItems.add(strings[1]);
					if(selected instanceof Contact){
						selectedNames.put(strings[1], strings[0]);
					}
					
					remainingQuota--;
					// The counter gets +1 first, then the subclass hears of the new key.
					notifyCounter(1);
					onSelectionChanged(true, selectedKey, category);
				}else {
					isSelect = true;
				}
			}else{
				// Reached only when no key could be built. The result then depends on what the
				// subclass answers for that key.
				if(isOrganizationSelected(selectedKey)){
					isSelect = true;
				}else{
					isSelect = false;
				}
			}
		}
		return isSelect;
	}

	/**
	 * source is a signed delta, +1 on select and -1 on deselect, passed unchanged to the listener
	 * when one is set.
	 */
	protected final void notifyCounter(int source) {
		if (countListener != null) {
			countListener.onValueChanged(source);
		}
	}

	/**
	 * Local-mode untick handler. Despite its name, category carries the checkbox view id, and the
	 * key is rebuilt exactly as in select so that it matches.
	 */
	protected void deselect(Object selected, int category) {
		String[] strings = { "", "", "" };
		Assert.assertNotNull(selected);
		String selectedKey = null, category2 = "";
		if (selected instanceof Contact) {
			Contact selectedItem = (Contact) selected;
			String contactId = selectedItem.getId();
			String type1 = "", type2 = "", type3 = "", otherType = "";
			for (PhoneEntry phoneEntry : (ArrayList<PhoneEntry>) selectedItem.getPhones()) {
				if (phoneEntry.getType() == Phone.TYPE_MOBILE) {
					type1 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_HOME) {
					type2 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_WORK) {
					type3 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_OTHER) {
					otherType = phoneEntry.getNumber().replaceAll("-", "");
				}
			}
			strings[0] = ((Contact) selected).getName();

			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = type1;
				strings[2] = ContactNumberType.mobile.getLabel();

				break;
			case R.id.homephone_checkbox:
				strings[1] = type2;
				strings[2] = ContactNumberType.phone.getLabel();

				break;
			case R.id.officephone_checkbox:
				strings[1] = type3;
				strings[2] = ContactNumberType.phone.getLabel();

				break;
			case R.id.otherphone_checkbox:
				strings[1] = otherType;
				strings[2] = ContactNumberType.phone.getLabel();

				break;

			default:
				break;
			}
			selectedKey = join(contactId, strings[1], strings[0]);
			category2 = ContactSource.LOCAL.getValue();

		}
		if (selected instanceof PabContactInfo) {
			PabContactInfo selectedItem = (PabContactInfo) selected;
			strings[0] = selectedItem.name;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();

				break;

			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();

				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;

			default:
				break;
			}
			selectedKey = join(selectedItem.contactId, strings[1], strings[0]);
			category2 = ContactSource.PAB.getValue();
		}
		if (selected instanceof RosterContactInfo) {
			RosterContactInfo selectedItem = (RosterContactInfo) selected;
			strings[0] = selectedItem.name;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.ecpaccount_checkbox:
				strings[1] = selectedItem.account;
				strings[2] = ContactCheckHandler.ecpAccountType;
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			category2 = ContactSource.ROSTER.getValue();
		}
		
		if(selected instanceof EbaContactInfo){
			EbaContactInfo selectedItem = (EbaContactInfo) selected;
			strings[0] = selectedItem.name;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			if(selectedItem.ebaType.equals("01")){
				category2 = ContactSource.EBA.getValue();
			}else{
				category2 = ContactSource.SHARE.getValue();
			}
		}
		
		if(selected instanceof ContactRecord){
			ContactRecord selectedItem = (ContactRecord) selected;
			strings[0] = selectedItem.name;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile1;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			category2 = selectedItem.source;
		}
		if(selected instanceof SessionMessage){
			SessionMessage conversationItem2 = (SessionMessage) selected;
			strings[0] = conversationItem2.body;
			strings[1] = conversationItem2.subject;
			strings[2] = conversationItem2.address;
			selectedKey = "recent"+strings[0] + strings[1];
			category2 = ContactSource.RECENT.getValue();
		}
		// Nothing changes unless the rebuilt key is currently selected. This makes untick events
		// for rows that were never counted, such as those unticked after a rejected select,
		// harmless.
		if(!StringUtils.isEmpty(selectedKey) ){
			if (isOrganizationSelected(selectedKey)) {
				// ArrayList.remove(Object) drops only the first equal number string, so a number
				// added twice needs two deselects.
				selectedItems.remove(strings[1]);
				if(selected instanceof Contact){
					selectedNames.remove(strings[1]);
				}
				remainingQuota++;
				notifyCounter(-1);
				onSelectionChanged(false, selectedKey, category2);
				// Once any row is unticked, the batch box is unticked too.
				clearCheckBox();
			}
		}
	}

	/**
	 * Called only for EbaOrganizationInfo tags, and only when a SelectionCallback is present.
	 */
	public abstract void selectOrganization(String organazitionId);

	/**
	 * Used as the membership test for every key, organization ids and contact keys alike.
	 */
	public abstract boolean isOrganizationSelected(String organazitionId);

	public abstract void deselectOrganization(String organazitionId);

	/**
	 * Callback-mode tick handler, again with the view id in category. A fourth field carries the
	 * item id, or the conversation sessionKey, for the callback.
	 */
	protected boolean selectStored(Object selected, int category) {
		// Holds name, number, label and id, in the order validate and submit receive them.
		String[] strings = { "", "", "", "" };
		Assert.assertNotNull(selected);
		String selectedKey = null, category3 = "";
		if (selected instanceof Contact) {
			Contact selectedItem = (Contact) selected;
			String contactId = selectedItem.getId();
			String type1 = "", type2 = "", type3 = "", otherType = "";
			for (PhoneEntry phoneEntry : (ArrayList<PhoneEntry>) selectedItem.getPhones()) {
				if (phoneEntry.getType() == Phone.TYPE_MOBILE) {
					type1 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_HOME) {
					type2 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_WORK) {
					type3 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_OTHER) {
					otherType = phoneEntry.getNumber().replaceAll("-", "");
				}
			}
			strings[0] = ((Contact) selected).getName();
			// The id field here is the contact id, the same value that starts the key.
			strings[3] = selectedItem.getId();
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = type1;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = type2;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = type3;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.otherphone_checkbox:
				strings[1] = otherType;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(contactId, strings[1], strings[0]);
			category3 = ContactSource.LOCAL.getValue();

		}
		if (selected instanceof PabContactInfo) {
			PabContactInfo selectedItem = (PabContactInfo) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.contactId;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.contactId, strings[1], strings[0]);
			category3 = ContactSource.PAB.getValue();
		}
		if (selected instanceof RosterContactInfo) {
			RosterContactInfo selectedItem = (RosterContactInfo) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.id;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.ecpaccount_checkbox:
				strings[1] = selectedItem.account;
				strings[2] = ContactCheckHandler.ecpAccountType;
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			category3 = ContactSource.ROSTER.getValue();
		}
		
		if(selected instanceof EbaContactInfo){
			EbaContactInfo selectedItem = (EbaContactInfo) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.id;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			if(selectedItem.ebaType.equals("01")){
				category3 = ContactSource.EBA.getValue();
			}else{
				category3 = ContactSource.SHARE.getValue();
			}
		}
		
		if(selected instanceof ContactRecord){
			ContactRecord selectedItem = (ContactRecord) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.id;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile1;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			category3 = selectedItem.source;
		}
		if(selected instanceof SessionMessage){
			SessionMessage conversationItem2 = (SessionMessage) selected;
			strings[0] = conversationItem2.body;
			strings[1] = conversationItem2.subject;
			strings[2] = conversationItem2.address;
			strings[3] = conversationItem2.sessionKey;
			selectedKey = "recent" + strings[0] + strings[1];
			category3 = ContactSource.RECENT.getValue();
		}
		// fall back to the number when no name is known
		if(StringUtils.isEmpty(strings[0])){
			strings[0] = strings[1];
		}
		boolean source = false;
		// A new key is accepted only if selectionStore.validate returns true. This path does not
		// touch selectedItems or remainingQuota.
		if (!StringUtils.isEmpty(selectedKey)&&!isOrganizationSelected(selectedKey)) {
			 if(selectionStore.validate(strings[0],strings[1],strings[2],strings[3])){
				 source = true;
				 // The count and the subclass are told only after validate accepts the item.
				 notifyCounter(1);
				onSelectionChanged(true, selectedKey, category3);
			}
		}else{
			// Covers both an empty key and a key that is already selected, so an already-selected
			// row stays ticked.
			source = isOrganizationSelected(selectedKey);
		}
		
		return source ;
	}

	/**
	 * Callback-mode untick handler. Its result is ignored by onCheckedChanged.
	 */
	protected boolean deselectStored(Object selected, int category) {
		String[] strings = { "", "", "", "" };
		Assert.assertNotNull(selected);
		String selectedKey = null, category3 = "";
		if (selected instanceof Contact) {
			Contact selectedItem = (Contact) selected;
			String contactId = selectedItem.getId();
			String type1 = "", type2 = "", type3 = "", otherType = "";
			for (PhoneEntry phoneEntry : (ArrayList<PhoneEntry>) selectedItem.getPhones()) {
				if (phoneEntry.getType() == Phone.TYPE_MOBILE) {
					type1 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_HOME) {
					type2 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_WORK) {
					type3 = phoneEntry.getNumber().replaceAll("-", "");
				} else if (phoneEntry.getType() == Phone.TYPE_OTHER) {
					otherType = phoneEntry.getNumber().replaceAll("-", "");
				}
			}
			strings[0] = ((Contact) selected).getName();
			strings[3] = selectedItem.getId();

			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = type1;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = type2;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = type3;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.otherphone_checkbox:
				strings[1] = otherType;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(contactId, strings[1], strings[0]);
			category3 = ContactSource.LOCAL.getValue();

		}
		if (selected instanceof PabContactInfo) {
			PabContactInfo selectedItem = (PabContactInfo) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.contactId;

			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.contactId, strings[1], strings[0]);
			category3 = ContactSource.PAB.getValue();
		}
		if (selected instanceof RosterContactInfo) {
			RosterContactInfo selectedItem = (RosterContactInfo) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.id;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.ecpaccount_checkbox:
				strings[1] = selectedItem.account;
				strings[2] = ContactCheckHandler.ecpAccountType;
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			category3 = ContactSource.ROSTER.getValue();
		}
		
		if(selected instanceof EbaContactInfo){
			EbaContactInfo selectedItem = (EbaContactInfo) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.id;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			if(selectedItem.ebaType.equals("01")){
				category3 = ContactSource.EBA.getValue();
			}else{
				category3 = ContactSource.SHARE.getValue();
			}
		}
		
		if(selected instanceof ContactRecord){
			ContactRecord selectedItem = (ContactRecord) selected;
			strings[0] = selectedItem.name;
			strings[3] = selectedItem.id;
			switch (category) {
			case R.id.mobile1_checkbox:
				strings[1] = selectedItem.mobile1;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.mobile2_checkbox:
				strings[1] = selectedItem.mobile2;
				strings[2] = ContactNumberType.mobile.getLabel();
				break;
			case R.id.ecpnum_checkbox:
				strings[1] = selectedItem.ecpNumber;
				strings[2] = ContactNumberType.tycc.getLabel();
				break;
			case R.id.officephone_checkbox:
				strings[1] = selectedItem.officePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			case R.id.homephone_checkbox:
				strings[1] = selectedItem.homePhone;
				strings[2] = ContactNumberType.phone.getLabel();
				break;
			default:
				break;
			}
			selectedKey = join(selectedItem.id, strings[1], strings[0]);
			category3 = selectedItem.source;
		}
		if(selected instanceof SessionMessage){
			SessionMessage conversationItem2 = (SessionMessage) selected;
			strings[0] = conversationItem2.body;
			strings[1] = conversationItem2.subject;
			strings[2] = conversationItem2.address;
			strings[3] = conversationItem2.sessionKey;
			selectedKey = "recent" + strings[0] + strings[1];
			category3 = ContactSource.RECENT.getValue();
		}
		// fall back to the number when no name is known
		if(StringUtils.isEmpty(strings[0])){
			strings[0] = strings[1];
		}
		// With no buildable key it returns true and does nothing.
		if (!StringUtils.isEmpty(selectedKey)) {
			// A key that is not selected returns false with no side effects, which is what happens
			// on the untick that follows a rejected selectStored.
			if (!isOrganizationSelected(selectedKey)) {
				return false;
			}
			notifyCounter(-1);
			onSelectionChanged(false, selectedKey, category3);
			// The callback's submit is called after the subclass is told, with the name already
			// replaced by the number when it was empty.
			selectionStore.submit(strings[0],strings[1],strings[2],strings[3]);
			clearCheckBox();
		}
		return true;
	}
	
	/**
	 * Not called in this class.
	 */
	public abstract void refresh2();

	/**
	 * Entry point for every row checkbox: itemData's tag gives the model object and its id says
	 * which number of it is meant. isCheckBox is the new checked state.
	 */
	@Override
	public void onCheckedChanged(CompoundButton itemData, boolean isCheckBox) {
		Object tag = itemData.getTag();
		// In callback mode, organization tags go to the organization methods, and the is-selected
		// checks stop a repeated event from selecting or deselecting twice.
		if(selectionStore!=null){
			if (tag != null) {
				if (tag instanceof EbaOrganizationInfo) {
					if (isCheckBox) {
						EbaOrganizationInfo organizationInfo = (EbaOrganizationInfo) tag;
						if (!isOrganizationSelected(organizationInfo.id)) {
							selectOrganization(organizationInfo.id);
						}
					} else {
						EbaOrganizationInfo organazition = (EbaOrganizationInfo) tag;
						if (isOrganizationSelected(organazition.id)) {
							deselectOrganization(organazition.id);
						}
					}
				} else {
					if (isCheckBox) {
						if (!selectStored(tag, itemData.getId())) {
							// A rejected tick is reversed here. setChecked(false) fires this
							// listener again with false, which reaches deselectStored and returns
							// false because the key was never selected.
							itemData.setChecked(false);
						}
					} else {
						deselectStored(tag, itemData.getId());
					}
				}
			}
		}else{
			// Without a callback, organization tags are ignored and a null tag does nothing.
			if (tag != null && !(tag instanceof EbaOrganizationInfo)) {
				if (isCheckBox) {
					if (!select(tag, itemData.getId())) {
						// As in the callback branch, unticking re-enters this method, and deselect
						// finds the key unselected and changes nothing.
						itemData.setChecked(false);
					}
				} else {
					deselect(tag, itemData.getId());
				}
			}
		}
	}
}
