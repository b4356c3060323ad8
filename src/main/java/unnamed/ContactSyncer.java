/*
 * Mirrors the device's contacts into a content provider's contact and data tables for one user,
 * keyed by the local contact ids that the groups carry. syncContacts drives a run. loadPublicIds
 * reads which local contacts already have a public contact row, and a cache maps each
 * ecpInfoColumn short number (data4) to its owning contact. Then removeStaleContacts unlinks local
 * contacts that are gone, mergeContacts updates linked groups or adopts a contact whose number
 * matches, insertNewContacts creates rows for the groups still in the tree, and splitContacts
 * moves numbers of abandoned contacts into fresh contacts. The caches live in instance fields
 * between these steps, and clearCaches drops them at the end.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Extends ContactDao2 and uses its query helpers, URIs, mimetype column ids, content resolver and
 * group manager throughout; the cache fields below are filled and emptied within each syncContacts
 * call.
 */
public final class ContactSyncer extends ContactDao2 {
	/**
	 * Several of these share values: TYPE_PHONE_LINK and TYPE_SHORT_LINK are both 2,
	 * TYPE_ENTRY_LINK and TYPE_NAME_LINK are both 3, TYPE_ALT_LINK and TYPE_NAME_ALT_LINK are both
	 * 5, TYPE_MAX_LINK is 8 and TYPE_LIMIT_LINK is 13.
	 */
	public static final int TYPE_PHONE_LINK = 1 << 1;
	public static final int TYPE_ENTRY_LINK = 3;
	public static final int TYPE_ALT_LINK = 5;
	public static final int TYPE_SHORT_LINK = 1 << 1;
	public static final int TYPE_NAME_LINK = 3;
	public static final int TYPE_NAME_ALT_LINK = 1 << 2 | 1 << 0;
	public static final int TYPE_MAX_LINK = 1 << 3;
	public static final int TYPE_LIMIT_LINK = (1 << 3) + (1 << 2) + (1 << 0);

	/**
	 * Static, yet assigned in the constructor, so every new instance writes the same parsed URI;
	 * loadPhoneContactIds queries it.
	 */
	private static Uri localViewUri;
	
	/**
	 * mergeContacts reads these columns by position, so index 0 must stay contact_id and index 1
	 * version.
	 */
	public static final String[] RAW_CONTACT_PROJECTION = {
			"contact_id", //0
			"version", //1
	};
	
	/**
	 * Null selection and arguments make mergeContacts read every raw contact row.
	 */
	public static final String RAW_CONTACT_SELECTION = null;
	public static final String[] RAW_CONTACT_SELECTION_ARGS = null;
	
	String LOG_TAG2 = "CONTACT";
	/**
	 * Short number (data4 of ecpInfoColumn rows) to owning contact id, built at the start of
	 * syncContacts or by loadLocalCache.
	 */
	private HashMap phoneToContactId;
	/**
	 * Contact id to a comma-joined list of that contact's short numbers, for example "a,b" for a
	 * contact with two such rows.
	 */
	private SparseArray contactNames;
	/**
	 * Contact ids whose numbers may need moving to new contacts; filled by removeStaleContacts and
	 * mergeContacts, drained by splitContacts.
	 */
	private Set staleContactIds = new HashSet(7);
	/**
	 * Short numbers left without a contact, under keys 0, 1, 2 and so on in append order;
	 * splitContacts creates one contact for each.
	 */
	private SparseArray pendingNames;
	/**
	 * Local contact id to the local_contact_version last stored for it, written by loadPublicIds
	 * and compared in mergeContacts.
	 */
	private SparseIntArray localVersions;
	
	public ContactSyncer(Context context) {
		super(context);
		localViewUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.local_view");
	}
	
	/**
	 * Returns null when there are no linked rows. Keys are local contact ids, and values are the
	 * public id shifted left by 8 bits. The versions are kept in localVersions.
	 */
	private SparseIntArray loadPublicIds(String userId) {
		SparseIntArray pubIds = null;		
		// Selecting local_contact_id > 0 keeps only rows already linked to a local contact; the
		// projection order gives _id at 0, local id at 1 and version at 2.
		Cursor oldContacts = query(contactUri,
				new String[]{ "_id", "local_contact_id", "local_contact_version" },
				"user_id=? AND local_contact_id>?",
				new String[]{ userId, "0" }, null);
		if (oldContacts != null) {
			try {
				if (oldContacts.getCount() > 0) {
					pubIds = new SparseIntArray();
					// localVersions is replaced only when rows exist; with none it keeps its old
					// contents, but pubIds is then null and mergeContacts returns before reading
					// it.
					localVersions = new SparseIntArray();
					int idx1, idx2;
					while (oldContacts.moveToNext()) {
						idx1 = oldContacts.getInt(1);
						// public contact id in the upper bits, local contact version in localVersions
						idx2 = oldContacts.getInt(0) << 8;
						// For public id 37 the stored value is 37 << 8 = 9472, and 9472 >>> 8
						// gives 37 again; ids below 2^24 survive the round trip because callers
						// unpack with an unsigned shift.
						pubIds.put(idx1, idx2);
						localVersions.put(idx1, oldContacts.getInt(2));
					}
				}
			} finally {
				oldContacts.close();
			}
		}
		return pubIds;
	}
	
