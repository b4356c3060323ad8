/*
 * Loads one group for the contact picker on the executor. By type, it fetches child groups into
 * companyContacts and the group's contacts, turns each contact into a ContactEntry in
 * resultContacts, and then submits both lists in a ContactSelectResult. Each output entry's
 * deleted flag records whether ContactSelectActivity.selectedContacts contains a SearchFilter
 * built from that entry's number and contact id. In the path without ecpUser, updated carries the
 * preselected flag from the activity's searchPy.
 */
package unnamed;

import android.text.TextUtils;

import com.quavivex.android.ecp.ContactSelectActivity;

import java.util.ArrayList;

/**
 * 加载某个指定的联系人组信息
 * 
 * 
 */
final class ContactSelectTask extends Task {
	/**
	 * The negative of ContactSelectResult.COMMAND_ID.
	 */
	public static final int CANCEL_COMMAND_ID = -131183;
	String account;
	String orgId;
	int type;
	boolean addNew;
	/**
	 * When true, only contacts with a non-empty ecpAccount are kept, and that account becomes
	 * their mobile.
	 */
	boolean ecpUser;
	/**
	 * When true, a contact with several numbers is matched against the selection by the whole
	 * joined string, not number by number.
	 */
	boolean forCircle;
	final ContactSelectAction action;
	/**
	 * Both lists start empty. For the address type with orgId "0", companyContacts is replaced by
	 * the loaded child groups; for other address groups it stays empty.
	 */
	ArrayList companyContacts = new ArrayList();
	ArrayList resultContacts = new ArrayList();

	public ContactSelectTask(final ContactSelectAction action, final String account, final String orgId, final int type, final boolean addNew, final boolean ecpUser, final boolean forCircle) {
		super(0);
		this.action = action;
		this.account = account;
		this.orgId = orgId;
		this.type = type;
		this.addNew = addNew;
		this.ecpUser = ecpUser;
		this.forCircle = forCircle;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_COMMAND_ID;
	}

	/**
	 * Skips contacts whose ecpAccount is empty. The copy keeps the name, both ids and the avatar,
	 * and uses ecpAccount as its mobile.
	 */
	private void addSelectedContact(final ContactEntry rawData) {
		final String name = rawData.name;
		if (StringUtils.isNotEmpty(rawData.ecpAccount)) {
			final ContactEntry contact = new ContactEntry();
			contact.name = name;
			contact.mobile = rawData.ecpAccount;
			contact.cloudContactId = rawData.cloudContactId;
			contact.contactId = rawData.contactId;
			contact.avatar = rawData.avatar;
			final SearchFilter filter = new SearchFilter();
			// The filter's contactId takes the number and its keyword takes the contact's id;
			// addAddressItem fills them the same way, so both paths match the same selection
			// entries.
			filter.contactId = contact.mobile;
			filter.keyword = rawData.contactId;
			contact.deleted = ContactSelectActivity.selectedContacts.contains(filter);
			resultContacts.add(contact);
		}
	}

