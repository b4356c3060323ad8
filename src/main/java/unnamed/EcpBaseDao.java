/*
 * Holds the content-provider URIs for the ecp tables and views under one authority, and a base DAO
 * that wraps the ContentResolver of the given Context. Subclasses reach the provider through
 * update, delete2, query and insert, which pass straight to the resolver, and through applyBatch2.
 * Overriding those methods, as WeightDao does to add change notifications, changes every call made
 * through them. Static helpers log throwables and close cursors. The notify methods broadcast a
 * change on the message-history or contact-phone URI, so observers such as the one DaoCache
 * registers react.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

public class EcpBaseDao {
    private static final String LOG_TAG = "ECPDao";
    /**
     * Each URI below is this prefix followed by a table or view name; applyBatch2 repeats the same
     * authority as a literal string, so the two must change together.
     */
    private static final String URI_PREFIX = "content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.";
    
    public static final String USER_URI = URI_PREFIX + "user";    
    public static final String MESSAGE_HISTORY_URI = URI_PREFIX + "message_history";
    public static final String MESSAGE_HISTORY_VIEW_URI = URI_PREFIX + "message_history_view";
    public static final String MESSAGE_ATTACHMENT_URI = URI_PREFIX + "message_attachment";
    public static final String MESSAGE_RICHMEDIA_URI = URI_PREFIX + "message_richmedia";
    public static final String FUSE_MESSAGE_VIEW_URI = URI_PREFIX + "fuse_message_view";
    public static final String FUSE_UNREAD_VIEW_URI = URI_PREFIX + "fuse_unread_view";
    public static final String MIMETYPE_URI = URI_PREFIX + "mimetype";
    public static final String NEW_ROSTER_URI = URI_PREFIX + "new_roster"; 
    public static final String ECP_OR_CLOUD_TO_LOCAL_URI = URI_PREFIX + "ecporcloudtolocal";
    public static final String SYSTEM_URI = URI_PREFIX + "system";
    public static final String COMMON_INFO_URI = URI_PREFIX + "commonInfo";
    public static final String WEIBO_USER_URI = URI_PREFIX + "weibo_user";
    public static final String ECP_GROUP_FOR_CLOUD_URI = URI_PREFIX + "ecp_group_for_cloud";
    public static final String PUB_SYS_PREFERRED_URI = URI_PREFIX + "pub_sys_prefered";
    
    public static final String DATA_URI = URI_PREFIX + "data";
    public static final String CONTACT_URI = URI_PREFIX + "contact";
    public static final String CONTACT_PHONE_VIEW_URI = URI_PREFIX + "contact_phone_view";
    public static final String CONTACT_PHOTO_VIEW_URI = URI_PREFIX + "contact_photo_view";
    public static final String ROSTER_VIEW_URI = URI_PREFIX + "roster_view";
    public static final String LOCAL_VIEW_URI = URI_PREFIX + "local_view";
    public static final String GROUPS_URI = URI_PREFIX + "groups";
    
    public static final String CLOUD_DATA_URI = URI_PREFIX + "cloud_data";
    public static final String CLOUD_CONTACT_URI = URI_PREFIX + "cloud_contact";
    public static final String CLOUD_GROUPS_URI = URI_PREFIX + "cloud_groups";
    
    public static final String CLOUD_CONTACT_VIEW_URI = URI_PREFIX + "cloud_contact_view";
    public static final String NO_ROSTER_INFO_URI = URI_PREFIX + "no_roster_info";
    public static final String LOCAL_CONTACT_ECP_VIEW_URI = URI_PREFIX + "local_contact_ecp_view";
    public static final String LOCAL_CALLLOG_ECP_URI = URI_PREFIX + "local_calllog_ecp";
    public static final String CONFIG_URI = URI_PREFIX + "config";
    public static final String SYSTEM_TMP_URI = URI_PREFIX + "system_tmp";
    
    public static final String ECP_CALL_DETAIL_URI = URI_PREFIX + "ecp_call_detail";
    public static final String WEIGHT_URI = URI_PREFIX + "weight";
    public static final String WEIGHT_DETAIL_URI = URI_PREFIX + "weight_detail";
    
    public static final String CLUSTER_URI = URI_PREFIX + "cluster";
    public static final String CLUSTER_GROUP_URI = URI_PREFIX + "cluster_group";
    
    public static final String BATCH_URI = URI_PREFIX + "batch";
    public static final String BATCH_CONTACT_URI = URI_PREFIX + "batch_contact";
    public static final String BATCH_LOG_URI = URI_PREFIX + "batch_log";
    
    public static final String APP_URI = URI_PREFIX + "app";
    public static final String LOGO_URI = URI_PREFIX + "logo";
    protected Context context;
    protected ContentResolver contentResolver;
    
    public EcpBaseDao(Context context){
        this.context = context;
        contentResolver = context.getContentResolver();
    }
    
    /**
     * Maps the operation type to an insert, update or delete builder for the URI; switching on a
     * null type throws NullPointerException.
     */
    private static ContentProviderOperation.Builder createBuilder(Uri uri,OperationType type ){
        ContentProviderOperation.Builder builder = null;
        switch (type) {
            case INSERT:
                builder = ContentProviderOperation.newInsert(uri);
                break;
            case UPDATE:
                builder = ContentProviderOperation.newUpdate(uri);
                break;
            case DELETE:
                builder = ContentProviderOperation.newDelete(uri);
                break;  
        }
        return builder;
    }
    
    /**
     * Prints the stack trace and also passes the throwable to AppLog at verbose level under the
     * ECPDao tag.
     */
    public static void logError(Throwable t){
        t.printStackTrace();
        AppLog.logVerbose(LOG_TAG, t);
    }
    
    /**
     * Accepts null, so callers can close in a finally block even when the query produced no
     * cursor.
     */
    public static void closeCursor(Cursor c){
        if(c != null){
            c.close();
        }
    }
    
    /**
     * Returns the row count the provider reports; with a null where clause, which rows are
     * affected is left to the provider.
     */
    public int update(Uri url, ContentValues values, String where, String[] selectionArgs){
        return contentResolver.update(url, values, where, selectionArgs);
    }
    
    public int delete2(Uri url, String sql, String[] selectionArgs){
        return contentResolver.delete(url, sql, selectionArgs);
    }
    
    /**
     * The cursor may be null; the caller owns it and has to close it, for example through
     * closeCursor.
     */
    public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs,  String sortOrder){
        return contentResolver.query(url, projection, selection, selectionArgs, sortOrder);
    }
    
    public Uri insert(Uri url, ContentValues values){
        return contentResolver.insert(url, values);
    }

    /**
     * Sends all operations in one call to the provider; a failing operation surfaces as
     * OperationApplicationException, and a failure of the provider process as RemoteException.
     */
    public ContentProviderResult[] applyBatch2(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException, RemoteException{
        return contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
    }
    
    /**
     * Looks up the string resource and returns it after StringUtils.normalize.
     */
    public final String getResourceString(int id){
        return StringUtils.normalize(context.getResources().getString(id));
    }
    
    /**
     * The observer argument is null, so no registered observer is excluded from the notification.
     */
    public final void notifyMessageHistoryChanged() {
        contentResolver.notifyChange(Uri.parse(MESSAGE_HISTORY_URI), null);
    }
	
    /**
     * DaoCache registers its ContactPhoneObserver on this URI, so calling this makes DaoCache
     * reload its maps.
     */
    public final void notifyContactPhoneChanged(){
        contentResolver.notifyChange(Uri.parse(CONTACT_PHONE_VIEW_URI), null);
    }
}
