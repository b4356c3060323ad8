/*
 * Stores one pushed real-time message for an account and reports it back. execute first asks
 * messageDao whether this sender already has a row for the message id, and a duplicate only gets a
 * receipt. Otherwise resultKind picks side effects: 2 overwrites two memberList slots and notifies
 * a roster task, 3 stores a new friend and schedules a contact sync, 4 saves a public rich-media
 * row. showInChat then decides whether the message is just acknowledged or written as one row per
 * attachment or one plain row, deduplicated again through CrcCache, before a receipt and an
 * IncomingMessageResult go out.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import logic.extenal.android.bean.Message_History;

/**
 * 收到实时消息处理
 */
public final class IncomingMessageTask extends Task{
	public static final int TYPE = -65544;
	protected KernelService service;
	
	private MessageHistoryDao2 messageDao;
	private ContactDataSource contactDao;
	private RosterDao presenceDao;
	private NoRosterInfoDao groupDao;
	private EcpContactSync pushDao;
	
	private RecvImMessage task;
	private String account;
	
	public IncomingMessageTask(KernelService service, RecvImMessage task, String account){
		super(TYPE);
		this.service = service;
		this.messageDao = new MessageHistoryDao2(service);
		this.contactDao = new ContactDataSource(service);
		this.presenceDao = new RosterDao(service);
		this.groupDao = new NoRosterInfoDao(service);
		this.pushDao = new EcpContactSync(service);
		this.task = task;
		this.account = account;
	}
	
