/*
 * Reads message rows from a content-provider view of message history and turns each row into a
 * Message_History object. When a row carries an attachment id above zero, it also attaches a
 * FileMessageInfo. Each query method builds a selection with ? placeholders and a matching
 * argument list, runs it through the inherited query, copies columns into the bean and closes the
 * cursor in a finally block. Most methods build the arguments as one comma-joined string and split
 * it, so placeholder order and argument order must stay in step. Errors are logged and swallowed,
 * so callers get an empty list, a partial result or null instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

/**
 * 消息历史视图的查询
 */
public final class MessageHistoryDao3 extends EcpBaseDao{
	
	/**
	 * Static, so it holds whatever the most recent constructor assigned; it is null until at least
	 * one instance has been created.
	 */
	private static Uri HISTORY_VIEW_URI;
	/**
	 * Used only by queryMessagesAndCollectSenders to complete rich-media rows; like the URI, each
	 * new instance replaces it with one built on its own Context.
	 */
	private static RichMediaDao richMediaStore;
	
	/**
	 * Hands the Context to the base class and to RichMediaDao, and resets the two static fields
	 * that all instances share.
	 */
	public MessageHistoryDao3(Context c) {
		super(c);
		// Every query in this class targets this view, which exposes both message columns and
		// att_-prefixed attachment columns, so one query fills a message and its attachment.
		HISTORY_VIEW_URI = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history_view");
		richMediaStore = new RichMediaDao(c);
	}

