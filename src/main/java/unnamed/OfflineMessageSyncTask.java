/*
 * Stores one group message for the logged-in account and posts an OfflineMessageSyncResult.
 * execute needs params.ready and a known group, then skips duplicates by sender and message id,
 * resolves the sender's display name, and writes either one row per attachment or a single row
 * whose preview text comes from the attachment's mime type. The group's status decides whether
 * rows start unread or read, and its type whether they are marked as temporary-group or group
 * messages. params is cleared on every path.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public final class OfflineMessageSyncTask extends Task{
	public static final int TYPE = -65545;
	protected KernelService service;
	
	private RecvGroupImMessage params;
	private ClusterContactStore historyDao;
	private ClusterGroupStore rosterDao;
	private MessageHistoryDao2 messageHistoryDao;
	private ContactDataSource contactDao;
	
	public OfflineMessageSyncTask(KernelService service, RecvGroupImMessage params){
		super(TYPE);
		
		this.service = service;
		this.params = params;
		this.historyDao = new ClusterContactStore(service);
		this.rosterDao = new ClusterGroupStore(service);
		this.messageHistoryDao = new MessageHistoryDao2(service);
		this.contactDao = new ContactDataSource(service);
	}	
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}	
	
	@Override
	public final void execute(){
		// The account comes from the login bundle, not from the message, so rows belong to whoever
		// is logged in when this runs.
		String account = LoginState.getLoginBundle().getString("account");
		String msgId = params.msgId;
		String groupId = params.groupId;
		String senderId = params.senderId2;
		String nickName = params.senderName;
		String content = params.content;
		
		int messageId = 0;
		
		// A message not marked ready is dropped without posting a result.
		if (!params.ready){
			params.clear();
		}else{
			// An unknown group, like a duplicate, falls through to the clear at the end without
			// posting a result.
			GroupInfo groupInfo = rosterDao.getGroup(account, groupId);
			if (groupInfo != null){
				// Rows start unread unless the group's status equals the CLOSE value, in which
				// case they are stored as already read.
				boolean showInChat = !groupInfo.groupStatus.equals(SwitchState.CLOSE.getValue());
				String groupName = groupInfo.groupName;
				
				//检查消息是否已存在，避免重复下推消息
				int count = messageHistoryDao.countByRecvId(account, senderId, msgId);
				if (count <= 0){
					// Lookup order: the sender's card in this group, then the contact display
					// name, then the sender id itself.
					if (StringUtils.isEmpty(nickName) 
							|| StringUtils.nullToEmpty(nickName).equals(senderId)){
						//尝试获取群名片或好友昵称
						nickName = historyDao.getContactName(account, groupId, senderId);
						if (StringUtils.isEmpty(nickName)){
							nickName = contactDao.getShowNameByAccount(account, senderId);
							if (StringUtils.isEmpty(nickName)){
								nickName = senderId;
							}
						}
					}
					
					if (params.attachments != null){
						// These rows get no toName hash and no CrcCache check, unlike
						// IncomingMessageTask; only the countByRecvId check above guards against
						// duplicates, and content and messageId end as the last attachment's.
						for(FileMessageInfo attachment : (ArrayList<FileMessageInfo>) params.attachments){
							content = attachment.fileName;
							
							Message_History h = new Message_History();
							h.toId = account;
							h.fromName = attachment.msgRecvId;
							
							// localPath and remotePath carry the group id and group name on group
							// rows.
							h.localPath = groupId;
							h.remotePath = groupName;
							
							h.thumbPath = ChatType.I.getValue();
								
							// TEMPORARY groups use the tgpim source, every other type gpim.
							if (groupInfo.groupType.equals(ContactCategory.TEMPORARY.getValue()))
								h.fileName = MessageSource.tgpim.getValue();
							else
								h.fileName = MessageSource.gpim.getValue();
							
							h.durationText = senderId;
							h.sender = nickName;
							h.location = attachment.fileName;
							
							if (showInChat)
								h.description = MessageState.unreaded.getValue();
							else
								h.description = MessageState.readed.getValue();
							
							h.date = params.msgDate;
							
							if (params.verbose){
								System.out.println("离线信息!");
							}
							
							IdNamePair result = messageHistoryDao.saveMessage(h);
							if (result != null)
								messageId = result.id;
						}
					}else{
						Message_History h = new Message_History();
						if (params.attachment != null){
							h.payload = params.attachment;
							// Without an attachment content keeps the pushed text; with one it
							// becomes a label by mime type, and anything not image, audio or
							// "music/love" is labeled a voice message, with no caption case here.
							if (h.payload.mimeType.startsWith("image")){
								content = "图片";
							}else if (h.payload.mimeType.startsWith("audio")){
								content = "语音消息";
							}else if (h.payload.mimeType.equals("music/love")){
								content = "来自爱音乐分享";
							}else{
								content = "语音消息";
							}
						}
						
						if (params.verbose){
							System.out.println("离线信息!");
						}						
						
						h.toId = account;
						h.fromName = params.msgId;
						
						h.localPath = groupId;
						h.remotePath = groupName;
						
						h.thumbPath = ChatType.I.getValue();
						
						if (groupInfo.groupType.equals(ContactCategory.TEMPORARY.getValue()))
							h.fileName = MessageSource.tgpim.getValue();
						else
							h.fileName = MessageSource.gpim.getValue();
						
						h.durationText = senderId;
						h.sender = nickName;
						h.location = content;
						
						if (showInChat)
							h.description = MessageState.unreaded.getValue();
						else
							h.description = MessageState.readed.getValue();
						
						h.date = params.msgDate;

						IdNamePair result = messageHistoryDao.saveMessage(h);
						if (result != null)
							messageId = result.id;
						
						// A download is queued only when the attachment has both a URL and a file
						// name; message_id is 0 if the save returned null.
						if (h.payload != null 
								&& StringUtils.isNotEmpty(h.payload.fileUrl)
								&& StringUtils.isNotEmpty(h.payload.fileName)){
							//将附件相关信息发送到下载队列
							Bundle b = new Bundle();
							b.putInt("message_id", messageId);
							b.putString("file_url", h.payload.fileUrl);
							b.putString("filename", h.payload.fileName);
							b.putString("memiType", h.payload.mimeType);
							this.service.pubSysPreferred.handleData(b);
						}							
					}
					
					this.params.clear();
					
					Bundle data = new Bundle();
					data.putBoolean("ok", messageId > 0);
					data.putInt("message_id", messageId);
					data.putString("groupId", groupId);
					data.putString("gname", groupName);
					data.putString("account", senderId);
					data.putString("nickName", nickName);
					data.putString("content", content);
					
					// Returning here skips the clear at the end of the else block, which the clear
					// above already did.
					submit(new OfflineMessageSyncResult(this, data), Priority.WAKE_UP);
					return;
					
				}else{
					AppLog.logDebug("dddd", "--------------信息重复下推----------------");
				}
			}
			
			this.params.clear();
		}
	}	
	
	@Override
	public final void onResume(){
		wakeable = true;
		super.onResume();
	}		
}
