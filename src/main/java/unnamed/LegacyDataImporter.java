/*
 * Moves data from an old ecp SQLite database into the app's current stores and reports percent
 * progress through an ActionCallback. importAllData copies users (weight 16), then the 500 newest
 * messages with their attachments (56), then circle membership and the matching cloud contacts
 * (8). importContactCards afterwards turns the users collected during that import into per-user
 * settings (20), which brings the total to 100. The static progress, progressBase and users fields
 * are shared by every call, so importAllData must run before importContactCards. Static helpers
 * check for, open or delete the old database.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;
import logic.extenal.android.bean.User;

public final class LegacyDataImporter {
    

    /**
     * Old database that every query in this class reads from.
     */
    final SQLiteDatabase database;
    /**
     * Destination for migrated users; its getUser result decides which old rows count as already
     * present and are skipped.
     */
    final UserDao userDao;
    final MessageHistoryDao circleDao;
    /**
     * Content-provider batch writer for message and attachment inserts; its applyBatch2 results
     * are matched back to messages by position in flushMessages.
     */
    final MessageBatchProvider messageDao;
    /**
     * Schema version of the old database: the sex column is read only from version 20 and
     * business_code only from version 22.
     */
    final int version;
    final int secondaryVersion;
    final Context context;
    /**
     * Receives every percent update, both per row or batch and once more at the end of each stage.
     */
    final ActionCallback progressListener;
    /**
     * Holds the per-user settings records that importContactCards writes.
     */
    final SystemSettingsDao contactCardDao;
    /**
     * Created by the first getInstance call and then kept for the life of the process.
     */
    private static LegacyDataImporter instance;
    // Old databases store the password followed by this separator and extra data
    private static String PASSWORD_SEPARATOR = "￥#";
    // Current percentage and the percentage of all finished stages
    private static int progress = 0;
    /**
     * progressBase grows only by whole stage weights (16, 56, 8, 20), while progress moves inside
     * the current stage and is reset to progressBase when each stage ends.
     */
    private static int progressBase = 0;
    
    /**
     * Users newly inserted by the user import, handed on to importContactCards, which reads and
     * then clears them; if it is empty when that stage runs, no settings are written.
     */
    private static ArrayList users = new ArrayList();
    
    /**
     * Builds the destination DAOs on the given context; the old database itself is only read
     * through rawQuery.
     */
    private LegacyDataImporter(Context context, ActionCallback callback,SQLiteDatabase database,final int version,final int secondaryVersion){
    	this.context = context;
    	this.progressListener = callback;
        this.database = database;
        this.version = version;
        this.secondaryVersion = secondaryVersion;
        userDao = new UserDao(context);
        circleDao = new MessageHistoryDao(context);
        messageDao = new MessageBatchProvider(context);
        contactCardDao = new SystemSettingsDao(context);
    }
    
    /**
     * Arguments are used only on the first call; later calls get the existing instance with its
     * original database, callback and versions, whatever they pass.
     */
    public static LegacyDataImporter getInstance(Context context, ActionCallback callback,SQLiteDatabase database ,final int version,final int secondaryVersion){
    	if(instance == null){
    		instance = new LegacyDataImporter(context, callback, database, version, secondaryVersion);
    	}
    	return instance;
    }
    
    /**
     * Copies each old user row that the new store lacks and that has a non-empty password,
     * spreading scale over the rows; the steps match the user stage inside importAllData, with
     * scale in place of the fixed 16.
     */
    private void importUsers(double scale){
        Cursor rows = database.rawQuery("select * from user ", null);
        if (rows != null) {
            int rowCount = rows.getCount();
            AppLog.logDebug("SQLUPDATE", "users=" + rowCount);
            // Each row earns scale/rowCount whether copied or skipped. progress is an int, so +=
            // truncates: scale 16 with 3 rows gives steps of 5.33 and progress reads 5, 10, 15
            // before the last line sets it to 16.
            double step = scale;
            if (rowCount > 0) {
            	step = scale / rowCount;
            } else {
            	// With no rows the stage total is reported at once; the closing assignment then
            	// lands on the same value.
            	progress += scale;
                progressListener.onProgress(ActionRequest.percent, progress);
            }
            while (rows.moveToNext()) {
                String userId = rows.getString(rows
                        .getColumnIndex("user_id"));
                // Existing users are left untouched and are not added to users, so
                // importContactCards builds no settings for them.
                User user_new = userDao.getUser(userId);
                if (user_new == null) {
                    user_new = new User();
                    user_new.account = userId;
                    String password = rows.getString(rows.getColumnIndex("passwd"));
                    // Only the part before the separator is kept; with no separator the whole
                    // value is the password.
                    int index = password.indexOf(PASSWORD_SEPARATOR);
                    if (index >= 0) {
                        user_new.password = password.substring(0, index);
                    } else {
                        user_new.password = password;
                    }

                    // continue also skips this row's progress step below; the closing stage
                    // assignment still brings progress to its full total.
                    if (StringUtils.isEmpty(user_new.password)) {
                        continue;
                    }
                    user_new.isPasswd = rows.getString(rows.getColumnIndex("is_passwd"));
                    user_new.status = rows.getString(rows.getColumnIndex("status"));
                    user_new.isInited = rows.getString(rows
                            .getColumnIndex("is_inited")); 
                    user_new.isSound = rows.getString(rows
                            .getColumnIndex("is_sound"));
                    user_new.isVibrator = rows.getString(rows
                            .getColumnIndex("is_vibrator"));
                    user_new.ecpNumber = rows.getString(rows
                            .getColumnIndex("ecp_number"));
                    user_new.bindPhone = rows.getString(rows
                            .getColumnIndex("bind_phone"));
                    user_new.mobileTel = rows.getString(rows
                            .getColumnIndex("mobile_tel"));
                    user_new.secondMobileTel = rows.getString(rows
                            .getColumnIndex("second_mobile_tel"));
                    user_new.officeVpn = rows.getString(rows
                            .getColumnIndex("officevpn"));
                    user_new.mobileVpn = rows
                            .getString(rows.getColumnIndex("mobilevpn"));
                    user_new.realName = rows.getString(rows.getColumnIndex("realname"));
                    user_new.nickName = rows.getString(rows.getColumnIndex("nickname"));
                    
                    // sex is read only from version 20; a read failure is logged and the user is
                    // still copied without it.
                    try{
                    if (version >= 20) {
                        user_new.sex = rows.getString(rows.getColumnIndex("sex"));
                    }
                    } catch (Exception e) {
                        AppLog.logDebug("SQLUPDATE", "ERROR:" + e.toString());
                    }

                    user_new.remark = rows.getString(rows.getColumnIndex("remark"));
                    user_new.smsSign = rows.getString(rows
                            .getColumnIndex("sms_sign"));
                    user_new.isInited = rows.getString(rows
                            .getColumnIndex("is_inited"));
                    user_new.imsi = rows.getString(rows.getColumnIndex("imsi"));
                    user_new.permission = rows.getString(rows
                            .getColumnIndex("last_time_permission"));
                    try{
                    // An unrecognised code name falls back to UNKNOWN through the catch instead of
                    // stopping the user copy.
                    if (version >= 22) {
                        String code = rows.getString(rows
                                .getColumnIndex("business_code"));
                        if(StringUtils.isNotEmpty(code)){
                        user_new.businessCode = LoginResultCode.valueOf(code);
                        }
                    }
                    } catch (Exception e) {
                        user_new.businessCode = LoginResultCode.UNKNOWN;
                    }

                    user_new.loginTime = rows.getLong(rows
                            .getColumnIndex("login_time"));
                    // Recorded for importContactCards, then written to the new store.
                    users.add(user_new);
                    userDao.insertUser(user_new);

                }
                progress += step;
                progressListener.onProgress(ActionRequest.percent, progress);
            }
            rows.close();
        }
        // Chained assignment: progressBase grows by the stage weight and progress is reset to it,
        // which drops any truncation loss and skipped-row steps.
        progress = progressBase += scale;
        progressListener.onProgress(ActionRequest.percent, progress);
    }
    
	/**
	 * Prepares the database helper with the activity and callback, then opens the database. Any
	 * exception while opening deletes the ecp database file and reports ActionRequest.error, so
	 * the caller gets a failed state instead of an exception.
	 */
	public static void migrateDatabase(MainFrontActivity activity,ActionCallback callback){
		EcpDatabaseHelper.getInstance(activity, callback);
		try{
			EcpDatabaseHelper.openDatabase();
		}catch(Exception e){
			AppLog.logDebug("SQLUPDATE", "ERROR:" + e.toString());
			activity.deleteDatabase("ecp");	
			callback.notifyState(ActionRequest.error);
		}
	}
	/**
	 * Writes to the debug log under the SQLUPDATE tag that the importer uses everywhere.
	 */
	public static void logInfo(String msg){
		AppLog.logDebug("SQLUPDATE", msg);
	}
    
    /**
     * Writes the queued message inserts in one batch, then queues and writes one attachment insert
     * for each message that has a payload. Results are paired with messages by index, so both
     * lists must have been filled in the same order with exactly one insert per message. Both
     * lists are empty on return.
     */
    private void flushMessages(ArrayList operations, ArrayList messages) throws OperationApplicationException, RemoteException{
    	ContentProviderResult[] ops2 = messageDao.applyBatch2(operations);
    	AppLog.logDebug("SQLUPDATE", "message_op=" + operations.size() + " result=" + ops2.length);
    	operations.clear();
    	// A count mismatch means the index pairing cannot be relied on, so no attachments are
    	// written for this batch and only a log line records it.
    	if(ops2.length==messages.size()){
    		for(int i=0;i<ops2.length;i++){
    			ContentProviderResult op = ops2[i];
    			Message_History mh = (Message_History) messages.get(i);
    			// The new row id is the last path segment of the insert result, e.g. a URI ending
    			// in /42 gives 42. It is kept in kind and reused as the attachment's _id, so the
    			// two rows share an id.
    			mh.kind = Integer.valueOf(op.uri.getLastPathSegment());
    			FileMessageInfo mi = mh.payload;
    			if(mi!=null){
    				mi.id = mh.kind;
    				// fromName holds the old message id, which becomes the attachment's
    				// msg_recv_id.
    				mi.msgRecvId = mh.fromName;
    				ContentValues values = new ContentValues();
    				values.put("_id", mi.id);
    				values.put("msg_recv_id", mi.msgRecvId);
    				values.put("httptype", mi.httpType);
    				values.put("status", mi.status);
    				// A missing file path is stored as empty text rather than null.
    				values.put("filepath", StringUtils.nullToEmpty(mi.filePath));
    				values.put("filesize", mi.fileSize);
    				values.put("filename", mi.fileName);
    				values.put("fileurl", mi.fileUrl);
    				values.put("filekey", mi.fileKey);
    				values.put("filedesc", mi.fileDesc);
    				values.put("media_len", mi.mediaLen);
    				values.put("mime_type", mi.mimeType);
    				operations.add(ContentProviderOperation.newInsert(MessageBatchProvider.messageAttachmentUri).withValues(values).build());
    			}
    		}
    		// The same list, cleared above, now holds only attachment inserts; if no message in
    		// the batch had a payload, the batch is empty.
    		ops2 = messageDao.applyBatch2(operations);
    		AppLog.logDebug("SQLUPDATE", "message_attch_op=" + operations.size() + " result=" + ops2.length);
    		operations.clear();
    	}else{
    		AppLog.logDebug("SQLUPDATE", "import old data to new data ERROR!========================");
    	}
    	// Cleared in both branches so the next batch pairs results from index zero.
    	messages.clear();
    }
    /**
     * Checks only that a file named ecp exists in the app's database directory, not that it opens.
     */
    public static boolean databaseExists(Context c){
    	boolean result = c.getDatabasePath("ecp").exists();
    	AppLog.logDebug("SQLUPDATE", "数据库是否存在：" + result);
    	return result;
    }
    /**
     * Removes all leading and trailing commas but keeps inner ones, e.g. ",,138,," becomes "138"
     * and "a,,b," becomes "a,,b". Null or empty input is returned as is, and a string made only of
     * commas becomes empty.
     */
    private static String trimCommas(String str) {

        if (!StringUtils.isEmpty(str)) {
            if ((str.indexOf(",") == 0)
                    || (str.lastIndexOf(",") == str.length() - 1)) {
                while (str.indexOf(",") == 0) {
                    str = str.replaceFirst(",", "");
                }

                // The length check stops the loop on an emptied string, where lastIndexOf gives -1
                // and length - 1 is also -1.
                while (str.length() > 0 && str.lastIndexOf(",") == str.length() - 1) {
                    str = str.substring(0, str.length() - 1);
                }
            }

        }

        return str;
    }
    
    /**
     * Copies the newest old messages, each joined with its attachment row if it has one, into the
     * message-history provider in batches of 100, spreading scale over the batches.
     */
    private void importMessages(double scale) throws OperationApplicationException, RemoteException{
    	// Columns that share a name across both tables are aliased (msg_recv_id, msg_status,
    	// attch_status) so the message id and both statuses can be read separately; the left join
    	// keeps messages with no attachment, whose msg_id is then null.
    	String sql = "select a.id as msg_recv_id,a.*,a.status as msg_status,b.*,b.status as attch_status from service_capability_history a " +
    	" left join msg_attachment b ";
    sql += " on a.id = b.msg_id ";
    // Newest first and at most 500 rows, so older messages are not migrated.
    sql += " order by a.created_time desc limit 500 offset 0 ";
    String []args = new String[0];
    Cursor rows = database.rawQuery(sql, args);
    if (rows != null) {
        ArrayList operations = new ArrayList();
        ArrayList smsList = new ArrayList();
        int rowCount = rows.getCount();
        AppLog.logDebug("SQLUPDATE", "messages=" + rowCount);
        // Messages are written in batches of this size
        int size = 100;
        double progressv = 0;
        if (rowCount > 0) {
            // One share per full batch of 100 plus one for the final flush. For example, scale 56
            // and 500 rows give 6 shares of about 9.33 each, and fewer than 100 rows give one
            // share of the whole scale.
            progressv = scale / (rowCount / size + 1);
        } else {
        	// With no rows the whole share is reported at once; the flush and closing lines below
        	// still run, with empty lists and a zero share.
        	progress += scale;
            progressListener.onProgress(ActionRequest.percent, progress);
        }
        // offset counts every row read since the last flush, including rows skipped below, so a
        // flush happens on the first kept row after at least 100 rows have been read.
        int offset = 0;
        while (rows.moveToNext()) {
            offset ++;
            String userId = rows.getString(rows
                    .getColumnIndex("user_id"));

            String msgRecvId = rows.getString(rows
                    .getColumnIndex("msg_recv_id"));

            String direction = rows.getString(rows
                    .getColumnIndex("direction"));

            String type = rows.getString(rows.getColumnIndex("type"));
            String content = rows.getString(rows
                    .getColumnIndex("content"));

            long time = rows.getLong(rows
                    .getColumnIndex("created_time"));

            String msgStatus = rows.getString(rows.getColumnIndex("msg_status"));
            String msgId = rows.getString(rows.getColumnIndex("msg_id"));
            
            boolean isToMe = direction.equals(ChatType.I.getValue()) ? true : false;
            if (!isToMe )
				isToMe = direction.equals(ChatType.O.getValue()) ? true : false;
            // isMessage covers im, sms and ecpsms, and isGroup covers tgpim and gpim; a type in
            // neither set is dropped.
            boolean isMessage = type.equals(MessageSource.im.getValue()) ? true : false;
            if (!isMessage )
				isMessage = type.equals(MessageSource.sms.getValue()) ? true : false;
            if (!isMessage )
				isMessage = type.equals(MessageSource.ecpsms.getValue()) ? true : false;
            boolean isGroup = type.equals(MessageSource.tgpim.getValue()) ? true : false;
            if (!isGroup )
				isGroup = type.equals(MessageSource.gpim.getValue()) ? true : false;
            String groupId = null,groupName = null,contactId = null,contactName = null;
            // Incoming: the contact is the source; for groups the group is the destination and the
            // sender is the source.
            if (direction.equals(ChatType.I.getValue()) ){
                if (isMessage) {
                	contactId = rows.getString(rows.getColumnIndex("source_id"));
                	contactName = rows.getString(rows.getColumnIndex("source_name"));
                }
                if (isGroup) {
	                groupId = rows.getString(rows.getColumnIndex("dest_id"));
	                groupName = rows.getString(rows.getColumnIndex("dest_name"));
	                contactId = rows.getString(rows.getColumnIndex("source_id"));
	                contactName = rows.getString(rows.getColumnIndex("source_name"));
                }
            }
            // Outgoing: the contact is the destination; for groups the destination is both the
            // group and the contact.
            if (direction.equals(ChatType.O.getValue()) ){
                if (isMessage) {
	                contactId = rows.getString(rows.getColumnIndex("dest_id"));
	                contactName = rows.getString(rows.getColumnIndex("dest_name"));
                }
                if (isGroup) {
	                groupId = rows.getString(rows.getColumnIndex("dest_id"));
	                groupName = rows.getString(rows.getColumnIndex("dest_name"));
	                contactId = rows.getString(rows.getColumnIndex("dest_id"));
	                contactName = rows.getString(rows.getColumnIndex("dest_name"));
                }
            }
            
            if(isToMe && (isMessage || isGroup)){
            	// Rows without a user, a contact or an old id are skipped and earn no progress.
            	if(StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(contactId) && StringUtils.isNotEmpty(msgRecvId)){
            	// Message_History fields carry the old columns under other names: toId the user,
            	// fromName the old id, toName a hash of that id, thumbPath the direction,
            	// localPath and remotePath the group id and name, durationText and sender the
            	// contact id and name, fileName the type, attachmentUrl the fuse key, location the
            	// content and description the status. The ContentValues below depend on this
            	// mapping.
            	Message_History msgHistory = new Message_History();
            	msgHistory.toId = userId;
	            msgHistory.fromName = msgRecvId;
	            msgHistory.toName = String.valueOf(CommonUtils.hashString(msgRecvId));
	            msgHistory.thumbPath = direction;
	            msgHistory.localPath = groupId;
	            msgHistory.remotePath = groupName;
	            msgHistory.durationText = contactId;
	            msgHistory.sender = contactName;
	            // Contacts on the public chat domain become public-account messages keyed
	            // contactId@publicuser.
	            if(StringUtils.nullToEmpty(contactId).endsWith("@public.chatservice.example")){
	            	msgHistory.fileName = MessageSource.publicim.getValue();
	            	msgHistory.attachmentUrl = contactId + "@" + ContactType.publicuser.getValue();
	            }else if(StringUtils.nullToEmpty(type).equalsIgnoreCase(MessageSource.im.getValue()) && StringUtils.nullToEmpty(contactId).equals("10000")){
	            	msgHistory.fileName = MessageSource.yiliaohelper.getValue();
	            	msgHistory.sender = "翼聊小助手";
	            	msgHistory.attachmentUrl = contactId + "@" + ContactType.helper.getValue();
	            }else{
	            	msgHistory.fileName = type;
	            	
	            	if(isMessage){
		            	// Only a numeric contact id gets a fuse key: the id is reversed and passed
		            	// through truncateToTen before the ecpuser suffix is added, and a
		            	// non-numeric one-to-one contact gets no key.
		            	if(StringUtils.isNumeric(contactId)){
		            		msgHistory.attachmentUrl = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(contactId))+"@"+ContactType.ecpuser.getValue();
		            	}
	            	}
	            	if(isGroup){
	            		// tgpim groups are keyed as temporary groups; every other group type is
	            		// keyed as a group.
	            		if(type.equals(MessageSource.tgpim.getValue())){
	            			msgHistory.attachmentUrl = groupId + "@"+ContactType.tempgroup.getValue();
	            		}else{
	            			msgHistory.attachmentUrl = groupId + "@"+ContactType.group.getValue();
	            		}
	            	}
	            }
	            msgHistory.location = content;
	            msgHistory.date = new Date(time);
	            msgHistory.description = msgStatus;
	            // An attachment is built only when the join found a row (msg_id set) and its
	            // status passes isNumeric before parseInt.
	            if(StringUtils.isNotEmpty(msgId)){
		            String mStatusString = rows.getString(rows.getColumnIndex("attch_status"));
		            if(StringUtils.isNotEmpty(mStatusString) && StringUtils.isNumeric(mStatusString)){
			            FileMessageInfo mi = new FileMessageInfo();
	            		mi.msgRecvId = msgRecvId;
	            		mi.httpType = "";
	            		mi.status = Integer.parseInt(mStatusString);
	            		mi.filePath = rows.getString(rows.getColumnIndex("file_path"));
	            		mi.fileSize = rows.getLong(rows.getColumnIndex("file_size"));
	            		mi.fileName = rows.getString(rows.getColumnIndex("file_name"));
	            		mi.fileUrl = rows.getString(rows.getColumnIndex("file_url"));
	            		mi.fileKey = rows.getString(rows.getColumnIndex("file_key"));
	            		mi.fileDesc = rows.getString(rows.getColumnIndex("file_desc"));
	            		mi.mediaLen = rows.getInt(rows.getColumnIndex("media_len"));
	            		mi.mimeType = rows.getString(rows.getColumnIndex("mime_type"));
	            		msgHistory.payload = mi;
		            }
	            }
	            // smsList and operations grow together, one entry each per kept message, which is
	            // what flushMessages needs to pair results with messages.
	            smsList.add(msgHistory);
		        // Optional columns are written only when non-empty; source_id is always written,
		        // as empty text when there is no group.
		        ContentValues values = new ContentValues();
		        values.put("user_id", msgHistory.toId);
		        if(!StringUtils.isEmpty(msgHistory.fromName)){values.put("msg_recv_id", msgHistory.fromName);}
		        if(!StringUtils.isEmpty(msgHistory.toName)){values.put("msg_recv_id_crc", msgHistory.toName);}
        		values.put("type", msgHistory.fileName);
            	values.put("created_time", msgHistory.date.getTime());
            	values.put("source_id", StringUtils.nullToEmpty(msgHistory.localPath));
            	if(!StringUtils.isEmpty(msgHistory.remotePath)){values.put("source_name", msgHistory.remotePath);}
            	if(!StringUtils.isEmpty(msgHistory.thumbPath)){values.put("direction", msgHistory.thumbPath);}
            	if(!StringUtils.isEmpty(msgHistory.durationText)){values.put("dest_id", msgHistory.durationText);}
            	if(!StringUtils.isEmpty(msgHistory.title)){
            		values.put("dest_no", msgHistory.title);
            		// dest_key is derived from dest_no in the same way the ecpuser fuse key is
            		// derived from a contact id.
            		values.put("dest_key", PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(msgHistory.title)));
            	}
            	if(!StringUtils.isEmpty(msgHistory.sender)){values.put("dest_name", msgHistory.sender);}
            	if(!StringUtils.isEmpty(msgHistory.subject)){values.put("dest_type", msgHistory.subject);}
            	if(!StringUtils.isEmpty(msgHistory.location)){values.put("content", msgHistory.location);}
            	if(!StringUtils.isEmpty(msgHistory.description)){values.put("status", msgHistory.description);}
            	if(!StringUtils.isEmpty(msgHistory.errorMessage)){values.put("wappush_status", msgHistory.errorMessage);}
            	if(!StringUtils.isEmpty(msgHistory.extra)){values.put("special_msg_type", msgHistory.extra);}
            	// sms_do is set only for sms rows whose status differs from WapPushState.DEFAULT.
            	if(StringUtils.nullToEmpty(msgHistory.fileName).equals(MessageSource.sms.getValue())){
            		if(msgHistory.status!=WapPushState.DEFAULT.getValue()){
            			values.put("sms_do", msgHistory.status);
            		}
            	}
            	if(!StringUtils.isEmpty(msgHistory.attachmentUrl)){values.put("fuse_key", msgHistory.attachmentUrl);}
		        operations.add(ContentProviderOperation
		    			.newInsert(MessageBatchProvider.messageHistoryUri).withValues(values).build());
	            // The flush sits inside the kept-row branch, and the progress step is taken per
	            // batch, not per row.
	            if(offset>=size){
	            	flushMessages(operations, smsList);
	            	progress += progressv;
	                progressListener.onProgress(ActionRequest.percent, progress);
	                offset = 0;
	            }
            }
            }
        }
        // The cursor is closed before the last flush, which writes whatever remains (possibly
        // nothing) and takes the final share; the stage then ends exactly at progressBase plus
        // scale.
        rows.close();
        flushMessages(operations, smsList);
        progress += progressv;
        progressListener.onProgress(ActionRequest.percent, progress);
        progress = progressBase += scale;
        progressListener.onProgress(ActionRequest.percent, progressBase);
    }
    }
    
	/**
	 * Removes the old ecp database file through the context.
	 */
	public void deleteOldDatabase(){
		context.deleteDatabase("ecp");
	}
    /**
     * Runs the first three stages in order: users (16), messages (56) and circle contacts (8),
     * which leaves 20 of 100 for importContactCards. Both progress counters are reset first, so
     * every run starts from zero. The user stage follows the same steps as importUsers, except
     * that a null password is read as empty.
     */
    public void importAllData(int type) throws OperationApplicationException, RemoteException{

        progress = 0;
        progressBase = 0;
        Cursor rows = database.rawQuery("select * from user ", null);
        if (rows != null) {
            int rowCount = rows.getCount();
            AppLog.logDebug("SQLUPDATE", "users=" + rowCount);
            double progressv = 0;
            if (rowCount > 0) {
            	// 16 is the user stage weight; for example, 4 users give 4 points per row.
            	progressv = 16.0 / rowCount;
            } else {
            	progress += 16.0;
                progressListener.onProgress(ActionRequest.percent, progress);
            }
            while (rows.moveToNext()) {
                String userId = rows.getString(rows
                        .getColumnIndex("user_id"));
                User user_new = userDao.getUser(userId);
                if (user_new == null) {
                    user_new = new User();
                    user_new.account = userId;
                    // A null password becomes empty, and the check below then skips that user.
                    String password = StringUtils.nullToEmpty(rows.getString(rows.getColumnIndex("passwd")));
                    int index = password.indexOf(PASSWORD_SEPARATOR);
                    if (index >= 0) {
                        user_new.password = password.substring(0, index);
                    } else {
                        user_new.password = password;
                    }

                    if (StringUtils.isEmpty(user_new.password)) {
                        continue;
                    }
                    user_new.isPasswd = rows.getString(rows.getColumnIndex("is_passwd"));
                    user_new.status = rows.getString(rows.getColumnIndex("status"));
                    user_new.isInited = rows.getString(rows
                            .getColumnIndex("is_inited")); 
                    user_new.isSound = rows.getString(rows
                            .getColumnIndex("is_sound"));
                    user_new.isVibrator = rows.getString(rows
                            .getColumnIndex("is_vibrator"));
                    user_new.ecpNumber = rows.getString(rows
                            .getColumnIndex("ecp_number"));
                    user_new.bindPhone = rows.getString(rows
                            .getColumnIndex("bind_phone"));
                    user_new.mobileTel = rows.getString(rows
                            .getColumnIndex("mobile_tel"));
                    user_new.secondMobileTel = rows.getString(rows
                            .getColumnIndex("second_mobile_tel"));
                    user_new.officeVpn = rows.getString(rows
                            .getColumnIndex("officevpn"));
                    user_new.mobileVpn = rows
                            .getString(rows.getColumnIndex("mobilevpn"));
                    user_new.realName = rows.getString(rows.getColumnIndex("realname"));
                    user_new.nickName = rows.getString(rows.getColumnIndex("nickname"));
                    
                    try{
                    if (version >= 20) {
                        user_new.sex = rows.getString(rows.getColumnIndex("sex"));
                    }
                    } catch (Exception e) {
                        AppLog.logDebug("SQLUPDATE", "ERROR:" + e.toString());
                    }

                    user_new.remark = rows.getString(rows.getColumnIndex("remark"));
                    user_new.smsSign = rows.getString(rows
                            .getColumnIndex("sms_sign"));
                    user_new.isInited = rows.getString(rows
                            .getColumnIndex("is_inited"));
                    user_new.imsi = rows.getString(rows.getColumnIndex("imsi"));
                    user_new.permission = rows.getString(rows
                            .getColumnIndex("last_time_permission"));
                    try{
                    // business_code exists only from version 22. A name that is not a LoginResultCode
                    // constant makes valueOf throw, and the code falls back to UNKNOWN. An empty
                    // code leaves the field unset.
                    if (version >= 22) {
                        String code = rows.getString(rows
                                .getColumnIndex("business_code"));
                        if(StringUtils.isNotEmpty(code)){
                        user_new.businessCode = LoginResultCode.valueOf(code);
                        }
                    }
                    } catch (Exception e) {
                        user_new.businessCode = LoginResultCode.UNKNOWN;
                    }

                    user_new.loginTime = rows.getLong(rows
                            .getColumnIndex("login_time"));
                    // Only users actually inserted here reach importContactCards.
                    users.add(user_new);
                    userDao.insertUser(user_new);

                }
                progress += progressv;
                progressListener.onProgress(ActionRequest.percent, progress);
            }
            rows.close();
        }
        // Closes the user stage at exactly 16, whatever the skipped rows or int truncation.
        progress = progressBase += 16.0;
        progressListener.onProgress(ActionRequest.percent, progressBase);
        
        // If the message import throws, the circle stage does not run and the exception reaches
        // the caller.
        importMessages(56.0);
        
        // syncCircleContacts catches its own errors, and its finally block adds the 8 points on
        // every path.
        syncCircleContacts(8.0);

    }
    /**
     * Reads full contact details for the given ids from the old address book (aIds, joined with
     * its groups) and the company directory (gIds, joined with its organizations), then inserts
     * them into the cloud contact store in one call. Any exception is printed and swallowed, so
     * the caller carries on.
     */
    private void copyCloudContacts(ArrayList gIds, ArrayList aIds){
    	AppLog.logError("copyCloudContactWithCircle");
    	try{
    	ArrayList contacts = new ArrayList();
    	if(aIds.size()>0){
        // Column positions matter: each getString index below follows this select order, so a new
        // column must be appended at the end or every later index shifts.
        String sqlads = " select  pc.user_id, pc.contact_id , pc.name,pc.group_id, pc.ecp_account, pc.ecp_number, ";
        sqlads += " pc.office_phone,pc.home_phone,pc.mobile,pc.mobile2,pc.email, pg.parent_id , pg.group_name ";
        sqlads +=",pc.sex";
        sqlads +=",pc.note";
        sqlads +=",pc.office_addr";
        sqlads +=",pc.birthday";
        sqlads +=",pc.home_addr";
        sqlads +=",pc.company";
        sqlads +=",pc.department";
        sqlads +=",pc.officevpn";
        sqlads +=",pc.mobilevpn";
        sqlads += " from pab_con pc ,pab_group  pg  ";
	    // For example, ids a and b'c produce in ('a' , 'b''c'). Contacts whose group id has no
	    // match in pab_group are dropped by the inner join.
	    sqlads += " where ( pc.group_id = pg.group_id  and  pc.contact_id  in (";
	    int length = aIds.size();      
        for(int i=0; i<length; i++){
        	// String.valueOf turns a null id into the text null.
        	String nullableString = (String)aIds.get(i);
        	// Quotes inside ids are doubled so they stay inside the SQL literal
        	if(i<length-1){
        		sqlads+="'"+String.valueOf(nullableString).replace("'", "''")+"' , ";
        	}else{
        		sqlads+="'"+String.valueOf(nullableString).replace("'", "''")+"'";
        	}
        }
	    sqlads += ") )";
        Cursor adscursor = database.rawQuery(sqlads, null);
        if(adscursor!=null && adscursor.getCount()>0){
        	while (adscursor.moveToNext()) {
               ContactEntry entry = new ContactEntry();
               entry.userId = adscursor.getString(0);
               entry.contactId = adscursor.getString(1);
               entry.name = adscursor.getString(2);
               entry.groupId = adscursor.getString(3);
               entry.ecpAccount = adscursor.getString(4);

               entry.ecpNumber = adscursor.getString(5);
               entry.officePhone = adscursor.getString(6);
               entry.homePhone = adscursor.getString(7);
               entry.mobile = adscursor.getString(8);
               entry.mobile2 = adscursor.getString(9);
               entry.email = adscursor.getString(10);
               entry.groupParent = adscursor.getString(11);
               entry.groupName = adscursor.getString(12);
               entry.sex = adscursor.getString(13);
               entry.note = adscursor.getString(14);
               entry.officeAddress = adscursor.getString(15);
               entry.birthday = adscursor.getString(16);
               entry.homeAddress = adscursor.getString(17);
               entry.company = adscursor.getString(18);
               entry.department = adscursor.getString(19);
               entry.officeVpn = adscursor.getString(20);
               entry.mobileVpn = adscursor.getString(21);
               // avatar records which source the entry came from: ADDRESS here and COMPANY for
               // directory rows.
               entry.avatar = ContactSource.ADDRESS;
               contacts.add(entry);
        	}
        }
        if(adscursor!=null){adscursor.close();}
    	}
    	if(gIds.size()>0){
        String sqlguns = "";
        sqlguns = " select  ec.user_id, ec.contact_id , ec.name,ec.org_id, ec.ecp_account, ec.ecp_number, ";
        // Company rows carry relation_order at index 11, so every later index here differs from
        // the address query.
        sqlguns += " ec.office_phone,ec.home_phone,ec.mobile, ec.mobile2, ec.email,ec.relation_order, eg.parent_id ,eg.org_name ";
        sqlguns +=",ec.sex";
    	sqlguns +=", ec.note ";
        sqlguns +=",ec.OfficeAddr ";
        sqlguns +=",ec.mobilevpn,ec.officevpn ";
        sqlguns += " from eba_con ec ,eba_org  eg  ";
	    sqlguns += " where ( ec.org_id = eg.org_id  and  ec.contact_id in ( ";
	    int length = gIds.size();      
        for(int i=0; i<length; i++){
        	String nullableString = (String)gIds.get(i);
        	if(i<length-1){
        		sqlguns+="'"+String.valueOf(nullableString).replace("'", "''")+"' , ";
        	}else{
        		sqlguns+="'"+String.valueOf(nullableString).replace("'", "''")+"'";
        	}
        }
	    sqlguns +=") )";
        Cursor gunscursor = database.rawQuery(sqlguns, null);
        if(gunscursor!=null && gunscursor.getCount()>0){
        	while (gunscursor.moveToNext()) {
               ContactEntry entry = new ContactEntry();
               entry.userId = gunscursor.getString(0);
               entry.contactId = gunscursor.getString(1);
               entry.name = gunscursor.getString(2);
               entry.groupId = gunscursor.getString(3);

               entry.ecpAccount = gunscursor.getString(4);
               entry.ecpNumber = gunscursor.getString(5);
               entry.officePhone = gunscursor.getString(6);
               entry.homePhone = gunscursor.getString(7);
               entry.mobile = gunscursor.getString(8);
               entry.mobile2 = gunscursor.getString(9);
               entry.email = gunscursor.getString(10);
               entry.relationOrder = gunscursor.getDouble(11);
               entry.groupParent = gunscursor.getString(12);
               entry.groupName = gunscursor.getString(13);
               entry.sex = gunscursor.getString(14);
               entry.note = gunscursor.getString(15);
               entry.officeAddress = gunscursor.getString(16);
               entry.mobileVpn = gunscursor.getString(17);
               entry.officeVpn = gunscursor.getString(18);
               entry.avatar = ContactSource.COMPANY;
               contacts.add(entry);
           }
        }
        if(gunscursor!=null){
        	gunscursor.close();
        }
    	}
    	// Nothing is inserted when neither query found rows; the insert result is only logged.
    	if(contacts.size()>0){
    		String str = "读取老数据库中的带一级分组的云端联系人  插入到自己的数据库中  结果=";
        	AppLog.logError(str+new ContactCloudStore(context).insertContacts(contacts));
    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    /**
     * Copies circle membership of address and company contacts, then the contacts themselves. The
     * finally block always advances progress by scale, even after an exception.
     */
    private void syncCircleContacts(double scale){
    	AppLog.logError("CircleWork CircleWork");
    	try{
	    
	    // The mobile column depends on the type: company contacts take eba_con.mobile, while
	    // address contacts join office, mobile, home and mobile2 with commas, nulls as empty text.
	    // For example, null, 138, null, null gives ",138,,", which trimCommas turns into "138".
	    String selectString = " select r.contact_ref ,c.contact_type ,r.user_id ,r.group_id, ";
	    selectString += " ( case when c.contact_type='company' then (select  mobile from eba_con  e where e.contact_id=r.contact_ref) ";
	    selectString += "  else (select  ifnull(office_phone,'')||','||ifnull(mobile,'')||','||ifnull(home_phone,'')||','||ifnull(mobile2,'') from pab_con p   where p.contact_id=r.contact_ref) ";
	    selectString += " end ";
	    selectString += " )as mobile ";
	    selectString += " from circle_relation r,circle_contact c where r.contact_ref=c.contact_ref ";
	    selectString += " and (c.contact_type='address' or c.contact_type='company') ;";
        Cursor rows = database.rawQuery(selectString, null);
        ArrayList contactRefs = new ArrayList();
        ArrayList contactType = new ArrayList();
        ArrayList userIds = new ArrayList();
        ArrayList groupIds = new ArrayList();
        ArrayList mobiles = new ArrayList();
        // The five lists are parallel: index i in each of them describes the same relation row.
        if(rows!=null){
        	while(rows.moveToNext()){
		        String cref = rows.getString(0);
		        String ctype = rows.getString(1);
		        String userId = rows.getString(2);
		        String groupId = rows.getString(3);
		        String mobile = trimCommas(rows
		                .getString(4));
		        // Rows without a contact ref or a group id are left out of every list.
		        if (StringUtils.isNotEmpty(cref) && StringUtils.isNotEmpty(groupId)) {
		        	contactRefs.add(cref);
		        	contactType.add(ctype);
		        	userIds.add(userId);
		        	groupIds.add(groupId);
		        	mobiles.add(mobile);
		        }
        	}
        }
		if (contactRefs.size()>0) {
			ContactGroupDao dao = new ContactGroupDao(context);
			// Circle membership is written to the new store before the contact details are copied.
			dao.insertContacts(contactRefs, userIds, groupIds, mobiles);
			ArrayList gIds = new ArrayList();
			ArrayList aIds = new ArrayList();
	        int length = contactRefs.size();      
	        // Refs are split by type for copyCloudContacts; a ref that appears in several
	        // relations is listed more than once, which the IN lists accept.
	        for(int i=0; i<length; i++){
	        	String nullableString = (String)contactType.get(i);
	        	if("address".equals(nullableString)){
	        		aIds.add(contactRefs.get(i));
	        	}else if("company".equals(nullableString)){
	        		gIds.add(contactRefs.get(i));
	        	}
	        }
	        copyCloudContacts(gIds, aIds);
		}
        if(rows!=null){rows.close();}
    	}catch(Exception e){
    		e.printStackTrace();
    		return;
    	}finally{
    		// The return in the catch does not skip this block, so the stage weight is added on
    		// both the normal and the failing path.
    		progress = progressBase += scale;
            progressListener.onProgress(ActionRequest.percent, progress);
    	}
    }
    /**
     * Builds a settings record for each collected user that has none yet, from the old sound and
     * vibrate flags and that user's EcpPreferences, and spreads 20 points over the users. The list
     * is cleared afterwards, so a second call writes nothing but still adds 20.
     */
    public void importContactCards(int type){
        if (!users.isEmpty()) {
        	int total = 20;
            // Integer division: 20 / 3 users gives 6 per user (18 in all), and more than 20 users
            // gives 0; the closing line still ends the stage at progressBase plus 20.
            double progressv = total / users.size();
            for (int i=0; i < users.size(); i++){
            	User user = (User)users.get(i);
                if(contactCardDao.getSystemSettings(user.account)==null){
                	ChatMode mode = new ChatMode();
                	mode.userId = user.account;
                	EcpPreferences ecpPreferences = EcpPreferences.getInstance(context, user.account);
                    // Sound and vibrate stay on unless the old flag is n in either case; null
                    // counts as on.
                    if (!StringUtils.nullToEmpty(user.isSound).equalsIgnoreCase(
                            "n")) {
                    	mode.flagSound = ChatMode.ON;
                    }else{
                    	mode.flagSound = ChatMode.OFF;
                    }
                    
                    if (!StringUtils.nullToEmpty(user.isVibrator).equalsIgnoreCase(
                            "n")) {
                    	mode.flagVibrate = ChatMode.ON;
                    }else{
                    	mode.flagVibrate = ChatMode.OFF;
                    }
                    

                    if (ecpPreferences.isNotifyOn(user.account)) {
                    	mode.notify = ChatMode.ON;
                    }else{
                    	mode.notify = ChatMode.OFF;
                    }
                    if (ecpPreferences.isShowDetailOn(user.account)) {
                    	mode.showDetail = ChatMode.ON;
                    }else{
                    	mode.showDetail = ChatMode.OFF;
                    }
                    if (ecpPreferences.isLightOn(user.account)) {
                    	mode.light = ChatMode.ON;
                    }else{
                    	mode.light = ChatMode.OFF;
                    }
                    if (ecpPreferences.isEarpieceOn()) {
                    	mode.earpiece = ChatMode.ON;
                    }else{
                    	mode.earpiece = ChatMode.OFF;
                    }
                    
                    // Enter-to-send and auto-receive are on unless the stored flag is 0, while
                    // read receipts are on only when it is 1.
                    if (!StringUtils.nullToEmpty(ecpPreferences.getEnterSendFlag()).equalsIgnoreCase("0")) {
                    	mode.enterSend = ChatMode.ON;
                    }else{
                    	mode.enterSend = ChatMode.OFF;
                    }
                    
                    // The stored no-disturb mode is inverted: a mode of 1 maps to OFF and any
                    // other value to ON.
                    if (ecpPreferences.getNoDisturbMode() == 1) {
                    	mode.noDisturb = ChatMode.OFF;
                    }else{
                    	mode.noDisturb = ChatMode.ON;
                    }
                    if (!StringUtils.nullToEmpty(ecpPreferences.getAutoReceiveFlag()).equalsIgnoreCase("0")) {
                    	mode.autoReceive = ChatMode.ON;
                    }else{
                    	mode.autoReceive = ChatMode.OFF;
                    }
                    if (StringUtils.nullToEmpty(ecpPreferences.getReadReceiptFlag()).equalsIgnoreCase("1")) {
                    	mode.readReceipt = ChatMode.ON;
                    }else{
                    	mode.readReceipt = ChatMode.OFF;
                    }
                    if(contactCardDao.getSystemSettings(user.account)==null){
                    	contactCardDao.insertSystemSettings(mode);
                    }else{
                    	contactCardDao.updateSystemSettings(mode);
                    }
                }
                progress += progressv;
                progressListener.onProgress(ActionRequest.percent, progress);
            }
            // Emptied so the collected users are not processed twice.
            users.clear();
        }
        progress = progressBase += 20;
        progressListener.onProgress(ActionRequest.percent, progressBase);
    }
}