	/**
	 * 查询与对方账号之间的消息
	 * @param user_id 当前用户ID
	 * @param sourceId 群ID（未使用）
	 * @param pageSize 分页大小（未使用）
	 * @param pageNumber 页码（未使用）
	 * @param remoteUser 对方账号
	 * @param tableIndex 只返回_id大于该值的消息
	 * @return 消息列表，最多200条
	 */
	public final ArrayList queryHistoryPage(String user_id,String sourceId, int pageSize, 
			int pageNumber, String remoteUser, int tableIndex){
		// Returned even on failure; rows added before an exception stay in it.
		ArrayList<Message_History> result = new ArrayList<Message_History>();

		Cursor c = null;
		try{
			// Looked up once, before the query, and later written over the sender of every
			// returned row.
			String realName = null;
			if(StringUtils.isNotEmpty(remoteUser)){
				ContactDataSource contactSorubce = new ContactDataSource(context);
				//根据账号获取显示名称
				realName = contactSorubce.getShowNameByAccount(user_id, remoteUser);
			}

			//查询条件
			String selection = "";
			// Arguments build up as one comma-joined string that is split at the end, so no value
			// may contain a comma, or it would split into extra arguments and shift every later
			// placeholder.
			String selectionArgs = "";

			selection += "user_id = ? ";
			selectionArgs = user_id;

			//只查询_id大于tableIndex的消息
			selection += " and _id > ? ";
			// This makes the fetch incremental: only rows whose _id is greater than tableIndex
			// match, so passing 0 covers every id above zero.
			selectionArgs += "," +tableIndex;

			// Four placeholders, filled in this order by the im, sms, ecpsms and wappush values
			// appended next.
			selection += " and ( type = ? or type = ?  or  type = ?  or  type = ? )";
			selectionArgs += "," + MessageSource.im.getValue() + "," + MessageSource.sms.getValue()
					+"," + MessageSource.ecpsms.getValue()+","+MessageSource.wappush.getValue();

			//指定了对方账号则按账号过滤
			if(!StringUtils.isEmpty(remoteUser)){
				//账号以公共号后缀结尾则为公共号
				if(remoteUser.endsWith("@public.chat.example")){
					//公共号数据存储的dest_id是账号
					selection += " and dest_id = ? ";
					// Public-account rows are matched on dest_id using the full account string.
					selectionArgs += "," + remoteUser;
				}else{//判断是否是手机号/数字号码
					// Phone and numeric accounts are matched on dest_key instead of dest_id; the
					// key is produced by reverseString followed by truncateToTen.
					if(CommonUtils.isMobileNumber(remoteUser)  || CommonUtils.isNumericMin3(remoteUser)){
						String key = PhoneNumberMatcher.reverseString(remoteUser);
						key = PhoneNumberMatcher.truncateToTen(key);
						selection += " and dest_key = ? ";
						selectionArgs += "," + key;
					}else{
						// Any other account is matched on dest_id exactly as given.
						selection += " and dest_id = ? ";
						selectionArgs += "," + remoteUser;
					}
				}
			}

			//排序
			String sort = "";
			// Newest first, so together with the limit below the method returns the newest 200
			// matches, not the oldest.
			sort += "created_time desc ";
			int offset = 0;
			// The offset stays 0, so this method always starts from the newest match; later pages
			// are reached through tableIndex instead.
			int limit = 200;

			// These two placeholders sit in the sort string, after every selection placeholder, so
			// their values must be appended last.
			sort += " limit ? offset ? ";
			// Worked example: user "u1", tableIndex 5 and a public account give
			// "u1,5,<im>,<sms>,<ecpsms>,<wappush>,<account>,200,0", which splits into nine values
			// for nine placeholders; with no remoteUser the dest value drops out and eight remain
			// on each side.
			selectionArgs = selectionArgs + ','+ limit + ',' + offset;

			String[] whereArgs = selectionArgs.split(",");

			//查询数据库
			c = super.query(HISTORY_VIEW_URI, null, selection, whereArgs, sort);

			// A null cursor skips the mapping and yields the empty list.
			if(c!=null){
				// Column indexes are resolved once per cursor instead of once per row.
				final int kindColumn = c.getColumnIndex("_id");

				final int userIdColumn = c.getColumnIndex("user_id");
				final int fromNameColumn = c.getColumnIndex("msg_recv_id");
				final int typeColumn = c.getColumnIndex("type");
				final int createdTimeColumn = c.getColumnIndex("created_time");
				final int sourceIdColumn = c.getColumnIndex("source_id");
				final int sourceNameColumn = c.getColumnIndex("source_name");
				final int directionColumn = c.getColumnIndex("direction");
				final int destIdColumn = c.getColumnIndex("dest_id");
				final int destNoColumn = c.getColumnIndex("dest_no");
				final int destNameColumn = c.getColumnIndex("dest_name");
				final int destTypeColumn = c.getColumnIndex("dest_type");
				final int contentColumn = c.getColumnIndex("content");
				final int statusColumn = c.getColumnIndex("status");
				final int wapPushStatusColumn = c.getColumnIndex("wappush_status");
				final int specialMsgTypeColumn = c.getColumnIndex("special_msg_type");

				//附件信息
				final int attachmentIdColumn = c.getColumnIndex("att_id");
				final int attachmentMsgRecvIdColumn = c.getColumnIndex("att_msg_recv_id");
				final int attachmentHttpTypeColumn = c.getColumnIndex("att_httptype");
				final int attachmentStatusColumn = c.getColumnIndex("att_status");
				final int attachmentFilePathColumn = c.getColumnIndex("att_filepath");
				final int attachmentFileSizeColumn = c.getColumnIndex("att_filesize");
				final int attachmentFileNameColumn = c.getColumnIndex("att_filename");
				final int attachmentFileUrlColumn = c.getColumnIndex("att_fileurl");
				final int attachmentFileKeyColumn = c.getColumnIndex("att_filekey");
				final int attachmentFileDescColumn = c.getColumnIndex("att_filedesc");
				final int attachmentMediaLenColumn = c.getColumnIndex("att_media_len");
				final int attachmentMimeTypeColumn = c.getColumnIndex("att_mime_type");

				while (c.moveToNext()) {
					Message_History history = new Message_History();

					// Bean fields do not share names with the columns: type goes to fileName,
					// direction to thumbPath, dest_id to durationText, status to description,
					// wappush_status to errorMessage and so on; every query here repeats this
					// mapping, so a change must be made in all of them.
					history.kind = c.getInt(kindColumn);
					history.toId = c.getString(userIdColumn);
					history.fromName = c.getString(fromNameColumn);
					history.fileName = c.getString(typeColumn);
					// created_time is read as a long and passed to Date as milliseconds.
					history.date = new Date(c.getLong(createdTimeColumn));

					history.localPath = c.getString(sourceIdColumn);
					history.remotePath = c.getString(sourceNameColumn);
					history.thumbPath = c.getString(directionColumn);
					history.durationText = c.getString(destIdColumn);
					history.title = c.getString(destNoColumn);
					history.sender =  c.getString(destNameColumn);
					history.subject =  c.getString(destTypeColumn);
					history.location=  c.getString(contentColumn);
					history.description =  c.getString(statusColumn);
					history.errorMessage =  c.getString(wapPushStatusColumn);
					history.extra=  c.getString(specialMsgTypeColumn);

					FileMessageInfo attachment = null;
					// Rows whose att_id reads as zero or less get no payload assigned.
					int attId = c.getInt(attachmentIdColumn);
					//附件
					if(attId > 0){
						attachment = new FileMessageInfo();
						attachment.id = attId;//附件ID
						attachment.msgRecvId = c.getString(attachmentMsgRecvIdColumn);//消息ID
						attachment.httpType = c.getString(attachmentHttpTypeColumn);//http请求类型
						attachment.status = c.getInt(attachmentStatusColumn);//状态
						attachment.filePath = c.getString(attachmentFilePathColumn);
						attachment.fileSize = c.getLong(attachmentFileSizeColumn);
						attachment.fileName = c.getString(attachmentFileNameColumn);
						attachment.fileUrl = c.getString(attachmentFileUrlColumn);
						attachment.fileKey = c.getString(attachmentFileKeyColumn);
						attachment.fileDesc = c.getString(attachmentFileDescColumn);
						attachment.mediaLen = c.getInt(attachmentMediaLenColumn);
						attachment.mimeType = c.getString(attachmentMimeTypeColumn);

						history.payload = attachment;
					}
					// Applied only when a display name was found; otherwise the row keeps its
					// dest_name value as sender.
					if(StringUtils.isNotEmpty(realName)){
						history.sender = realName;
					}
					result.add(history);
				}
			}

		}catch(Exception ex){
			// The only method here that both logs and prints the stack trace.
			this.logError(ex);
			ex.printStackTrace();
		}finally{
			// Runs on success and on failure, so the cursor is closed even when mapping throws.
			this.closeCursor(c);
		}

		return result;
	}

