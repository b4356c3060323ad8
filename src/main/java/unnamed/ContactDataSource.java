/*
 * Reads contact data from a content provider and turns it into single-value lookups and lists of
 * search entries. Every query goes through the inherited query helper against one of several
 * provider URIs, which the constructor stores in static fields shared by all instances. The point
 * lookups find a contact id, show name or account by user, by account, or by a lookup key that
 * PhoneNumberMatcher derives from a phone. Several of them try the roster view first and fall back
 * to the local view. The two loaders walk the contact-phone view, build SearchInfo entries, fill
 * ImageCache and hand the resulting array to a SearchPy.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * A data-access object built on the inherited query, closeCursor and logError helpers; it keeps no
 * instance state of its own, only the static URIs and mime type ids.
 */
public final class ContactDataSource extends EcpBaseDao {
    /**
     * Mime type id of ecp_info data rows, read from ContactFieldIndex in the static initializer;
     * matching it in the mimetype column marks a contact as a friend.
     */
    protected static final int ecpInfoMimeTypeId;
    /**
     * Projection shared by both loaders; loadContactsForSearch reads all thirteen columns by name,
     * while loadPublicContacts reads nine of them.
     */
    private static final String[] CONTACT_COLUMNS;
    /**
     * Static, yet assigned in the constructor: each new instance reparses and overwrites all seven
     * provider URIs, so they stay null until the first instance exists.
     */
    private static Uri contactUri;
    private static Uri contactPhoneUri;
    private static Uri cloudContactUri;
    private static Uri cloudDataUri;
    private static Uri dataUri;
    private static Uri rosterUri;
    private static Uri localUri;
    /**
     * Mime type id of phone data rows; together with -1 (cloud) and ecpInfoMimeTypeId it selects
     * the ContactSource of a group in loadContactsForSearch.
     */
    protected static final int phoneMimeTypeId;
    /**
     * Same selection text that the two loaders pass inline: rows of one user filtered by the
     * public flag.
     */
    private static final String USER_PUBLIC_WHERE = "user_id = ? and is_public = ? ";

    /**
     * Passes the context to EcpBaseDao, then rebuilds the shared URIs, each pointing at a table or
     * view under one provider authority.
     */
    public ContactDataSource(Context context) {
        super(context);
        contactUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact");
        contactPhoneUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view");
        dataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data");
        rosterUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.roster_view");
        localUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.local_view");
        cloudContactUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_contact_view");
        cloudDataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_data");
    }

    private static Uri getContactUri() {
        return contactUri;
    }

