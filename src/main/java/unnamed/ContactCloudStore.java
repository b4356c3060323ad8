/*
 * Keeps a local copy of a server-side contact list in three content-provider tables: one main row
 * per contact, typed detail rows tied to the contact's _id through cloud_contact_id, and
 * contact-to-group relation rows. syncContacts is the main path. It reads the stored
 * net_contact_id to _id map and sorts each incoming ContactEntry into delete, partial update, full
 * update or insert. It applies updates and deletes through updateContactData, then inserts through
 * applyGroupRelationUpdate, which reads the new ids from the batch results to write detail rows.
 * Detail rows are built by appendInsertOperations and found again for in-place updates by mimetype
 * plus a data2 label held in instance fields, so the insert and update code must use the same
 * labels. markGroupUnsynced sets syn to 0, syncContacts sets it to 1 on every row it writes, and
 * purgeUnsyncedContacts deletes rows still at 0, so calling them in that order removes the rows of
 * a group that a sync did not rewrite.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络通讯录数据库操作类
 */
public class ContactCloudStore extends EcpBaseDao {
    /**
     * Content URIs for the contact, detail, group-relation and raw-contact tables. They are static
     * but only assigned in the constructor, so they stay null until the first instance is built
     * and are then shared by every instance; each construction assigns the same values again.
     * contactUri and rawContactUri are given the same path, so both name one table.
     */
    public static Uri contactUri;
    public static Uri dataUri;
    public static Uri groupUri;
    public static Uri rawContactUri;