	/**
	 * Selects the user's messages whose status equals either given status string or whose
	 * http_status equals wapPushSendingStatus, with no type filter and no row limit.
	 */
	public final ArrayList queryFailedMessages(String user_id, String sendingStatus, String waitSendStatus, int wapPushSendingStatus) {
		ArrayList<Message_History> result = new ArrayList<Message_History>();
		Cursor c = null;
		try{
			//查询条件
			String selection = "";
			selection = "user_id = ? and (";
			selection += "status = ? or ";
			selection += "status = ? or ";
			selection += "http_status = ? )";
			// Built as an array directly, so values containing commas stay whole; the order
			// matches the four placeholders above.
			String[] whereArgs = {user_id,sendingStatus,waitSendStatus, String.valueOf(wapPushSendingStatus)};

			//排序
			String sort = "";
			// Ascending _id returns rows oldest first.
			sort += "_id asc ";

			c = this.query(HISTORY_VIEW_URI, null, selection, whereArgs, sort);

			if(c!=null){
				final int kindColumn = c.getColumnIndex("_id");
				final int fromNameColumn = c.getColumnIndex("msg_recv_id");
				final int userIdColumn = c.getColumnIndex("user_id");
				final int typeColumn = c.getColumnIndex("type");
				final int createdTimeColumn = c.getColumnIndex("created_time");
				final int sourceIdColumn = c.getColumnIndex("source_id");
				final int sourceNameColumn = c.getColumnIndex("source_name");
				final int directionColumn = c.getColumnIndex("direction");
				final int destIdColumn = c.getColumnIndex("dest_id");
				final int destNoColumn = c.getColumnIndex("dest_no");
				final int destNameColumn = c.getColumnIndex("dest_name");
				final int destTypeColumn = c.getColumnIndex("dest_type");
				final int contentColumn = c.getColumnIndex("content");
				final int statusColumn = c.getColumnIndex("status");
				final int wapPushStatusColumn = c.getColumnIndex("wappush_status");
				final int specialMsgTypeColumn = c.getColumnIndex("special_msg_type");
				//附件信息
				final int attachmentIdColumn = c.getColumnIndex("att_id");
				final int attachmentMsgRecvIdColumn = c.getColumnIndex("att_msg_recv_id");
				final int attachmentHttpTypeColumn = c.getColumnIndex("att_httptype");
				final int attachmentStatusColumn = c.getColumnIndex("att_status");
				final int attachmentFilePathColumn = c.getColumnIndex("att_filepath");
				final int attachmentFileSizeColumn = c.getColumnIndex("att_filesize");
				final int attachmentFileNameColumn = c.getColumnIndex("att_filename");
				final int attachmentFileUrlColumn = c.getColumnIndex("att_fileurl");
				final int attachmentFileKeyColumn = c.getColumnIndex("att_filekey");
				final int attachmentFileDescColumn = c.getColumnIndex("att_filedesc");
				final int attachmentMediaLenColumn = c.getColumnIndex("att_media_len");
				final int attachmentMimeTypeColumn = c.getColumnIndex("att_mime_type");
				// Rows are mapped as in queryHistoryPage, except that sender is never replaced by
				// a display name.
				while (c.moveToNext()) {
					Message_History history = new Message_History();
					history.kind = c.getInt(kindColumn);
					history.fromName = c.getString(fromNameColumn);
					history.toId = c.getString(userIdColumn);
					history.fileName = c.getString(typeColumn);
					history.date = new Date(c.getLong(createdTimeColumn));
					history.localPath = c.getString(sourceIdColumn);
					history.remotePath = c.getString(sourceNameColumn);
					history.thumbPath = c.getString(directionColumn);
					history.durationText = c.getString(destIdColumn);
					history.title = c.getString(destNoColumn);
					history.sender = c.getString(destNameColumn);
					history.subject = c.getString(destTypeColumn);
					history.location= c.getString(contentColumn);
					history.description = c.getString(statusColumn);
					history.errorMessage = c.getString(wapPushStatusColumn);
					history.extra= c.getString(specialMsgTypeColumn);
					FileMessageInfo attachment = null;
					int attId = c.getInt(attachmentIdColumn);
					//附件
					if(attId > 0){
						attachment = new FileMessageInfo();
						attachment.id = attId;//附件ID
						attachment.msgRecvId = c.getString(attachmentMsgRecvIdColumn);//消息ID
						attachment.httpType = c.getString(attachmentHttpTypeColumn);//http请求类型
						attachment.status = c.getInt(attachmentStatusColumn);//状态
						attachment.filePath = c.getString(attachmentFilePathColumn);
						attachment.fileSize = c.getLong(attachmentFileSizeColumn);
						attachment.fileName = c.getString(attachmentFileNameColumn);
						attachment.fileUrl = c.getString(attachmentFileUrlColumn);
						attachment.fileKey = c.getString(attachmentFileKeyColumn);
						attachment.fileDesc = c.getString(attachmentFileDescColumn);
						attachment.mediaLen = c.getInt(attachmentMediaLenColumn);
						attachment.mimeType = c.getString(attachmentMimeTypeColumn);
						history.payload = attachment;
					}
					result.add(history);
				}
			}

		}catch(Exception ex){
			// Only logged; the returned list may hold rows mapped before the failure.
			this.logError(ex);
		}finally{
			this.closeCursor(c);
		}
		return result;
	}