	/**
	 * Releases the four per-run caches; localVersions is not reset here. syncContacts calls this
	 * only after splitContacts, which still reads contactNames, staleContactIds and pendingNames.
	 */
	private void clearCaches() {
		if (phoneToContactId != null) {
			phoneToContactId.clear();
		}
		phoneToContactId = null;
		if (contactNames != null) {
			contactNames.clear();
		}
		contactNames = null;
		if (staleContactIds != null) {
			staleContactIds.clear();
		}
		staleContactIds = null;
		if (pendingNames != null) {
			pendingNames.clear();
		}
		pendingNames = null;
	}

	/**
	 * For every linked local contact absent from insertedContacts, queues three operations against
	 * its public id and applies them as one batch: delete its data rows with ref_local=1, unlink
	 * the contact row when roster_count is above 0, or delete it when roster_count is 0. A null
	 * insertedContacts makes every linked contact count as absent.
	 */
	private void removeStaleContacts(SparseIntArray pubIds, SparseIntArray insertedContacts, String userId) throws OperationApplicationException, RemoteException {
		if (pubIds != null && pubIds.size() != 0) {
			ArrayList<ContentProviderOperation> selectedPublicIds = new ArrayList<ContentProviderOperation>(8);
			int size = pubIds.size();
			int idx1;
			int idx2;
			int idx3;
			/**收集曾创建却要删除的联系人ID*/
			for (int i = 0; i < size; i++) {
				idx1 = pubIds.keyAt(i);
				idx2 = pubIds.valueAt(i) >>> 8;
				// syncContacts seeds each present local id with -1, so the default 0 comes back
				// only for ids missing from the new groups.
				idx3 = insertedContacts == null ? 0 : insertedContacts.get(idx1, 0);
				if (idx3 == 0) {
					selectedPublicIds.add(ContentProviderOperation.newDelete(dataUri)
							.withSelection("contact_id=? AND ref_local=?",
									new String[]{ String.valueOf(idx2), "1" }).build());
					// The update and the delete below use opposite roster_count conditions, so at
					// most one of them matches a given contact row.
					selectedPublicIds.add(ContentProviderOperation.newUpdate(contactUri)
					.withSelection("user_id=? AND _id=? AND roster_count>?",
							new String[]{userId, String.valueOf(idx2), "0"})
					.withValue("local_contact_id", 0)
					.withValue("showname", null)
					.withValue("local_contact_version", 1)
					.build());
					selectedPublicIds.add(ContentProviderOperation.newDelete(contactUri)
					.withSelection("user_id=? and _id=? AND roster_count=?",
							new String[]{userId, String.valueOf(idx2), "0"})
					.build());
					// The public id is handed to splitContacts, which reads its numbers from
					// contactNames; syncContacts creates this set before calling here.
					staleContactIds.add(idx2);
					// A zeroed entry reads as public id 0 in every later lookup.
					pubIds.put(idx1, 0);
				}
			}			
			if (!selectedPublicIds.isEmpty()) {
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", selectedPublicIds);
				selectedPublicIds.clear();
			}
		}
	}
	
