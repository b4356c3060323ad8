/*
 * Stores the rich-media items of a message in the message_richmedia table and reads them back.
 * saveBatch stamps each item with the message id and a numbered batch id and inserts them all in
 * one batch. loadRichMedia selects rows by _id and rebuilds the items into message.images, ordered
 * by data1. Both directions use one column mapping: type in data1, thumbUrl, coverUrl and url in
 * data2 to data4, and title, summary and data7 in data5 to data7.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

/***
 * 存储消息的图片
 */
public final class RichMediaDao extends EcpBaseDao {
	/**
	 * Static and reset by every constructor; the static toInsertOperation reads it, so a
	 * RichMediaDao must be constructed before any insert is built.
	 */
	private static Uri richMediaUri;
	/**
	 * Created by the first getInstance call and reused afterwards; contexts passed to later calls
	 * are ignored.
	 */
	private static RichMediaDao instance;
	
	public RichMediaDao(Context context){
		super(context);
		richMediaUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_richmedia");
	}
	
	private static ContentProviderOperation toInsertOperation(RichMediaMessage message) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(richMediaUri);
		
		ContentValues values = new ContentValues();
		values.put("_id", message.id);
		values.put("batch_id", message.batchId);
		values.put("data1", message.type);
		values.put("data2", message.thumbUrl);
		values.put("data3", message.coverUrl);
		values.put("data4", message.url);
		values.put("data5", message.title);
		values.put("data6", message.summary);
		values.put("data7", message.data7);
		
		builder.withValues(values);
		return builder.build();
	}
	
	private static RichMediaDao getInstance(Context context){
		if(instance== null){
			instance = new RichMediaDao(context);
		}
		return instance;
	}
	
	/**
	 * Same column mapping as toInsertOperation, returned as bare values rather than an operation.
	 */
	private static ContentValues toContentValues(RichMediaMessage message){
		ContentValues values = new ContentValues();
		values.put("_id", message.id);
		values.put("batch_id", message.batchId);
		values.put("data1", message.type);
		values.put("data2", message.thumbUrl);
		values.put("data3", message.coverUrl);
		values.put("data4", message.url);
		values.put("data5", message.title);
		values.put("data6", message.summary);
		values.put("data7", message.data7);
		return values;
	}
	
	public void loadRichMedia(Message_History message){
		Cursor cursor = null;
		try {
			String[] projection = new String[]{
					"batch_id",
					"data1",
					"data2",
					"data3",
					"data4",
					"data5",
					"data6",
					"data7"
			};
			String selection = "_id = ? ";
			// Matches _id against message.kind, the column that saveBatch fills with its
			// messageId.
			String[] selectionArgs = new String[]{String.valueOf(message.kind)};
			String orderby = "data1 asc ";
			
			cursor = query(richMediaUri, projection, selection, selectionArgs, orderby);
			if(cursor != null) {
	            // With no matching rows, message.images is left as it was rather than set to an
	            // empty list.
	            if(cursor.getCount() > 0) {
	                ArrayList<RichMediaMessage> list = new ArrayList<RichMediaMessage>();
	                int itemCount = cursor.getColumnIndex("batch_id");
	                int pos = cursor.getColumnIndex("data1");
	                int imgUrl = cursor.getColumnIndex("data2");
	                int imgUrl_broad = cursor.getColumnIndex("data3");
	                int imgUrl_page = cursor.getColumnIndex("data4");
	                int fun_1 = cursor.getColumnIndex("data5");
	                int fun_2 = cursor.getColumnIndex("data6");
	                int fun_3 = cursor.getColumnIndex("data7");
	                
	                while(cursor.moveToNext()) {
	                	RichMediaMessage item = new RichMediaMessage();
	                	item.batchId = cursor.getString(itemCount);
	                	item.type = cursor.getInt(pos);
	                	item.thumbUrl = cursor.getString(imgUrl);
	                	item.coverUrl = cursor.getString(imgUrl_broad);
	                	item.url = cursor.getString(imgUrl_page);
	                	item.title = cursor.getString(fun_1);
	                	item.summary = cursor.getString(fun_2);
	                	item.data7 = cursor.getString(fun_3);
	                	list.add(item);
	                }
	                message.images = list;
	            }
	        }
		} catch (Exception e) {
			// The exception is logged; if it strikes before the list is assigned, message.images
			// keeps its earlier value.
			logError(e);
		} finally{
			closeCursor(cursor);
		}
	}
	
	public boolean saveBatch(int messageId, String batchId, ArrayList<RichMediaMessage> list){
		try {
			ArrayList<ContentProviderOperation> Contents = new ArrayList<ContentProviderOperation>();

			int index = 1;
			for(RichMediaMessage item : list){
				item.id = messageId;
				// Suffixes start at 1 and follow list order: batchId b7 with three items gives
				// b7_1, b7_2 and b7_3; the caller's items are modified in place.
				item.batchId = batchId + "_" + String.valueOf(index++);
				Contents.add(toInsertOperation(item));
			}
			// All inserts go in one applyBatch call; any exception is logged and false returned.
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", Contents);
			return true;
		} catch (Exception e) {
			logError(e);
		} 
		return false;
	}
	
}