	/**
	 * 查询会话消息，并收集陌生人发送者的号码
	 * @param user_id 当前用户ID
	 * @param fuseKey 会话标识
	 * @param statusBuffer 状态过滤条件（未使用）
	 * @param pageSize 大于0时限制返回条数
	 * @param offset 偏移量
	 * @param senders 陌生人列表
	 * @return 消息列表
	 */
	public final ArrayList queryMessagesAndCollectSenders(String user_id,
			String fuseKey, String statusBuffer, int pageSize, int offset,
			ArrayList senders){
		ArrayList<Message_History> result = new ArrayList<Message_History>();
		// If either key is empty, the method returns the empty list without querying the provider.
		if(StringUtils.isEmpty(user_id)||StringUtils.isEmpty(fuseKey))
			return result;

		Cursor c = null;
		try{
			//查询条件
			String selection = "";
			String selectionArgs = "";

			selection += "user_id = ? ";
			selectionArgs = user_id;

			//会话Key
			selection += " and fuse_key = ? ";
			// fuse_key selects one conversation; no type filter is applied, so every message type
			// in it is returned.
			selectionArgs += "," + fuseKey;

			if(!StringUtils.isEmpty(null)){
				selection += " and status = ? ";
				selectionArgs += "," + null;
			}


			//排序
			String sort = "";
			sort += "created_time desc ";

			String[] whereArgs = null;
			// With pageSize 0 or below no limit is added and offset is ignored, so the whole
			// conversation comes back; with pageSize 20 and offset 40 the arguments end in "20,40"
			// and rows 41 to 60 of the newest-first order are returned.
			if(pageSize > 0){
				sort += " limit ? offset ? ";
				selectionArgs = selectionArgs + ','+ pageSize + ',' + offset;
			}
			// Without paging the split still applies and gives the two values for the user_id and
			// fuse_key placeholders.
			whereArgs = selectionArgs.split(",");

			c = super.query(HISTORY_VIEW_URI, null, selection, whereArgs, sort);

			if(c!=null){
				final int kindColumn = c.getColumnIndex("_id");

				final int userIdColumn = c.getColumnIndex("user_id");
				final int fromNameColumn = c.getColumnIndex("msg_recv_id");
				final int typeColumn = c.getColumnIndex("type");
				final int createdTimeColumn = c.getColumnIndex("created_time");
				final int sourceIdColumn = c.getColumnIndex("source_id");
				final int sourceNameColumn = c.getColumnIndex("source_name");
				final int directionColumn = c.getColumnIndex("direction");
				final int destIdColumn = c.getColumnIndex("dest_id");
				final int destNoColumn = c.getColumnIndex("dest_no");
				final int destNameColumn = c.getColumnIndex("dest_name");
				final int destTypeColumn = c.getColumnIndex("dest_type");
				final int contentColumn = c.getColumnIndex("content");
				final int statusColumn = c.getColumnIndex("status");
				final int wapPushStatusColumn = c.getColumnIndex("wappush_status");
				final int specialMsgTypeColumn = c.getColumnIndex("special_msg_type");

				//附件信息
				final int attachmentIdColumn = c.getColumnIndex("att_id");
				final int attachmentMsgRecvIdColumn = c.getColumnIndex("att_msg_recv_id");
				final int attachmentHttpTypeColumn = c.getColumnIndex("att_httptype");
				final int attachmentStatusColumn = c.getColumnIndex("att_status");
				final int attachmentFilePathColumn = c.getColumnIndex("att_filepath");
				final int attachmentFileSizeColumn = c.getColumnIndex("att_filesize");
				final int attachmentFileNameColumn = c.getColumnIndex("att_filename");
				final int attachmentFileUrlColumn = c.getColumnIndex("att_fileurl");
				final int attachmentFileKeyColumn = c.getColumnIndex("att_filekey");
				final int attachmentFileDescColumn = c.getColumnIndex("att_filedesc");
				final int attachmentMediaLenColumn = c.getColumnIndex("att_media_len");
				final int attachmentMimeTypeColumn = c.getColumnIndex("att_mime_type");


				while (c.moveToNext()) {

					// Read once into locals because both the bean and the sender test below use
					// them.
					String fromName = c.getString(fromNameColumn);
					String type = c.getString(typeColumn);
					String direction = c.getString(directionColumn);
					String statusB = c.getString(statusColumn);

					Message_History history = new Message_History();
					history.kind = c.getInt(kindColumn);
					history.toId = c.getString(userIdColumn);
					history.fromName = fromName;
					history.fileName = type;
					history.date = new Date(c.getLong(createdTimeColumn));

					history.localPath = c.getString(sourceIdColumn);
					history.remotePath = c.getString(sourceNameColumn);
					history.thumbPath = direction;
					history.durationText = c.getString(destIdColumn);
					history.title = c.getString(destNoColumn);
					history.sender =  c.getString(destNameColumn);
					history.subject =  c.getString(destTypeColumn);
					history.location =  c.getString(contentColumn);
					history.description =  statusB;
					history.errorMessage =  c.getString(wapPushStatusColumn);
					history.extra=  c.getString(specialMsgTypeColumn);
					// Collection runs only when a list is passed and the conversation key contains
					// "@" plus the ecpuser value after its first character; because the test is
					// indexOf > 0, a key that starts with that marker does not qualify.
					if(senders  != null){
						if(fuseKey.indexOf("@" + ContactType.ecpuser.getValue() ) > 0){
							if(StringUtils.nullToEmpty(direction).equals(ChatType.I.getValue())
									&& StringUtils.isNotEmpty(fromName)
									&& StringUtils.nullToEmpty(statusB).equals(MessageState.unreaded.getValue())
									&& (StringUtils.nullToEmpty(type).equalsIgnoreCase(MessageSource.sms.getValue())
											|| StringUtils.nullToEmpty(type).equalsIgnoreCase(MessageSource.im.getValue())
											&& StringUtils.nullToEmpty(history.errorMessage).equalsIgnoreCase(WapPushDirection.wappush_recv.getValue())
											)
									){
								//未读的接收消息，msg_recv_id中是发送者号码
								senders.add(fromName);
							}

						}
					}
					FileMessageInfo attachment = null;
					int attId = c.getInt(attachmentIdColumn);
					//附件
					if(attId > 0){
						attachment = new FileMessageInfo();
						attachment.id = attId;//附件ID
						attachment.msgRecvId = c.getString(attachmentMsgRecvIdColumn);//消息ID
						attachment.httpType = c.getString(attachmentHttpTypeColumn);//http请求类型
						attachment.status = c.getInt(attachmentStatusColumn);//状态
						attachment.filePath = c.getString(attachmentFilePathColumn);
						attachment.fileSize = c.getLong(attachmentFileSizeColumn);
						attachment.fileName = c.getString(attachmentFileNameColumn);
						attachment.fileUrl = c.getString(attachmentFileUrlColumn);
						attachment.fileKey = c.getString(attachmentFileKeyColumn);
						attachment.fileDesc = c.getString(attachmentFileDescColumn);
						attachment.mediaLen = c.getInt(attachmentMediaLenColumn);
						attachment.mimeType = c.getString(attachmentMimeTypeColumn);
						history.payload = attachment;
					}
					//富文本，需查询详情
					if(MessageSource.publicrichmedia.getValue().equals(history.fileName)){
						// Called for each row whose type, stored in fileName, equals
						// publicrichmedia, after the bean's fields are filled and while the cursor
						// is still open.
						richMediaStore.loadRichMedia(history);
					}
					result.add(history);
				}
			}

		}catch(Exception ex){
			// Logged only; rows mapped and senders collected before the failure remain in place.
			this.logError(ex);
		}finally{
			this.closeCursor(c);
		}

		return result;
	}

