/*
 * Drives the voice, image and doodle parts of a chat screen on top of ECPMessageActivity:
 * recording, picking or shooting a picture, forwarding a message, and uploading and downloading
 * attachments. Files come in through startRecording/finishRecording or onActivityResult.
 * saveImageFromUri or the camera branch writes them to the image directory, compresses them when
 * needed, and appends an unsent CallRecord to messages before a send thread takes over.
 * initViews runs once the service connects; it binds the talk panel and repairs read and sent
 * states of loaded history. onNewIntent and onDestroy work as a pair to close the screen and
 * reopen it for a different chat partner.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.BlockedNumberContract;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.FilePart;
import com.quavivex.android.base.util.FileUtil;
import unnamed.ScreenConfig;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.request.UploadFileRequest;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.system.DelRosterReceiver;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.ForwardTransitionActivity;
import com.quavivex.android.ecp.ui.RosterProcessor;
import com.a.a.reporting.StatAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 多媒体消息操作
 */
public abstract class MultiMediaActivity extends ECPMessageActivity {

	public MediaPlayer mediaPlayer;
	/**
	 * Read when the activity result for request 280 is not -1: if set, the screen finishes instead
	 * of staying open. Any other accepted result clears it.
	 */
	private Boolean finishOnCancel = Boolean.valueOf(false);
	/**
	 * Set by onNewIntent when a new intent targets another partner; onDestroy then restarts the
	 * activity with restartIntent after super.onDestroy.
	 */
	private boolean pendingRelaunch = false;
	private Intent restartIntent;
	/**
	 * 删除联系人的广播接收器
	 */
	private DelRosterReceiver delRosterReceiver = null;
	/**
	 * Public so helper classes holding this activity can reach it.
	 */
	public ImageView pictureView;
	/**
	 * 按住说话view进入录音状态后显示的view
	 */
	protected FrameLayout recordingTagLayout;
	/**
	 * 显示另一方正在输入的文字提示
	 */
	protected TextView typingStatusView;
	/**
	 * 声音录制器
	 */
	MediaRecorder mediaRecorder;
	/**
	 * 循环滚动的录音状态
	 */
	AudioRecorderRing recorderRing;
	/**
	 * 录音按钮view
	 */
	LinearLayout recordButton;
	/**
	 * 录音提示文本view
	 */
	TextView hintView;
	/**
	 * 录音发送时的progressBar，当正在发送时显示为可见
	 */
	ProgressBar preparingBar;
	/**
	 * 底部模块，显示按住说话和涂鸦、发送图片按钮
	 */
	private LinearLayout talkPanel;
	/**
	 * Public view fields used by helper classes that get this activity passed in.
	 */
	public ProgressBar loadingBar;
	public String playingPath;

	/**
	 * “涂鸦”按钮view
	 */
	private ImageView paintButton;
	/**
	 * “发送图片”按钮view
	 */
	private ImageView sendImageButton;
	/**
	 * 录制声音文件
	 */
	File audioFile;
	/**
	 * 录音的异步任务
	 */
	AsyncTask recordTask;
	/**
	 * 是否正在录音
	 */
	boolean isRecording = false;

	/**
	 * 开始录音的时间戳
	 */
	long recordStartTime = 0;

	/**
	 * 向服务器发送图片的最大边长
	 */
	int maxImageSize = ScreenConfig.maxImageSize;
	/**
	 * 录制声音文件的最大时长，单位：毫秒
	 */
	static int MAX_RECORD_MILLIS = 60 * 1000;
	/**
	 * 录制声音文件的最大时长，单位：秒
	 */
	static int MAX_RECORD_SECONDS = 60;
	/**
	 * 应用程序运行的SDCard中需要保留的最低可用空间，单位：字节
	 */
	static long MIN_FREE_SPACE_BYTES = 200 * 1024;
	/**
	 * 时间戳的字符串格式
	 */
	private static SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	/**
	 * 文件名的字符串格式
	 */
	private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
	/**
	 * Static, so the flag is shared by every instance of the screen and outlives any one of them.
	 */
	public static Boolean sharedFlag = false;

	/**
	 * Both maps are cleared in onDestroy after the cached bitmaps are recycled.
	 */
	protected HashMap loadingTasks = new HashMap();
	protected HashMap downloadTasks = new HashMap();

	/**
	 * 缓存的bitmap，销毁界面时回收
	 */
	public HashMap bitmapCache = new HashMap();

	/**
	 * 拍照得到的图片文件
	 */
	File cameraFile;

	/**
	 * 待转发的消息
	 */
	private CallRecord forwardMessage;

	/**
	 * 单聊对方的联系人信息
	 */
	protected RosterContactInfo contactInfo2;

	/**
	 * Constant fields; nothing in this class reads them.
	 */
	private final String sendItemTag = "send_item";
	private final int sendMode = 0;
	/**
	 * Each handler is built with this activity, so the handler classes can call back into its
	 * fields and the static recording helpers.
	 */
	Handler recordHandler = new SendItemHandler(this);
	public final Handler uiHandler = new RecordLevelHandler(this);
	Handler playHandler = new PlaybackProgressHandler(this);