    /**
     * Integer mimetype codes looked up once, at class initialization, from the name-to-index map
     * by each ChatField value. Detail rows store them in the mimetype column and in-place updates
     * select by them. The map value is cast to Integer and unboxed, so a ChatField with no entry
     * in the map makes class initialization throw a NullPointerException and the class cannot
     * load.
     */
    protected final static int photoMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.photo.getValue());
    protected final static int emailMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.email.getValue());
    protected final static int sexMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.sex.getValue());
    protected final static int groupMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.group.getValue());
    protected final static int nameMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.name.getValue());
    protected final static int phoneMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.phone.getValue());
    protected final static int noteMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.note.getValue());
    protected final static int birthdayMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.birthday.getValue());
    protected final static int addressMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.addresses.getValue());
    protected final static int organizationMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.organization.getValue());
    protected final static int webUrlMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.webUrl.getValue());
    protected final static int ebaMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.eba.getValue());
    protected final static int shareMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.share.getValue());
    protected final static int pabMimeType = (Integer) ContactFieldIndex.getNameToIndex().get(
            ChatField.pab.getValue());

    /**
     * Phone labels written to data2 of phone detail rows. A contact can carry up to six phone
     * numbers, all with the same mimetype and data1 of 0, so the label is what tells them apart:
     * mobile pairs with homePhoneLabel, mobile2 with mobilePhoneLabel, homePhone with
     * otherPhoneLabel, officePhone with faxLabel, mobileVpn with workPhoneLabel and officeVpn with
     * pagerLabel. The update selections use the same pairs to reach the same rows.
     */
    public String homePhoneLabel = null;
    public String mobilePhoneLabel = null;
    public String faxLabel = null;
    public String otherPhoneLabel = null;
    public String workPhoneLabel = null;
    public String pagerLabel = null;

    /**
     * Address labels for data2. officeAddress is written with homeAddressLabel and homeAddress
     * with workAddressLabel, and updateContactData selects with the same pairing, so any change to
     * it has to be made on the insert and update paths together.
     */
    public String homeAddressLabel = null;
    public String workAddressLabel = null;

    /**
     * Labels for the single email row and the single organization row. Like the phone labels they
     * are part of the update selection, so an in-place update only reaches rows whose data2 equals
     * the label this instance read from resources.
     */
    public String emailLabel = null;

    public String organizationLabel = null;


    /**
     * Loads the groups of a user and contact source as a map keyed by group id; the groupType of
     * the matching ContactGroup becomes data0 of a contact's group detail row.
     */
    public GroupDao groupInfoLoader = null;

    /**
     * Loads group records as a map from a group key to ContactItem; the lastTime of a record is
     * copied into group_mask of new contact rows and of rewritten relation rows.
     */
    public GroupStore groupRecordLoader = null;


    /**
     * Resolves the provider URIs, reads every label string from the app resources once and creates
     * the two group loaders, so all later writes and selections made by this instance use the same
     * labels.
     */
    public ContactCloudStore(Context context) {
        super(context);
        contactUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_contact");
        dataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_data");
        groupUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.ecp_group_for_cloud");
        rawContactUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_contact");
        homePhoneLabel = getResourceString(R.string.adr_hometype_home);
        mobilePhoneLabel = getResourceString(R.string.adr_hometype_mobile);
        faxLabel = getResourceString(R.string.adr_hometype_fax);
        otherPhoneLabel = getResourceString(R.string.adr_typetype_other);
        workPhoneLabel = getResourceString(R.string.adr_typetype_worker);
        pagerLabel = getResourceString(R.string.adr_typetype_pager);
        homeAddressLabel = getResourceString(R.string.adr_addractype_home);
        workAddressLabel = getResourceString(R.string.adr_addractype_worker);
        emailLabel = getResourceString(R.string.adr_emailtype_petty);
        organizationLabel = getResourceString(R.string.adr_orgtype_activity);

        groupInfoLoader = new GroupDao(context);
        groupRecordLoader = new GroupStore(context);
    }

    /**
     * Returns the _id of the first row for this user and server-side contact id, or -1 when no row
     * matches, the cursor is null or the query throws. The selection has no type clause, so if the
     * same net_contact_id is stored under two sources the id returned is whichever row the
     * provider lists first.
     */
    public final int queryContactId(String userId, String netContactId) {
        int ret_id = -1;
        Cursor cursor = null;
        try {
            String selection = null;
            String[] selectionArgs = null;
            selection = "user_id = ? and " + "net_contact_id = ? ";
            selectionArgs = new String[]{
                    userId, netContactId
            };
            String[] columns = new String[]{
                    "_id"
            };
            cursor = query(rawContactUri, columns, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Column 0 is _id because the projection asks for that column alone.
                    ret_id = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closeCursor runs on every path, including when the query threw and cursor is still
            // null.
            closeCursor(cursor);
        }
        return ret_id;
    }

    /**
     * 将分组下的联系人标记为未同步
     */
    public final void markGroupUnsynced(String userId, ContactSource contactSource, String groupUid,
                                        int errorCode) {
        // Sets syn to 0 on the contacts of one group so that a later purgeUnsyncedContacts can
        // delete the ones a sync does not rewrite with syn 1. The selection always limits by user
        // and source value and adds one group clause. Failures are logged and not reported to the
        // caller.
        try {
            ContentValues values = new ContentValues();
            values.put("syn", 0);

            String selectString = "user_id = ? and " + "type = ? and ";
            String valueString = null;

            // For the address-book source, group id "0" stands for the root: rows are matched on
            // group_parent, which syncContacts fills with the rootGroupId it was given, so every
            // contact of that root is marked. Any other source or group id matches on group_uid,
            // the contact's own group. Example: ADDRESS with "0" marks all address rows whose
            // group_parent is "0"; COMPANY with "0" marks only rows whose group_uid is "0". The
            // source check runs first, so groupUid is only compared for the address-book source.
            if (contactSource.getValue().equals(ContactSource.ADDRESS.getValue())
                    && groupUid.equals("0")) {// 根节点特殊处理
                valueString = selectString + "group_parent = ? ";
            } else {
                valueString = selectString + "group_uid = ? ";
            }
            String[] args = new String[]{
                    userId, contactSource.getValue(), groupUid
            };
            // The count of updated rows is not checked; a group with no stored contacts is not
            // treated as an error.
            update(contactUri, values, valueString, args);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Rewrites one stored contact: its main row's showname, ecp_account and ecp_number, then all
     * its detail rows. Returns false when cloudContactId is not positive or anything throws, and
     * true otherwise, including when the main-row update matched no row and nothing else was
     * written.
     */
    public final boolean updateContact(String userId, ContactSource contactSource, ContactEntry contact) {
        try {
            if (contact.cloudContactId > 0) {
                ContentValues contactValues = new ContentValues();
                contactValues.put("showname", contact.name);
                contactValues.put("ecp_account", StringUtils.nullToEmpty(contact.ecpAccount));
                contactValues.put("ecp_number", StringUtils.nullToEmpty(contact.ecpNumber));
                String contactSelection = "_id = ? and user_id = ? ";
                String[] contactSelectionArgs = new String[]{
                        String.valueOf(contact.cloudContactId), userId
                };
                // Detail rows are replaced only when the main row was found with this _id and
                // userId, so an id that does not belong to userId leaves its detail rows as they
                // are.
                if (update(contactUri, contactValues, contactSelection, contactSelectionArgs) > 0) {
                    HashMap<String, ContactGroup> groups = groupInfoLoader.getGroupMapByUid(userId,
                            contactSource);
                    ArrayList<ContentProviderOperation> operations = null;
                    operations = new ArrayList<ContentProviderOperation>();
                    // The group row is written only if contact.groupId is a key of the source's
                    // group map. Unlike syncContacts there is no fallback to a root group here, so
                    // a contact with no groupId ends up with no group detail row after the
                    // rebuild.
                    ContactGroup org = groups.get(contact.groupId);
                    String selection = "cloud_contact_id = ? ";
                    String[] selectionArgs = new String[]{
                            String.valueOf(contact.cloudContactId)
                    };
                    // Every existing detail row of the contact is removed and then rebuilt from
                    // the entry, so a field that is now empty disappears instead of keeping its
                    // old value. The delete runs as its own call before the insert batch, so if
                    // the batch throws, the contact is left without detail rows and the method
                    // returns false.
                    delete2(dataUri, selection, selectionArgs);
                    appendInsertOperations(contactSource, operations, org, contact);
                    applyBatch2(operations);
                    operations.clear();
                }
                return true;
            }
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    /**
     * 同步通讯录
     *
     * @param userId          用户ID
     * @param contactType     公司同事还是单位通讯录
     * @param rootGroupId     根部门ID
     * @param contactListData 业务对象
     */
    public final boolean syncContacts(String userId, ContactSource contactType, String rootGroupId,
                                      List<ContactEntry> contactListData) {
        // Phase one reads every stored contact of this source and user into a map from
        // net_contact_id to _id; phase two uses it to choose, per entry, between update and
        // insert. If this query throws, the error is logged and the map stays empty or partial, so
        // the entries not found are treated as new and inserted.
        HashMap<String, Integer> contactRecords = new HashMap<String, Integer>();
        Cursor c = null;
        try {
            String[] projection = new String[]{
                    "net_contact_id", "_id"
            };
            String selection = "type = ? and user_id = ? ";
            String[] selectionArgs = new String[]{
                    contactType.getValue(), userId
            };
            // Column 0 is net_contact_id, the map key, and column 1 is _id. If a net id occurs on
            // several rows, the map keeps the _id of the last such row the cursor returns.
            c = query(contactUri, projection, selection, selectionArgs, null);
            if (c != null) {
                while (c.moveToNext()) {
                    contactRecords.put(c.getString(0), c.getInt(1));
                }
            }
        } catch (Exception e) {
            logError(e);
        } finally {
            closeCursor(c);
        }
        try {
            // 获取所有部门列表，key为该部门id（net_contact_id）,value为map后的部门实体对象
            HashMap<String, ContactGroup> departments = groupInfoLoader.getGroupMapByUid(userId,
                    contactType);

            // Inserts are kept apart from updates and deletes because applyGroupRelationUpdate
            // needs exactly one insert result per new contact, in the same order as
            // insertContacts, to learn each new _id. updateOperations holds deletes, main-row
            // updates and detail-row deletions; updateContacts later get their details reinserted,
            // updateAddress get theirs updated in place.
            ArrayList<ContentProviderOperation> insertOperations = new ArrayList<ContentProviderOperation>();
            ArrayList<ContentProviderOperation> updateOperations = new ArrayList<ContentProviderOperation>();
            ArrayList<ContactEntry> insertContacts = new ArrayList<ContactEntry>();
            ArrayList<ContactEntry> updateContacts = new ArrayList<ContactEntry>();
            ArrayList<ContactEntry> updateAddress = new ArrayList<ContactEntry>();

            // 以group的ref id为key，map_group记录为值，获得一个map
            Map<String, ContactItem> groupBegins = groupRecordLoader.getGroupMap(userId);
            ContactItem group = null;
            for (final ContactEntry contact : contactListData) {
                // Entries with a null or empty contactId are skipped entirely, since the net id is
                // the key every selection below uses. Every other entry has its userId overwritten
                // with the caller's, which changes the objects in the caller's list.
                if (!StringUtils.isEmpty(contact.contactId)) {
                    contact.userId = userId;
                    // A remark of "Delete", compared without regard to case, queues a delete of
                    // the main row by user, source and net id. It runs with the other update
                    // operations, before any insert; if the contact is not stored, the delete
                    // matches nothing. The operation names only the contact table.
                    if (StringUtils.nullToEmpty(contact.remark).equalsIgnoreCase("Delete")) {// 删除记录
                        String deleteSelection = "user_id = ? and " + "type = ? and "
                                + "net_contact_id = ? ";
                        String[] deleteSelectionArgs = new String[]{
                                userId, contactType.getValue(), contact.contactId
                        };
                        updateOperations.add(ContentProviderOperation.newDelete(contactUri)
                                .withSelection(deleteSelection, deleteSelectionArgs).build());
                    } else {// 修改或插入记录
                        // Entries with no groupId are filed under the root group passed by the
                        // caller. The root id also goes into group_parent of every row written
                        // below, which is the column the address-book root case of
                        // markGroupUnsynced and purgeUnsyncedContacts selects on.
                        String groupUid = contact.groupId;
                        if (StringUtils.isEmpty(groupUid)) {// 没有分组关系的设为根节点
                            groupUid = rootGroupId;
                        }
                        // An entry counts as an update when its net id was found in phase one. The
                        // stored _id is copied into cloudContactId because the detail operations
                        // reference it; new contacts get their id later from the insert result.
                        if (contactRecords.get(contact.contactId) != null) {
                            // 设置联系人的中心id（主键），新联系人在插入后更新
                            contact.cloudContactId = contactRecords.get(contact.contactId);
                            // 地址簿, 只更新下列字段
                            if (contactType.equals(ContactSource.ADDRESS)
                                    && StringUtils.nullToEmpty(contact.remark).equals("Update")) {
                                // Address-book entries whose remark is exactly "Update"
                                // (case-sensitive, unlike "Delete") get a partial update: only
                                // non-empty fields are written, so fields missing from the server
                                // record keep their stored values. syn is always put, so the
                                // values are never empty and an operation is always added.
                                // relation_order is written only when positive, so 0 leaves the
                                // stored order unchanged.
                                final ContentProviderOperation.Builder builder = ContentProviderOperation
                                        .newUpdate(contactUri)
                                        .withSelection("_id = ? ", new String[]{
                                                String.valueOf(contact.cloudContactId)
                                        });
                                ContentValues contentValues = new ContentValues();
                                // syn is written as the string "1" on this path and as the integer
                                // 1 on the others.
                                contentValues.put("syn", "1");

                                if (StringUtils.isNotEmpty(contact.ecpAccount)) {
                                    contentValues.put("ecp_account", contact.ecpAccount);
                                }
                                if (StringUtils.isNotEmpty(contact.ecpNumber)) {
                                    contentValues.put("ecp_number", contact.ecpNumber);
                                }
                                // groupUid can be empty here only when both the entry's groupId
                                // and rootGroupId were empty; the group columns are then left as
                                // stored.
                                if (StringUtils.isNotEmpty(groupUid)) {
                                    contentValues.put("group_uid", groupUid);
                                    contentValues.put("group_parent", rootGroupId);
                                }
                                if (StringUtils.isNotEmpty(contact.name)) {
                                    contentValues.put("showname", contact.name);

                                }
                                if (contact.relationOrder > 0) {
                                    contentValues.put("relation_order", contact.relationOrder);
                                }
                                if (contentValues.size() > 0) {
                                    builder.withValues(contentValues);
                                    updateOperations.add(builder.build());
                                }

                                // These contacts keep their detail rows and skip the full update
                                // below; updateContactData later changes their detail rows in
                                // place by mimetype and label.
                                updateAddress.add(contact);
                                continue;
                            }

                            // Full update for every other stored entry: all main-row columns are
                            // overwritten, null ecp values are stored as empty strings, and
                            // relation_order is written even when it is 0. syn 1 marks the row as
                            // rewritten by this sync, so purgeUnsyncedContacts keeps it.
                            updateOperations.add(ContentProviderOperation.newUpdate(contactUri)
                                    .withSelection("_id = ? ", new String[]{
                                            String.valueOf(contact.cloudContactId)
                                    })
                                    .withValue("ecp_account", StringUtils.nullToEmpty(contact.ecpAccount))
                                    .withValue("ecp_number", StringUtils.nullToEmpty(contact.ecpNumber))
                                    .withValue("showname", contact.name)
                                    .withValue("group_uid", groupUid)
                                    .withValue("group_parent", rootGroupId)
                                    .withValue("relation_order", contact.relationOrder)
                                    .withValue("syn", 1).build());
                            // All detail rows of the contact are deleted in the same batch as the
                            // main-row update. updateContactData reinserts them from the entry
                            // only after this batch has been applied; if the reinsertion came
                            // first, this delete would remove the new rows too.
                            updateOperations.add(ContentProviderOperation.newDelete(dataUri)
                                    .withSelection("cloud_contact_id = ? ", new String[]{
                                            String.valueOf(contact.cloudContactId)
                                    }).build());
                            // Only contacts queued here have their detail rows rebuilt with
                            // appendInsertOperations.
                            updateContacts.add(contact);
                        } else {// 插入记录
                            // New contact: group_mask is taken from the group record stored under
                            // key "-7" when there is one; otherwise this insert does not set the
                            // column. groupBegins is read once before the loop, so every new
                            // contact in a call gets the same value. contactRecords is not updated
                            // inside the loop, so a net id that appears twice in the list and is
                            // not yet stored gets two insert operations.
                            group = groupBegins.get("-7");
                            ContentProviderOperation.Builder builder = ContentProviderOperation
                                    .newInsert(contactUri)
                                    .withValue("user_id", userId)
                                    .withValue("type", contactType.getValue())
                                    .withValue("net_contact_id", contact.contactId)
                                    .withValue("ecp_account", StringUtils.nullToEmpty(contact.ecpAccount))
                                    .withValue("ecp_number", StringUtils.nullToEmpty(contact.ecpNumber))
                                    .withValue("showname", contact.name)
                                    .withValue("group_uid", groupUid)
                                    .withValue("group_parent", rootGroupId)
                                    .withValue("relation_order", contact.relationOrder)
                                    .withValue("syn", 1);
                            if (group != null) {
                                builder.withValue("group_mask", group.lastTime);
                            }
                            // insertOperations and insertContacts grow together, one element each
                            // per new contact, which keeps result i of the insert batch aligned
                            // with contact i.
                            insertOperations.add(builder.build());
                            insertContacts.add(contact);
                        }
                    }
                }
            }
            // Updates and deletes are applied before inserts. An exception from either call skips
            // the clearing below and makes syncContacts return false; batches already applied by
            // then stay applied.
            updateContactData(userId, contactType, rootGroupId, updateOperations, departments,
                    updateContacts, updateAddress);

            applyGroupRelationUpdate(userId, contactType, rootGroupId, insertOperations, departments,
                    insertContacts);
            contactRecords.clear();
            insertOperations.clear();
            insertContacts.clear();
            updateContacts.clear();
            departments.clear();

            return true;
        } catch (Exception e) {
            logError(e);
            return false;
        }
    }

    /**
     * Applies the new-contact inserts, refreshes group_mask on relation rows that still hold 0,
     * then writes the detail rows of each new contact. Detail rows need the _id the provider
     * assigned, which is read from the last path segment of each insert result; a non-numeric
     * segment throws NumberFormatException, which is not caught here and reaches syncContacts.
     */
    private void applyGroupRelationUpdate(String userId, ContactSource contactType, String rootGroupId,
                                          ArrayList<ContentProviderOperation> operations, HashMap<String, ContactGroup> departments,
                                          ArrayList<ContactEntry> contacts) throws OperationApplicationException,
            RemoteException {
        ContentProviderResult[] result = applyBatch2(operations);

        // Result i belongs to contact i only when the counts match. If they differ, neither the
        // relation refresh nor any detail row is written for this batch, and no error is raised.
        if (result.length == contacts.size()) {
            try {
                // Relation rows with group_mask 0 are rewritten with their group record's
                // lastTime. This block has its own catch, so a failure while refreshing relations
                // is logged and the detail inserts below still run.
                ArrayList<ContactEntry> mInsertedToGroup = queryGroupContacts(userId);
                if (mInsertedToGroup != null && mInsertedToGroup.size() > 0) {
                    Map<String, ContactItem> groupBegins = groupRecordLoader
                            .getGroupMap(userId);
                    ArrayList<ContentProviderOperation> operationsTmp = new ArrayList<ContentProviderOperation>();
                    String selectString = "user_id = ? and " + "net_contact_id = ? and ";
                    final String whereClause = selectString + "group_id = ? ";
                    // 删除中心表的联系人关系，并重新插入
                    for (final ContactEntry g : mInsertedToGroup) {
                        final ContactItem groupItem = groupBegins.get(g.groupId);
                        if (groupItem == null) {
                            continue;
                        }
                        final String[] whereArgs = new String[]{
                                userId, g.contactId, g.groupId
                        };
                        // The delete and insert share one batch, delete first, and match on user,
                        // net id and group id, so the relation ends up as one fresh row instead of
                        // two. Example: a row for contact "c1" in group "g2" with mask 0, where
                        // g2's record has lastTime T, becomes a row for "c1" in "g2" with mask T,
                        // keeping the phone read from the old row.
                        operationsTmp.add(ContentProviderOperation.newDelete(groupUri)
                                .withSelection(whereClause, whereArgs).build());
                        final ContentValues values = new ContentValues();
                        values.put("user_id", userId);
                        values.put("net_contact_id", g.contactId);
                        values.put("phone", g.mobile);
                        values.put("group_id", g.groupId);
                        // A relation whose groupId is absent from the group map is skipped above
                        // and keeps group_mask 0.
                        values.put("group_mask", groupItem.lastTime);
                        operationsTmp.add(ContentProviderOperation.newInsert(groupUri)
                                .withValues(values).build());
                    }
                    // This batch goes straight to the content resolver with the provider authority
                    // instead of through applyBatch2.
                    contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operationsTmp);
                    operationsTmp.clear();
                }
            } catch (Exception e1) {
                logError(e1);
            }

            // Detail rows of new contacts are built only now, after the insert batch, because they
            // carry the new _id as cloud_contact_id. The group row uses the contact's own group
            // or, when it has none, the root group; a group id missing from the map yields no
            // group row.
            ArrayList<ContentProviderOperation> opers = new ArrayList<ContentProviderOperation>();
            for (int i = 0; i < result.length; i++) {
                ContactEntry contact = contacts.get(i);
                // The new id is also written back into the caller's ContactEntry. Example: a
                // result URI ending in /42 sets cloudContactId to 42 and every detail row of that
                // contact gets cloud_contact_id 42.
                contact.cloudContactId = Integer.parseInt(result[i].uri.getLastPathSegment());
                ContactGroup org = null;
                if (StringUtils.isNotEmpty(contact.groupId)) {
                    org = departments.get(contact.groupId);
                } else {
                    org = departments.get(rootGroupId);
                }
                appendInsertOperations(contactType, opers, org, contact);
            }
            // The detail inserts of all new contacts go in one batch, and its results are not
            // read.
            applyBatch2(opers);
            opers.clear();
        }
    }

    /**
     * 修改联系人详细信息
     */
    private void updateContactData(String userId, ContactSource contactType, String rootGroupId,
                                   ArrayList<ContentProviderOperation> updateOperations, HashMap<String, ContactGroup> departments,
                                   ArrayList<ContactEntry> updateContacts, ArrayList<ContactEntry> updateAddress)
            throws OperationApplicationException, RemoteException {
        // Applies the queued deletes and main-row updates first, because the full-update contacts
        // had their detail rows deleted in that batch and reinserting before it ran would let the
        // deletion remove the new rows. Then address-book partial updates change detail rows in
        // place, and finally full-update contacts get fresh detail rows from
        // appendInsertOperations. Exceptions propagate to syncContacts, which returns false.
        applyBatch2(updateOperations);
        ArrayList<ContentProviderOperation> opers = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        // In-place updates select a row by contact id, mimetype and, for labelled kinds, data1 "0"
        // and the data2 label, and set only data0. An update whose selection matches no row
        // changes nothing, so a field that had no detail row before is not created on this path.
        for (final ContactEntry contact : updateAddress) {
            ContactGroup org = null;
            if (StringUtils.isNotEmpty(contact.groupId)) {
                org = departments.get(contact.groupId);
            } else {
                org = departments.get(rootGroupId);
            }
            int cloudContactId = contact.cloudContactId;
            // mobile is matched with homePhoneLabel, the label appendInsertOperations gives it;
            // each phone field below uses the same pairing as the insert path.
            if (StringUtils.isNotEmpty(contact.mobile)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ?  and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", homePhoneLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.mobile);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.mobile2)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", mobilePhoneLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.mobile2);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.homePhone)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", otherPhoneLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.homePhone);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.officePhone)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", faxLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.officePhone);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.mobileVpn)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", workPhoneLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.mobileVpn);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.officeVpn)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", pagerLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.officeVpn);
                opers.add(builder.build());
            }
            // Sex, note and birthday rows are written without data1 or data2, so they are selected
            // by mimetype alone; if a contact had several rows of one such mimetype, all of them
            // would be set to the same value.
            if (StringUtils.isNotEmpty(contact.sex)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(ContactCloudStore.sexMimeType)
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.sex);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.officeAddress)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(addressMimeType), "0", homeAddressLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.officeAddress);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.homeAddress)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(addressMimeType), "0", workAddressLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.homeAddress);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.email)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(emailMimeType), "0", emailLabel
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.email);
                opers.add(builder.build());
            }
            // The organization row holds company in data0, position in data4 and department in
            // data6. Only the non-empty parts are set, so a blank part keeps its stored value,
            // whereas the insert path stores blanks as empty strings. By the enclosing condition
            // at least one part is present, so the values are never empty.
            if (StringUtils.isNotEmpty(contact.company) || StringUtils.isNotEmpty(contact.department)
                    || StringUtils.isNotEmpty(contact.position)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                selection += " and data1 = ? and data2 = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(organizationMimeType), "0",
                        organizationLabel
                };
                final ContentValues values = new ContentValues();
                if (StringUtils.isNotEmpty(contact.company))
                    values.put("data0", contact.company);
                if (StringUtils.isNotEmpty(contact.position))
                    values.put("data4", contact.position);
                if (StringUtils.isNotEmpty(contact.department))
                    values.put("data6", contact.department);
                opers.add(ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs).withValues(values).build());
            }
            if (StringUtils.isNotEmpty(contact.note)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(noteMimeType)
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.note);
                opers.add(builder.build());
            }
            if (StringUtils.isNotEmpty(contact.birthday)) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(birthdayMimeType)
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", contact.birthday);
                opers.add(builder.build());
            }
            // The group row's data0 is changed to the department's groupType; nothing is done when
            // neither the contact's group nor the root group is in the map.
            if (org != null) {
                String selection = "cloud_contact_id = ? and mimetype = ? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(cloudContactId), String.valueOf(groupMimeType)
                };
                builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                        selectionArgs);
                builder.withValue("data0", org.groupType);
                opers.add(builder.build());
            }
        }
        // Applied before the loop below; the list is then cleared and reused for the insert batch.
        applyBatch2(opers);
        opers.clear();
        // Full-update contacts get every detail rebuilt from the entry, with the same fallback to
        // the root group as above.
        for (final ContactEntry contact : updateContacts) {
            ContactGroup org = null;
            if (StringUtils.isNotEmpty(contact.groupId)) {
                org = departments.get(contact.groupId);
            } else {
                org = departments.get(rootGroupId);
            }
            appendInsertOperations(contactType, opers, org, contact);
        }

        applyBatch2(opers);

        opers.clear();

    }

    /**
     * Appends one insert per non-empty field of the entry to the caller's list without applying
     * it; the caller applies the batch. cloudContactId must already be the stored _id, since it is
     * written as a literal value and not through a back-reference. Example: an entry with mobile,
     * email and a non-null group adds three operations: a phone row labelled homePhoneLabel, an
     * email row labelled emailLabel and a group row holding group.groupType.
     */
    private void appendInsertOperations(ContactSource contactType,
                                        ArrayList<ContentProviderOperation> operations, ContactGroup group, final ContactEntry contact) {
        int cloudContactId = contact.cloudContactId;
        ContentProviderOperation.Builder builder = null;

        // Each labelled kind writes data1 0 and a data2 label; updateContactData and
        // appendUpdateOperations select with exactly these values, so changing one side alone
        // makes the in-place updates miss the rows.
        if (StringUtils.isNotEmpty(contact.mobile)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", phoneMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.mobile).withValue("data1", 0)
                    .withValue("data2", homePhoneLabel);

            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.mobile2)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", phoneMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.mobile2).withValue("data1", 0)
                    .withValue("data2", mobilePhoneLabel);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.homePhone)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", phoneMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.homePhone).withValue("data1", 0)
                    .withValue("data2", otherPhoneLabel);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.officePhone)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", phoneMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.officePhone).withValue("data1", 0)
                    .withValue("data2", faxLabel);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.mobileVpn)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", phoneMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.mobileVpn).withValue("data1", 0)
                    .withValue("data2", workPhoneLabel);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.officeVpn)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", phoneMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.officeVpn).withValue("data1", 0)
                    .withValue("data2", pagerLabel);
            operations.add(builder.build());
        }

        // Sex, note and birthday rows carry only mimetype, the contact id and data0.
        if (StringUtils.isNotEmpty(contact.sex)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", sexMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.sex);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.officeAddress)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", addressMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.officeAddress).withValue("data1", 0)
                    .withValue("data2", homeAddressLabel);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.homeAddress)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", addressMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.homeAddress).withValue("data1", 0)
                    .withValue("data2", workAddressLabel);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.email)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", emailMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.email).withValue("data1", 0)
                    .withValue("data2", emailLabel);
            operations.add(builder.build());
        }

        // One organization row is written when any of company, department or position is present,
        // with the missing parts stored as empty strings rather than left null.
        if (StringUtils.isNotEmpty(contact.company) || StringUtils.isNotEmpty(contact.department)
                || StringUtils.isNotEmpty(contact.position)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", organizationMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", StringUtils.nullToEmpty(contact.company))
                    .withValue("data4", StringUtils.nullToEmpty(contact.position))
                    .withValue("data6", StringUtils.nullToEmpty(contact.department))
                    .withValue("data1", 0).withValue("data2", organizationLabel);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.note)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", noteMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.note);
            operations.add(builder.build());
        }

        if (StringUtils.isNotEmpty(contact.birthday)) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", birthdayMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", contact.birthday);
            operations.add(builder.build());
        }

        // A null group adds no group row.
        if (group != null) {
            builder = ContentProviderOperation.newInsert(dataUri)
                    .withValue("mimetype", groupMimeType)
                    .withValue("cloud_contact_id", cloudContactId)
                    .withValue("data0", group.groupType);
            operations.add(builder.build());
        }

    }

    /**
     * 生成联系人详细信息的更新操作
     */
    private void appendUpdateOperations(ContactSource contactType,
                                        ArrayList<ContentProviderOperation> operations, ContactGroup group, final ContactEntry contact) {
        // Builds, for one contact, the same in-place detail updates that updateContactData builds
        // for address-book contacts: each non-empty field sets data0 on the row matched by contact
        // id, mimetype and, for labelled kinds, data1 "0" and the label. Operations are appended
        // to the caller's list and not applied. A field with no stored row is not created, because
        // an update that matches nothing changes nothing.
        int cloudContactId = contact.cloudContactId;
        ContentProviderOperation.Builder builder = null;

        // mobile is paired with homePhoneLabel here too, matching the insert path.
        if (StringUtils.isNotEmpty(contact.mobile)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ?  and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", homePhoneLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.mobile);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.mobile2)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", mobilePhoneLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.mobile2);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.homePhone)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", otherPhoneLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.homePhone);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.officePhone)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", faxLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.officePhone);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.mobileVpn)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", workPhoneLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.mobileVpn);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.officeVpn)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(phoneMimeType), "0", pagerLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.officeVpn);
            operations.add(builder.build());
        }
        // Sex, note, birthday and group rows are matched by mimetype alone because the insert path
        // writes no data1 or data2 for them.
        if (StringUtils.isNotEmpty(contact.sex)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(ContactCloudStore.sexMimeType)
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.sex);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.officeAddress)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(addressMimeType), "0", homeAddressLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.officeAddress);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.homeAddress)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(addressMimeType), "0", workAddressLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.homeAddress);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.email)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(emailMimeType), "0", emailLabel
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.email);
            operations.add(builder.build());
        }
        // Only the non-empty organization parts are set, so the values hold at least one column by
        // the enclosing condition and blank parts keep their stored text.
        if (StringUtils.isNotEmpty(contact.company) || StringUtils.isNotEmpty(contact.department)
                || StringUtils.isNotEmpty(contact.position)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            selection += " and data1 = ? and data2 = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(organizationMimeType), "0",
                    organizationLabel
            };
            final ContentValues values = new ContentValues();
            if (StringUtils.isNotEmpty(contact.company))
                values.put("data0", contact.company);
            if (StringUtils.isNotEmpty(contact.position))
                values.put("data4", contact.position);
            if (StringUtils.isNotEmpty(contact.department))
                values.put("data6", contact.department);
            operations.add(ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs).withValues(values).build());
        }
        if (StringUtils.isNotEmpty(contact.note)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(noteMimeType)
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.note);
            operations.add(builder.build());
        }
        if (StringUtils.isNotEmpty(contact.birthday)) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(birthdayMimeType)
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", contact.birthday);
            operations.add(builder.build());
        }
        if (group != null) {
            String selection = "cloud_contact_id = ? and mimetype = ? ";
            String[] selectionArgs = new String[]{
                    String.valueOf(cloudContactId), String.valueOf(groupMimeType)
            };
            builder = ContentProviderOperation.newUpdate(dataUri).withSelection(selection,
                    selectionArgs);
            builder.withValue("data0", group.groupType);
            operations.add(builder.build());
        }
    }

    /**
     * Deletes the main row of each listed net id for this user and source, all in one batch; an
     * empty list builds an empty batch. The operations name only the contact table. Errors are
     * logged and not returned.
     */
    public final void deleteContactsByNetIds(String userId, ContactSource contactSource, ArrayList<String> delContacts) {
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (String contactId : delContacts) {
                String deleteSelection = "user_id = ? and " + "type = ? and "
                        + "net_contact_id = ? ";
                String[] deleteSelectionArgs = new String[]{
                        userId, contactSource.getValue(), contactId
                };
                operations.add(ContentProviderOperation.newDelete(contactUri)
                        .withSelection(deleteSelection, deleteSelectionArgs).build());
            }
            applyBatch2(operations);
            operations.clear();
        } catch (Exception e) {
            logError(e);
        }

    }

    /**
     * Deletes this user's contact rows for each entry's net id, of any source, but only rows whose
     * group_parent is null. Rows written by syncContacts hold the root group id there, so they are
     * matched only when that root id was null.
     */
    protected final void deleteContactsBatch(String userId, ArrayList<ContactEntry> groupContacts) {
        try {
            String selectionString = "user_id = ? and " + "net_contact_id = ? and ";
            String whereClause = selectionString + "group_parent is null ";
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (final ContactEntry g : groupContacts) {
                final String[] whereArgs = new String[]{
                        userId, g.contactId
                };
                operations.add(ContentProviderOperation.newDelete(rawContactUri)
                        .withSelection(whereClause, whereArgs).build());
            }
            contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
            operations.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 查询中心联系人和群组的关系
     *
     * @return ArrayList
     */
    private ArrayList<ContactEntry> queryGroupContacts(String userId) {
        // Reads this user's relation rows that have a group id and group_mask 0 and returns them
        // as ContactEntry objects carrying contactId, mobile taken from phone, and groupId. Rows
        // with an empty net id or group id are dropped, and an empty list is returned when nothing
        // matches.
        ArrayList<ContactEntry> group = null;
        Cursor cursor = null;
        String selection = "user_id = ? and group_id is not  null and group_mask = 0 ";
        String[] selectionArgs = new String[]{
                userId
        };
        try {
            final String[] projection = {
                    "net_contact_id", "phone", "group_id"
            };
            cursor = query(groupUri, projection, selection, selectionArgs, null);
            // A null cursor returns null, which applyGroupRelationUpdate handles the same way as
            // an empty list.
            if (cursor == null)
                return null;
            group = new ArrayList<ContactEntry>();
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                String phone = cursor.getString(1);
                String groupId = cursor.getString(2);

                if (StringUtils.isNotEmpty(contactId) && StringUtils.isNotEmpty(groupId)) {
                    ContactEntry e = new ContactEntry();
                    e.contactId = contactId;
                    e.mobile = phone;
                    e.groupId = groupId;
                    group.add(e);
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return group;
    }

    /**
     * Inserts each entry as a new contact with its detail rows, all in one applyBatch call, and
     * returns true when that call returns. Nothing is looked up or deleted first. user_id and type
     * come from the entry itself; a null avatar throws NullPointerException, which is caught and
     * turns into false.
     */
    public final boolean insertContacts(ArrayList<ContactEntry> results) {
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

            for (int i = 0, N = results.size(); i < N; i++) {
                final ContactEntry contact = results.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("user_id", contact.userId);
                contentValues.put("type", contact.avatar.getValue());
                contentValues.put("net_contact_id", contact.contactId);
                contentValues.put("ecp_account", contact.ecpAccount);
                contentValues.put("ecp_number", contact.ecpNumber);
                contentValues.put("showname", contact.name);
                contentValues.put("group_uid", contact.groupId);
                contentValues.put("group_parent", contact.groupParent);
                // group_mask is a fixed constant on this path, whereas syncContacts copies a group
                // record's lastTime.
                contentValues.put("group_mask", 144115188075855872L);
                if (contact.relationOrder > 0) {
                    contentValues.put("relation_order", contact.relationOrder);
                }
                contentValues.put("syn", 1);
                // contactIndex is the position this contact's insert will have in the batch, taken
                // just before it is added, so the detail inserts that follow can back-reference
                // it. Example: a first contact with email and mobile fills positions 0, 1 and 2,
                // both details referring to 0; the next contact's insert lands at position 3.
                final int contactIndex = operations.size();
                operations.add(ContentProviderOperation.newInsert(rawContactUri)
                        .withValues(contentValues).build());

                if (StringUtils.isNotEmpty(contact.email)) {
                    contentValues = new ContentValues();
                    // Detail rows refer to the contact through a back-reference to its insert
                    // earlier in this batch.
                    contentValues.put("mimetype", emailMimeType);
                    contentValues.put("data0", contact.email);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "邮箱");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                // The data2 labels on this path come from other resource strings and fixed texts,
                // not from the label fields set in the constructor.
                if (StringUtils.isNotEmpty(contact.mobile)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.mobile);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_moible1));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.mobile2)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.mobile2);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_moible2));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.homePhone)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.homePhone);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_home_tel));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.officePhone)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.officePhone);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_office_num));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.officeVpn)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.officeVpn);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "工作短号");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.mobileVpn)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.mobileVpn);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "手机短号");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                // Addresses here carry data1 1 for homeAddress and 2 for officeAddress, where
                // appendInsertOperations writes 0 for both.
                if (StringUtils.isNotEmpty(contact.homeAddress)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", addressMimeType);
                    contentValues.put("data0", contact.homeAddress);
                    contentValues.put("data1", 1);
                    contentValues.put("data2", "家庭地址");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.officeAddress)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", addressMimeType);
                    contentValues.put("data0", contact.officeAddress);
                    contentValues.put("data1", 2);
                    contentValues.put("data2", "家庭地址");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                // Company and department become two separate organization rows, each with its text
                // in data0; position is not written on this path.
                if (StringUtils.isNotEmpty(contact.company)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", organizationMimeType);
                    contentValues.put("data0", contact.company);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "公司");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.department)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", organizationMimeType);
                    contentValues.put("data0", contact.department);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "部门");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.birthday)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", birthdayMimeType);
                    contentValues.put("data0", contact.birthday);
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.sex)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", sexMimeType);
                    contentValues.put("data0", contact.sex);
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.note)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", noteMimeType);
                    contentValues.put("data0", contact.note);
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }
            }
            // The whole list goes in one batch, so the back-reference indices above count from the
            // start of this list.
            contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
            operations.clear();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the given contacts for one user: it first deletes every stored row of that user
     * with each entry's net id, then inserts the entries with their detail rows as insertContacts
     * does. The deletes are applied in their own batch before any insert is built, so if the
     * insert batch throws, the old rows are already gone and false is returned. user_id comes from
     * the parameter, not from the entries.
     */
    public final boolean insertContactsForUser(ArrayList<ContactEntry> results, String userId) {
        Cursor c = null;
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            int N = results.size();
            for (final ContactEntry contact : results) {
                // The delete selection has no type clause, so a net id stored under several
                // sources is removed under all of them.
                String deleteSelection = "user_id = ? and " + "net_contact_id = ? ";
                String[] deleteSelectionArgs = new String[]{
                        userId, contact.contactId
                };
                operations.add(ContentProviderOperation.newDelete(rawContactUri)
                        .withSelection(deleteSelection, deleteSelectionArgs).build());
            }
            contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
            // Clearing is required because the back-reference indices below count operations from
            // the start of the batch that is applied; leftover deletes in the list would shift
            // every index.
            operations.clear();

            // 获取中心表的Raw_Contact_id
            int orgCloduCId = 0;
            String[] projection = new String[]{
                    "_id"
            };
            c = query(contactUri, projection, null, null, "_id");
            if (c != null && c.moveToLast()) {
                orgCloduCId = c.getInt(0);
            }

            for (int i = 0; i < N; i++) {
                final ContactEntry contact = results.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("user_id", userId);

                // A null avatar falls back to the company source value instead of throwing as it
                // does in insertContacts.
                if (contact.avatar != null) {
                    contentValues.put("type", contact.avatar.getValue());
                } else {
                    contentValues.put("type", ContactSource.COMPANY.getValue());
                }

                contentValues.put("net_contact_id", contact.contactId);
                contentValues.put("ecp_account", contact.ecpAccount);
                contentValues.put("ecp_number", contact.ecpNumber);
                contentValues.put("showname", contact.name);
                contentValues.put("group_uid", contact.groupId);
                contentValues.put("group_parent", contact.groupParent);
                contentValues.put("group_mask", 144115188075855872L);
                if (contact.relationOrder > 0) {
                    contentValues.put("relation_order", contact.relationOrder);
                }
                contentValues.put("syn", 1);
                final int contactIndex = operations.size();

                operations
                        .add(ContentProviderOperation.newInsert(rawContactUri).withValues(contentValues)
                                .build());

                if (StringUtils.isNotEmpty(contact.email)) {
                    contentValues = new ContentValues();
                    // Details are linked through a back-reference to the contact insert earlier
                    // in this batch.
                    contentValues.put("mimetype", emailMimeType);
                    contentValues.put("data0", contact.email);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "邮箱");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.mobile)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.mobile);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_moible1));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.mobile2)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.mobile2);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_moible2));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.homePhone)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.homePhone);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_home_tel));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.officePhone)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.officePhone);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", getResourceString(R.string.edit_contact_office_num));
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.officeVpn)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.officeVpn);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "工作短号");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.mobileVpn)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", phoneMimeType);
                    contentValues.put("data0", contact.mobileVpn);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "手机短号");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.homeAddress)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", addressMimeType);
                    contentValues.put("data0", contact.homeAddress);
                    contentValues.put("data1", 1);
                    contentValues.put("data2", "家庭地址");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.officeAddress)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", addressMimeType);
                    contentValues.put("data0", contact.officeAddress);
                    contentValues.put("data1", 2);
                    contentValues.put("data2", "家庭地址");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.company)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", organizationMimeType);
                    contentValues.put("data0", contact.company);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "公司");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.department)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", organizationMimeType);
                    contentValues.put("data0", contact.department);
                    contentValues.put("data1", 0);
                    contentValues.put("data2", "部门");
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.birthday)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", birthdayMimeType);
                    contentValues.put("data0", contact.birthday);
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.sex)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", sexMimeType);
                    contentValues.put("data0", contact.sex);
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }

                if (StringUtils.isNotEmpty(contact.note)) {
                    contentValues = new ContentValues();
                    contentValues.put("mimetype", noteMimeType);
                    contentValues.put("data0", contact.note);
                    operations.add(ContentProviderOperation.newInsert(dataUri)
                            .withValues(contentValues)
                            .withValueBackReference("cloud_contact_id", contactIndex).build());
                }
            }
            // One batch holds all inserts; its results are not read, since the back-references
            // already tie each detail row to its contact.
            contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
            operations.clear();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeCursor(c);
        }
    }

    /**
     * Deletes rows still at syn 0 within the selection markGroupUnsynced uses: same user and
     * source, plus group_parent for the address-book root "0" or group_uid otherwise. Rows a sync
     * rewrote carry syn 1 and stay. The count is logged; errors are logged too and nothing is
     * returned to the caller.
     */
    public final void purgeUnsyncedContacts(String userId, ContactSource contactType, String groupUid, int errorCode) {
        int count;
        try {
            String selectionString = "user_id = ? and ";
            selectionString += "type = ? and ";
            String valueString = null;

            if (contactType.getValue().equals(ContactSource.ADDRESS.getValue())
                    && groupUid.equals("0")) {// 根节点特殊处理
                valueString = selectionString + "group_parent = ? and ";
            } else {
                valueString = selectionString + "group_uid = ? and ";
            }

            valueString += "syn = ? ";
            String[] args = new String[]{
                    userId, contactType.getValue(), groupUid, "0"
            };
            // The int result of delete2 is only used for the trace log.
            count = delete2(contactUri, valueString, args);
            AppLog.logTrace("contact :: delete == " + count);
        } catch (Exception e) {
            logError(e);
        }
    }

}