	/**
	 * 根据消息ID查询消息详细信息
	 * @param msgId 消息ID
	 * @return 消息，未找到时为null
	 */
	public final Message_History getHistoryById(int msgId){
		Message_History result = null;
		Cursor c = null;
		try{
			String selection = "_id = ? ";
			String selectionArgs = String.valueOf(msgId);
			// The value has no comma, so the split gives a one-element array; msgId 42 gives
			// {"42"}.
			String[] whereArgs = selectionArgs.split(",");

			// No sort order is passed; only the first row is read even if more than one matches.
			c = super.query(HISTORY_VIEW_URI, null, selection, whereArgs, null);

			if(c!=null){
				final int kindColumn = c.getColumnIndex("_id");

				final int fromNameColumn = c.getColumnIndex("msg_recv_id");
				final int userIdColumn = c.getColumnIndex("user_id");
				final int typeColumn = c.getColumnIndex("type");
				final int createdTimeColumn = c.getColumnIndex("created_time");
				final int sourceIdColumn = c.getColumnIndex("source_id");
				final int sourceNameColumn = c.getColumnIndex("source_name");
				final int directionColumn = c.getColumnIndex("direction");
				final int destIdColumn = c.getColumnIndex("dest_id");
				final int destNoColumn = c.getColumnIndex("dest_no");
				final int destNameColumn = c.getColumnIndex("dest_name");
				final int destTypeColumn = c.getColumnIndex("dest_type");
				final int contentColumn = c.getColumnIndex("content");
				final int statusColumn = c.getColumnIndex("status");
				final int wapPushStatusColumn = c.getColumnIndex("wappush_status");
				final int specialMsgTypeColumn = c.getColumnIndex("special_msg_type");

				//附件信息
				final int attachmentIdColumn = c.getColumnIndex("att_id");
				final int attachmentMsgRecvIdColumn = c.getColumnIndex("att_msg_recv_id");
				final int attachmentHttpTypeColumn = c.getColumnIndex("att_httptype");
				final int attachmentStatusColumn = c.getColumnIndex("att_status");
				final int attachmentFilePathColumn = c.getColumnIndex("att_filepath");
				final int attachmentFileSizeColumn = c.getColumnIndex("att_filesize");
				final int attachmentFileNameColumn = c.getColumnIndex("att_filename");
				// Only this query reads att_fileshorturl, so only beans from getHistoryById carry
				// fileShortUrl.
				final int attachmentFileShortUrlColumn = c.getColumnIndex("att_fileshorturl");
				final int attachmentFileUrlColumn = c.getColumnIndex("att_fileurl");
				final int attachmentFileKeyColumn = c.getColumnIndex("att_filekey");
				final int attachmentFileDescColumn = c.getColumnIndex("att_filedesc");
				final int attachmentMediaLenColumn = c.getColumnIndex("att_media_len");
				final int attachmentMimeTypeColumn = c.getColumnIndex("att_mime_type");
				// With no rows, result stays null, which tells the caller the message was not
				// found.
				if(c.moveToFirst()){

					result = new Message_History();

					result.kind = c.getInt(kindColumn);
					result.fromName = c.getString(fromNameColumn);
					result.toId = c.getString(userIdColumn);
					result.fileName = c.getString(typeColumn);
					result.date = new Date(c.getLong(createdTimeColumn));

					result.localPath = c.getString(sourceIdColumn);
					result.remotePath = c.getString(sourceNameColumn);
					result.thumbPath = c.getString(directionColumn);
					result.durationText = c.getString(destIdColumn);
					result.title = c.getString(destNoColumn);
					result.sender =  c.getString(destNameColumn);
					result.subject =  c.getString(destTypeColumn);
					result.location =  c.getString(contentColumn);
					result.description =  c.getString(statusColumn);
					result.errorMessage =  c.getString(wapPushStatusColumn);
					result.extra=  c.getString(specialMsgTypeColumn);

					FileMessageInfo attachment = null;
					int attId = c.getInt(attachmentIdColumn);
					//附件
					if(attId > 0){
						attachment = new FileMessageInfo();
						attachment.id = attId;//附件ID
						attachment.msgRecvId = c.getString(attachmentMsgRecvIdColumn);//消息ID
						attachment.httpType = c.getString(attachmentHttpTypeColumn);//http请求类型
						attachment.status = c.getInt(attachmentStatusColumn);//状态
						attachment.filePath = c.getString(attachmentFilePathColumn);
						attachment.fileSize = c.getLong(attachmentFileSizeColumn);
						attachment.fileName = c.getString(attachmentFileNameColumn);
						attachment.fileShortUrl = c.getString(attachmentFileShortUrlColumn);
						attachment.fileUrl = c.getString(attachmentFileUrlColumn);
						attachment.fileKey = c.getString(attachmentFileKeyColumn);
						attachment.fileDesc = c.getString(attachmentFileDescColumn);
						attachment.mediaLen = c.getInt(attachmentMediaLenColumn);
						attachment.mimeType = c.getString(attachmentMimeTypeColumn);
						result.payload = attachment;
					}

				}
			}

		}catch(Exception ex){
			// On failure the method returns null, or a bean that was partly filled before the
			// exception.
			this.logError(ex);
		}finally{
			this.closeCursor(c);
		}
		return result;
	}

