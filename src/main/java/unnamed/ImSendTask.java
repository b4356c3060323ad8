/*
 * Sends one message from a HelpPage to the platform coded by page.platform and records the outcome
 * in the page's history. One of the prepare methods must run before execute, because it sets the
 * send mode, text and message id, and for platforms 1 and 2 the client in api. Platform 0 posts
 * through HttpSender and leaves the outcome to ImSendCallback. Other platforms call the client
 * directly and handle the returned entry inside execute.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

import logic.extenal.android.bean.Message_History;

public final class ImSendTask extends AbstractHandlerTask {
	

	/**
	 * Bundle key under which an invalid entry's label is passed to the activity's handler.
	 */
	public static final String ERROR_KEY = "weibo_error";
	
	
	public static final int SEND_MODE_SHARE = 0;

	public static final int SEND_MODE_FILE = 1;
	public static final int SEND_MODE_TEXT = 2;
	/**
	 * Task kind reported by getRetryCount; acceptsMessage claims only events that report this same
	 * value.
	 */
	public static final int SEND_TASK_KIND = 0xfffd0001;

	
	public static final int RESULT_SUCCESS = 0;
	

	int messageId;
	String content;
	/**
	 * Gates deletion of the content file after sending; execute sets it false only on the text
	 * path that has no content file.
	 */
	boolean sendReady = true;
	int sendType = SEND_MODE_SHARE;
	String filePath;
	String retweetText;
	String remotePath;
	private String text;
	private BaseWeiboApi api;
	/**
	 * Built with this task so the callback can read the send mode, content and page after a
	 * platform-0 post completes.
	 */
	private ResponseCallback callback = new ImSendCallback(this);

	final HelpPage page;

	private static String getContent(ImSendTask task) {
		return task.content;
	}

	private void sendFileWithText(int ignored, String message, String path, int id, int platform) {
		prepare(message, SEND_MODE_FILE, id, platform);
		filePath = path;
	}

	private static int getMessageId(ImSendTask task) {
		return task.messageId;
	}
	
	// replaces emoji codes with the platform's own form and cuts the text to the maximum length
	private String filterText(String source) {
		String filtered = new String(source);
		
		for (int index = 0; index < ActivityHelper.emojiKeys.length; index++) {
			if (filtered.indexOf(ActivityHelper.emojiKeys[index].toString()) >= 0) {
				// Replacement runs only when the key occurs; a platform code outside 0 to 2 leaves
				// the text unchanged.
				if(page.platform == 0){
					filtered = filtered.replace(ActivityHelper.emojiKeys[index], ActivityHelper.weiboReplacements[index]);	
				}else if(page.platform == 1){
					filtered = filtered.replace(ActivityHelper.emojiKeys[index], ActivityHelper.tencentReplacements[index]);	
				}else if(page.platform == 2){
					filtered = filtered.replace(ActivityHelper.emojiKeys[index], ActivityHelper.renrenReplacements[index]);
				}
				
			}
		}
		// Example: if maxTextLength() returns 140 and the filtered text has 150 characters, the
		// first 140 are kept; shorter text is returned as is.
		return filtered.length() > page.maxTextLength() ? filtered.substring(0, page.maxTextLength()) : filtered;
	}

	private static int getSendType(ImSendTask task) {
		return task.sendType;
	}

	@Override
	public final int getRetryCount() {
		return SEND_TASK_KIND;
	}

	public final void prepareText(int ignored, String message, int id, int platform) {
		prepare(message, SEND_MODE_SHARE, id, platform);
	}

	final void prepare(String message, int type, int id, int platform) {
		sendType = type;
		text = message;
		messageId = id;
		HelpPage.pendingResult = null;
		// Only platforms 1 and 2 set api; platform 0 posts through HttpSender instead, and any
		// other code leaves api as it was.
		switch(platform){
		case 1:
			api = (TencentWeiboApi)page.weiboApi;
			break;
		case 2:
			api = (RenrenClient)page.weiboApi;
			break;
		}
	}

	public final void prepareWithContent(String message, int ignored, String contentPath, int id, int platform) {
		prepare(message, SEND_MODE_TEXT, id, platform);
		content = contentPath;
	}

	@Override
	public final boolean acceptsMessage(AsyncTaskState event) {
		switch (event.getRetryCount()) {
		case SEND_TASK_KIND:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		return false;
	}

	@Override
	public final void execute() {
		MessageEntry2 result = null;
		// File mode builds the post text from the message and file path, takes the platform's
		// default image path, and marks the message pending with that text before sending.
		if (SEND_MODE_FILE == sendType) {
			switch(page.platform){
			case 0:
				retweetText = WeiboHelper.buildRetweetText(page.activity, text, filePath, 0);
				remotePath = WeiboHelper.getDefaultImagePath(page.activity, 0);
				break;
			case 1:
				retweetText = WeiboHelper.buildRetweetText(page.activity, text, filePath, 1);
				remotePath = WeiboHelper.getDefaultImagePath(page.activity, 1);
				break;
			case 2:
				retweetText = WeiboHelper.buildRetweetText(page.activity, text, filePath, 2);
				remotePath = WeiboHelper.getDefaultImagePath(page.activity, 2);
				break;
			default:
				retweetText = WeiboHelper.buildRetweetText(page.activity, text, filePath, 0);
				remotePath = WeiboHelper.getDefaultImagePath(page.activity, 0);
				break;
			}
			
			page.markPending(messageId, retweetText);
			if(page.platform == 0){
				// A null image path gives a text-only post; otherwise the image path goes with the
				// text, through addAudio on platforms 1 and 2.
				if (remotePath == null) {
					HttpSender.postStatus(page.activity, page.requestTag, retweetText, callback);
				} else {
					HttpSender.postStatusWithImage(page.activity, page.requestTag, remotePath, retweetText, callback);
				}
			}else{
				if (remotePath == null) {
					result = api.addShare(retweetText);
				} else {
					result = api.addAudio(retweetText, remotePath);
				}	
			}
		} else if (ImSendTask.SEND_MODE_TEXT == sendType) {
			String shareText;
			switch(page.platform){
			case 0:
				shareText = WeiboHelper.buildShareText(page.activity, text, 0);
				break;
			case 1:
				shareText = WeiboHelper.buildShareText(page.activity, text, 1);
				break;
			case 2:
				shareText = WeiboHelper.buildShareText(page.activity, text, 2);
				break;
			default:
				shareText = WeiboHelper.buildShareText(page.activity, text, 0);
				break;
			}	
			// With no content file only the text is posted, and sendReady is cleared so that no
			// deletion is attempted.
			if (content == null) {
				sendReady = false;
				if(page.platform == 0){
					HttpSender.postStatus(page.activity, page.requestTag, shareText, callback);	
				}else{
					result = api.addShare(shareText);
				}
			} else {
				if(page.platform == 0){
					HttpSender.postStatusWithImage(page.activity, page.requestTag, content, shareText, callback);	
				}else{
					result = api.addPicture(shareText, content);
					// The client call returns its result directly, so the content file can be
					// deleted right after it.
					if(sendReady){
						CommonUtils.deleteFile(content);
					}
				}
			}
		} else {
			
			// Share mode filters and truncates the same way as filterText, and stores the result
			// back into text before posting.
			String source = text;
			String filtered = new String(source);
			
			// replaces emoji codes with the platform's own form
			for (int index = 0; index < ActivityHelper.emojiKeys.length; index++) {
				
				if (filtered.indexOf(ActivityHelper.emojiKeys[index].toString()) >= 0) {
					if(page.platform == 0){
						filtered = filtered.replace(ActivityHelper.emojiKeys[index], ActivityHelper.weiboReplacements[index]);	
					}else if(page.platform == 1){
						filtered = filtered.replace(ActivityHelper.emojiKeys[index], ActivityHelper.tencentReplacements[index]);	
					}else if(page.platform == 2){
						filtered = filtered.replace(ActivityHelper.emojiKeys[index], ActivityHelper.renrenReplacements[index]);
					}
					
				}
			}
			if (filtered.length() > page.maxTextLength()) {
				text = filtered.substring(0, page.maxTextLength());
			} else {
				text = filtered;
			}
			
			if(page.platform == 0){
				HttpSender.postStatus(page.activity, page.requestTag, text, callback);	
			}else{
				result = api.addShare(text);
			}	
		}		
		// Platform 0 skips this block; its outcome arrives later in ImSendCallback.
		if(page.platform != 0){
			page.pendingTasks.remove(Integer.valueOf(messageId));
			// An error is reported only for a non-null entry whose valid flag is false; a null
			// entry takes the success branch.
			if (result != null && (result == null || !result.valid)) {
				Message message = new Message();
				message.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString(ERROR_KEY, result.label);
				message.setData(bundle);
				((MessageMain) page.activity).getHandler().sendMessage(message);
			} else {
				// Same steps as ImSendCallback.onSuccess: mark the current message sent, then
				// append a notice chosen by send mode and make it current.
				new MessageHistoryDao2(page.context).updateStatusById(page.currentMessage.kind, MessageState.sent
					.getValue());
				Message_History history = page.createMessage();
				history.thumbPath = ChatType.I.getValue();
				if (SEND_MODE_FILE == sendType) {
					history.location = page.sentFileNotice();
				} else if (SEND_MODE_TEXT == sendType) {
					history.location = page.sentContentNotice();
				} else {
					history.location = page.sentShareNotice();
				}
				history.description = MessageState.readed.getValue();
				page.sendMessage(history);
				page.currentMessage = history;
			}
		}
		// Reached on every path, including platform 0 before its post completes.
		submit(this, Priority.WAKE_UP);
	}

	public ImSendTask(HelpPage helpPage, ActivityContext context) {
		super(context, (((MessageMain) helpPage.activity)).getHandler());
		page = helpPage;
	}
}