	/**
	 * Copies the name, both ids and the avatar, and joins all the contact's numbers into one
	 * comma-separated mobile string.
	 */
	private void addAddressItem(final ContactEntry contact) {
		final ContactEntry item = new ContactEntry();
		item.name = contact.name;
		item.cloudContactId = contact.cloudContactId;
		item.contactId = contact.contactId;
		item.avatar = contact.avatar;
		// The numbers are taken in this order: ecpNumber, mobile, mobile2, officePhone, homePhone.
		// Each non-empty one is followed by a comma.
		String phones = "";
		if (StringUtils.isNotEmpty(contact.ecpNumber)) {
			phones += contact.ecpNumber + ",";
		}
		if (StringUtils.isNotEmpty(contact.mobile)) {
			phones += contact.mobile + ",";
		}
		// mobile2 is kept only when it is longer than six characters; for example, "1234567" is
		// kept and "123456" is dropped.
		if (StringUtils.isNotEmpty(contact.mobile2) && contact.mobile2.length() > 6) {
			phones += contact.mobile2 + ",";
		}
		if (StringUtils.isNotEmpty(contact.officePhone)) {
			phones += contact.officePhone + ",";
		}
		if (StringUtils.isNotEmpty(contact.homePhone)) {
			phones += contact.homePhone + ",";
		}
		// Strips the trailing comma: mobile "138" and homePhone "021" give "138,021," and then
		// "138,021". With no numbers, phones stays empty.
		if (StringUtils.isNotEmpty(phones)) {
			phones = phones.substring(0, phones.length() - 1);
		}
		item.mobile = phones;
		// Any value other than -1 is used as an index into the activity's searchPy.allInfos, from
		// which checked and preselected are copied.
		final int i = LoginState.getTertiaryFlag(contact.contactId);
		if (i != -1) {
			item.deleted = ((ContactSelectActivity) action.kernel).searchPy.allInfos[i].checked;
			item.updated = ((ContactSelectActivity) action.kernel).searchPy.allInfos[i].preselected;
		}
		SearchFilter filter;
		// With two or more numbers and forCircle false, each number is tried in turn, and the
		// first match sets deleted and stops the loop. Otherwise the whole string is looked up
		// once, even when it is empty. Either way, this replaces the checked flag copied just
		// above. For "138,021", a miss on "138" and a hit on "021" leaves deleted true.
		if (phones.indexOf(",") != -1 && !forCircle) {
			for (final String str : phones.split(",")) {
				filter = new SearchFilter();
				filter.contactId = str;
				filter.keyword = contact.contactId;
				item.deleted = ContactSelectActivity.selectedContacts.contains(filter);
				if (item.deleted)
					break;
			}
		} else {
			filter = new SearchFilter();
			filter.contactId = phones;
			filter.keyword = contact.contactId;
			item.deleted = ContactSelectActivity.selectedContacts.contains(filter);
		}

		resultContacts.add(item);
	}

	private boolean loadAddress(final String orgId) {
		boolean result = false;
		if (!TextUtils.isEmpty(orgId)) {
			if (orgId.equals("0")) {
				// 说明需要查询其子节点
				companyContacts = new GroupDao(action.kernel).loadChildGroups(account, ContactSource.ADDRESS, orgId);
				if (companyContacts == null || companyContacts.size() <= 0) {
					result = false;
				} else {
					result = true;
				}
			} else {
				final ContactViewDao contactViewDao = new ContactViewDao(action.kernel);
				String id = orgId;
				if (orgId.equals("-2")) {
					id = "-1";
				}
				// 加载该组下的设备联系人
				final ArrayList<ContactEntry> contacts = contactViewDao.getContactsInGroup(account, ContactSource.ADDRESS, id);
				for (final ContactEntry rawData : contacts) {
					if (ecpUser) {
						addSelectedContact(rawData);
						result = true;
					} else {
						final ContactEntry contact = contactViewDao.getContact(rawData.cloudContactId, account);
						addAddressItem(contact);
						result = true;
					}
				}
			}
		}
		return result;
	}