	/**
	 * 获取群或对方账号的最后一条消息
	 * @param pin 当前用户ID
	 * @param source 群ID
	 * @param scope 对方账号
	 * @return 最新的消息，未找到时为null
	 */
	public final Message_History getLatestHistory(String pin,String source, String scope){
		Message_History result = null;

		Cursor c = null;
		try{
			//查询条件
			String selection = "";
			String selectionArgs = "";

			selection = "user_id = ? ";
			// With source and scope both empty, only user_id filters, so the newest message of any
			// type for the user is returned.
			selectionArgs = pin;

			// Group filter: source_id plus the three group types gpim, tgpim and gpsystem.
			if(!StringUtils.isEmpty(source)){
				selection += " and source_id = ? ";
				selectionArgs += "," + source;

				selection += " and (type = ? or type = ? or type = ? ) ";
				selectionArgs += "," + MessageSource.gpim.getValue() + "," + MessageSource.tgpim.getValue()
						+ "," + MessageSource.gpsystem.getValue();
			}

			// When both source and scope are given, both filter sets are combined with and.
			if(!StringUtils.isEmpty(scope)){
				//账号以公共号后缀结尾则为公共号
				if(scope.endsWith("@public.chat.example")){
					//公共号数据存储的dest_id是账号
					selection += " and dest_id = ? ";
					// The two placeholders are added in two statements but their values in one,
					// scope first and then publicim, matching placeholder order.
					selection += " and (type = ? ) ";
					selectionArgs += "," + scope + "," + MessageSource.publicim.getValue();
				}else{
					// Same number handling as queryHistoryPage: a dest_key built by reverseString
					// and truncateToTen is matched instead of dest_id.
					if(CommonUtils.isMobileNumber(scope)  || CommonUtils.isNumericMin3(scope)){
						String key = PhoneNumberMatcher.reverseString(scope);
						key = PhoneNumberMatcher.truncateToTen(key);
						selection += " and dest_key = ? ";
						selectionArgs += "," + key;
					}else{
						selection += " and dest_id = ? ";
						selectionArgs += "," + scope;
					}
				
					// Other contacts are limited to the four person-to-person types, while public
					// accounts above get only publicim.
					selection += " and (type = ? or type = ? or type = ? or type = ? )";
					selectionArgs += "," + MessageSource.im.getValue() + "," + MessageSource.sms.getValue()
							+"," + MessageSource.ecpsms.getValue()+","+MessageSource.wappush.getValue();


				}
			}

			//排序
			String sort = "";
			// No limit is set: every matching row is fetched, but only the first and newest one is
			// mapped.
			sort += "created_time desc ";

			String[] whereArgs = selectionArgs.split(",");

			//查询数据库
			c = this.query(HISTORY_VIEW_URI, null, selection, whereArgs, sort);

			if(c!=null){
				final int kindColumn = c.getColumnIndex("_id");

				final int userIdColumn = c.getColumnIndex("user_id");
				final int fromNameColumn = c.getColumnIndex("msg_recv_id");
				final int typeColumn = c.getColumnIndex("type");
				final int createdTimeColumn = c.getColumnIndex("created_time");
				final int sourceIdColumn = c.getColumnIndex("source_id");
				final int sourceNameColumn = c.getColumnIndex("source_name");
				final int directionColumn = c.getColumnIndex("direction");
				final int destIdColumn = c.getColumnIndex("dest_id");
				final int destNoColumn = c.getColumnIndex("dest_no");
				final int destNameColumn = c.getColumnIndex("dest_name");
				final int destTypeColumn = c.getColumnIndex("dest_type");
				final int contentColumn = c.getColumnIndex("content");
				final int statusColumn = c.getColumnIndex("status");
				final int wapPushStatusColumn = c.getColumnIndex("wappush_status");
				final int specialMsgTypeColumn = c.getColumnIndex("special_msg_type");

				//附件信息
				final int attachmentIdColumn = c.getColumnIndex("att_id");
				final int attachmentMsgRecvIdColumn = c.getColumnIndex("att_msg_recv_id");
				final int attachmentHttpTypeColumn = c.getColumnIndex("att_httptype");
				final int attachmentStatusColumn = c.getColumnIndex("att_status");
				final int attachmentFilePathColumn = c.getColumnIndex("att_filepath");
				final int attachmentFileSizeColumn = c.getColumnIndex("att_filesize");
				final int attachmentFileNameColumn = c.getColumnIndex("att_filename");
				final int attachmentFileUrlColumn = c.getColumnIndex("att_fileurl");
				final int attachmentFileKeyColumn = c.getColumnIndex("att_filekey");
				final int attachmentFileDescColumn = c.getColumnIndex("att_filedesc");
				final int attachmentMediaLenColumn = c.getColumnIndex("att_media_len");
				final int attachmentMimeTypeColumn = c.getColumnIndex("att_mime_type");

				// Only the first row counts; an empty cursor leaves result null.
				if(c.moveToFirst()){

					String fromName = c.getString(fromNameColumn);
					String type = c.getString(typeColumn);
					String direction = c.getString(directionColumn);
					String statusB = c.getString(statusColumn);

					result = new Message_History();
					result.kind = c.getInt(kindColumn);
					result.toId = c.getString(userIdColumn);
					result.fromName = fromName;
					result.fileName = type;
					result.date = new Date(c.getLong(createdTimeColumn));

					result.localPath = c.getString(sourceIdColumn);
					result.remotePath = c.getString(sourceNameColumn);
					result.thumbPath = direction;
					result.durationText = c.getString(destIdColumn);
					result.title = c.getString(destNoColumn);
					result.sender =  c.getString(destNameColumn);
					result.subject =  c.getString(destTypeColumn);
					result.location =  c.getString(contentColumn);
					result.description =  statusB;
					result.errorMessage =  c.getString(wapPushStatusColumn);
					result.extra=  c.getString(specialMsgTypeColumn);

					FileMessageInfo attachment = null;
					int attId = c.getInt(attachmentIdColumn);
					//附件
					if(attId > 0){
						attachment = new FileMessageInfo();
						attachment.id = attId;//附件ID
						attachment.msgRecvId = c.getString(attachmentMsgRecvIdColumn);//消息ID
						attachment.httpType = c.getString(attachmentHttpTypeColumn);//http请求类型
						attachment.status = c.getInt(attachmentStatusColumn);//状态
						attachment.filePath = c.getString(attachmentFilePathColumn);
						attachment.fileSize = c.getLong(attachmentFileSizeColumn);
						attachment.fileName = c.getString(attachmentFileNameColumn);
						attachment.fileUrl = c.getString(attachmentFileUrlColumn);
						attachment.fileKey = c.getString(attachmentFileKeyColumn);
						attachment.fileDesc = c.getString(attachmentFileDescColumn);
						attachment.mediaLen = c.getInt(attachmentMediaLenColumn);
						attachment.mimeType = c.getString(attachmentMimeTypeColumn);
						result.payload = attachment;
					}

				}
			}

		}catch(Exception ex){
			// As in getHistoryById, failure yields null or a partly filled bean.
			this.logError(ex);
		}finally{
			this.closeCursor(c);
		}
		return result;
	}