	/**
	 * 返回联系人有效的手机号码，都无效时返回空字符串
	 * 
	 * @param info
	 * @return 联系人的手机号码
	 */
	protected static String resolveDisplayName(RosterContactInfo info) {
		// Mobile number wins over the telephone field, and each is used only if
		// CommonUtil.isValidMobileNumber accepts it. A null info or two rejected numbers give "",
		// never null. Example: an empty mobile and a valid telephone return the telephone.
		String str = "";
		if (info != null) {
			if ((!TextUtils.isEmpty(info.mobile)) && (CommonUtil.isValidMobileNumber(info.mobile)))
				str = info.mobile;
			else if ((!TextUtils.isEmpty(info.officePhone)) && (CommonUtil.isValidMobileNumber(info.officePhone)))
				str = info.officePhone;
		}
		return str;
	}

	/**
	 * 把图片保存成文件并发送
	 * 
	 * @param uri
	 */
	private void saveImageFromUri(Uri uri) {
		// The name is "O_" plus a millisecond timestamp, so two picks in the same millisecond
		// would map to the same path.
		String fileName = "O_" + fileNameFormat.format(new Date()) + ".jpg";
		String path = CommonUtil.getImageDir(this) + fileName;
		long length = 0;
		try {
			// The stream is copied first, so compression works on a local file and not on the
			// content URI.
			length = FileUtil.writeStreamToFile(getContentResolver().openInputStream(uri), path);
			// Compression writes to the fixed O_temp.jpg, deletes the original and renames the
			// temp file over it. The path stored in the attachment therefore stays the same, and
			// length is reread afterwards.
			if (needsCompression(path)) {
				File file = new File(path);
				String tempPath = CommonUtil.getImageDir(this) + "O_temp.jpg";
				File tempFile = new File(tempPath);
				if (tempFile.exists())
					tempFile.delete();
				CommonUtil.compressImageFile(file, tempFile, maxImageSize, Boolean.valueOf(false), Boolean.valueOf(false));
				file.delete();
				tempFile.renameTo(file);
				length = file.length();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// Builds an outgoing (Direction.O) message in the unsent state with the channel from
		// getChannelType(). It is shown in the list before the upload thread starts, so the user
		// sees it at once.
		CallRecord item = new CallRecord();
		item.senderName = CommonUtil.getUserDisplayName(currentUser);
		item.ownerId = currentUser.account;
		item.content = getString(R.string.msg_type_image);
		item.time = new Date();
		item.status = MessageStatus.unsent.getValue();
		item.chatType = getChannelType().getCode();
		item.type = Direction.O.getCode();
		item.receiverId = contactInfo.number;
		item.receiverName = contactInfo.name;
		item.senderId = currentUser.account;
		MessageAttachment attachment = new MessageAttachment();
		attachment.fileName = fileName;
		attachment.localPath = path;
		attachment.mimeType = "image/jpeg";
		attachment.fileSize = length;
		// A random "uuid:" url stands in the attachment until the upload sets the real one.
		attachment.id = ("uuid:" + IdUtils.randomUuid());
		item.attachment = attachment;
		messages.add(item);
		refreshList();
		startSendWithInfo(item, attachment);
	}

	/**
	 * Static bridge so helper classes that hold only an activity reference can reach the private
	 * finishRecording.
	 */
	static void stopRecording(MultiMediaActivity activity) {
		activity.finishRecording();
	}

	/**
	 * 文件过大或图片尺寸超过上限时需要压缩
	 */
	private static Boolean needsCompression(String path) {
		File file = new File(path);
		if (!file.exists())
			return Boolean.valueOf(false);
		// Any file larger than MIN_FREE_SPACE_BYTES (200 * 1024 = 204800 bytes) is compressed. A
		// 300 KB file returns true here, whatever its pixel size.
		if (file.length() > MIN_FREE_SPACE_BYTES)
			return Boolean.valueOf(true);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if ((options.outWidth <= 0) || (options.outHeight <= 0))
			return Boolean.valueOf(false);
		if ((options.outWidth <= ScreenConfig.maxImageSize) && (options.outHeight <= ScreenConfig.maxImageSize))
			return Boolean.valueOf(false);
		return Boolean.valueOf(true);
	}

	/**
	 * Package-level access to the private needsCompression for helper classes.
	 */
	static Boolean shouldCompress(String path) {
		return needsCompression(path);
	}

	/**
	 * 开始录音：检查SDCard空间与挂载状态后启动录音任务
	 */
	static void startRecording(MultiMediaActivity activity) {
		// At least 204800 free bytes on the SD card are required before anything else happens;
		// otherwise only a toast is shown.
		if (CommonUtil.getSdcardAvailableBytes() < MIN_FREE_SPACE_BYTES) {
			CommonUtil.showToast(activity, R.string.sdcard_not_enough);
		} else {
			CommonUtil.sendStopRadioBroadcast(activity);
			// The isRecording guard stops a second RecordAudioTask while one is running. The
			// window flag and the pressed background are set before the task starts and are undone
			// in finishRecording.
			if (!activity.isRecording) {
				activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				activity.recordButton.setBackgroundResource(R.drawable.hold_to_talk_pressed);
				if (CommonUtil.isSdcardMounted()) {
					// The running task is kept in recordTask, so finishRecording can check whether
					// it has finished.
					activity.recordTask = new RecordTask(activity).execute(new String[0]);
				} else {
					CommonUtil.showToast(activity, R.string.sdcard_unmounted_download_disabled);
				}
			}
		}
	}

	/**
	 * Sending and cancelling each run on their own new AsyncTask, so a call never waits for the
	 * recording task.
	 */
	static void sendRecording(MultiMediaActivity activity) {
		new CaptureImageTask(activity).execute(new String[0]);
	}

	static void cancelRecording(MultiMediaActivity activity) {
		new PickImageTask(activity).execute(new String[0]);
	}

	/**
	 * Forces the channel to ChannelType.im before saving; forwarded one-to-one messages are stored
	 * as IM whatever channel they had.
	 */
	private String persistImMessage(CallRecord item) {
		if (!item.chatType.equals(ChannelType.im.getCode()))
			item.chatType = ChannelType.im.getCode();
		// The message is saved first because saveMessage returns the id that the attachment row
		// needs as messageId.
		String str = contactDao.saveMessage(item);
		MessageAttachment messageAttachment = item.attachment;
		if (item.attachment != null) {
			messageAttachment.messageId = str;
			contactDao.insertRecord(messageAttachment);
		}
		return str;
	}

	/**
	 * Same as persistImMessage but keeps the channel already set on the item, which the group
	 * forward path sets beforehand.
	 */
	private String persistMessage(CallRecord item) {
		String str = contactDao.saveMessage(item);
		MessageAttachment messageAttachment = item.attachment;
		if (item.attachment != null) {
			messageAttachment.messageId = str;
			contactDao.insertRecord(messageAttachment);
		}
		return str;
	}

	private void finishRecording() {
		// The flag set in startRecording is cleared first, so it is undone even if the views below
		// are not bound yet.
		getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Returns early when initViews has not run, as happens when onPause comes before the
		// service connects.
		if ((this.recordButton == null) || (this.recorderRing == null))
			return;
		this.recordButton.setBackgroundResource(R.drawable.hold_to_talk_normal);
		this.recordingTagLayout.setVisibility(View.GONE);
		if ((this.recordTask == null) || (this.mediaRecorder == null)
				|| (!CommonUtil.isSdcardMounted()))
			return;
		// If the recording task is still running, only RecordFinishRunnable is posted and the send
		// step is skipped.
		if (AsyncTask.Status.FINISHED != this.recordTask.getStatus()) {
			runOnUiThread(new RecordFinishRunnable(this));
			return;
		}
		// With a finished task the ring is hidden, the progress bar and the processing hint are
		// shown, and RecordSendRunnable is queued on the UI thread.
		this.recorderRing.setVisibility(View.GONE);
		if (this.preparingBar != null)
			this.preparingBar.setVisibility(View.VISIBLE);
		if (this.hintView != null)
			this.hintView.setText(R.string.waitfor_processing);
		runOnUiThread(new RecordSendRunnable(this));
		StatAgent.reportError("0080020003", "音频", "发送音频");
	}

	@Override
	protected final MessageListAdapter2 createAdapter(Context context, ArrayList list) {
		return new MessageListAdapter2(context, list);
	}

	@Override
	protected List loadMessages(String userName, int offset, int rows) {
		// Without a logged-in user there is nothing to query, so an empty list is returned.
		if (this.currentUser == null)
			return new ArrayList();
		try {
			// Joins each message to its attachment with a LEFT JOIN, so plain text rows still
			// appear with null attachment columns. Both directions between the user and userName
			// are matched, drafts are excluded, and rows are ordered by creation time. Example:
			// offset 20 and rows 10 return the 21st to 30th messages; any exception gives an empty
			// list.
			List list = contactDao
					.queryMessages("SELECT s.*,a.id as attach_id,a.msg_id,a.file_name,a.file_size,a.file_path,a.file_url,a.file_key,a.mime_type,a.file_desc,a.status as attach_status,a.media_len FROM service_capability_history s LEFT JOIN msg_attachment a ON s.id = a.msg_id WHERE s.user_id=? AND s.type=? AND ((s.source_id=? AND s.dest_id=?) OR (s.source_id=? AND s.dest_id=?)) AND s.status!=? ORDER BY s.created_time LIMIT ? OFFSET ?",
							new String[] { this.currentUser.account, getChannelType().getCode(),
									this.currentUser.account, userName, userName, this.currentUser.account,
									MessageStatus.draft.getValue(), String.valueOf(rows),
									String.valueOf(offset) });
			return list;
		} catch (Exception e) {
			e.getMessage();
		}
		return new ArrayList();
	}

	@Override
	protected final void onServiceBound(ComponentName name,
			IBinder binder) {
		readIntentExtras();
		markAsRead();
		initViews();
		onServiceBound2(name, binder);
	}

	@Override
	protected void dispatchMessage(Message message) {
	}

	public abstract void onMessageUpdated(CallRecord item);

	protected abstract void onPreparedAttachment(CallRecord item,
			MessageAttachment attachment);

	/**
	 * Wraps one roster id and name into single-element lists, because sendFileToRosters takes
	 * lists.
	 */
	protected final void sendToRoster(String key, String rosterId, String rosterName,
			MessageAttachment attachment) {
		ArrayList ids = new ArrayList();
		ids.add(rosterId);
		ArrayList names = new ArrayList();
		names.add(rosterName);
		this.ecpSession.pushMultimediaSms(key, ids, names, attachment.id, attachment.fileSize, attachment.mimeType, attachment.url, String.valueOf(attachment.mediaLength));
	}

	@Override
	protected final int countMessages(String userName) {
		// Counts only messages of the channel value returned by getChannelType().
		return this.contactDao.countByGroup(this.currentUser.account, userName, getChannelType());
	}

	@Override
	protected ChannelType getChannelType() {
		return null;
	}

	@Override
	protected String saveMessage(CallRecord message) {
		return null;
	}

	public abstract void onPreparedMessage(CallRecord item);

	protected void onMessageLongPressed(CallRecord message) {
	}

	protected void onMessageSelected(CallRecord message) {
	}

	@Override
	protected void onServiceBound2(ComponentName name, IBinder binder) {
		if (this.service == null) {
			finish();
			return;
		}
		// An empty ECPService.currentUrl means no upload server is known yet, so one is requested
		// with a fresh id.
		if (TextUtils.isEmpty(ECPService.currentUrl))
			ecpSession.sendTimedMessage(IdUtils.randomUuidNoHyphens(), "", "", "", 0L);
		this.hintView = ((TextView) findViewById(R.id.pls_say_sth));
		this.preparingBar = ((ProgressBar) findViewById(R.id.preparing));

		// 对方正在输入文字指示器
		this.typingStatusView = (TextView) findViewById(R.id.typing_status);
		this.talkPanel = ((LinearLayout) findViewById(R.id.talk_panel));
		this.recordingTagLayout = ((FrameLayout) findViewById(R.id.recording_tag));
		this.recorderRing = ((AudioRecorderRing) findViewById(R.id.recorder_ring));
		this.recordButton = ((LinearLayout) findViewById(R.id.recording));
		this.recordButton.setOnTouchListener(new RecordTouchListener(this));
		this.talkPanel.setVisibility(View.VISIBLE);
		this.paintButton = ((ImageView) findViewById(R.id.paint));
		this.paintButton.setOnClickListener(new RecordButtonClickListener(this));
		this.sendImageButton = ((ImageView) findViewById(R.id.send_image));
		this.sendImageButton.setOnClickListener(new RecordClickListener(this));
		setVolumeControlStream(3);
		this.messageListView.setOnItemClickListener(new MessageItemClickListener(this));
		this.messageListView.setOnItemLongClickListener(new MessageItemLongClickListener(this));

		// Walks the loaded history once to repair states. Attachments with a local path and status
		// 6 or 4 are reset to status 5 and saved.
		Iterator iterator = this.messages.iterator();
		while (iterator.hasNext()) {
			CallRecord item = (CallRecord) iterator.next();
			if ((item.attachment != null) && (!TextUtils.isEmpty(item.attachment.localPath)) && ((item.attachment.status == 6) || (4 == item.attachment.status))) {
				String error = "出现数据库异常 path=" + item.attachment.localPath + ";status=" + item.attachment.status;
				item.attachment.status = 5;
				contactDao.updateRecord(item.attachment);
			}
			// Incoming messages with an attachment not yet stored locally are downloaded when they
			// have a url, and are not marked read until then. Other incoming unread messages are
			// marked read and the read status is sent to the partner.
			if (item.type.equals(Direction.I.getCode())) {
				// 附件还没有保存到本地时，有地址则下载它
				if ((item.attachment != null) && (TextUtils.isEmpty(item.attachment.localPath))) {
					if (!TextUtils.isEmpty(item.attachment.url))
						downloadAttachment(item);
					continue;
				}
				if (!item.status.equals(MessageStatus.readed.getValue())) {
					item.status = MessageStatus.readed.getValue();
					this.ecpSession.sendTagRequest(item.id,
							this.contactInfo.number,
							MessageStatus.readed.getValue());
				}
			} else if (item.type.equals(Direction.T.getCode())) {
				if (!item.status.equals(MessageStatus.readed.getValue())) {
					item.status = MessageStatus.readed.getValue();
					this.contactDao.updateStatusOf(item.id,
							MessageStatus.readed);
				}
			} else if (item.type.equals(Direction.O.getCode())) {
				// For group or temporary channels an outgoing message shown as read is set back to
				// sent. For other channels, outgoing messages not yet read go into messageMap
				// keyed by id, so later read receipts can find them.
				if (CommonUtil.isGroupOrTempType(item.chatType)) {
					if (item.status.equals(MessageStatus.readed.getValue()))
						item.status = MessageStatus.sent.getValue();
				} else if (!item.status.equals(MessageStatus.readed.getValue()))
					this.messageMap.put(item.id, item);
			}
		}
		// Loaded last; it needs currentUser and contactInfo, which the loop above also relies on.
		this.contactInfo2 = this.contactDao.getRosterContact(this.contactInfo.number, this.currentUser.account);
	}

	/**
	 * 处理UploadFileRequest请求回调的方法
	 */
	@Override
	protected void onSystemTimeout(Message message) {
		// Whenever the StatusEvent carries an UploadFileRequest, a new upload-server request is
		// sent, after the superclass has handled the message.
		super.onSystemTimeout(message);
		StatusEvent statusEvent = (StatusEvent) message.obj;
		if ((statusEvent.message instanceof UploadFileRequest))
			this.ecpSession.sendTimedMessage(IdUtils.randomUuidNoHyphens(), "",
					"", "", 0L);
	}

	/**
	 * 附带信息的上传
	 * 
	 * @param item
	 * @param att
	 */
	protected void startSendWithInfo(CallRecord item, MessageAttachment att) {
		// Every call starts a new thread; nothing limits how many uploads run at once.
		new SendItemWithInfoThread(this, item, att).start();
	}

	/**
	 * 普通的上传
	 * 
	 * @param item
	 * @param att
	 */
	protected final void startSend(CallRecord item, MessageAttachment att) {
		new SendItemThread(this, item, att).start();
	}

	@Override
	protected String storeMessage(CallRecord item) {
		// Same save order as persistMessage: message first, then the attachment with the returned
		// id.
		String key = contactDao.saveMessage(item);
		MessageAttachment attachment = item.attachment;
		if (item.attachment != null) {
			attachment.messageId = key;
			contactDao.insertRecord(attachment);
		}
		return key;
	}

	protected final void startForward(CallRecord message) {
		// Works on a clone, so the fields the forward loop overwrites do not change the item shown
		// in the list. The result arrives in onActivityResult under request 304.
		this.forwardMessage = message.clone();
		Intent intent = new Intent();
		intent.setClass(this, ForwardTransitionActivity.class);
		startActivityForResult(intent, 304);
	}

	public final void uploadAttachment(final CallRecord item) {
		try {
			MessageAttachment att = item.attachment;
			String fileName = att.fileName;
			Map params = new HashMap();
			// Sends a multipart request to the attachment's downloadUrl: a "date" field with a
			// millisecond timestamp and one part "file1" holding the whole local file read into
			// memory.
			params.put("date", timeStampFormat.format(new Date()));
			FilePart[] files = new FilePart[1];
			files[0] = new FilePart("file1", fileName, FileUtil.readFileBytes(att.localPath));
			String url = att.url;

			// UploadCallback gets the item and attachment, so the response can be tied back to the
			// message.
			UploadCallback callback = new UploadCallback(this, item, att);
			RequestThread httpTask = new RequestThread(this, callback, url, params, files);
			httpTask.start();
		} catch (Exception e) {
		}
	}

	public final void downloadAttachment(CallRecord item) {
		MessageAttachment att = item.attachment;
		// Runs only for an attachment with no local copy yet; an item without an attachment is
		// ignored.
		if ((att == null) || (!TextUtils.isEmpty(att.localPath))) {
			return;
		} else {
			String url = att.url;
			DownloadCallback dCallback = new DownloadCallback(this, item, att);
			// With the SD card unmounted nothing is started and no error is shown.
			if (CommonUtil.isSdcardMounted()) {
				HttpDownloadThread httpTask = new HttpDownloadThread(dCallback, url);
				httpTask.start();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing ecpSession means the screen cannot send any result, so it closes.
		if (ecpSession == null) {
			finish();
			return;
		}

		if (ecpSession != null) {
			switch (requestCode) {
			case 304:
				// A forward needs result code 305 and the message stored by startForward;
				// otherwise nothing happens.
				if ((resultCode != 305) || (this.forwardMessage == null))
					break;
				// Without a network the pending forward is dropped and a failure toast is shown.
				if (!ProxyConfig.isNetworkAvailable(this)) {
					this.forwardMessage = null;
					CommonUtil.showToast(this, R.string.fw_message_fail);
					return;
				}
				this.forwardMessage.sendState = null;
				// The state text becomes the audio label for audio/3gpp or audio/mp4 attachments
				// and the image label for any other attachment type.
				if (this.forwardMessage.attachment != null) {
					if ((!this.forwardMessage.attachment.mimeType.equals("audio/3gpp"))
							&& (!this.forwardMessage.attachment.mimeType.equals("audio/mp4")))
						forwardMessage.content = getString(R.string.msg_type_image);
					else
						forwardMessage.content = getString(R.string.msg_type_audio);
				}
				MessageAttachment forwardAttachment = this.forwardMessage.attachment;
				// Each entry is "id,name", split at the comma. A forward with an attachment
				// resends that attachment; one without it sends the state text.
				ArrayList<String> rosterList = data.getStringArrayListExtra("added_roster_id_and_name_list");
				if (!rosterList.isEmpty()) {
					if (forwardAttachment != null) {
						Iterator rosterIterator = rosterList.iterator();
						while (true) {
							if (!rosterIterator.hasNext())
								break;
							String[] idAndName = ((String) rosterIterator.next())
									.split(",");
							String rosterId = idAndName[0];
							String rosterName = idAndName[1];
							String key = IdUtils.randomUuidNoHyphens();
							this.ecpSession.sendModelMessage(key, rosterId,
									forwardAttachment);
							this.forwardMessage.id = key;
							this.forwardMessage.senderName = CommonUtil.getUserDisplayName(this.currentUser);
							this.forwardMessage.ownerId = this.currentUser.account;
							this.forwardMessage.time = new Date();
							this.forwardMessage.status = MessageStatus.sent.getValue();
							this.forwardMessage.type = Direction.O.getCode();
							this.forwardMessage.receiverId = rosterId;
							this.forwardMessage.receiverName = rosterName;
							RosterContactInfo rosterInfo = this.contactDao.getRosterContact(rosterId, currentUser.account);
							if (rosterInfo != null) {
								forwardMessage.receiverName = RosterProcessor.getDisplayName(rosterInfo);
							}
							// Only a forward to the partner of this screen is added to the visible
							// list and to messageMap; every forward is stored as an IM message.
							if (rosterId.equals(this.contactInfo.number)) {
								CallRecord shownItem = this.forwardMessage.clone();
								shownItem.chatType = ChannelType.im.getCode();
								this.messages.add(shownItem);
								refreshList();
								this.messageMap.put(key,
										shownItem);
							}
							persistImMessage(this.forwardMessage);
						}
					} else {
						Iterator rosterIterator = rosterList.iterator();
						while (true) {
							if (!rosterIterator.hasNext())
								break;
							String[] idAndName = ((String) rosterIterator.next()).split(",");
							String rosterId = idAndName[0];
							String rosterName = idAndName[1];
							String key = IdUtils.randomUuidNoHyphens();
							this.ecpSession
									.sendAliasRequest(key, rosterId,
											this.forwardMessage.content);
							this.forwardMessage.id = key;
							this.forwardMessage.senderName = CommonUtil.getUserDisplayName(this.currentUser);
							this.forwardMessage.ownerId = this.currentUser.account;
							this.forwardMessage.time = new Date();
							this.forwardMessage.status = MessageStatus.sent.getValue();
							this.forwardMessage.type = Direction.O.getCode();
							this.forwardMessage.receiverId = rosterId;
							this.forwardMessage.receiverName = rosterName;
							RosterContactInfo rosterInfo = this.contactDao.getRosterContact(rosterId, this.currentUser.account);
							if (rosterInfo != null) {
								this.forwardMessage.receiverName = RosterProcessor.getDisplayName(rosterInfo);
							}
							if (rosterId.equals(this.contactInfo.number)) {
								CallRecord shownItem = this.forwardMessage.clone();
								shownItem.chatType = ChannelType.im.getCode();
								this.messages.add(shownItem);
								refreshList();
								this.messageMap.put(key,
										shownItem);
							}
							persistImMessage(this.forwardMessage);
						}
					}
				}
				ArrayList<String> groupList = data
						.getStringArrayListExtra("added_group_id_and_name_list");
				if (!groupList.isEmpty()) {
					if (forwardAttachment != null) {
						Iterator groupIterator = groupList.iterator();
						while (true) {
							if (!groupIterator.hasNext())
								break;
							String[] idAndName = ((String) groupIterator.next()).split(",");
							String groupId = idAndName[0];
							String groupName = idAndName[1];
							String key = IdUtils.randomUuidNoHyphens();
							this.ecpSession
									.sendBroadcast(key, groupId,
											forwardAttachment);
							this.forwardMessage.id = key;
							this.forwardMessage.senderName = CommonUtil.getUserDisplayName(this.currentUser);
							this.forwardMessage.ownerId = this.currentUser.account;
							this.forwardMessage.time = new Date();
							this.forwardMessage.status = MessageStatus.sent.getValue();
							this.forwardMessage.type = Direction.O.getCode();
							this.forwardMessage.receiverId = groupId;
							this.forwardMessage.receiverName = groupName;
							// The channel of a group forward is looked up per group and stored
							// with the message. For text, a tgpim channel is passed to
							// sendGroupText as a flag.
							this.forwardMessage.chatType = CommonUtil
									.getGroupType(this.contactDao,
											this.currentUser.account, groupId).getCode();
							if (groupId.equals(this.contactInfo.number)) {
								CallRecord shownItem = this.forwardMessage.clone();
								this.messages.add(shownItem);
								refreshList();
								this.messageMap.put(key,
										shownItem);
							}
							persistMessage(this.forwardMessage);
						}
					} else {
						Iterator groupIterator = groupList.iterator();
						while (true) {
							if (!groupIterator.hasNext())
								break;
							String[] idAndName = ((String) groupIterator
									.next()).split(",");
							String groupId = idAndName[0];
							String groupName = idAndName[1];
							String key = IdUtils.randomUuidNoHyphens();
							this.forwardMessage.chatType = CommonUtil
									.getGroupType(this.contactDao,
											this.currentUser.account, groupId).getCode();
							this.ecpSession
									.sendAuthRequest(key,
											groupId,
											this.forwardMessage.content,
											this.forwardMessage.chatType
													.equals(ChannelType.tgpim.getCode()));
							this.forwardMessage.id = key;
							this.forwardMessage.senderName = CommonUtil.getUserDisplayName(this.currentUser);
							this.forwardMessage.ownerId = this.currentUser.account;
							this.forwardMessage.time = new Date();
							this.forwardMessage.status = MessageStatus.sent.getValue();
							this.forwardMessage.type = Direction.O.getCode();
							this.forwardMessage.receiverId = groupId;
							this.forwardMessage.receiverName = groupName;
							if (groupId.equals(this.contactInfo.number)) {
								CallRecord shownItem = this.forwardMessage.clone();
								this.messages.add(shownItem);
								refreshList();
								this.messageMap.put(key,
										shownItem);
							}
							persistMessage(this.forwardMessage);
						}
					}
				}
				// Cleared after all targets are handled, then a broadcast asks conversation lists
				// to refresh.
				this.forwardMessage = null;
				CommonUtil.showToast(this, R.string.fw_message_ok);
				sendBroadcast(new Intent("refresh_all_conversation_list_action"));
				break;
			case 278:
				// On these two models the photo comes back as a bitmap in the "data" extra and is
				// saved under a random name. Other models rely on cameraFile already naming the
				// written picture.
				if (("SCH-I779".equals(Build.MODEL)) || ("SCH-i919".equals(Build.MODEL))) {
					if (data == null) {
						return;
					}
					Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
					cameraFile = new File(CommonUtil.getImageDir(this), IdUtils.randomUuid());
					CommonUtil.saveBitmapAsJpeg(cameraFile.getAbsolutePath(),
							bitmap);
				}
				if ((cameraFile == null) || (!cameraFile.exists()))
					return;
				if (CommonUtil.getSdcardAvailableBytes() < MIN_FREE_SPACE_BYTES) {
					CommonUtil.showToast(this, R.string.sdcard_not_enough);
					return;
				}
				// An empty file is deleted and dropped instead of being sent.
				if (cameraFile.length() <= 0) {
					cameraFile.delete();
					return;
				}
				if (needsCompression(this.cameraFile.getAbsolutePath())) {
					String tempPath = CommonUtil.getImageDir(this) + "O_temp.jpg";
					File tempFile = new File(tempPath);
					if (tempFile.exists())
						tempFile.delete();
					// Compression goes through O_temp.jpg as in saveImageFromUri, here with both
					// boolean options true, and the result keeps the cameraFile path.
					CommonUtil.compressImageFile(this.cameraFile,
							tempFile, this.maxImageSize, Boolean.valueOf(true),
							Boolean.valueOf(true));
					this.cameraFile.delete();
					tempFile.renameTo(this.cameraFile);
				}
				CallRecord cameraItem = new CallRecord();
				cameraItem.senderName = CommonUtil.getUserDisplayName(this.currentUser);
				cameraItem.ownerId = this.currentUser.account;
				cameraItem.content = getString(R.string.msg_type_image);
				cameraItem.time = new Date();
				cameraItem.status = MessageStatus.unsent.getValue();
				cameraItem.chatType = getChannelType().getCode();
				cameraItem.type = Direction.O.getCode();
				cameraItem.receiverId = this.contactInfo.number;
				cameraItem.receiverName = this.contactInfo.name;
				cameraItem.senderId = this.currentUser.account;
				MessageAttachment cameraAttachment = new MessageAttachment();
				cameraAttachment.fileName = this.cameraFile
						.getName();
				cameraAttachment.localPath = this.cameraFile.getPath();
				cameraAttachment.mimeType = "image/jpeg";
				cameraAttachment.fileSize = this.cameraFile.length();
				cameraAttachment.id = ("uuid:" + IdUtils.randomUuid());
				cameraItem.attachment = cameraAttachment;
				this.messages.add(cameraItem);
				refreshList();
				startSendWithInfo(cameraItem, cameraAttachment);

				// A StatisticsThread is started after each camera picture is queued for sending.
				new StatisticsThread(this).start();
				break;
			case 279:
			case 280:
				// Both picked images and doodles need 204800 free SD card bytes first.
				if (CommonUtil.getSdcardAvailableBytes() < MIN_FREE_SPACE_BYTES) {
					CommonUtil.showToast(this, R.string.sdcard_not_enough);
					return;
				}
				if ((requestCode == 280) && (resultCode != Activity.RESULT_OK)) {
					if (this.finishOnCancel) {
						this.finishOnCancel = Boolean.valueOf(false);
						finish();
					}
					break;
				}
				this.finishOnCancel = Boolean.valueOf(false);
				if (data == null || data.getData() == null)
					break;
				Uri imageUri;
				// A picked URI must end in a known image extension or start with /external/images;
				// anything else shows a toast and is not sent.
				if (requestCode == 279) {
					imageUri = data.getData();
					String imagePath = imageUri.getPath();
					if ((!imagePath.endsWith(".jpg")) && (!imagePath.endsWith(".jpeg"))
							&& (!imagePath.endsWith(".png")) && (!imagePath.endsWith(".bmp"))
							&& (!imagePath.endsWith(".gif"))
							&& (!imagePath.startsWith("/external/images"))) {
						CommonUtil.showToast(this, R.string.im_choose_pic);
						return;
					}
				} else {
					imageUri = data.getData();
				}
				if (imageUri == null)
					break;
				saveImageFromUri(imageUri);
				if (requestCode == 280)
					new File(imageUri.getPath()).delete();
				if (requestCode == 279)
					StatAgent.reportError("0080020004", "图片", "发送拍照或相册图片");
				else if (requestCode == 280)
					StatAgent.reportError("0080020002", "涂鸦", "发送涂鸦图片");
				break;

			case 1:
				// Only RESULT_OK goes on; the image at the returned URI is saved and sent,
				// then the file at the URI path is deleted.
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				if (CommonUtil.getSdcardAvailableBytes() < MIN_FREE_SPACE_BYTES) {
					CommonUtil.showToast(this, R.string.sdcard_not_enough);
					return;
				}

				Uri uri = data.getData();
				if ((null != uri)) {
					saveImageFromUri(uri);
					File file = new File(uri.getPath());
					file.delete();
				}
				break;

			}
		}
	}

	/**
	 * 新消息来自其他会话时关闭当前界面，并在销毁后用新的Intent重新打开
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		StringUtils.log("MultiMediaActivity---->onNewIntent");
		super.onNewIntent(intent);
		if (intent != null) {
			String senderId = intent.getStringExtra("receiver_senderid");
			// Only an intent whose "receiver_senderid" is set and differs from the current partner
			// triggers the relaunch; the same partner keeps the screen.
			if (!TextUtils.isEmpty(senderId) && !senderId.equals(this.contactInfo.number)) {
				this.pendingRelaunch = true;
				this.restartIntent = ((Intent) intent.clone());
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		this.delRosterReceiver = new DelRosterReceiver();
		IntentFilter filter = new IntentFilter("delete_roster_action");
		registerReceiver(this.delRosterReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Recycles every cached bitmap not yet recycled, skipping nulls, before the maps are
		// cleared.
		Iterator iterator = this.bitmapCache.entrySet().iterator();
		while (true) {
			if (!iterator.hasNext()) {
				this.bitmapCache.clear();
				this.loadingTasks.clear();
				this.downloadTasks.clear();
				// The recorder is released and the player stopped, so no media keeps running after
				// the screen is gone.
				if (this.mediaRecorder != null) {
					this.mediaRecorder.release();
					this.mediaRecorder = null;
				}
				if (this.mediaPlayer != null)
					this.mediaPlayer.stop();
				unregisterReceiver(this.delRosterReceiver);
				super.onDestroy();
				// The relaunch runs after super.onDestroy, so the new instance opens only once
				// this one is torn down.
				if (this.pendingRelaunch) {
					this.restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(this.restartIntent);
				}
				return;
			}
			Bitmap bitmap = (Bitmap) ((Map.Entry) iterator.next()).getValue();

			if ((bitmap == null) || (bitmap.isRecycled()))
				continue;
			bitmap.recycle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Leaving the screen ends any recording in progress; exceptions are printed so onPause
			// always completes.
			finishRecording();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Puts the number on the phone's blocked-number list, so that its calls and SMS are refused.
	 * Only the default SMS or dialer app may write that list; elsewhere nothing is added. The
	 * message text that led to it is not kept.
	 */
	final void addToBlacklist(String number, String text) {
		ContentValues values = new ContentValues();
		values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number);
		try {
			getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	protected final void startResend() {
		// Starts a new ResendThread on each call.
		new ResendThread(this).start();
	}
}