	private boolean loadByType(final String orgId, final int type) {
		boolean result = false;
		if (type == ContactSelectActivity.TYPE_COMPANY) {
			final GroupDao groupDao = new GroupDao(action.kernel);
			companyContacts = groupDao.getChildGroups(account, ContactSource.COMPANY, orgId);
			final ContactViewDao contactViewDao = new ContactViewDao(action.kernel);
			final ArrayList<ContactEntry> contacts = contactViewDao.getContactsInGroup(account, ContactSource.COMPANY, orgId);
			if (ecpUser) {
				for (final ContactEntry rawData : contacts) {
					addSelectedContact(rawData);
				}
			} else {
				for (final ContactEntry rawData : contacts) {
					final ContactEntry contact = contactViewDao.getContact(rawData.cloudContactId, account);
					addAddressItem(contact);
				}
			}
			final int subGroupNum = companyContacts.size();
			final int containsNum = resultContacts.size();
			if ((subGroupNum + containsNum) > 0) {
				result = true;
			}
		} else {
			final GroupDao groupDao = new GroupDao(action.kernel);
			companyContacts = groupDao.getChildGroups(account, ContactSource.SHARE, orgId);
			final ContactViewDao contactViewDao = new ContactViewDao(action.kernel);
			final ArrayList<ContactEntry> contacts = contactViewDao.getContactsInGroup(account, ContactSource.SHARE, orgId);
			if (ecpUser) {
				for (final ContactEntry rawData : contacts) {
					addSelectedContact(rawData);
				}
			} else {
				for (final ContactEntry rawData : contacts) {
					final ContactEntry contact = contactViewDao.getContact(rawData.cloudContactId, account);
					addAddressItem(contact);
				}
			}
			final int subGroupNum = companyContacts.size();
			final int containsNum = resultContacts.size();
			if ((subGroupNum + containsNum) > 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public final void execute() {
		// For the address type, orgId "0" loads the child groups of the address book root, and any
		// other non-empty id loads that group's contacts. An empty or null orgId loads nothing,
		// and the result is still submitted with empty lists.
		if (type == ContactSelectActivity.TYPE_ADDRESS) {
			// 加载通讯录的联系人
			final String orgId = this.orgId;
			if (!TextUtils.isEmpty(orgId)) {
				if (orgId.equals("0")) {
					// 说明需要查询其子节点
					companyContacts = new GroupDao(action.kernel).loadChildGroups(account, ContactSource.ADDRESS, orgId);
					if (companyContacts == null || companyContacts.size() <= 0) {
					} else {
					}
				} else {
					final ContactViewDao contactViewDao = new ContactViewDao(action.kernel);
					String id = orgId;
					// "-2" is looked up as "-1"; every other id passes through unchanged.
					if (orgId.equals("-2")) {
						id = "-1";
					}
					// 加载该组下的设备联系人
					final ArrayList<ContactEntry> contacts = contactViewDao.getContactsInGroup(account, ContactSource.ADDRESS, id);
					// With ecpUser, only contacts that have an account are kept, through
					// addSelectedContact. Otherwise each row's full record is fetched by
					// cloudContactId and expanded by addAddressItem.
					for (final ContactEntry rawData : contacts) {
						if (ecpUser) {
							addSelectedContact(rawData);
						} else {
							final ContactEntry contact = contactViewDao.getContact(rawData.cloudContactId, account);
							addAddressItem(contact);
						}
					}
				}

			}
		} else {
			// The company and share types both load the child groups and the contacts of orgId,
			// differing only in the ContactSource passed. Any other type loads nothing.
			if (type == ContactSelectActivity.TYPE_COMPANY || type == ContactSelectActivity.TYPE_SHARE) {
				final String orgId = this.orgId;
				if (type == ContactSelectActivity.TYPE_COMPANY) {
					final GroupDao groupDao = new GroupDao(action.kernel);
					companyContacts = groupDao.getChildGroups(account, ContactSource.COMPANY, orgId);
					final ContactViewDao contactViewDao = new ContactViewDao(action.kernel);
					final ArrayList<ContactEntry> contacts = contactViewDao.getContactsInGroup(account, ContactSource.COMPANY, orgId);
					if (ecpUser) {
						for (final ContactEntry rawData : contacts) {
							addSelectedContact(rawData);
						}
					} else {
						for (final ContactEntry rawData : contacts) {
							final ContactEntry contact = contactViewDao.getContact(rawData.cloudContactId, account);
							addAddressItem(contact);
						}
					}
					final int subGroupNum = companyContacts.size();
					final int containsNum = resultContacts.size();
					if ((subGroupNum + containsNum) > 0) {
					} else {
					}
				} else {
					final GroupDao groupDao = new GroupDao(action.kernel);
					companyContacts = groupDao.getChildGroups(account, ContactSource.SHARE, orgId);
					final ContactViewDao contactViewDao = new ContactViewDao(action.kernel);
					final ArrayList<ContactEntry> contacts = contactViewDao.getContactsInGroup(account, ContactSource.SHARE, orgId);
					if (ecpUser) {
						for (final ContactEntry rawData : contacts) {
							addSelectedContact(rawData);
						}
					} else {
						for (final ContactEntry rawData : contacts) {
							final ContactEntry contact = contactViewDao.getContact(rawData.cloudContactId, account);
							addAddressItem(contact);
						}
					}
					final int subGroupNum = companyContacts.size();
					final int containsNum = resultContacts.size();
					if ((subGroupNum + containsNum) > 0) {
					} else {
					}
				}
			}
		}
		// A result is submitted even when nothing was found, so ContactSelectAction still sends
		// message 300.
		final ContactSelectResult qsr = new ContactSelectResult(action);
		qsr.type = type;
		qsr.orgId = orgId;
		qsr.addNew = addNew;
		// The task's own lists are handed over by reference, not copied.
		qsr.resultContacts = resultContacts;
		qsr.companyContacts = companyContacts;
		submit(qsr, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

}
