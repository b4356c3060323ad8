/*
 * Reads a user's message history from a fused message view and deletes history by fuse key from
 * the message history table. getMessageHistory turns each view row into a Message_History, newest
 * first, optionally one page at a time. deleteFuseMessages first collects numeric receive ids of
 * SMS rows for some keys into a list the caller supplies, then deletes all rows of each key in one
 * batch and signals a change.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class MessageHistoryDao extends EcpBaseDao {
	private static Uri fuseMessageUri;
	private static Uri messageHistoryUri;

	public MessageHistoryDao(Context ctx) {
		super(ctx);
		// 融合消息视图
		fuseMessageUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.fuse_message_view");
		// 消息历史
		messageHistoryUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history");
	}

	public final ArrayList<Message_History> getMessageHistory(String userId, int limit, int start, boolean useLimit) {
		// The method returns an empty list, never null, when nothing matches or the query fails.
		ArrayList<Message_History> list = new ArrayList<Message_History>();
		String[] selects = null;
		String where = "user_id = ? ";
		String[] whereArgs = null;
		String orderBy = "created_time desc ";
		
		// The page size and offset are bound to placeholders appended to the sort clause, so the
		// argument order must stay userId, limit, start; for example, limit 20 with start 40 asks
		// for rows 41 to 60.
		if (useLimit) {
			whereArgs = new String[] { userId, String.valueOf(limit), String.valueOf(start) };
			orderBy += " limit ? offset ? ";
		} else {
			whereArgs = new String[] { userId };
		}
		
		Cursor c = null;
		try {
			c = query(fuseMessageUri, selects, where, whereArgs, orderBy);
			if (c != null) {
				// Indexes are looked up once before the loop, and a column absent from the view
				// gives -1.
				int message_id_col = c.getColumnIndex("_id");
				
				int user_id_col = c.getColumnIndex("user_id");
				int msg_recv_id_col = c.getColumnIndex("msg_recv_id");
				int type_col = c.getColumnIndex("type");
				
				int created_time_col = c.getColumnIndex("created_time");
				int source_id_col = c.getColumnIndex("source_id");
				
				int source_name_col = c.getColumnIndex("source_name");
				int direction_col = c.getColumnIndex("direction");
				int dest_id_col = c.getColumnIndex("dest_id");
				int dest_no_col = c.getColumnIndex("dest_no");
				int dest_key_col = c.getColumnIndex("dest_key");
				
				int dest_name_col = c.getColumnIndex("dest_name");
				int content_col = c.getColumnIndex("content");
				int status_col = c.getColumnIndex("status");
				int warn_times_col = c.getColumnIndex("warn_times");
				int wappush_status_col = c.getColumnIndex("wappush_status");
				
				int fuse_key_col = c.getColumnIndex("fuse_key");
				int is_recv_col = c.getColumnIndex("is_recv");
				int etag_col = c.getColumnIndex("etag");
				int num_col = c.getColumnIndex("num");
				int unread_num_col = c.getColumnIndex("unread_num");
				
				while (c.moveToNext()) {
					// Each column goes into the field below its own column-name comment, not into
					// a field of the same name; created_time becomes a Date from epoch
					// milliseconds, and warn_times, num and unread_num are read as ints.
					Message_History message_History = new Message_History();
					// _id
					message_History.kind = c.getInt(message_id_col);
					// user_id
					message_History.toId = c.getString(user_id_col);
					// msg_recv_id
					message_History.fromName = c.getString(msg_recv_id_col);
					// type
					message_History.fileName = c.getString(type_col);
					// created_time
					message_History.date = new Date(c.getLong(created_time_col));
					// source_id
					message_History.localPath = c.getString(source_id_col);
					// source_name
					message_History.remotePath = c.getString(source_name_col);
					// direction
					message_History.thumbPath = c.getString(direction_col);
					
					// dest_id
					message_History.durationText = c.getString(dest_id_col);
					// dest_no
					message_History.title = c.getString(dest_no_col);
					// dest_key
					message_History.author = c.getString(dest_key_col);
					// dest_name
					message_History.sender = c.getString(dest_name_col);
					// content
					message_History.location = c.getString(content_col);
					
					// status
					message_History.description = c.getString(status_col);
					// warn_times
					message_History.progress = c.getInt(warn_times_col);
					// wappush_status
					message_History.errorMessage = c.getString(wappush_status_col);
					// fuse_key
					message_History.attachmentUrl = c.getString(fuse_key_col);
					// is_recv
					message_History.attachmentName = c.getString(is_recv_col);
					
					// etag
					message_History.attachmentSize = c.getString(etag_col);
					// num
					message_History.msgType = c.getInt(num_col);
					// unread_num
					message_History.msgSubType = c.getInt(unread_num_col);
					
					list.add(message_History);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return list;
	}

	public final boolean deleteFuseMessages(String userId, ArrayList<String> fuseKeys, ArrayList<Integer> peerIds) {
		// The result is false only when something outside the per-key lookup fails, such as a null
		// fuseKeys list or the batch itself; peerIds may be null to skip collecting ids.
		boolean result = true;
		try {
			String[] selects = { "msg_recv_id" };
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			String where = "user_id = ? ";
			where += " and fuse_key = ? ";
			String where1;
			String[] whereArgs;
			// 删除message_history表中的数据
			for (String fuseKey : fuseKeys) {
				// Only keys ending with the ecpuser contact type value have their SMS receive ids
				// collected, and only when peerIds is given.
				if (fuseKey.endsWith(ContactType.ecpuser.getValue())) {
					// 查找历史数据
					if (peerIds != null) {
						Cursor cursor = null;
						try {
							// where1 copies the base clause so that the extra type filter does not
							// leak into the delete selection built below.
							where1 = where;
							where1 += " and type = ? ";
							whereArgs = new String[] { userId, fuseKey, MessageSource.sms.getValue() };
							cursor = query(messageHistoryUri, selects, where1, whereArgs, null);
							if (cursor != null) {
								while (cursor.moveToNext()) {
									int idCol = cursor.getColumnIndex("msg_recv_id");
									String smsTest = cursor.getString(idCol);
									// Empty or non-numeric ids are skipped; for example, "123"
									// adds 123 to peerIds, while "abc" adds nothing.
									if (StringUtils.isNotEmpty(smsTest) && StringUtils.isNumeric(smsTest)) {
										int id = Integer.parseInt(smsTest);
										peerIds.add(id);
									}
								}
							}
						} catch (Exception e) {
							// A lookup failure for one key is logged, and the delete for that key
							// is still queued.
							logError(e);
						} finally {
							closeCursor(cursor);
						}
					}
				}
				
				// Every key, whatever its suffix, gets one delete covering all of this user's rows
				// for that key.
				whereArgs = new String[] { userId, fuseKey };
				operations.add(ContentProviderOperation.newDelete(messageHistoryUri).withSelection(where, whereArgs)
						.build());
			}
			// 应用事务
			if (operations.size() > 0) {
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
			}
			operations.clear();
			notifyMessageHistoryChanged();
		} catch (Exception e) {
			logError(e);
			result = false;
		}
		return result;
	}
}