	/**
	 * Returns null for a group without children. The weight put in lastContacted is getKind(),
	 * plus 1744830464 for a primary entry, plus 2^30 (1024 * 1048576) when sortIndex is not -1,
	 * plus timesContacted shifted left 16. For example, kind 2, not primary, sortIndex 4 and
	 * timesContacted 3 give 2 + 1073741824 + 196608 = 1073938434.
	 */
	public ContactGroupNode buildContactGroups(FavoriteGroup favGroup) {
		int childCount = favGroup.getChildCount();
		if (0 == childCount) {
			return null;
		}
		ContactGroupNode groupRoot = null;
		if (favGroup != null) {
			Iterator iterator = favGroup.children.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				PhoneNumberEntry entry = (PhoneNumberEntry) iterator.next();
				if (entry == null)
					continue;
				entry.lastContacted = entry.getKind();
				if (entry.isPrimary)
					entry.lastContacted += 1744830464L;
				if (-1 != entry.sortIndex)
					entry.lastContacted += 1024L * 1048576L;
				entry.lastContacted += entry.timesContacted << 16;
			}
		}
		// NameComparator sets the final order. The pass below compares each entry only with the
		// last one kept, so it drops entries whose lookupKey equals that of the entry sorted just
		// before them, and two null keys count as equal.
		NameComparator comparator = new NameComparator(this);
		Collections.sort((List) favGroup.children, comparator);
		Iterator iterator = favGroup.children.iterator();
		PhoneNumberEntry previous = null;
		while (iterator.hasNext()) {
			if (previous == null) {
				previous = (PhoneNumberEntry) iterator
						.next();
				continue;
			}
			PhoneNumberEntry current = (PhoneNumberEntry) iterator
					.next();
			if (java.util.Objects.equals(current.lookupKey,
					previous.lookupKey)) {
				iterator.remove();
				continue;
			}
			previous = current;
		}
		// Entries sharing a getChildCount() key merge into one PhoneEntryList. The first entry of
		// each key supplies its name, rowCount (from sortIndex), ordinal and columnCount (from
		// timesContacted), and every entry adds its number, type code and label. Lists enter
		// groupRoot in the order of each key's first entry.
		SparseArray<PhoneEntryList> catalog = new SparseArray<PhoneEntryList>();
		groupRoot = new ContactGroupNode();
		PhoneEntryList root;
		int j;
		for (PhoneNumberEntry entry : (Collection<PhoneNumberEntry>) favGroup.children) {
			j = entry.getChildCount();
			root = catalog.get(j);
			if (null == root) {
				root = new PhoneEntryList();
				root.displayName = entry.displayName;
				root.rowCount = entry.sortIndex;
				root.setOrdinal(j);
				root.columnCount = entry.timesContacted;
				catalog.put(j, root);
				groupRoot.children.add(root);
			}
			root.addEntry(entry.normalizedNumber, entry.typeCode, entry.customLabel);
		}
		catalog.clear();
		return groupRoot;
	}

	/**
	 * Handles groups whose local id already has a public contact, or whose numbers match a contact
	 * owning ecpInfoColumn rows. It removes each such group from the tree so insertNewContacts
	 * skips it, and records the public id in insertedContacts. All operations go into one list,
	 * applied in one batch at the end. Without groups or linked rows it returns at once.
	 */
	private void mergeContacts(ContactGroupNode newContactGroups, SparseIntArray pubIds, SparseIntArray insertedContacts, String userId) throws OperationApplicationException, RemoteException {
		if (newContactGroups == null || newContactGroups.children.isEmpty() ||
				pubIds == null || pubIds.size() == 0) {
			return;
		}
		int idx1;
		int idx2; //公开ID
		int version;
		SparseIntArray rawContacts;
		EcpGroup ecpGroupItem;
		String contactPhoneNos;
		int idx3;
		ArrayList publicIds = new ArrayList(8);
		// Maps contact id to raw-contact version; rows come in _id order, so when a contact has
		// several raw contacts the version of the last one read wins.
		Cursor historyContacts = rosterStore.query(android.provider.ContactsContract.RawContacts.CONTENT_URI,
				RAW_CONTACT_PROJECTION, RAW_CONTACT_SELECTION, 
				RAW_CONTACT_SELECTION_ARGS, 
				"_id ASC");
		rawContacts = new SparseIntArray(newContactGroups.getChildCount());
		if (historyContacts != null) {
			try {
				while (historyContacts.moveToNext()) {
					rawContacts.put(historyContacts.getInt(0), historyContacts.getInt(1));
				}
			} finally {
				historyContacts.close();
			}
		}
		// Group "-3" supplies localId and groupMask for every group row written in this method.
		ecpGroupItem = (EcpGroup) groupManager.getGroupMap(userId).get("-3");
		Iterator iterator = newContactGroups.children.iterator();
		PhoneEntryList contact;
		while (iterator.hasNext()) {
			contact = (PhoneEntryList)iterator.next();
			// getChildCount() gives the key shared with pubIds, rawContacts and localVersions.
			idx1 = contact.getChildCount();
			version = rawContacts.get(idx1);
			// A contact missing from rawContacts gets version 0. columnCount carries this version
			// into insertNewContacts, which stores it as local_contact_version.
			contact.columnCount = version;
			idx3 = pubIds.get(idx1, 0);
			// Unpacks the value stored by loadPublicIds: the upper bits hold the public contact id,
			// and localVersions holds the last synced local version.
			idx2 = idx3 >>> 8;
			// pubIds being non-empty means loadPublicIds also filled localVersions in the same
			// pass; an id without a stored version reads as 0.
			int mark = localVersions.get(idx1);
			//这里的操作没有改动pubIDs
			if (idx2 > 0) {
				// Removing the group here keeps insertNewContacts from creating a second public
				// contact for it.
				iterator.remove();
				insertedContacts.put(idx1, idx2);
				// Data rows are rewritten only when the raw-contact version is above the stored
				// one: stored 4 and current 5 rewrites, while equal versions leave the rows alone.
				// Name, photo and group rows go only with ref_ecp=0, but every phone row with
				// ref_local=1 goes regardless of ref_ecp.
				if (version > mark) {
					/***
					 * replace contact
					 */
					publicIds.add(ContentProviderOperation.newDelete(dataUri)
							.withSelection("contact_id=? AND mimetype=? AND ref_local=?", 
									new String[]{ String.valueOf(idx2), String.valueOf(phoneColumn), "1" }).build());
					publicIds.add(ContentProviderOperation.newDelete(dataUri)
							.withSelection("contact_id=? AND mimetype=? AND ref_ecp=? AND ref_local=?",
									new String[]{ String.valueOf(idx2), String.valueOf(nameColumn), "0", "1" }).build());
					publicIds.add(ContentProviderOperation.newDelete(dataUri)
							.withSelection("contact_id=? AND mimetype=? AND ref_ecp=? AND ref_local=?",
									new String[]{ String.valueOf(idx2), String.valueOf(photoColumn), "0", "1" }).build());
					publicIds.add(ContentProviderOperation.newDelete(dataUri)
							.withSelection("contact_id=? AND mimetype=? AND ref_ecp=? AND ref_local=?",
									new String[]{ String.valueOf(idx2), String.valueOf(groupColumn), "0", "1" }).build());
					publicIds.add(ContentProviderOperation.newInsert(dataUri)
							.withValue("contact_id", idx2)
							.withValue("mimetype", nameColumn)
							.withValue("user_id", userId)
							.withValue("data4", null)
							.withValue("data2", null)
							.withValue("data3", null)
							.withValue("data1", null)
							.withValue("data5", null)
							.withValue("data0", contact.displayName)
							.withValue("ref_local", true).build());
					publicIds.add(ContentProviderOperation.newInsert(dataUri)
							.withValue("contact_id", idx2)
							.withValue("mimetype", photoColumn).withValue("user_id", userId)
							.withValue("data2", contact.rowCount)
							.withValue("ref_local", true).build());
					// Storing the new version here makes later runs skip this contact until its
					// raw-contact version grows again.
					publicIds.add(ContentProviderOperation.newUpdate(contactUri)
							.withSelection("user_id=? AND _id=?",
									new String[]{userId, String.valueOf(idx2)})
							.withValue("showname", contact.displayName)
							.withValue("local_contact_version", version).build());
					// Starts from the contact's comma-joined short numbers. Each local short
					// number is passed with an empty string to ByteCodec.replace on this list, and
					// the non-empty pieces left afterwards are queued in pendingNames.
					contactPhoneNos = (String) contactNames.get(idx2);
					String phoneNo;
					for (String[] phoneEntry : contact.entries) {
						/***
						 * insert new contact(call data)
						 */
						phoneNo = PhoneNumberMatcher.normalize(phoneEntry[0]);
						// data3 keeps the normalized number, and data4 holds the value
						// truncateToTen builds from its reversed form; data4 is the key matched
						// against phoneToContactId.
						String shortPhoneNo = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(phoneNo));
						ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri).withValue("mimetype", phoneColumn)
								.withValue("contact_id", idx2).withValue("user_id", userId)
								.withValue("data0", phoneEntry[0])
								.withValue("data1", phoneEntry[1])
								.withValue("data2", phoneEntry[2])
								.withValue("data3", phoneNo)
								.withValue("data4", shortPhoneNo)
								.withValue("data6", false)
								.withValue("ref_local", true)
								.withValue("data8", new Date().getTime());
						if (contactPhoneNos != null) {
							contactPhoneNos = ByteCodec.replace(shortPhoneNo, "", contactPhoneNos);
						}
						
						// When another contact owns the number, all its rows of the seven ecp
						// mimetypes move to this public contact and the old owner is marked for
						// splitContacts; ref_ecp marks the phone row as matched either way.
						if (phoneToContactId.containsKey(shortPhoneNo)) {
							int contactId = ((Integer)phoneToContactId.get(shortPhoneNo)).intValue();
							if (contactId != idx2) {
								publicIds.add(ContentProviderOperation.newUpdate(dataUri)
								.withSelection("data4=? AND user_id=? AND mimetype IN (?,?,?,?,?,?,?)",
										new String[] { shortPhoneNo, userId,
																String.valueOf(ecpPhoneColumn), 
																String.valueOf(ecpInfoColumn),
																String.valueOf(ecpAddressesColumn),
																String.valueOf(ecpEmailColumn),
																String.valueOf(ecpGroupColumn),
																String.valueOf(ecpSexColumn),
																String.valueOf(ecpPhotoColumn)})
								.withValue("contact_id", idx2).build());
								staleContactIds.add(contactId);
							}
							builder.withValue("ref_ecp", true);
						}
						publicIds.add(builder.build());
						publicIds.add(
						ContentProviderOperation.newInsert(dataUri)
						.withValue("mimetype", groupColumn)
						.withValue("contact_id", idx2)
						.withValue("ref_local", true)
						.withValue("user_id", userId)
						.withValue("data0", String.valueOf(ecpGroupItem.localId))
						.withValue("data2", ecpGroupItem.groupMask)
						.withValue("data4", shortPhoneNo)
						.build());
					}
					if (contactPhoneNos != null) {
						for (String shortPhoneNo : contactPhoneNos.split(",", 0)) {
							if (shortPhoneNo == null || "".equals(shortPhoneNo)) {
								continue;
							}
							if (pendingNames == null) {
								pendingNames = new SparseArray(7);
							}
							// Each new key is one above the largest key present, for example 2
							// when keys 0 and 1 exist; this keeps keys unique and ascending, as
							// SparseArray.append expects.
							int index = pendingNames.size() - 1;
							pendingNames.append(index < 0 ? 0 : pendingNames.keyAt(index) + 1, shortPhoneNo);
						}
					}
				}
				contact.refreshContent();
			} else {
				// No public contact exists for this local id, so the group stays in the tree for
				// insertNewContacts unless one of its numbers matches.
				int count = 0;
				String phoneNo;
				// Numbers that match an existing contact are handled first, so the numbers with no
				// match follow the adoption of the public contact.
				ArrayList<String[]> orderedEntries = new ArrayList<String[]>();
				int matchedCount = 0;
				for (String[] phoneEntry : contact.entries) {
					if (phoneToContactId.containsKey(PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(PhoneNumberMatcher.normalize(phoneEntry[0]))))) {
						// Inserting at matchedCount keeps matched entries in their original order
						// ahead of the rest: U1, M1, U2, M2 becomes M1, M2, U1, U2.
						orderedEntries.add(matchedCount++, phoneEntry);
					} else {
						orderedEntries.add(phoneEntry);
					}
				}
				for (String[] phoneEntry : orderedEntries) {
					phoneNo = PhoneNumberMatcher.normalize(phoneEntry[0]);
					final String shortPhoneNo = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(phoneNo));
					// With no public contact yet, the first number that matches an existing
					// contact makes that contact this group's public contact. Numbers with no
					// match come after that point and are inserted into it.
					if (phoneToContactId.containsKey(shortPhoneNo)) {
						int contactId = ((Integer)phoneToContactId.get(shortPhoneNo)).intValue();
						// count records that a match occurred, so the group leaves the tree only
						// once however many numbers match.
						if (count == 0) {
							count = 1;
							iterator.remove();
						}
						// The first matched contact is adopted. It gets this local id, version and
						// name, plus name, group and (if rowCount > 0) photo rows, and idx2 points
						// at it for every later number.
						if (idx2 == 0) {
							publicIds.add(
									ContentProviderOperation.newUpdate(contactUri)
									.withSelection("user_id = ? and _id=?", new String[]{ userId, String.valueOf(contactId) })
									.withValue("local_contact_id", idx1)
									.withValue("local_contact_version", version)
									.withValue("showname", contact.displayName)
									.build());
							publicIds.add(
									ContentProviderOperation.newInsert(dataUri).withValue("mimetype", nameColumn)
									.withValue("contact_id", contactId).withValue("user_id", userId).withValue("data0", contact.displayName)
									.withValue("ref_local", true).build());
							publicIds.add(
									ContentProviderOperation.newInsert(dataUri)
									.withValue("mimetype", groupColumn)
									.withValue("contact_id", contactId)
									.withValue("user_id", userId)
									.withValue("data0", ecpGroupItem.localId)
									.withValue("data2", ecpGroupItem.groupMask)
									.withValue("data4", shortPhoneNo)
									.withValue("ref_local", true).build());
							if (contact.rowCount > 0) {
								publicIds.add(
										ContentProviderOperation.newInsert(dataUri)
										.withValue("mimetype", photoColumn)
										.withValue("contact_id", contactId)
										.withValue("user_id", userId)
										.withValue("data2", contact.rowCount)
										.withValue("ref_local", true).build());
							}
							insertedContacts.put(idx1, contactId);
							idx2 = contactId;
						}
						// A later number owned by a different contact pulls that contact's ecp
						// rows over to the adopted one and marks the old contact stale.
						if (contactId != idx2 && idx2 != 0) {
							publicIds.add(ContentProviderOperation.newUpdate(dataUri)
							.withSelection("data4=? AND user_id=? AND mimetype IN (?,?,?,?,?,?,?)",
									new String[] { shortPhoneNo, userId, 
									String.valueOf(ecpPhoneColumn), 
									String.valueOf(ecpInfoColumn),
									String.valueOf(ecpAddressesColumn),
									String.valueOf(ecpEmailColumn),
									String.valueOf(ecpGroupColumn),
									String.valueOf(ecpSexColumn),
									String.valueOf(ecpPhotoColumn)})
							.withValue("contact_id", idx2).build());
							staleContactIds.add(contactId);
						}
						publicIds.add(ContentProviderOperation.newInsert(dataUri).withValue("mimetype", phoneColumn)
								.withValue("contact_id", idx2).withValue("user_id", userId).withValue("data0", phoneEntry[0])
								.withValue("data1", phoneEntry[1]).withValue("data2", phoneEntry[2]).withValue("data3", phoneNo)
								.withValue("data4", shortPhoneNo)
								.withValue("data6", false)
								.withValue("ref_local", true)
								.withValue("ref_ecp", true)
								.withValue("data8", new Date().getTime()).build());
						publicIds.add(ContentProviderOperation.newInsert(dataUri)
								.withValue("mimetype", groupColumn)
								.withValue("contact_id", idx2)
								.withValue("user_id", userId)
								.withValue("data0", ecpGroupItem.localId)
								.withValue("data2", ecpGroupItem.groupMask)
								.withValue("data4", shortPhoneNo)
								.withValue("ref_local", true).build());
					} else if (idx2 > 0) {
						// Reached only after a match has set idx2; when no number matches at all,
						// nothing is queued and insertNewContacts handles the group.
						publicIds.add(ContentProviderOperation.newInsert(dataUri).withValue("mimetype", phoneColumn)
								.withValue("contact_id", idx2).withValue("user_id", userId)
								.withValue("data0", phoneEntry[0]).withValue("data1", phoneEntry[1])
								.withValue("data2", phoneEntry[2]).withValue("data3", phoneNo)
								.withValue("data4", shortPhoneNo)
								.withValue("data6", false)
								.withValue("ref_local", true)
								.withValue("data8", new Date().getTime()).build());
						publicIds.add(ContentProviderOperation.newInsert(dataUri)
								.withValue("mimetype", groupColumn)
								.withValue("contact_id", idx2)
								.withValue("user_id", userId)
								.withValue("data0", ecpGroupItem.localId)
								.withValue("data2", ecpGroupItem.groupMask)
								.withValue("data4", shortPhoneNo)
								.withValue("ref_local", true).build());
					}
				}
				if (count != 0) {
					contact.refreshContent();
				}
			}
		}
		// A failure in applyBatch throws out of syncContacts, so clearCaches and the notification
		// do not run.
		if (!publicIds.isEmpty()) {
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", publicIds);
			publicIds.clear();
		}
	}

	/***
	 * 导入新通讯录记录
	 * @throws OperationApplicationException
	 * @throws RemoteException
	 */
	private void insertNewContacts(ContactGroupNode newContactGroups,
			SparseIntArray insertedContacts, String userId)
			throws OperationApplicationException, RemoteException {
		// Creates a public contact for each group still in the tree, in two batches. The first
		// inserts the contact rows; the second adds name, photo, phone and group data rows, which
		// need the new ids. A null insertedContacts throws NullPointerException, but only after
		// the empty-tree check.
		if (newContactGroups == null || newContactGroups.children.isEmpty()) {
			return ;
		}
		if (insertedContacts == null) {
			throw new NullPointerException();
		}
		int idx1;
		int idx2;
		int idx3;
		ArrayList<ContentProviderOperation> publicIds = new ArrayList<ContentProviderOperation>(8);
		String phoneNo;
		EcpGroup ecpGroupItem = (EcpGroup) groupManager.getGroupMap(userId).get("-3");
		for (PhoneEntryList contact : (Collection<PhoneEntryList>) newContactGroups.children) {
			// Each contact row stores the local id and the raw-contact version that mergeContacts
			// wrote into columnCount.
			publicIds.add(ContentProviderOperation.newInsert(contactUri)
					.withValue("user_id", userId)
					.withValue("showname", contact.displayName)
					.withValue("local_contact_id", contact.getChildCount())
					.withValue("local_contact_version", contact.columnCount).build());
		}
		// Results arrive in the order the inserts were queued, so the i-th result belongs to the
		// i-th group of the second loop; the tree must not change between the two loops.
		ContentProviderResult[] publishResults =
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", publicIds);
		publicIds.clear();
		// With no results, nothing else is written and insertedContacts keeps its -1 seeds.
		if (publishResults == null || publishResults.length == 0) {
			return ;
		}
		idx1 = 0;
		for (PhoneEntryList contact : (Collection<PhoneEntryList>) newContactGroups.children) {
			idx2 = idx1 + 1;
			// The new contact id is the last path segment of the insert URI, so a URI ending in
			// /42 yields 42; a non-numeric segment throws NumberFormatException.
			idx3 = Integer.valueOf(publishResults[idx1].uri.getLastPathSegment()).intValue();
			publicIds.add(ContentProviderOperation.newInsert(dataUri)
					.withValue("mimetype", nameColumn)
					.withValue("contact_id", idx3)
					.withValue("user_id", userId)
					.withValue("data0", contact.displayName)
					.withValue("ref_local", true).build());
			if (contact.rowCount > 0) {
				publicIds.add(ContentProviderOperation.newInsert(dataUri)
						.withValue("mimetype", photoColumn)
						.withValue("contact_id", idx3)
						.withValue("user_id", userId)
						.withValue("data2", contact.rowCount)
						.withValue("ref_local", true).build());
			}
			for (String[] fields : contact.entries) {
				phoneNo = PhoneNumberMatcher.normalize(fields[0]);
				String shortPhoneNo = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(phoneNo));
				ContentProviderOperation.Builder phoneOp = ContentProviderOperation.newInsert(dataUri)
						.withValue("mimetype", phoneColumn)
						.withValue("contact_id", idx3)
						.withValue("user_id", userId)
						.withValue("data0", fields[0])
						.withValue("data1", fields[1])
						.withValue("data2", fields[2])
						.withValue("data3", phoneNo)
						.withValue("data4", shortPhoneNo)
						.withValue("data6", false)
						.withValue("ref_local", true)
						.withValue("data8", new Date().getTime());
				// A number some contact already owns is claimed. Its pending entry is dropped so
				// splitContacts creates no separate contact for it, and its ecp rows move to the
				// new contact; the previous owner is not added to staleContactIds here.
				if (phoneToContactId.containsKey(shortPhoneNo)) {
					if (pendingNames != null) {
						int valueIndex = indexOfPendingValue(pendingNames, shortPhoneNo);
						if (valueIndex >= 0) {
							pendingNames.remove(pendingNames.keyAt(valueIndex));
						}
					}
					phoneOp.withValue("ref_ecp", true);
					publicIds.add(phoneOp.build());
					publicIds.add(ContentProviderOperation.newUpdate(dataUri)
							.withSelection("data4=? AND user_id=? AND mimetype IN (?,?,?,?,?,?,?)",
									new String[]{shortPhoneNo, userId,
											String.valueOf(ecpPhoneColumn),
											String.valueOf(ecpInfoColumn),
											String.valueOf(ecpAddressesColumn),
											String.valueOf(ecpEmailColumn),
											String.valueOf(ecpGroupColumn),
											String.valueOf(ecpSexColumn),
											String.valueOf(ecpPhotoColumn)
											})
					.withValue("contact_id", idx3)
					.build());
				} else {
					publicIds.add(phoneOp.build());
				}
				publicIds.add(
				ContentProviderOperation.newInsert(dataUri)
				.withValue("mimetype", groupColumn)
				.withValue("contact_id", idx3)
				.withValue("ref_local", true)
				.withValue("user_id", userId)
				.withValue("data0", String.valueOf(ecpGroupItem.localId))
				.withValue("data2", ecpGroupItem.groupMask)
				.withValue("data4", shortPhoneNo)
				.build());
			}
			// Overwrites the -1 seed with the new public id.
			insertedContacts.put(contact.getChildCount(), idx3);
			idx1 = idx2;
		}
		if (!publicIds.isEmpty()) {
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", publicIds);
			publicIds.clear();
		}
	}

	/**
	 * Linear scan returning the index, not the key, of the first value equal to the argument, or
	 * -1; the value must be non-null because equals is called on it.
	 */
	private static int indexOfPendingValue(SparseArray names, String value) {
		for (int i = 0; i < names.size(); i++) {
			if (value.equals(names.valueAt(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Maps normalized phone number to contact id, using local-view rows with phone_checked = 0, at
	 * most limit of them, in ascending contact id order. When two rows normalize to the same
	 * number, the row read later wins. Any exception is logged and the map built so far is
	 * returned; the cursor is closed in every case.
	 */
	public HashMap loadPhoneContactIds(final int limit) {
		int contactIdIdx;
		int phoneIdx;
		Cursor phoneCursor = null;
		HashMap phoneMap = new HashMap();
		try {			
			String[] projection = {"phone", ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
			String selection = "phone_checked = ? ";
			// The arguments bind in order: phone_checked = 0, the given limit, offset 0.
			String[] selectedArgs = {"0", String.valueOf(limit), "0"};
			String orderByLimit = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " asc " +" limit ? offset ? ";
			phoneCursor = query(localViewUri, projection , selection, selectedArgs, orderByLimit);
			if (phoneCursor != null) {
				contactIdIdx = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
				phoneIdx = phoneCursor.getColumnIndex("phone");
				while(phoneCursor.moveToNext())
				{
					// Keys come from PhoneNumberMatcher.normalize alone, unlike phoneToContactId,
					// whose keys are data4 short numbers.
					phoneMap.put(PhoneNumberMatcher.normalize(phoneCursor.getString(phoneIdx)), Integer.valueOf(phoneCursor.getInt(contactIdIdx)));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally{
			closeCursor(phoneCursor);
		}
		return phoneMap;
	}

	/**
	 * Runs one sync: builds the caches the private steps read, calls the steps in a fixed order,
	 * then clears the caches before notifying. A null or empty tree unlinks every linked contact.
	 */
	public void syncContacts(ContactGroupNode newContactGroups,
			KernelService kernelService, String userId) throws OperationApplicationException, RemoteException {

		SparseIntArray pubIds = loadPublicIds(userId);
		if (phoneToContactId == null) { 
			phoneToContactId = new HashMap(8);
		}
		if (staleContactIds == null) {
			staleContactIds = new HashSet(7);
		}
		if (contactNames == null) {
			contactNames = new SparseArray(7);
		}
		// Only this user's ecpInfoColumn rows with data9 = 0 are read; ordering by contact_id puts
		// all rows of one contact next to each other.
		Cursor cursor = query(dataUri, new String[]{ "contact_id", "data4", "data7" },
				"mimetype=? AND user_id=? and data9 = ? ",
				new String[] { String.valueOf(ecpInfoColumn), userId, "0" },
				"contact_id ASC");
		if (cursor != null) {
			try {
				int idx1 = 0;
				int idx2;
				String oldContact = null;
				String phoneNo;
				while (cursor.moveToNext()) {
					phoneNo = cursor.getString(1);
					idx2 = cursor.getInt(0);
					phoneToContactId.put(phoneNo, idx2);
					// The ascending order makes this join work: rows (7,"a"), (7,"b"), (9,"c")
					// give contactNames 7 to "a,b" and 9 to "c".
					if (idx1 == idx2) {
						oldContact = oldContact + "," + phoneNo;
					} else {
						oldContact = phoneNo;
						idx1 = idx2;
					}
					contactNames.put(idx1, oldContact);
				}
			} finally {
				cursor.close();
			}
		}
		if (newContactGroups == null || newContactGroups.children.isEmpty()) {
			removeStaleContacts(pubIds, null, userId);
		} else {
			// Seeding each local id with -1 lets removeStaleContacts tell present ids (non-zero)
			// from missing ones (default 0); mergeContacts and insertNewContacts replace the seeds
			// of groups they link.
			SparseIntArray insertedContacts = new SparseIntArray(7);
			for (PhoneEntryList contact : (Collection<PhoneEntryList>) newContactGroups.children) {
				insertedContacts.put(contact.getChildCount(), -1);
			}
			removeStaleContacts(pubIds, insertedContacts, userId);
			mergeContacts(newContactGroups, pubIds, insertedContacts, userId);
			insertNewContacts(newContactGroups, insertedContacts, userId);
			insertedContacts.clear();
		}
		// Runs after both insert steps, so numbers claimed by new contacts have already left
		// pendingNames.
		splitContacts(userId);

		// Must follow splitContacts, which still needs the caches.
		clearCaches();
		notifyContactPhoneChanged();
	}
	
	/**
	 * Same weighting as buildContactGroups, where 1 << 30 equals the 1024 * 1048576 used there; a
	 * null group does nothing and null entries are skipped.
	 */
	private static void applySortWeights(FavoriteGroup favGroup) {
		if (favGroup != null) {
			Iterator iterator = favGroup.children.iterator();
			while(iterator.hasNext()) {
				PhoneNumberEntry phoneEntry = (PhoneNumberEntry) iterator.next();
				if (phoneEntry != null) {
					phoneEntry.lastContacted = phoneEntry.getKind();
					if (phoneEntry.isPrimary) {
						phoneEntry.lastContacted += 1744830464L;
					}
					if (-1 != phoneEntry.sortIndex) {
						phoneEntry.lastContacted += 1 << 30;
					}
					phoneEntry.lastContacted += phoneEntry.timesContacted << 16;
				}
			}
		}
	}
	
	/**
	 * Fills phoneToContactId and contactNames the same way syncContacts does, leaving
	 * staleContactIds and pendingNames untouched.
	 */
	private void loadLocalCache(String userId) {
		if (phoneToContactId == null) {
			phoneToContactId = new HashMap(8);
		}
		if (contactNames == null) {
			contactNames = new SparseArray(7);
		}		
		Cursor cursor = query(dataUri, new String[]{ "contact_id", "data4", "data7" },
				"mimetype=? AND user_id=? and data9 = ? ",
				new String[] { String.valueOf(ecpInfoColumn), userId, "0" },
				"contact_id ASC");
		if (cursor != null) {
			try {
				int idx1 = 0;
				int idx2;
				String oldContact = null;
				String phoneNo;
				while (cursor.moveToNext()) {
					phoneNo = cursor.getString(1);
					idx2 = cursor.getInt(0);
					phoneToContactId.put(phoneNo, idx2);
					if (idx1 == idx2) {
						oldContact = oldContact + "," + phoneNo;
					} else {
						oldContact = phoneNo;
						idx1 = idx2;
					}
					contactNames.put(idx1, oldContact);
				}
			} finally {
				cursor.close();
			}
		}
	}
	
	/***
	 * 拆分联系人
	 * @throws OperationApplicationException 
	 * @throws RemoteException 
	 */
	private void splitContacts(String userId) throws OperationApplicationException, RemoteException {
		/***
		 * REMOVE
		 */
		if (staleContactIds != null && !staleContactIds.isEmpty()) {
			// For each stale contact, every non-empty short number is moved into a newly inserted
			// contact, one number per batch.
			ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>(8);
			int idx;
			int idx2;
			String pendingNames;
			for (Iterator iterator = staleContactIds.iterator(); iterator.hasNext();) {
				idx = ((Integer)iterator.next()).intValue();
				idx2 = idx;
				// This String local shadows the pendingNames field only within this block; the
				// insert section after the block reads the field. Contacts without numbers in
				// contactNames are simply dropped from the set.
				pendingNames = (String)contactNames.get(idx2);
				if (pendingNames == null) {
					iterator.remove();
					continue;
				}
				for (String name : pendingNames.split(",", 0)) {
					if ("".equals(name)) {
						continue;
					}
					try {
						// This query only feeds the debug log; the assert below is what decides
						// whether the move happens.
						Cursor rawContact = rosterStore.query(contactUri,
								new String[] { "roster_count" },
								"_id=? AND roster_count>?",
								new String[] { String.valueOf(idx2), "1" }, null);
						if (rawContact != null) {
							try {
								if (rawContact.moveToNext()) {
									AppLog.logDebug(LOG_TAG2, "ContactID :"+idx2+" Roster_Count:"+rawContact.getInt(0));
								}
							} finally {
								rawContact.close();
							}
						}
						// The batch fails unless exactly one contact row with this id still has
						// roster_count above 1. The assert is result 0 and the insert is result 1,
						// whose id the update's back reference reads.
						list.add(ContentProviderOperation.newAssertQuery(contactUri)
								.withSelection("_id=? AND roster_count>?",
										new String[] { String.valueOf(idx2), "1" })
								.withExpectedCount(1).build());
						list.add(ContentProviderOperation.newInsert(contactUri).withValue("showname", null)
								.withValue("user_id", userId)
								.build());
						// Moves every data row of the old contact carrying this short number to
						// the contact created at result index 1.
						list.add(ContentProviderOperation.newUpdate(dataUri)
								.withSelection("contact_id=? AND data4=?",
										new String[] { String.valueOf(idx2), name })
								.withValueBackReference("contact_id", 1)
								.build());
						ContentProviderResult[] localPushResults =
								contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", list);
						AppLog.logDebug(LOG_TAG2, "拆分生效 D:"+idx2);
						for (ContentProviderResult contentProviderResult : localPushResults) {
							AppLog.logDebug(LOG_TAG2, contentProviderResult.toString());
						}
						list.clear();
					} catch (OperationApplicationException operationApplicationException) {
						// A failed assert ends the loop over this contact's numbers, and the
						// contact still leaves the set below; RemoteException is not caught and
						// leaves the method.
						break;
					} finally {
						list.clear();
					}
				}
				iterator.remove();
			}

			
			if (!list.isEmpty()) {
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", list);
				list.clear();
			}
		}

		/***
		 * remove empty contact
		 */
		delete2(contactUri, "local_contact_id=? AND roster_count=?", new String[]{ "0", "0" });

		/***
		 * insert ECP contact
		 */
		int count;
		ArrayList<ContentProviderOperation> list = null;
		String name;
		// Each pending short number gets a new contact row, and its rows of the seven ecp
		// mimetypes move to it through the back reference to result 0; each number is its own
		// batch, so a failure leaves earlier ones applied.
		if (pendingNames != null && pendingNames.size() > 0) {
			list = new ArrayList<ContentProviderOperation>(8);
			count = pendingNames.size();
			for(int i = 0; i < count; i++) {
				name = (String)pendingNames.valueAt(i);
				list.add(ContentProviderOperation.newInsert(contactUri).withValue("showname", null)
						.withValue("user_id", userId)
						.build());
				list.add(ContentProviderOperation.newUpdate(dataUri)
				.withSelection("data4=? AND user_id=? AND mimetype IN (?,?,?,?,?,?,?)",
						new String[]{name, userId,
								String.valueOf(ecpPhoneColumn),
								String.valueOf(ecpInfoColumn),
								String.valueOf(ecpAddressesColumn),
								String.valueOf(ecpEmailColumn),
								String.valueOf(ecpGroupColumn),
								String.valueOf(ecpSexColumn),
								String.valueOf(ecpPhotoColumn)
								})
				.withValueBackReference("contact_id", 0)
				.build());
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", list);
				list.clear();
			}
		}
	}
}
