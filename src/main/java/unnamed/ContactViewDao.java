/*
 * Reads cloud contacts for a user from content provider views and tables. getContactsInGroup turns
 * each row of the contact view for one group into a ContactEntry. getContact assembles one entry
 * in three steps: its base row from contactUri, its group links through a ContactGroupDao created
 * on first use, then one data row per detail from dataUri, dispatched by the integer mimetype.
 * Both methods close the cursors they open in finally, and on any exception they log it and return
 * whatever they had built so far.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactViewDao extends ContactCloudStore {
	/**
	 * Shared by all instances, and each constructor call reassigns it to the same contact view
	 * address.
	 */
	private static Uri contactViewUri;
	/**
	 * Created on the first call to getContact and reused by later calls on this instance.
	 */
	private ContactGroupDao contactGroupDao;

	public ContactViewDao(Context context) {
		super(context);
		contactViewUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_contact_view");
	}

	/**
	 * Returns the group's members in ascending relation_order, or an empty list when the cursor is
	 * null; userId is copied from the argument, not read from the row.
	 */
	public final ArrayList getContactsInGroup(String userId, ContactSource avatarType, String groupId) {
		ArrayList contacts = new ArrayList();
		Cursor personCur = null;
		try {
			StringBuilder selection = new StringBuilder();
			selection.append("user_id = ? and ").append("type = ? and ").append("group_uid = ? ");
			String[] selArgs = new String[]{userId, avatarType.getValue(), groupId};
			personCur = query(contactViewUri, null, selection.toString(), selArgs, "relation_order asc ");
			int ix = 0;
			if (personCur != null) {
				ix = personCur.getColumnIndex("_id");
				int idx = personCur.getColumnIndex("net_contact_id");
				int iex = personCur.getColumnIndex("ecp_account");
				int inx = personCur.getColumnIndex("ecp_number");
				int ifx = personCur.getColumnIndex("showname");
				int igx = personCur.getColumnIndex("group_uid");
				int ihx = personCur.getColumnIndex("group_name");
				int iix = personCur.getColumnIndex("group_parent");
				int ijx = personCur.getColumnIndex("type");
				while (personCur.moveToNext()) {
					ContactEntry contact = new ContactEntry();
					contact.cloudContactId = personCur.getInt(ix);
					contact.userId = userId;
					contact.contactId = personCur.getString(idx);
					contact.ecpAccount = personCur.getString(iex);
					contact.ecpNumber = personCur.getString(inx);
					contact.name = personCur.getString(ifx);
					contact.groupId = personCur.getString(igx);
					contact.groupName = personCur.getString(ihx);
					contact.groupParent = personCur.getString(iix);
					// The stored type is upper-cased before valueOf, so a stored "address" becomes
					// the ADDRESS constant; an unknown value throws, and the catch returns the
					// contacts read before that row.
					contact.avatar = ContactSource.valueOf(personCur.getString(ijx).toUpperCase());
					
					contacts.add(contact);
				}
			}
			return contacts;
		} catch (Exception e) {
			logError(e);
			return contacts;
		} finally {
			closeCursor(personCur);
		}
	}

	/**
	 * Returns null when no row has this _id; otherwise a ContactEntry, which may be only partly
	 * filled if a later step throws.
	 */
	public final ContactEntry getContact(int cloudContacId, String userId) {
		ContactEntry contact = null;
		Cursor mapping = null, dataCursor = null;
		try {
			String[] contactProjection = new String[]{
			"user_id", "type", "net_contact_id", "ecp_account", "ecp_number", "showname"};
			String where = "_id = ? ";
			// The same single argument, the id as a string, is reused below for the data query on
			// cloud_contact_id.
			String[] selectionArgs = new String[]{String.valueOf(cloudContacId)};
			mapping = query(contactUri, contactProjection, where, selectionArgs, null);
			int userIdx;
			int typeIdx;
			int contactIdx;
			int accountIdx;
			int numberIdx;
			int nameIdx;
			HashMap groupsMap = null;
			if (mapping == null || mapping.getCount() <= 0) {
				return contact;
			}
			contact = new ContactEntry();
			if (mapping.moveToNext()) {
				userIdx = mapping.getColumnIndex("user_id");
				typeIdx = mapping.getColumnIndex("type");
				contactIdx = mapping.getColumnIndex("net_contact_id");
				accountIdx = mapping.getColumnIndex("ecp_account");
				numberIdx = mapping.getColumnIndex("ecp_number");
				nameIdx = mapping.getColumnIndex("showname");
				String sUserId = mapping.getString(userIdx);
				contact.cloudContactId = cloudContacId;
				contact.userId = sUserId;
				contact.contactId = mapping.getString(contactIdx);
				contact.ecpAccount = mapping.getString(accountIdx);
				contact.ecpNumber = mapping.getString(numberIdx);
				contact.name = mapping.getString(nameIdx);
				contact.avatar = ContactSource.valueOf(mapping.getString(typeIdx)
						.toUpperCase());
				// Groups are loaded for the user stored on the row, not the argument, and for the
				// contact's type; groupMimeType rows below look them up with the integer in data0.
				groupsMap = groupInfoLoader.loadGroupMapById(sUserId, contact.avatar);
			}
			if (contactGroupDao == null) {
				contactGroupDao = new ContactGroupDao(context);
			}
			// Group links use the userId argument, and the joined value is computed only when that
			// lookup returned a non-null result.
			contact.phoneNumbers = contactGroupDao.getGroupIdsOfContact(contact.contactId, userId);
			if (contact.phoneNumbers != null) {
				contact.photoPath = contactGroupDao.getGroupIdsJoined(userId, contact.phoneNumbers);
			}
			String contactWhere = "cloud_contact_id = ? ";
			dataCursor = query(dataUri, null, contactWhere, selectionArgs, null);
			if (dataCursor != null) {
				String label;
				int typeColumn = dataCursor.getColumnIndex("mimetype");
				// Rows are applied in cursor order, so a later row for the same field overwrites
				// an earlier one.
				while (dataCursor.moveToNext()) {
					int type = dataCursor.getInt(typeColumn);
					if (type == phoneMimeType) {
						int ptype = dataCursor.getInt(dataCursor.getColumnIndex("data1"));
						// Only phone rows whose data1 is 0 are mapped by their data2 label; other
						// phone rows, and labels not listed, leave the contact unchanged.
						if (ptype == 0) {
							label = dataCursor.getString(dataCursor.getColumnIndex("data2"));
							String val = dataCursor.getString(dataCursor.getColumnIndex("data0"));
							if (label.equals(homePhoneLabel)) {
								contact.mobile = val;
							} else if (label.equals(mobilePhoneLabel)) {
								contact.mobile2 = val;
							} else if (label.equals(otherPhoneLabel)) {
								contact.homePhone = val;
							} else if (label.equals(faxLabel)) {
								contact.officePhone = val;
							} else if (label.equals(workPhoneLabel)) {
								contact.mobileVpn = val;
							} else if (label.equals(pagerLabel)) {
								contact.officeVpn = val;
							} else {
								continue;
							}
						}
					} else if (type == sexMimeType) {
						contact.sex = dataCursor.getString(dataCursor.getColumnIndex("data0"));
					} else if (type == addressMimeType) {
						int stype = dataCursor.getInt(dataCursor.getColumnIndex("data1"));
						String address = dataCursor.getString(dataCursor.getColumnIndex("data0"));
						if (stype == 0) {
							label = dataCursor.getString(dataCursor.getColumnIndex("data2"));
							if (label.equals(homeAddressLabel)) {
								contact.officeAddress = address;
							} else if (!label.equals(workAddressLabel)) {
								continue;
							} else {
								contact.homeAddress = address;
							}
						}
					} else if (type == emailMimeType) {
						int ptype = dataCursor.getInt(dataCursor.getColumnIndex("data1"));
						String address = dataCursor.getString(dataCursor.getColumnIndex("data0"));
						// Because && short-circuits, data2 is read only when data1 is 0.
						if (ptype == 0 && dataCursor.getString(dataCursor.getColumnIndex("data2"))
								.equals(emailLabel)) {
							contact.email = address;
						}
					} else if (type == organizationMimeType) {
						int stype = dataCursor.getInt(dataCursor.getColumnIndex("data1"));
						String address = dataCursor.getString(dataCursor.getColumnIndex("data0"));
						if (stype == 0) {
							label = dataCursor.getString(dataCursor.getColumnIndex("data2"));
							String position = dataCursor.getString(dataCursor.getColumnIndex("data4"));
							String department = dataCursor.getString(dataCursor.getColumnIndex("data6"));
							if (label.equals(organizationLabel)) {
								contact.company = address;
							}
							// Position and department are normalized and set for any row with
							// data1 of 0, even when the label is not the organization label.
							contact.position = StringUtils.normalize(position);
							contact.department = StringUtils.normalize(department);
						}
					} else if (type == noteMimeType) {
						contact.note = dataCursor.getString(dataCursor.getColumnIndex("data0"));
					} else if (type == birthdayMimeType) {
						contact.birthday = dataCursor.getString(dataCursor.getColumnIndex("data0"));
					} else if (type == groupMimeType) {
						int groupId = dataCursor.getInt(dataCursor.getColumnIndex("data0"));
						// The int is boxed to Integer for the lookup; a null groupsMap makes this
						// throw, and the catch then returns the contact built so far.
						ContactGroup group = (ContactGroup) groupsMap.get(groupId);
						if (group != null) {
							contact.groupId = group.account;
							contact.groupName = group.nickName;
							contact.groupParent = group.ecpAccount;
						}
					}
				}
			}
			return contact;
		} catch (Exception e) {
			logError(e);
			return contact;
		} finally {
			closeCursor(mapping);
			closeCursor(dataCursor);
		}
	}

	/**
	 * Ignores its arguments and returns a new empty list on each call.
	 */
	private static ArrayList newEmptyList(String userId, ContactSource avatarType, String groupId) {
		return new ArrayList();
	}
}
