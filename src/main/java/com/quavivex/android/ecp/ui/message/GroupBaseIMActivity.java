/*
 * Base for group chat screens. It pages stored, non-draft messages for the open group out of the
 * history table joined with attachments, and it turns the service's StatusEvent messages into list
 * updates. Outgoing sends are tracked in messageMap under the local id that the session returns,
 * and the success and failure events for that id remove the record and set its status. A per-user
 * preferences file keeps a boolean per group number: a success event sets it to true, and
 * onDestroy returns it to the caller as "is_receiver". The options menu offers clearing the
 * history and opening the group detail screen.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.message.parser.GroupMessageReceived;
import com.quavivex.android.ecp.com.protocol.request.ErrorCodeResponse;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.ClusterGroupDetailInfoActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupBaseIMActivity extends MultiMediaActivity{
	/**
	 * Opened in onServiceBound2 and named after currentUser.userId, so each account has its own
	 * file. Keys are group numbers; a missing key reads as true.
	 */
	protected SharedPreferences sharedPrefs;
	
	@Override
	protected List loadMessages(String contactId, int offset, int limit) {
		// The LEFT JOIN keeps text rows, whose attachment columns come back null. Parameters bind
		// in this order: user id, channel type code, contactId for both the source and the dest
		// test, the draft status to exclude, then limit and offset. Rows come oldest first, so
		// offset 20 with limit 20 returns the 21st to the 40th oldest rows.
		return contactDao.queryMessages("SELECT s.*,a.id as attach_id,a.msg_id,a.file_name,a.file_size,a.file_path,a.file_url,a.file_key,a.mime_type,"
				+ "a.file_desc,a.status as attach_status,a.media_len FROM service_capability_history s LEFT JOIN msg_attachment a "
				+ "ON s.id = a.msg_id " + "WHERE s.user_id=? AND s.type=? AND ((s.source_id=?) OR ( s.dest_id=?)) AND s.status!=? "
				+ "ORDER BY s.created_time LIMIT ? OFFSET ?",
				new String[] { currentUser.userId, getChannelType().getCode(), contactId, contactId, MessageStatus.draft.getValue(),
						String.valueOf(limit), String.valueOf(offset) });
	}
	
	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// This cast runs for every what code. Any non-null obj that is not a StatusEvent throws
		// here, even for codes that are not handled below.
		StatusEvent event = (StatusEvent) msg.obj;
		switch (msg.what) {
		case 1284:
			GroupMessageReceived changeEvent = (GroupMessageReceived) event.getSource();
			// Events for any group other than the open one (contactInfo.number) are ignored.
			if(contactInfo.number.equals(changeEvent.groupId)){
				// Batch path: each message in changeEvent.messages is marked read in memory and in
				// the database and appended. The list refreshes once, and a single tag request
				// carries the packet id and the sender.
				if(changeEvent.richParts != null){
					for(CallRecord record : (ArrayList<CallRecord>) changeEvent.messages){
						record.status = MessageStatus.readed.getValue();
						messages.add(record);
						contactDao.updateStatusOf(record.id, MessageStatus.readed);
					}
					refreshList();
					ecpSession.sendTagRequest(changeEvent.getPacketId(), changeEvent.senderId, MessageStatus.readed.getValue());
				}else{
					// On the attachment path the read status is set only in memory; no database
					// update and no tag request are made here.
					if(changeEvent.attachment != null){
						CallRecord record = changeEvent.chatMessage;
						MessageAttachment info = changeEvent.attachment;
						record.status = MessageStatus.readed.getValue();
						// A file update appends nothing. It scans from newest to oldest and gives
						// the incoming attachment to every image/jpeg entry that has an empty url
						// and the same file name, because the loop does not stop at the first
						// match.
						if(changeEvent.fileUpdate){
							for(int i=messages.size()-1;i>=0;i--){
								CallRecord history = messages.get(i);
								if(history.attachment == null){
									continue;
								}
								if(history.attachment.mimeType.equals("image/jpeg") && TextUtils.isEmpty(history.attachment.url)){
									if(record.attachment.fileName.equals(history.attachment.fileName)){
										history.attachment = record.attachment;
									}
								}
							}
						}else{
							messages.add(record);
						}
						refreshList();
						// A download starts only when the incoming attachment already carries a
						// url.
						if(!TextUtils.isEmpty(info.url)){
							downloadAttachment(record);
						}
						
					}else{
						changeEvent.chatMessage.status = MessageStatus.readed.getValue();
						messages.add(changeEvent.chatMessage);
						refreshList();
						contactDao.updateStatusOf(changeEvent.messageId, MessageStatus.readed);
						ecpSession.sendTagRequest(changeEvent.getPacketId(), changeEvent.senderId, MessageStatus.readed.getValue());
					}
					
				}
			}
			
			break;
		case 1285:
			//发送成功
			ErrorCodeResponse successChangeEvent = (ErrorCodeResponse) event.getSource();
			// Only a flag that is currently false triggers the write and the toast, so a group
			// toasts once, when it first switches back to true. commit writes synchronously.
			if(!sharedPrefs.getBoolean(contactInfo.number, true)){
				sharedPrefs.edit().putBoolean(contactInfo.number, true).commit();
				CommonUtil.showToast(this, R.string.cluster_actived);
			}
			String localMsgId = successChangeEvent.getPacketId();
			// remove returns null for ids that were never registered or were already handled, so a
			// repeated response changes nothing.
			CallRecord tempRecord = messageMap.remove(localMsgId);
			if(tempRecord != null){
				if(tempRecord.attachment != null && tempRecord.attachment.status != 2){
					tempRecord.attachment.status = 2;
				}
				tempRecord.status = MessageStatus.sent.getValue();
				refreshList();
				// Each confirmed send restarts the resend process.
				startResend();
			}
			break;
		case 1286:
			ErrorCodeResponse failChangeEvent = (ErrorCodeResponse) event.getSource();
			String localMsg = failChangeEvent.getPacketId();
			tempRecord = messageMap.remove(localMsg);
			if(tempRecord != null){
				tempRecord.status = MessageStatus.fail.getValue();
				refreshList();
				// Failure is persisted to the database; the success branch above updates only the
				// in-memory record.
				contactDao.updateStatusOf(tempRecord.id, MessageStatus.fail);
			}
			break;
		}
	}
	@Override
	public void onPreparedMessage(CallRecord record) {
		// Unlike saveMessage, this does not put the returned id into messageMap, so the success
		// and failure events cannot find this record.
		ecpSession.sendAuthRequest(record.id, record.receiverId, record.content, false);
	}

	@Override
	protected void onPreparedAttachment(CallRecord record, MessageAttachment info) {
		ecpSession.sendBroadcast(record.id, record.receiverId, info);
	}
	
	@Override
	protected String saveMessage(CallRecord record) {
		String localMsgId = ecpSession.sendAuthRequest(record.id, record.receiverId,
				record.content, false);
		// Registering the id lets the later success or failure event look the record up again.
		messageMap.put(localMsgId, record);
		return localMsgId;
	}
	
	@Override
	protected void onServiceBound2(ComponentName name, IBinder binder) {
		super.onServiceBound2(name, binder);
		if(sharedPrefs == null){
			sharedPrefs = getSharedPreferences(currentUser.userId, Context.MODE_PRIVATE);
		}
	}
	
	@Override
	protected void openContactDetail() {
		Intent intent = new Intent();
		// REORDER_TO_FRONT brings an existing detail screen forward instead of stacking a new one;
		// the group info is loaded by account and group number.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("roster_group",
				CommonUtil.loadClusterGroupInfo(contactDao, currentUser.account, contactInfo.number));
		intent.setClass(this, ClusterGroupDetailInfoActivity.class);
		startActivity(intent);
	}
	
	@Override
	public final void onMessageUpdated(CallRecord record) {
		// Sends the attachment's key, name and size to the group number and registers the returned
		// id. An upload starts only when ECPService.currentUrl is non-empty, and that url is
		// copied into the attachment first.
		String msgId = ecpSession.sendTimedMessage(record.id, contactInfo.number, record.attachment.fileKey, record.attachment.fileName, record.attachment.fileSize);
		messageMap.put(msgId, record);
		
		if(!TextUtils.isEmpty(ECPService.currentUrl)){
			record.attachment.url = ECPService.currentUrl;
			uploadAttachment(record);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.msg_menu_cleardata);
		menu.add(0, 1, 1, R.string.msg_menu_viewgroupdetail);
		return true;
	}
	
	@Override
	public void onDestroy() {
		Intent intent = new Intent();
		// When the service never bound, sharedPrefs is null and the result reports true. The
		// result code is 4660.
		intent.putExtra("is_receiver", sharedPrefs == null || sharedPrefs.getBoolean(contactInfo.number, true));
		setResult(4660, intent);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case 0:
			// Confirms the clear with the group name; the listeners hold this activity.
			new DialogBuilder(this).setTitle("提示").setMessage(getString(R.string.msg_title_cleargroupdata, contactInfo.name))
			.setPositiveButton("确定", new ClearHistoryConfirmListener(this))
			.setNegativeButton("取消", new ClearHistoryCancelListener(this))
			.show();
			break;
		case 1:
			openContactDetail();
			break;
		}
		return true;
	}
}
