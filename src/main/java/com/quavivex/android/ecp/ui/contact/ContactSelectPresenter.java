/*
 * Drives a checkable contact list for picking phone numbers, either for SMS invites (when
 * selectionStore is null) or for submitting to selectionStore. Each checked number is recorded in
 * the adapter's key set as a key joined from a record's id, number and name. The presenter updates
 * that set, mirrors each change to the hosting activity, and after bulk work posts statusNone
 * through a static Handler so the list redraws. canSelectMore picks one number per listed entry,
 * while refresh2 walks the listed records to undo or submit every checked number and then empties
 * the key set.
 */
package com.quavivex.android.ecp.ui.contact;

import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.ui.BaseSelectActivtiy;
import com.quavivex.android.ecp.ui.SelectionCallback;
import com.quavivex.android.ecp.ui.ValueListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ContactSelectPresenter extends
		com.quavivex.android.ecp.ui.ContactCheckHandler {
	/**
	 * Holds the checked-key set and the showPhones flag that this class reads; it is built with
	 * this presenter as owner, so its rows come from contacts.titles.
	 */
	public ContactListAdapter adapter;

	/**
	 * Static, so every instance posts to the handler of the most recently constructed presenter;
	 * sendMessage drops messages while it is still null.
	 */
	private static Handler refreshHandler;

	/**
	 * Its titles list is both the adapter's row source and the list walked by refresh2 and
	 * canSelectMore; being public and non-final, the whole table can be swapped by other classes,
	 * so read titles fresh rather than holding on to it.
	 */
	public BuddyIndexLocator contacts = new BuddyIndexLocator();

	/**
	 * Posts an empty message carrying only the what code; this is a no-op until some presenter has
	 * been constructed.
	 */
	private static void sendMessage(int what) {
		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessage(what);
		}
	}

	public ContactSelectPresenter(Context context,
			SelectionCallback aSelectionStore, ValueListener counter,
			boolean showPhones) {
		super(context, aSelectionStore, counter);

		// The adapter needs this presenter as owner to read contacts.titles for its row count and
		// items.
		adapter = new ContactListAdapter(context, showPhones, this);
		// Replaces the shared static handler, so refresh messages sent by any instance now reach
		// this presenter's ContactRefreshHandler.
		refreshHandler = new ContactRefreshHandler(this);
	}

	/**
	 * 从外部设置已选择的好友键值，该方法只初始化显示情况
	 * 
	 * @param keys
	 *            好友键值集合
	 */
	public final void setSelectedKeys(Set keys) {
		// The adapter keeps the given set by reference, so later checkbox changes and the clear at
		// the end of refresh2 act on the caller's own set.
		if (keys != null) {
			adapter.setSelectedKeys(keys);
		}

		// selectedItems is rebuilt from scratch to match keys, dropping whatever was selected
		// before this call.
		selectedItems.clear();

		Iterator itrator = (keys != null ? keys : Collections.EMPTY_SET).iterator();
		String[] separated;
		while (itrator.hasNext()) {
			// Keys are split on separator, and only keys with exactly three parts count, the
			// middle part being the number; for example, id, 13800000000 and name yields
			// 13800000000. Keys with any other part count stay in the adapter but are left out of
			// selectedItems.
			separated = ((String) itrator.next()).split(separator);
			if (separated.length == 3)
				selectedItems.add(separated[1]); // ECon or mobile
		}

		// Only asks the list to redraw; nothing is submitted or counted here.
		sendMessage(statusNone);
	}

	@Override
	public final void onSelectionChanged(boolean state, String key,
			String ecenterNum) {
		String log = "CHANGESELETE==================" + key + "==="
				+ ecenterNum;
		// Keeps the adapter's key set in step with the checkbox: true adds the key and false
		// removes it. Adding a key that is already there, or removing one that is absent, changes
		// nothing.
		adapter.updateSelection(state, key);
		// Only a hosting BaseSelectActivtiy is told of the change; any other kind of context gets
		// no callback.
		if (context instanceof BaseSelectActivtiy) {
			((BaseSelectActivtiy) context).onSelectResult(state, key,
					ecenterNum);
		}
	}

	/**
	 * Returns the flag given at construction, which decides whether the adapter binds per-number
	 * rows.
	 */
	public final boolean isShowingPhones() {
		return adapter.showPhones;
	}

	@Override
	public final void selectOrganization(String name) {
	}

	@Override
	public final boolean isOrganizationSelected(String name) {
		// Tests the name against the same set that holds contact number keys, so this is true only
		// if that exact string was added as a key.
		return adapter.getSelectedKeys().contains(name);
	}

	@Override
	public final void deselectOrganization(String name) {
	}

	/**
	 * 分支：选择短信邀请好友
	 */
	@Override
	public final void refresh2() {
		// With no selectionStore (the SMS invite flow), every checked number of each listed record
		// is deselected; otherwise each one is submitted to selectionStore. Both branches then
		// lower the counter by the number of keys and clear the key set.
		if (selectionStore == null) {// 此处找出选择为空的键值，之前被选择的重新取消勾选
			Iterator iterator1 = contacts.titles.iterator();
			while (iterator1.hasNext()) {
				List phones;
				PhoneEntry curphone;
				Object curBuddy = iterator1.next();
				String key;
				String mobile = "";
				String tel = "";
				String dwtel = "";
				String homeTel = "";
				// Rebuilds the same keys that were stored on selection: the id, the number with
				// dashes stripped, and the name.
				if (curBuddy instanceof Contact) {
					Contact contact = (Contact) curBuddy;

					key = contact.getId();
					String contactName = contact.getName();
					phones = contact.getPhones();

					// Only one number per type is kept, because a later phone of the same type
					// overwrites an earlier one; two mobile entries leave only the second in
					// mobile. Phones of any other type are ignored.
					for (Iterator phoneIt = phones.iterator(); phoneIt
							.hasNext();) {
						curphone = (PhoneEntry) phoneIt.next();

						if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
							// Dashes are stripped so that 138-0000-0000 becomes 13800000000,
							// matching the form used in stored keys.
							mobile = curphone.getNumber().replaceAll("-", "");// "-"
																				// 为无效格式
						} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
							tel = curphone.getNumber().replaceAll("-", "");
						} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
							dwtel = curphone.getNumber().replaceAll("-", "");
						} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
							homeTel = curphone.getNumber().replaceAll("-", "");
						}
					}

					// Each checkbox is deselected only if its exact key is in the adapter's set;
					// the other numbers of the same contact are tested on their own.
					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, mobile, contactName }))) {
						deselect(contact, R.id.mobile1_checkbox);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, tel, contactName }))) {
						deselect(contact, R.id.homephone_checkbox);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, dwtel, contactName }))) {
						deselect(contact, R.id.officephone_checkbox);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, homeTel, contactName }))) {
						deselect(contact, R.id.otherphone_checkbox);
					}
				} else if (curBuddy instanceof PabContactInfo) {
					// PAB records hold their numbers as fields, so keys are built straight from
					// id, each number and name, with no dash stripping.
					PabContactInfo info = (PabContactInfo) curBuddy;
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.ecpNumber, info.name }))) {
						deselect(info, R.id.ecpnum_checkbox);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.mobile, info.name }))) {
						deselect(info, R.id.mobile1_checkbox);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.mobile2, info.name }))) {
						deselect(info, R.id.mobile2_checkbox);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.homePhone, info.name }))) {
						deselect(info, R.id.homephone_checkbox);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.officePhone, info.name }))) {
						deselect(info, R.id.officephone_checkbox);
					}
				}
			}
		} else {
			// Store flow: the keys are rebuilt the same way, but each matching number is submitted
			// with its name, number, a type label and the id.
			Iterator iterator1 = contacts.titles.iterator();
			while (iterator1.hasNext()) {
				List phones;
				PhoneEntry curphone;
				Object curBuddy = iterator1.next();
				String key;
				String mobile = "";
				String tel = "";
				String dwtel = "";
				String homeTel = "";
				if (curBuddy instanceof Contact) {
					Contact contact = (Contact) curBuddy;

					key = contact.getId();
					String contactName = contact.getName();
					phones = contact.getPhones();

					for (Iterator phoneIt = phones.iterator(); phoneIt
							.hasNext();) {
						curphone = (PhoneEntry) phoneIt.next();

						if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
							mobile = curphone.getNumber().replaceAll("-", "");// "-"
																				// 为无效格式
						} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
							tel = curphone.getNumber().replaceAll("-", "");
						} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
							dwtel = curphone.getNumber().replaceAll("-", "");
						} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
							homeTel = curphone.getNumber().replaceAll("-", "");
						}
					}

					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, mobile, contactName }))) {
						// The mobile number is labelled mobile; home, work and other phones all
						// share the phone label.
						selectionStore.submit(contact.getName(), mobile,
								ContactNumberType.mobile.getLabel(),
								contact.getId());
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, tel, contactName }))) {
						selectionStore.submit(contact.getName(), tel,
								ContactNumberType.phone.getLabel(),
								contact.getId());
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, dwtel, contactName }))) {
						selectionStore.submit(contact.getName(), dwtel,
								ContactNumberType.phone.getLabel(),
								contact.getId());
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { key, homeTel, contactName }))) {
						selectionStore.submit(contact.getName(), homeTel,
								ContactNumberType.phone.getLabel(),
								contact.getId());
					}
				} else if (curBuddy instanceof PabContactInfo) {
					PabContactInfo info = (PabContactInfo) curBuddy;
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.ecpNumber, info.name }))) {
						// The ecpNumber field is submitted under the tycc label.
						selectionStore.submit(info.name, info.ecpNumber,
								ContactNumberType.tycc.getLabel(), info.contactId);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.mobile, info.name }))) {
						selectionStore.submit(info.name, info.mobile,
								ContactNumberType.mobile.getLabel(), info.contactId);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.mobile2, info.name }))) {
						selectionStore.submit(info.name, info.mobile2,
								ContactNumberType.mobile.getLabel(), info.contactId);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.homePhone, info.name }))) {
						selectionStore.submit(info.name, info.homePhone,
								ContactNumberType.phone.getLabel(), info.contactId);
					}
					if (adapter.getSelectedKeys().contains(
							join(new String[] { info.contactId, info.officePhone, info.name }))) {
						selectionStore.submit(info.name, info.officePhone,
								ContactNumberType.phone.getLabel(), info.contactId);
					}
				}
			}
		}
		// Lowers the counter by the number of checked keys before the set is emptied; for example,
		// three keys give notifyCounter(-3).
		notifyCounter(-adapter.getSelectedKeys().size());
		// Clears the set in place; because setSelectedKeys stores the caller's set by reference,
		// that caller's set is emptied as well.
		adapter.getSelectedKeys().clear();// 操作结束，重置该对象

		// Redraws the list so every checkbox shows as cleared.
		sendMessage(statusNone);
	}

	@Override
	public final boolean canSelectMore() {
		List phones;
		PhoneEntry curphone;
		// An empty list returns false at once. Otherwise every row is walked, one number is picked
		// per ContactEntry, and the method returns true after a redraw, unless the invite quota or
		// the store connection stops it first.
		if (!contacts.titles.isEmpty()) {
			if (selectionStore == null) {// 如果为邀请短信流程
				for (int i = 0; i < contacts.titles.size(); i++) {
					Object temp = contacts.titles.get(i);
					// The quota is checked before each row, so once remainingQuota reaches 0 a
					// toast is shown and false is returned with no redraw; numbers picked on
					// earlier rows stay selected.
					if (remainingQuota == 0) {
						CommonUtil
								.showToast(
										context,
										R.string.alert_text_prople_invitesmslimited);
						return false;
					}
					// Index title rows are not ContactEntry and are skipped.
					if (temp instanceof ContactEntry) {
						// Resolves the row to its backing Contact or PabContactInfo; a null
						// result, meaning not found or a failed lookup, leaves the row unselected.
						Object e = ContactListAdapter
								.findContact((ContactEntry) temp);
						if (e instanceof Contact) {
							Contact contact = (Contact) e;
							String cellPhone = "";
							String homePhone = "";
							String dwPhone = "";
							String otherPhone = "";
							phones = contact.getPhones();
							for (Iterator phoneIt = phones.iterator(); phoneIt
									.hasNext();) {
								curphone = (PhoneEntry) phoneIt.next();

								if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
									cellPhone = curphone.getNumber().replaceAll(
											"-", "");
								}
								if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
									homePhone = curphone.getNumber().replaceAll(
											"-", "");
								} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
									dwPhone = curphone.getNumber().replaceAll(
											"-", "");
								} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
									otherPhone = curphone.getNumber()
											.replaceAll("-", "");
								}
							}
							// Picks a single number by priority: mobile, then office, then home,
							// then other. A contact with both a home and a work phone gets the
							// office checkbox, and a contact with none of these is skipped.
							if (!StringUtils.isEmpty(cellPhone)) {
								select(contact, R.id.mobile1_checkbox);
							} else if (!StringUtils.isEmpty(dwPhone)) {
								select(contact, R.id.officephone_checkbox);
							} else if (!StringUtils.isEmpty(homePhone)) {
								select(contact, R.id.homephone_checkbox);
							} else if (!StringUtils.isEmpty(otherPhone)) {
								select(contact, R.id.otherphone_checkbox);
							}
						} else if (e instanceof PabContactInfo) {
							PabContactInfo info = (PabContactInfo) e;
							// PAB priority is mobile1, then mobile2, ecpNumber, office and home.
							if (!StringUtils.isEmpty(info.mobile)) {
								select(info, R.id.mobile1_checkbox);
							} else if (!StringUtils.isEmpty(info.mobile2)) {
								select(info, R.id.mobile2_checkbox);
							} else if (!StringUtils.isEmpty(info.ecpNumber)) {
								select(info, R.id.ecpnum_checkbox);
							} else if (!StringUtils.isEmpty(info.officePhone)) {
								select(info, R.id.officephone_checkbox);
							} else if (!StringUtils.isEmpty(info.homePhone)) {
								select(info, R.id.homephone_checkbox);
							}
						}
					}
				}
			} else {// 选择好友
				// Store flow: the same walk, but selections go through selectStored.
				for (int i = 0; i < contacts.titles.size(); i++) {
					Object temp = contacts.titles.get(i);
					// Checked before each row; a lost connection ends the walk with false and no
					// redraw, and rows already selected are kept.
					if (!selectionStore.isConnected()) {
						return false;
					}
					if (temp instanceof ContactEntry) {
						Object e = ContactListAdapter
								.findContact((ContactEntry) temp);
						if (e instanceof Contact) {
							Contact contact = (Contact) e;
							String cellPhone = "";
							String homePhone = "";
							String dwPhone = "";
							String otherPhone = "";
							phones = contact.getPhones();
							for (Iterator phoneIt = phones.iterator(); phoneIt
									.hasNext();) {
								curphone = (PhoneEntry) phoneIt.next();

								if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
									cellPhone = curphone.getNumber().replaceAll(
											"-", "");
								}
								if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
									homePhone = curphone.getNumber().replaceAll(
											"-", "");
								} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
									dwPhone = curphone.getNumber().replaceAll(
											"-", "");
								} else if (curphone.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
									otherPhone = curphone.getNumber()
											.replaceAll("-", "");
								}
							}
							// Here home comes before office, unlike the invite branch: mobile,
							// then home, office and other.
							if (!StringUtils.isEmpty(cellPhone)) {
								selectStored(contact, R.id.mobile1_checkbox);
							} else if (!StringUtils.isEmpty(homePhone)) {
								selectStored(contact,
										R.id.homephone_checkbox);
							} else if (!StringUtils.isEmpty(dwPhone)) {
								selectStored(contact,
										R.id.officephone_checkbox);
							} else if (!StringUtils.isEmpty(otherPhone)) {
								selectStored(contact,
										R.id.otherphone_checkbox);
							}
						} else if (e instanceof PabContactInfo) {
							PabContactInfo info = (PabContactInfo) e;
							if (!StringUtils.isEmpty(info.mobile)) {
								selectStored(info, R.id.mobile1_checkbox);
							} else if (!StringUtils.isEmpty(info.mobile2)) {
								selectStored(info, R.id.mobile2_checkbox);
							} else if (!StringUtils.isEmpty(info.ecpNumber)) {
								selectStored(info, R.id.ecpnum_checkbox);
							} else if (!StringUtils.isEmpty(info.officePhone)) {
								selectStored(info, R.id.officephone_checkbox);
							} else if (!StringUtils.isEmpty(info.homePhone)) {
								selectStored(info, R.id.homephone_checkbox);
							}
						}
					}
				}
			}

			// The redraw is posted only when the whole walk completes.
			sendMessage(statusNone);
			return true;
		}
		return false;
	}

}