    /**
     * Returns the showname of the contact-table row whose _id matches, reading only the first row;
     * null when there is no row, the cursor is null or the query throws. The finally block closes
     * the cursor on every path, the early return included.
     */
    private String getShowNameById(int id) {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"showname"};
            String[] args = new String[]{String.valueOf(id)};
            cursor = this.query(contactUri, projection, "_id = ? ", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("showname"));
            }
            return null;
        } catch (Exception e) {
            this.logError(e);
            return null;
        } finally {
            this.closeCursor(cursor);
        }
    }

    /** Drops repeated entries from a comma separated list, keeping the first occurrence. */
    private static String removeDuplicateAddresses(String addresses) {
        // Only lists that contain a comma are rebuilt; null, empty or single values pass through
        // unchanged. Example: "a,b,a" splits to [a, b, a], joined becomes "a,b," and cutting the
        // last character gives "a,b". String.split drops trailing empty parts, so "a," becomes
        // "a", while ",a" keeps its leading empty part and comes back as ",a".
        if (!StringUtils.isEmpty(addresses) && addresses.indexOf(",") != -1) {
            String[] parts = addresses.split(",");
            String joined = "";
            ArrayList<String> seen = new ArrayList<>();
            for (String part : parts) {
                if (!seen.contains(part)) {
                    seen.add(part);
                    joined = joined + part + ",";
                }
            }
            addresses = joined.substring(0, joined.length() - 1);
        }
        return addresses;
    }

    /**
     * Reports whether any data row with a phone or ecp_info mime type has data4 equal to the given
     * value and ref_ecp equal to 1; only the row count is checked, and an error gives false.
     */
    private boolean hasRefEcp(String data) {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"ref_ecp"};
            String where = "(mimetype = ? or " + "mimetype = ? ) and " + "data4 = ? and " + "ref_ecp = ? ";
            String[] args = new String[]{String.valueOf(phoneMimeTypeId), String.valueOf(ecpInfoMimeTypeId), data, "1"};
            cursor = this.query(dataUri, projection, where, args, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            this.logError(e);
            return false;
        } finally {
            this.closeCursor(cursor);
        }
    }

    /**
     * Checks whether a phone maps to a non-empty ecp account for the user. It returns false
     * without querying when either argument is null or empty. In the roster view, only the first
     * matching row's ecp_account is examined.
     */
    private Boolean hasEcpAccount(String userId, String phone) {
        Boolean found = false;
        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(phone)) {
            Cursor rosterCursor = null;
            try {
                String[] projection = new String[]{"ecp_account"};
                String where = "user_id = ? and (" + "lookupkey = ? or " + "ecp_account = ? )";
                // Two forms of the same phone: the key built by reverseString and then
                // truncateToTen is matched against lookupkey, and the raw value is matched against
                // ecp_account.
                String[] args = new String[]{userId, PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(phone)), phone};
                rosterCursor = this.query(rosterUri, projection, where, args, null);
                if (rosterCursor != null && rosterCursor.getCount() > 0 && rosterCursor.moveToFirst()) {
                    String account = rosterCursor.getString(rosterCursor.getColumnIndex("ecp_account"));
                    if (account != null && account.length() > 0) {
                        found = true;
                    }
                }
            } catch (Exception e) {
                this.logError(e);
            } finally {
                this.closeCursor(rosterCursor);
            }

            // Fall back to the local contacts when the roster has no account
            Cursor localCursor = null;
            try {
                // The local view is queried only when the roster gave no non-empty account,
                // including when the roster query threw. Local rows are matched on the lookup key
                // alone, with no user_id filter.
                if (!found) {
                    String[] projection = new String[]{"phone_ecpaccount"};
                    String[] args = new String[]{PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(phone))};
                    localCursor = this.query(localUri, projection, "lookupkey = ? ", args, null);
                    if (localCursor != null && localCursor.getCount() > 0 && localCursor.moveToFirst()) {
                        String account = localCursor.getString(localCursor.getColumnIndex("phone_ecpaccount"));
                        if (account != null && account.length() > 0) {
                            found = true;
                        }
                    }
                }
            } catch (Exception e) {
                this.logError(e);
            } finally {
                this.closeCursor(localCursor);
            }
        }
        return found;
    }

    /**
     * Returns the first contact-phone row for the user, or null when nothing matches or the query
     * fails. A non-empty phone wins over the account: its selection is assigned second and
     * replaces the account one, so the account is used only when phone is empty.
     */
    public final FileInfo findContact(String userId, String phone, String ecpAccount) {
        Cursor cursor = null;
        FileInfo entry = null;
        try {
            String[] projection = new String[]{"contact_id", "phone", "showname", "ecp_account"};
            String where = "user_id = ? and ";
            String[] args;
            if (StringUtils.isNotEmpty(ecpAccount)) {
                where = "user_id = ? and " + "ecp_account =?";
                args = new String[]{userId, ecpAccount};
            } else {
                args = null;
            }
            if (StringUtils.isNotEmpty(phone)) {
                where = "user_id = ? and " + "phone =?";
                args = new String[]{userId, phone};
            }
            cursor = this.query(contactPhoneUri, projection, where, args, null);
            if (cursor != null) {
                int contactIdIndex = cursor.getColumnIndex("contact_id");
                int phoneIndex = cursor.getColumnIndex("phone");
                int showNameIndex = cursor.getColumnIndex("showname");
                int ecpAccountIndex = cursor.getColumnIndex("ecp_account");
                if (cursor.moveToFirst()) {
                    // Columns go into FileInfo fields as they stand: contact_id into type, phone
                    // into name, showname into md5 and ecp_account into path, so callers must read
                    // them back from those fields.
                    entry = new FileInfo();
                    entry.type = cursor.getInt(contactIdIndex);
                    entry.name = cursor.getString(phoneIndex);
                    entry.md5 = cursor.getString(showNameIndex);
                    entry.path = cursor.getString(ecpAccountIndex);
                }
            }
        } catch (Exception e) {
            this.logError(e);
        } finally {
            this.closeCursor(cursor);
        }
        return entry;
    }

    /**
     * Resolves a display name for an account from two sources: the local view, matched by the
     * lookup key derived from the account with no userId filter, then the roster view, matched by
     * user and exact account. Returns null when neither source matches.
     */
    public final String getShowNameByAccount(String userId, String account) {
        String showName = null;
        Cursor localCursor = null;
        try {
            String[] projection = new String[]{"showname"};
            String[] args = new String[]{PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(account))};
            localCursor = this.query(localUri, projection, "lookupkey = ? ", args, null);
            if (localCursor != null && localCursor.getCount() > 0 && localCursor.moveToFirst()) {
                showName = localCursor.getString(localCursor.getColumnIndex("showname"));
            }
        } catch (Exception e) {
            this.logError(e);
        } finally {
            this.closeCursor(localCursor);
        }

        // A roster entry takes precedence over the local name
        Cursor rosterCursor = null;
        try {
            String[] projection = new String[]{"showname"};
            String where = "user_id = ? and " + "ecp_account = ? ";
            String[] args = new String[]{userId, account};
            rosterCursor = this.query(rosterUri, projection, where, args, null);
            if (rosterCursor != null && rosterCursor.getCount() > 0 && rosterCursor.moveToFirst()) {
                showName = rosterCursor.getString(rosterCursor.getColumnIndex("showname"));
            }
        } catch (Exception e) {
            this.logError(e);
            // If the roster query throws, whatever the local lookup found is returned.
            return showName;
        } finally {
            this.closeCursor(rosterCursor);
        }
        return showName;
    }

    /**
     * Builds one search entry per public-contact row, without merging rows, and passes them to
     * searchPy. An empty userId falls back to the account stored in the login bundle.
     */
    public final void loadPublicContacts(String userId, SearchPy searchPy) {
        String user = StringUtils.isEmpty(userId) ? LoginState.getLoginBundle().getString("account") : userId;
        LinkedList<SearchInfo> list = new LinkedList<>();
        // toFlagString(true) gives the public flag value; loadContactsForSearch passes false to
        // the same selection to get the remaining rows.
        Cursor cursor = this.query(contactPhoneUri, CONTACT_COLUMNS, "user_id = ? and is_public = ? ", new String[]{user, StringUtils.toFlagString(true)}, null);
        if (cursor != null) {
            try {
                int contactIdIndex = cursor.getColumnIndex("contact_id");
                int phoneIndex = cursor.getColumnIndex("phone");
                int lookupKeyIndex = cursor.getColumnIndex("lookupkey");
                int showNameIndex = cursor.getColumnIndex("showname");
                int weightIndex = cursor.getColumnIndex("weight");
                int mimeTypeIndex = cursor.getColumnIndex("mimetype");
                int groupMaskIndex = cursor.getColumnIndex("group_mask");
                int remarkIndex = cursor.getColumnIndex("remark");
                int ecpAccountIndex = cursor.getColumnIndex("ecp_account");
                // SearchInfo.reset() runs before any SearchInfo.create in this loop, and the
                // output array below is sized from SearchInfo.count().
                SearchInfo.reset();
                while (cursor.moveToNext()) {
                    int contactId = cursor.getInt(contactIdIndex);
                    String phone = cursor.getString(phoneIndex);
                    String ecpAccount = cursor.getString(ecpAccountIndex);
                    String showName = cursor.getString(showNameIndex);
                    String lookupKey = cursor.getString(lookupKeyIndex);
                    long groupMask = cursor.getLong(groupMaskIndex);
                    long weight = cursor.getLong(weightIndex);
                    int mimeType = cursor.getInt(mimeTypeIndex);
                    String remark = cursor.getString(remarkIndex);
                    // An empty show name falls back to the ecp account, which also serves as the
                    // entry's key and detail text.
                    if (StringUtils.isEmpty(showName)) {
                        showName = ecpAccount;
                    }
                    SearchInfo info = SearchInfo.create(ecpAccount, showName, contactId, weight, groupMask);
                    info.detail = ecpAccount;
                    info.isFriend = false;
                    list.add(info);
                    // Every public row is also written to ImageCache along with its mime type,
                    // whether or not a searchPy is given.
                    ImageCache.fillData(contactId, ecpAccount, phone, lookupKey, showName, remark, mimeType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.closeCursor(cursor);
            }
        }
        // The length comes from SearchInfo.count() rather than list.size(); list.toArray fills
        // this array when it is long enough.
        SearchInfo[] infos = new SearchInfo[SearchInfo.count()];
        list.toArray(infos);
        list.clear();
        // With a null searchPy the query and the ImageCache updates still happen; only the
        // hand-off is skipped.
        if (searchPy != null) {
            searchPy.setData(infos, 0);
        }
    }

    /**
     * Returns the contact_id of the first contact-phone row whose lookupkey equals the key derived
     * from phone for this user, or -1 when none matches or the query throws. Note the parameter
     * order: phone comes first, then userId.
     */
    public final int getContactIdByLookupKey(String phone, String userId) {
        int contactId = -1;
        try {
            String[] projection = new String[]{"contact_id"};
            String where = "user_id = ? and " + "lookupkey = ? ";
            String[] args = new String[]{userId, PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(phone))};
            Cursor cursor = this.query(contactPhoneUri, projection, where, args, null);
            // -1 is both the not-found value and the failure value, so a caller cannot tell a miss
            // from a failed query.
            contactId = cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndex("contact_id")) : -1;
            this.closeCursor(cursor);
        } catch (Exception e) {
            this.logError(e);
        }
        return contactId;
    }

    /**
     * Loads the user's non-public contacts, merges each contact's data rows into one SearchInfo
     * and hands the array to searchPy. With no userId the login account is used; if that is empty
     * too, only a warning is logged and searchPy is never called.
     */
    public final void loadContactsForSearch(String userId, SearchPy searchPy) {
        if (StringUtils.isEmpty(userId)) {
            userId = LoginState.getLoginBundle().getString("account");
            if (StringUtils.isEmpty(userId)) {
                AppLog.logWarn("ERROR", "getContactForSearch>>>>>>   user_id is noll >>>>>>>>>>>>>!");
                return;
            }
        }
        LinkedList<SearchInfo> list = new LinkedList<>();
        // Ordering by net_contact_id and then contact_id keeps the rows that belong together next
        // to each other. The grouping below depends on this, because a group closes as soon as the
        // next row does not belong to it.
        Cursor cursor = this.query(contactPhoneUri, CONTACT_COLUMNS, "user_id = ? and is_public = ? ", new String[]{userId, StringUtils.toFlagString(false)}, "net_contact_id,contact_id");
        if (cursor != null) {
            try {
                // ImageCache.idByName is emptied first and then refilled row by row from rows that
                // have no net contact id.
                ImageCache.idByName.clear();
                HashMap<String, Integer> seenLookupKeys = new HashMap<>();
                int contactIdIndex = cursor.getColumnIndex("contact_id");
                int phoneIndex = cursor.getColumnIndex("phone");
                int lookupKeyIndex = cursor.getColumnIndex("lookupkey");
                int showNameIndex = cursor.getColumnIndex("showname");
                int weightIndex = cursor.getColumnIndex("weight");
                int weightStatusIndex = cursor.getColumnIndex("weight_status");
                int mimeTypeIndex = cursor.getColumnIndex("mimetype");
                int groupMaskIndex = cursor.getColumnIndex("group_mask");
                int remarkIndex = cursor.getColumnIndex("remark");
                int refEcpIndex = cursor.getColumnIndex("ref_ecp");
                int ecpAccountIndex = cursor.getColumnIndex("ecp_account");
                int srcIndex = cursor.getColumnIndex("src");
                int netContactIdIndex = cursor.getColumnIndex("net_contact_id");
                // State of the group being built. lastContactId 0 means no group has started yet,
                // so the first row never triggers a flush.
                int lastContactId = 0;
                String lastNetContactId = null;
                String phones = null;
                String showName = null;
                long weight = 0L;
                long groupMask = 0L;
                int refEcp = 0;
                ContactSource type = null;
                String src = null;
                String ecpAccount = null;
                boolean isNumOfFriend = false;
                String remark = null;
                SearchInfo.reset();
                while (cursor.moveToNext()) {
                    int contactId = cursor.getInt(contactIdIndex);
                    int mimeType = cursor.getInt(mimeTypeIndex);
                    String netContactId = cursor.getString(netContactIdIndex);
                    if (StringUtils.isNotEmpty(netContactId)) {
                        AppLog.logError("lastNetContactId=" + lastNetContactId + "  netcontactid=" + netContactId);
                    }
                    // Only rows without a net contact id go to ImageCache, one call per row,
                    // before any grouping takes place.
                    if (StringUtils.isEmpty(netContactId)) {
                        ImageCache.fillData(contactId, cursor.getString(ecpAccountIndex), cursor.getString(phoneIndex),
                                cursor.getString(lookupKeyIndex), cursor.getString(showNameIndex),
                                cursor.getString(remarkIndex), mimeType);
                    }
                    // Rows of one contact (or one net contact) are merged into a single entry
                    if (lastContactId != contactId && (!StringUtils.isNotEmpty(lastNetContactId) || !StringUtils.isNotEmpty(netContactId)
                            || !StringUtils.nullToEmpty(lastNetContactId).equals(StringUtils.nullToEmpty(netContactId)))) {
                        // Reached when a new group starts: the contact id changed and the two net
                        // contact ids are not both non-empty and equal. Example: (net n1, id 3)
                        // then (net n1, id 4) stay in one group, while (net empty, id 3) then (net
                        // empty, id 4) split. The previous group is flushed only if one has
                        // started.
                        if (lastContactId != 0) {
                            // Show name fallback: the ecp account, or the comma-joined phones when
                            // there is no account.
                            if (StringUtils.isEmpty(showName)) {
                                if (StringUtils.isEmpty(ecpAccount)) {
                                    showName = phones;
                                } else {
                                    showName = ecpAccount;
                                }
                            }
                            // A group yields an entry only if it has an account or phones and a
                            // show name. Its key is the deduplicated phone list when phones exist,
                            // otherwise the account.
                            if ((StringUtils.isNotEmpty(ecpAccount) || StringUtils.isNotEmpty(phones)) && StringUtils.isNotEmpty(showName)) {
                                SearchInfo info;
                                if (StringUtils.isNotEmpty(phones)) {
                                    info = SearchInfo.create(removeDuplicateAddresses(phones), showName, lastContactId, weight, groupMask);
                                } else {
                                    info = SearchInfo.create(ecpAccount, showName, lastContactId, weight, groupMask);
                                }
                                info.isFriend = isNumOfFriend;
                                info.source = type;
                                info.account = ecpAccount;
                                info.src = src;
                                info.netContactId = lastNetContactId;
                                info.remark = remark;
                                info.remarkHasEmoji = StringUtils.isNotEmpty(remark) ? CommonUtils.containsEmojiCode(remark) : false;
                                list.add(info);
                            }
                        }
                        // The new group starts from this row: the lookup-key map is emptied and
                        // every group field is overwritten from the row, so nothing carries over
                        // from the previous contact.
                        seenLookupKeys.clear();
                        phones = cursor.getString(phoneIndex);
                        cursor.getString(lookupKeyIndex);
                        showName = cursor.getString(showNameIndex);
                        // The effective weight is weight times weight_status; for example, weight
                        // 7 with status 0 gives 0, and with status 1 gives 7.
                        weight = cursor.getLong(weightIndex) * cursor.getInt(weightStatusIndex);
                        groupMask = cursor.getLong(groupMaskIndex);
                        refEcp = cursor.getInt(refEcpIndex);
                        ecpAccount = cursor.getString(ecpAccountIndex);
                        src = cursor.getString(srcIndex);
                        lastNetContactId = netContactId;
                        lastContactId = contactId;
                        // The source type comes from the group's first row. In the final else
                        // branch, type is reset to null.
                        if (mimeType == phoneMimeTypeId) {
                            // A phone row marks a friend number when its ref_ecp is positive. The
                            // remark is reset here because only ecp_info rows supply one.
                            isNumOfFriend = refEcp > 0;
                            type = ContactSource.HANDPHONE;
                            remark = "";
                        } else if (mimeType == -1) {
                            type = ContactSource.CLOUD;
                            isNumOfFriend = false;
                            remark = "";
                        } else if (mimeType == ecpInfoMimeTypeId) {
                            // An ecp_info first row supplies the remark and marks the group as a
                            // friend.
                            remark = cursor.getString(remarkIndex);
                            type = ContactSource.FRIEND;
                            isNumOfFriend = true;
                        } else {
                            type = null;
                            isNumOfFriend = false;
                            remark = "";
                        }
                    } else {
                        // Continuation row of the current group: show name, weight, group mask,
                        // src and type keep the values from the group's first row.
                        String lookupKey = cursor.getString(lookupKeyIndex);
                        String account = cursor.getString(ecpAccountIndex);
                        // seenLookupKeys is cleared when a group starts. A lookup key already
                        // seen in this group stops this phone from being appended.
                        if (seenLookupKeys.get(lookupKey) == null) {
                            seenLookupKeys.put(lookupKey, contactId);
                            // Phones are joined with commas, for example "111" then "222" gives
                            // "111,222". Repeated numbers are dropped later by
                            // removeDuplicateAddresses when the group is flushed.
                            phones = phones + "," + cursor.getString(phoneIndex);
                        }
                        // An ecp_info row anywhere in the group sets the friend flag and replaces
                        // the remark. Phone and cloud rows can only turn the flag on, using the
                        // refEcp read from the group's first row; other mime types change nothing.
                        if (mimeType != phoneMimeTypeId && mimeType != -1) {
                            if (mimeType == ecpInfoMimeTypeId) {
                                remark = cursor.getString(remarkIndex);
                                isNumOfFriend = true;
                            }
                        } else if (!isNumOfFriend) {
                            isNumOfFriend = refEcp > 0;
                        }
                        // A later non-empty account replaces the group's account, so the last
                        // non-empty one wins.
                        if (StringUtils.isNotEmpty(account)) {
                            ecpAccount = account;
                        }
                    }
                }
                // The loop flushes a group only when the next group starts, so the last group is
                // flushed here with the same fallbacks. With no rows, phones and account stay null
                // and nothing is added.
                if (StringUtils.isEmpty(showName)) {
                    if (StringUtils.isEmpty(ecpAccount)) {
                        showName = phones;
                    } else {
                        showName = ecpAccount;
                    }
                }
                if (StringUtils.isNotEmpty(ecpAccount) || StringUtils.isNotEmpty(phones) && StringUtils.isNotEmpty(showName)) {
                    SearchInfo info;
                    if (StringUtils.isNotEmpty(phones)) {
                        info = SearchInfo.create(removeDuplicateAddresses(phones), showName, lastContactId, weight, groupMask);
                    } else {
                        info = SearchInfo.create(ecpAccount, showName, lastContactId, weight, groupMask);
                    }
                    info.isFriend = isNumOfFriend;
                    info.source = type;
                    info.account = ecpAccount;
                    info.src = src;
                    info.netContactId = lastNetContactId;
                    info.remark = remark;
                    info.remarkHasEmoji = StringUtils.isNotEmpty(remark) ? CommonUtils.containsEmojiCode(remark) : false;
                    list.add(info);
                }
                seenLookupKeys.clear();
            } catch (Exception e) {
            } finally {
                this.closeCursor(cursor);
            }
        }
        // Sized from SearchInfo.count(), which was reset at the start of the loop, and filled by
        // list.toArray when it is long enough.
        SearchInfo[] searchInfos = new SearchInfo[SearchInfo.count()];
        list.toArray(searchInfos);
        list.clear();
        if (searchPy != null) {
            // Login flags are cleared just before searchPy receives the data, and only when a
            // searchPy is given.
            LoginState.clearFlags();
            searchPy.setData(searchInfos, 0);
        }
    }

    /**
     * Finds a contact id for the user from an account or phone. It first searches the roster view
     * by derived lookup key or exact account; if the roster has no row, it searches the local view
     * by lookup key alone. Returns -1 when either argument is null or empty, when neither view
     * matches, or when the queries fail.
     */
    public final int getContactIdByAccountOrKey(String userId, String account) {
        int contactId = -1;
        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(account)) {
            boolean found = false;
            Cursor rosterCursor = null;
            try {
                String[] projection = new String[]{"contact_id"};
                String where = "user_id = ? and (" + "lookupkey = ? or " + "ecp_account = ? )";
                String[] args = new String[]{userId, PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(account)), account};
                rosterCursor = this.query(rosterUri, projection, where, args, null);
                if (rosterCursor != null && rosterCursor.getCount() > 0 && rosterCursor.moveToFirst()) {
                    contactId = rosterCursor.getInt(rosterCursor.getColumnIndex("contact_id"));
                    found = true;
                } else {
                    contactId = -1;
                }
            } catch (Exception e) {
                this.logError(e);
            } finally {
                this.closeCursor(rosterCursor);
            }

            // found also stays false after a roster exception, so a failed roster query still
            // leads to the local lookup.
            if (!found) {
                Cursor localCursor = null;
                try {
                    String[] projection = new String[]{"contact_id"};
                    String[] args = new String[]{PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(account))};
                    localCursor = this.query(localUri, projection, "lookupkey = ? ", args, null);
                    if (localCursor != null && localCursor.getCount() > 0 && localCursor.moveToFirst()) {
                        contactId = localCursor.getInt(localCursor.getColumnIndex("contact_id"));
                    }
                } catch (Exception e) {
                    this.logError(e);
                } finally {
                    this.closeCursor(localCursor);
                }
            }
        }
        return contactId;
    }

    /**
     * Same two-step lookup as getContactIdByAccountOrKey, except that the roster is matched on the
     * exact account only and the arguments are not checked for emptiness before querying.
     */
    public final int getContactIdByAccount(String userId, String account) {
        int contactId = -1;
        boolean found = false;
        Cursor rosterCursor = null;
        try {
            String[] projection = new String[]{"contact_id"};
            String where = "user_id = ? and " + "ecp_account = ? ";
            String[] args = new String[]{userId, account};
            rosterCursor = this.query(rosterUri, projection, where, args, null);
            if (rosterCursor != null && rosterCursor.getCount() > 0 && rosterCursor.moveToFirst()) {
                contactId = rosterCursor.getInt(rosterCursor.getColumnIndex("contact_id"));
                found = true;
            } else {
                contactId = -1;
            }
        } catch (Exception e) {
            this.logError(e);
        } finally {
            this.closeCursor(rosterCursor);
        }

        if (!found) {
            Cursor localCursor = null;
            try {
                String[] projection = new String[]{"contact_id"};
                // The local step matches the lookup key derived from the account, not the account
                // text itself.
                String[] args = new String[]{PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(account))};
                localCursor = this.query(localUri, projection, "lookupkey = ? ", args, null);
                if (localCursor != null && localCursor.getCount() > 0 && localCursor.moveToFirst()) {
                    contactId = localCursor.getInt(localCursor.getColumnIndex("contact_id"));
                }
            } catch (Exception e) {
                this.logError(e);
            } finally {
                this.closeCursor(localCursor);
            }
        }
        return contactId;
    }

    /**
     * Returns the contact_id of the user's public contact with exactly this account, or -1. Here
     * the is_public value is written as a literal rather than through StringUtils.toFlagString.
     */
    @SuppressWarnings("finally")
    public final int getPublicContactId(String userId, String account) {
        Cursor cursor = null;
        int contactId = -1;
        try {
            String[] projection = new String[]{"contact_id"};
            String where = "user_id = ? and " + "ecp_account = ? and  " + "is_public = '1' ";
            String[] args = new String[]{userId, account};
            cursor = this.query(contactPhoneUri, projection, where, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is contact_id, the only projected column.
                contactId = cursor.getInt(0);
            } else {
                contactId = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            // Returning here also swallows any error raised by the lookup
            return contactId;
        }
    }

    static {
        // The casts unbox the map values, so a missing entry for either field throws a
        // NullPointerException during class initialization.
        phoneMimeTypeId = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.phone.getValue());
        ecpInfoMimeTypeId = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue());
        // The order here does not matter to the loaders, because they look up each column by name.
        CONTACT_COLUMNS = new String[]{"contact_id", "phone", "lookupkey", "showname", "weight", "weight_status",
                "mimetype", "group_mask", "remark", "ref_ecp", "ecp_account", "src", "net_contact_id"};
    }
}