	/**
	 * 消息接收已确认
	 */
	private void sendReceived(String msgId, String account){
		// A null or empty id sends nothing; otherwise a bundle with the recv_msgid, account and
		// status keys that ReceiptStatusTask also reads is handed to batchSender.
		if (StringUtils.isNotEmpty(msgId)){
			Bundle data = new Bundle();
			data.putString("recv_msgid", msgId);
			// Every caller passes the sender id here, not the local account field, which this
			// parameter shadows.
			data.putString("account", account);
			data.putString("status", MessageState.received.getValue());
			this.service.batchSender.handleData(data);
		}		
	}
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	@Override
	public final void execute(){
		AppLog.logDebug("dddd", "--------------run----------------");
		String msgId = task.msgId;
		String senderId = task.senderId;
		String senderName = task.senderName;
		String content = task.content;

		// Stays 0 unless a save returns an id; the result's ok flag is messageId > 0, so a skipped
		// or failed save reports false.
		int messageId = 0;

		//检查消息是否已存在，避免重复下推消息
		int count2 = messageDao.countByRecvId(account, senderId, msgId);
		// A count above 0 means this sender already has a row for msgId; that path only re-sends
		// the receipt and clears the task.
		if (count2 <= 0){

			if (task.resultKind == 2){
				if (LoginState.memberList != null){
					// Nothing happens when memberList is null; otherwise both slots are
					// overwritten with the same fixed pair before the flagged roster task is
					// handed a bundle naming this account.
					LoginState.memberList.set(26, Pair.create("0000", "0000"));
					LoginState.memberList.set(15, Pair.create("0000", "0000"));

					Bundle data = new Bundle();
					data.putString("account", account);
					this.service.flaggedRosterTask.handleData(data);
				}

			}else if (task.resultKind == 3){
				// A new friend is handled only when it has a non-empty key; it is stored as a
				// no-roster entry using the account's contact ids, then synced to contacts in the
				// Send direction, and only this branch sends result code 142 and schedules the
				// contact sync 5 seconds later.
				if (task.friendInfo != null 
						&& StringUtils.isNotEmpty(task.friendInfo.key)){
					ArrayList temp = new ArrayList();
					temp.add(task.friendInfo);

					AppLog.logDebug("ROSTER", "新朋友：" + task.friendInfo);
					this.groupDao.syncNoRosterInfo(account, temp, pushDao.getEcpContactIds(account));

					presenceDao.syncContacts(account, temp, Direction.Send);
					temp.clear();

					Bundle data = new Bundle();
					data.putBoolean("ok", true);
					this.service.sendResult(142, data);						
					this.service.contactSyncTask.scheduleTask(null, 5L, TimeUnit.SECONDS);
				}

			}else if (task.resultKind == 4 &&
					task.publicData.items != null){
				//公共账号图文消息
				Message_History h = new Message_History(); 
				// A kind-4 item is saved and reported here, and if showInChat is also set the code
				// below writes a chat row and submits a second IncomingMessageResult for the same
				// message.
				h.toId = account;
				h.fromName = msgId;
				// toName holds the hash of the msgId as text and is the CrcCache key used to skip
				// rows already stored.
				h.toName = String.valueOf(CommonUtils.hashString(msgId));

				h.thumbPath = ChatType.I.getValue();
				h.fileName = MessageSource.publicrichmedia.getValue();

				h.durationText = senderId;
				// title is the value mapped to the sender in DaoCache, or null when none is
				// cached.
				h.title = (String) DaoCache.getAccountToPhone().get(senderId);
				h.sender = senderId;
				h.location = task.publicData.caption;
				h.description = MessageState.unreaded.getValue();//未读
				h.images = task.publicData.items;
				h.date = task.msgDate;

				IdNamePair result = messageDao.saveMessage(h);
				// The rich-media items and the row payload are released right after saving; the
				// result bundle only carries ids and text.
				task.publicData.clear();
				h.clearPayload();

				if (result != null){
					messageId = result.id;
					Bundle data = new Bundle();
					data.putBoolean("ok", messageId > 0);
					data.putInt("message_id", messageId);
					data.putString("account", senderId);
					data.putString("nickName", senderName);
					data.putString("content", content);

					submit(new IncomingMessageResult(this, data), Priority.WAKE_UP);						
				}
			}

			// A message not meant for the chat view is acknowledged and dropped without writing a
			// chat row.
			if (!task.showInChat){
				sendReceived(msgId, senderId);
				task.clear();

			}else{
				// Sender id "10000" always gets a fixed display name; otherwise a missing name, or
				// one equal to the id, is looked up from contacts and falls back to the id itself.
				if (StringUtils.nullToEmpty(senderId).equals("10000")){
					senderName = "翼聊小助手";
				}else
					if (StringUtils.isEmpty(senderName) 
							|| senderId.equals(StringUtils.nullToEmpty(senderName))){
						//尝试获取群名片或好友昵称
						senderName = contactDao.getShowNameByAccount(account, senderId);
						if (StringUtils.isEmpty(senderName)){						
							senderName = senderId;
						}
					}

				// One row per attachment, each checked in CrcCache by the hash of its own
				// msgRecvId.
				if (task.imageList != null){
					// content and messageId are overwritten on each pass, so the result reports
					// the last attachment's file name and the last saved row id.
					for(FileMessageInfo attachment : (ArrayList<FileMessageInfo>) task.imageList){
						content = attachment.fileName;
						Message_History h = new Message_History();
						h.toId = account;
						h.fromName = attachment.msgRecvId;
						h.toName = String.valueOf(CommonUtils.hashString(attachment.msgRecvId));

						h.thumbPath = ChatType.I.getValue();
						// Source and title by sender: ids with the public chat suffix are public
						// IM with a cached title, "10000" gets its own source and no title, and
						// all others are plain IM whose title falls back to the id when it looks
						// like a phone number.
						if (StringUtils.nullToEmpty(senderId).endsWith("@public.chat.example")){
							h.fileName = MessageSource.publicim.getValue();
							h.title = (String) DaoCache.getAccountToPhone().get(senderId);
						}else
							if (StringUtils.nullToEmpty(senderId).equals("10000")){
								h.fileName = MessageSource.yiliaohelper.getValue();
							}else{
								h.fileName = MessageSource.im.getValue();
								h.title = (String) DaoCache.getAccountToPhone().get(senderId);
								if (StringUtils.isEmpty(h.title)){
									if (StringUtils.isPhoneNumber(senderId)){
										h.title = senderId;
									}else{
										System.err.println("尼玛啊，你是陌生人还是字母账号~~" + senderId + "~~~~！");
									}
								}
							}

						h.durationText = senderId;
						h.sender = senderName;
						h.location = attachment.fileName;
						h.description = MessageState.unreaded.getValue();//未读			
						h.date = task.msgDate;

						AppLog.logDebug("dddd", "PC端长消息  ! crcId=" + h.toName);
						AppLog.logDebug("dddd", "PC端长消息  离线信息! crcId=" + h.toName);
						//检查记录
						boolean theChaseOrder = (CrcCache.getInstance(service, account).getCrc(h.toName) <= 0);

						if (theChaseOrder){
							IdNamePair result = messageDao.saveMessage(h);
							if (result != null){
								messageId = result.id;
								if (StringUtils.isNotEmpty(h.toName)){
									CrcCache.getInstance(service, account).put(h.toName, result.id);
								}
							}
						}
					}

				}else if (!task.hasErrorText 
						|| !"收到暂不支持的消息格式".equals(task.content)){
					// This branch is skipped only when hasErrorText is set and the content equals
					// the fixed unsupported-format text; the receipt and result below still go
					// out, with messageId 0.
					Message_History h = new Message_History();

					if (task.attachment != null){
						h.payload = task.attachment;
						// The attachment's mime type sets the preview text, e.g. "image/png" gives
						// the image label; the "music/love" type gets its own label, kind 4 takes
						// the caption, and anything else is labeled a voice message.
						if (h.payload.mimeType.startsWith("image")){
							content = "图片";
						}else if (h.payload.mimeType.startsWith("audio")){
							content = "语音消息";
						}else if (h.payload.mimeType.equals("music/love")){
							content = "来自爱音乐分享";
						}else if (task.resultKind == 4){
							// Uri.getQueryParameter returns null when the URL has no caption
							// parameter, so content can become null here.
							content = Uri.parse(h.payload.fileUrl).getQueryParameter("caption");
						}else{
							content = "语音消息";
						}
					}

					h.toId = account;
					h.fromName = task.msgId;
					h.toName = String.valueOf(CommonUtils.hashString(task.msgId));

					h.thumbPath = ChatType.I.getValue();

					// Same sender classification as in the attachment loop.
					if (StringUtils.nullToEmpty(senderId).endsWith("@public.chat.example")){
						h.fileName = MessageSource.publicim.getValue();
						h.title = (String) DaoCache.getAccountToPhone().get(senderId);
					}else
						if (StringUtils.nullToEmpty(senderId).equals("10000")){
							h.fileName = MessageSource.yiliaohelper.getValue();
						}else{
							h.fileName = MessageSource.im.getValue();
							h.title = (String) DaoCache.getAccountToPhone().get(senderId);
							if (StringUtils.isEmpty(h.title)){
								if (StringUtils.isPhoneNumber(senderId)){
									h.title = senderId;
								}else{
									System.err.println("尼玛啊，你是陌生人还是字母账号~~" + senderId + "~~~~！");
								}
							}
						}

					h.durationText = senderId;
					h.sender = senderName;
					h.location = content;
					h.description = MessageState.unreaded.getValue();//未读			
					h.date = task.msgDate;

					AppLog.logDebug("dddd", "信息! crcId=" + h.toName);
					int count = CrcCache.getInstance(service, account).getCrc(h.toName);
					AppLog.logDebug("dddd", "离线信息! crcId=" + h.toName + " " + count);

					//检查记录
					if (count <= 0){
						IdNamePair result = messageDao.saveMessage(h);
						if (result != null){
							messageId = result.id;
							if (StringUtils.isNotEmpty(h.toName)){
								CrcCache.getInstance(service, account).put(h.toName, result.id);
							}
						}

						// The download request is queued after the save so it can carry the new
						// row id; if the save returned null, message_id is 0.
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
				}

				// The task is cleared before the bundle is built; the bundle uses the locals
				// copied at the top, not task fields.
				task.clear();

				Bundle data = new Bundle();
				data.putBoolean("ok", messageId > 0);
				data.putInt("message_id", messageId);
				data.putString("account", senderId);
				data.putString("nickName", senderName);
				data.putString("content", content);

				// The receipt is sent whether or not a row was saved.
				sendReceived(msgId, senderId);
				submit(new IncomingMessageResult(this, data), Priority.WAKE_UP);				
			}
		}else{
			AppLog.logDebug("dddd", "--------------信息重复下推----------------");
			sendReceived(msgId, senderId);
			task.clear();
		}
	}	
	
	@Override
	public final void onResume(){
		wakeable = true;
		super.onResume();
	}		
}
