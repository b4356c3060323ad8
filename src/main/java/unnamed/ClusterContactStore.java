/*
 * Reads and writes cluster contact rows through one content provider URI, scoped by user_id and
 * group_id, where each row carries a con_id, an ecp_account and a sync flag. Queries turn cursor
 * rows into ClusterContactInfo objects, and writes go through the base class's update, delete2 and
 * applyBatch2 helpers. Each public method catches exceptions and logs them, then reports failure
 * as false, null or a list holding what was read so far. resetSyncFlags, syncClusterContacts and
 * deleteUnsyncedContacts share the sync column: called in that order, they leave only the rows for
 * contacts in the latest list.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logic.extenal.android.bean.ClusterContactInfo;

public final class ClusterContactStore extends EcpBaseDao{
    /**
     * Static, but assigned only in the constructor; every method here is an instance method, so it
     * is set before any of them runs.
     */
    private static Uri clusterUri;

    public ClusterContactStore(Context context) {
        super(context);
        clusterUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster");
    }

    /**
     * Deletes one row per map value, treating each value as a con_id; keys are never read, so a
     * map shaped like the one from getAccountToConIdMap fits. Returns false for a null map, on any
     * exception, or when the batch result is null.
     */
    private boolean deleteClusters(Map map) {
        AppLog.logDebug("aa", "delCluster()");
        boolean flag = false;
        ArrayList operations;
        String selectionArgs[];
ContentProviderResult results[] ;
        if(map == null)
        {
            flag = false;
        } 
        else
        {
            try {
                operations = new ArrayList();
                java.util.Map.Entry entry;
                // The for-update clause runs after the body, so each delete operation is built
                // with the selectionArgs just filled from the current entry.
                for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); operations.add(ContentProviderOperation.newDelete(clusterUri).withSelection("con_id = ? ", selectionArgs).build()))
                {
                    entry = (java.util.Map.Entry)iterator.next();
                    selectionArgs = new String[1];
                    selectionArgs[0] = (String)entry.getValue();
                }

                results = applyBatch2(operations);
                operations.clear();
                // True whenever the batch returns an array, even if no rows were actually removed.
                flag = results != null;
            } catch (Exception exception) {
                logError(exception);
            }
        }
        return flag;
    }

    /**
     * Delegates with -1 as the third argument, so the result leaves out any row whose ecp_account
     * equals userId.
     */
    private ArrayList listClusters(String userId, String groupId) {
        return listOtherClusterContacts(userId, groupId, -1);
    }

    /**
     * Builds an ecp_account to con_id map for one user and group, which syncClusterContacts uses
     * to choose between update and insert. If two rows share an account, the row read later
     * overwrites the earlier one. On error the map keeps whatever was read before the failure, and
     * the cursor is closed either way.
     */
    private Map getAccountToConIdMap(String userId, String groupId) {
        Map map;
        String[] projection;
        int conIdIndex;
        int accountIndex;
        map = new HashMap();
        Cursor cursor = null;
        try {
            projection = new String[2];
            projection[0] = "con_id";
            projection[1] = "ecp_account";
            String[] selectionArgs = new String[2] ;
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            cursor = query(clusterUri,projection, (new StringBuilder()).append("user_id = ? and ").append("group_id = ? ").toString(), selectionArgs, null);
            if(cursor != null)
            {
                conIdIndex = cursor.getColumnIndex("con_id");
                accountIndex = cursor.getColumnIndex("ecp_account");
                while(cursor.moveToNext()) 
                    map.put(cursor.getString(accountIndex), cursor.getString(conIdIndex));
            }
        }
        catch(Exception exception)
        {
            logError(exception);
        }
        finally {
            closeCursor(cursor);
        }
        return map;
    }

    /**
     * Returns every row of the user and group as ClusterContactInfo objects, with img_blob read as
     * raw bytes into avatar. Gives an empty list when no rows match or the query returns a null
     * cursor.
     */
    public final ArrayList listClusterContacts(String userId, String groupId) {
        AppLog.logDebug("aa", "getClusterForList");
        ArrayList contacts =  new ArrayList();
        Cursor cursor = null;
        try {
            String selection = "user_id = ? and " + "group_id = ?  ";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            cursor = query(clusterUri, null, selection, selectionArgs, null);
            if(cursor != null)
            {
                // Column indexes are looked up once before the loop instead of once per row.
                int conIdIndex = cursor.getColumnIndex("con_id");
                int userIdIndex = cursor.getColumnIndex("user_id");
                int groupIdIndex = cursor.getColumnIndex("group_id");
                int nameIndex = cursor.getColumnIndex("name");
                int accountIndex = cursor.getColumnIndex("ecp_account");
                int phoneIndex = cursor.getColumnIndex("phone");
                int typeIndex = cursor.getColumnIndex("type");
                int imgPathIndex = cursor.getColumnIndex("img_path");
                int imgBlobIndex = cursor.getColumnIndex("img_blob");
                int sexIndex = cursor.getColumnIndex("sex");
                int sortKeyIndex = cursor.getColumnIndex("sort_key");

                while(cursor.moveToNext()) 
                {
                    ClusterContactInfo info = new ClusterContactInfo();
                    info.conId = cursor.getString(conIdIndex);
                    info.userId = cursor.getString(userIdIndex);
                    info.groupId = cursor.getString(groupIdIndex);
                    info.name = cursor.getString(nameIndex);
                    info.ecpAccount = cursor.getString(accountIndex);
                    info.phone = cursor.getString(phoneIndex);
                    info.type = cursor.getString(typeIndex);
                    info.sortKey = cursor.getString(imgPathIndex);
                    info.avatar = cursor.getBlob(imgBlobIndex);
                    info.remark = cursor.getString(sexIndex);
                    info.sex = cursor.getString(sortKeyIndex);
                    contacts.add(info);
                }
            }
            // The finally block closes the cursor before this return takes effect; if an exception
            // is thrown instead, the list built so far is returned below.
            return contacts;
        }
        catch(Exception exception)
        {
            logError(exception);
        }
        finally {
            closeCursor(cursor);
        }
        return contacts;
    }

    /**
     * Maps rows exactly as listClusterContacts does, with one extra condition, ecp_account !=
     * userId. For example, with userId "u1" a row whose ecp_account is "u1" is skipped and all
     * other rows of the group are returned.
     */
    public final ArrayList listOtherClusterContacts(String userId, String groupId, int i) {
        AppLog.logDebug("aa", "getClusterForList");
        ArrayList contacts =  new ArrayList();
        Cursor cursor = null;
        try {
            String selection =  (new StringBuilder()).append("user_id = ? and ").append("group_id = ? and ").toString();
            selection += "ecp_account != ? ";
            String[] selectionArgs = new String[3];
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            // userId fills two placeholders: once for user_id and once as the value ecp_account
            // must not equal.
            selectionArgs[2] = userId;
            cursor = query(clusterUri, null, selection, selectionArgs, null);
            if(cursor != null)
            {
                int conIdIndex = cursor.getColumnIndex("con_id");
                int userIdIndex = cursor.getColumnIndex("user_id");
                int groupIdIndex = cursor.getColumnIndex("group_id");
                int nameIndex = cursor.getColumnIndex("name");
                int accountIndex = cursor.getColumnIndex("ecp_account");
                int phoneIndex = cursor.getColumnIndex("phone");
                int typeIndex = cursor.getColumnIndex("type");
                int imgPathIndex = cursor.getColumnIndex("img_path");
                int imgBlobIndex = cursor.getColumnIndex("img_blob");
                int sexIndex = cursor.getColumnIndex("sex");
                int sortKeyIndex = cursor.getColumnIndex("sort_key");
                while(cursor.moveToNext()) 
                {
                    ClusterContactInfo info = new ClusterContactInfo();
                    info.conId = cursor.getString(conIdIndex);
                    info.userId = cursor.getString(userIdIndex);
                    info.groupId = cursor.getString(groupIdIndex);
                    info.name = cursor.getString(nameIndex);
                    info.ecpAccount = cursor.getString(accountIndex);
                    info.phone = cursor.getString(phoneIndex);
                    info.type = cursor.getString(typeIndex);
                    info.sortKey = cursor.getString(imgPathIndex);
                    info.avatar = cursor.getBlob(imgBlobIndex);
                    info.remark = cursor.getString(sexIndex);
                    info.sex = cursor.getString(sortKeyIndex);
                    contacts.add(info);
                }
            }
            return contacts;
        }
        catch(Exception exception)
        {
            logError(exception);
        }
        finally {
            closeCursor(cursor);
        }
        return contacts;
    }

    /**
     * Returns true even when no row matched the three keys; false only when delete2 throws.
     */
    public final boolean deleteClusterContact(String userId, String groupId, String ecpAccount) {
        boolean flag = true;
        try {
            String selection = (new StringBuilder()).append("user_id = ? and ").append("group_id = ? and ").toString();
            selection += "ecp_account = ? ";
            String[] selectionArgs = new String[3];
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            selectionArgs[2] = ecpAccount;
            delete2(clusterUri, selection, selectionArgs);
        }
        catch(Exception exception)
        {
            logError(exception);
            flag = false;
        }
        return flag;
    }

    /**
     * Writes only the name column, on rows matching user, group and account, and leaves other
     * columns as they are. Returns true unless an exception is thrown.
     */
    public final boolean updateContactName(String userId, String groupId, String ecpAccount, String name) {
        boolean flag = true;
        try {
            String selection = (new StringBuilder()).append("user_id = ? and ").append("group_id = ? and ").toString();
            selection += "ecp_account = ? ";
            String[] selectionArgs = new String[3];
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            selectionArgs[2] = ecpAccount;
            ContentValues values =  new ContentValues();
            values.put("name", name);
            update(clusterUri, values, selection, selectionArgs);
        }
        catch(Exception exception)
        {
            logError(exception);
            flag = false;
        }
        return flag;
    }

    /**
     * Upserts each contact in the list in one batch. Example: stored map {"acct1" -> "c1"} and
     * contacts acct1, acct2 give an update where con_id = "c1" and an insert for acct2 with a new
     * con_id; both operations set sync to 1. A null contacts list throws inside the try, so the
     * method returns false.
     */
    public final boolean syncClusterContacts(String userId, String groupId, ArrayList contacts) {
        AppLog.logDebug("aa", "doClusterForAction()");
        boolean flag = false;
        try {
            Map map = getAccountToConIdMap(userId, groupId);
            ArrayList operations =  new ArrayList();
            ClusterContactInfo info;
            String conId;
            ContentProviderOperation operation;
            for(Iterator iterator = contacts.iterator(); iterator.hasNext(); operations.add(operation))
            {
                info = (ClusterContactInfo)iterator.next();
                conId = null;
                try {
                    // Looks up by ecpAccount; a null account is a valid key for the HashMap built
                    // by getAccountToConIdMap.
                    conId = (String)map.get(info.ecpAccount);
                } catch (Exception exception) {
                    // a failed lookup is treated as a new contact
                }
                
                // An empty or missing con_id means no stored row exists for this account, so a new
                // row is inserted.
                if(StringUtils.isEmpty(conId))
                {
                	// The insert writes no img_path or img_blob, so new rows start without an
                	// image.
                	operation = ContentProviderOperation.newInsert(clusterUri).withValue("con_id", IdGenerator.randomUuidNoDashes()).withValue("user_id", userId).withValue("group_id", groupId).withValue("name", info.name).withValue("ecp_account", info.ecpAccount).withValue("phone", info.phone).withValue("type", info.type).withValue("sex", info.remark).withValue("sort_key", info.sex).withValue("sync", Integer.valueOf(1)).build();
                }
                else
                {
                	// The update selects only by con_id and writes the same columns as the insert;
                	// image columns aren't among the values, so any stored image data stays.
                	operation = ContentProviderOperation.newUpdate(clusterUri).withSelection("con_id = ? ", new String[]{conId }).withValue("user_id", userId).withValue("group_id", groupId).withValue("name", info.name).withValue("ecp_account", info.ecpAccount).withValue("phone", info.phone).withValue("type", info.type).withValue("sex", info.remark).withValue("sort_key", info.sex).withValue("sync", Integer.valueOf(1)).build();
                }
            }

            // Every operation collected in the loop is sent in this single applyBatch2 call.
            ContentProviderResult results[] = applyBatch2(operations);
            operations.clear();
            map.clear();
            AppLog.logDebug("TTTT" , "result.length=" + results.length);
            flag = results != null;
        }
        catch(Exception exception)
        {
            logError(exception);
        }

        return flag;
    }

    /**
     * Reads only the name column and takes the first matching row. Returns null when no row
     * matches, the cursor is null, or an exception occurs.
     */
    public final String getContactName(String userId, String groupId, String ecpAccount) {
        String name = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[1];
            projection[0] = "name";
            String selection = (new StringBuilder()).append("user_id = ? and ").append("group_id = ? and ").toString();
            selection += "ecp_account = ? ";
            String selectionArgs[] = new String [3];
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            selectionArgs[2] = ecpAccount;
            cursor = query(clusterUri, projection, selection, selectionArgs, null);
           if(cursor != null)
            {
                if(cursor.moveToFirst()) 
	                name = cursor.getString(cursor.getColumnIndex("name"));
            }
        }
        catch(Exception exception)
        {
            logError(exception);
        }
        finally {
            closeCursor(cursor);
        }
        return name;
    }

    /**
     * Removes the group's rows whose sync is 0, meaning rows cleared by resetSyncFlags that a
     * later syncClusterContacts call did not set back to 1.
     */
    public final boolean deleteUnsyncedContacts(String userId, String groupId, int i) {
        boolean flag = true;
        try {
            String selection = (new StringBuilder()).append("user_id = ? and ").append("group_id = ? and ").toString();
            selection += "sync = ? ";
            String selectionArgs[] = new String[3];
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            selectionArgs[2] = "0";
            delete2(clusterUri, selection, selectionArgs);
        }
        catch(Exception exception)
        {
            logError(exception);
            flag = false;
        }
        return flag;
    }

    /**
     * Sets sync to 0 on every row of the user and group; run before syncClusterContacts so
     * deleteUnsyncedContacts can find the rows the new list no longer contains.
     */
    public final boolean resetSyncFlags(String userId, String groupId, int i) {
        boolean flag = true;
        try {
            ContentValues values = new ContentValues();
            values.put("sync", Integer.valueOf(0));
            String selection = (new StringBuilder()).append("user_id = ? and ").append("group_id = ? ").toString();
            String selectionArgs[] = new String[2];
            selectionArgs[0] = userId;
            selectionArgs[1] = groupId;
            update(clusterUri, values, selection, selectionArgs);
        }
        catch(Exception exception)
        {
            logError(exception);
            flag = false;
        }
        return flag;
    }
}