	/**
	 * 查询图片ID和路径
	 * @param pin 当前用户ID
	 * @param source 群ID
	 * @param scope 对方账号
	 * @return "ID,路径"数组
	 */
	public final String[] queryAttachmentIdPaths(String pin, String source, String scope){
		String[] ids = null;
		Cursor c = null;
		try{
			// Only two columns are fetched, which is enough to build the "id,path" strings.
			String[] projection = { "_id", "att_filepath" };
			
			//查询条件
			String selection = "";
			String selectionArgs[] = null;
			// The trailing "and" expects one of the two branches below to append a condition.
			selection = "user_id = ? and ";
			//判断账号不为空
			if(StringUtils.isNotEmpty(scope)){
				selection += "dest_id = ? and (";

				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? ";

				selection += ") ";

				// Ten values for ten placeholders: pin, scope, seven type values, then the LIKE
				// pattern for the clause added after the branches.
				selectionArgs = new String[]{pin, scope, MessageSource.im.getValue()
						,MessageSource.sms.getValue(),MessageSource.ecpsms.getValue()
						,MessageSource.publicim.getValue(), MessageSource.wappush.getValue()
						, MessageSource.sinahelper.getValue(), MessageSource.yiliaohelper.getValue()
						, "image/%"};
			}

			//判断群ID是否为空
			if(StringUtils.isNotEmpty(source)){

				// A non-empty source replaces the scope selection and arguments entirely, so the
				// group query wins when both are given.
				selection = "user_id = ? and source_id = ? and (";

				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? or ";
				selection += "type = ? ";

				selection += ") ";

				// Eight values: pin, source, five group or batch type values, then the LIKE
				// pattern.
				selectionArgs = new String[]{pin, source, MessageSource.gpim.getValue()
						, MessageSource.tgpim.getValue(), MessageSource.batchmsgim.getValue()
						, MessageSource.batchmsgsms.getValue(), MessageSource.batchmsgecpsms.getValue()
						, "image/%"};
			}

			// The last argument of each branch, "image/%", binds here, so only attachments whose
			// mime type starts with "image/" match.
			selection += " and att_mime_type like ? ";
			//排序
			String sort = "";
			sort += "_id asc ";
			c = this.query(HISTORY_VIEW_URI, projection, selection, selectionArgs, sort);

			// A null cursor returns null rather than an empty array.
			if(c==null)
				return null;

			//初始化数组
			int len = c.getCount();
			// Sized from the row count so each row gets exactly one slot; a count of zero gives an
			// empty array.
			ids = new String[len];

			final int idColumn = c.getColumnIndex("_id");
			final int filePathColumn = c.getColumnIndex("att_filepath");

			String tmpString = null;
			int index = 0;
			while (c.moveToNext()) {
				// Example: id 12 with path /sdcard/a.jpg gives "12,/sdcard/a.jpg"; a null path
				// becomes the text "null" through string concatenation.
				tmpString = c.getInt(idColumn) + "," + c.getString(filePathColumn);
				ids[index] = tmpString;
				index ++;
			}

		}catch(Exception ex){
			this.logError(ex);
		}finally{
			// Closed in every case; if mapping failed after allocation, the returned array may end
			// with null slots.
			this.closeCursor(c);
		}
		// This is null when the query threw before the array was allocated.
		return ids;
	}
	


}
