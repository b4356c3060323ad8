/*
 * Uploads a message's local file, and after the upload finishes, resends the message through the
 * sender that matches its source. uploadFile looks up an upload URL in LoginState.userMap by the
 * bundle's "type". If there is no URL, it passes fileUploadHandler a bundle built by
 * UploadStoreHandler for the Media or Weibo type and stops. If there is a URL, it submits a
 * FileUploadTask only when all of these hold: no LoginState.imageCache entry exists for the
 * message id, the SD card is mounted, the network is available, and the file exists. Otherwise it
 * marks the message failed in both stores and sends result 198. On code 65595, handleEvent clears
 * the cache entry, calls resendMessage when "http_status" is 2, and forwards the bundle.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;

import logic.extenal.android.bean.Message_History;

public final class FileUploader extends ServiceListener {

	/**
	 * Reads a Message_History by id, for use by resendMessage.
	 */
	final MessageHistoryDao3 historyQuery;
	/**
	 * Sets a message's send status to MessageState.fail on the failure path.
	 */
	final MessageHistoryDao2 sendStateStore;

	public FileUploader(KernelService kernelservice) {
		super(kernelservice);
		historyQuery = new MessageHistoryDao3(service);
		sendStateStore = new MessageHistoryDao2(service);
	}

	/**
	 * 处理文件上传。
	 */
	private void uploadFile(Bundle args, int priority) {

		String type = args.getString("type");

		if (StringUtils.isNotEmpty(type)) {
			// The stored value is cast to String, so a missing key gives null and takes the empty
			// branch.
			String fileurl = (String) LoginState.userMap.get(type);

			AppLog.logDebug("HTTP", "----1---上传地址--" + fileurl + "-----");

			if (StringUtils.isEmpty(fileurl)) {
				// hard code for type
				if (type.equals(MessageTypes.Media_TYPE.getValue())) {
					((KernelService) service).fileUploadHandler
							.handleData(UploadStoreHandler
									.buildMediaParams(service));
				} else if (type.equals(MessageTypes.Weibo_TYPE.getValue())) {
					((KernelService) service).fileUploadHandler
							.handleData(UploadStoreHandler
									.buildWeiboParams(service));
				}
				// Returns without marking failure; for any type other than the two matched ones,
				// nothing at all happens.
				return;
			} else {
				// getInt yields 0 when "message_id" is absent.
				int messageid = args.getInt("message_id");
				String filepath = args.getString("file_path");
				String ecp_account = args.getString("ecp_account");

				// new File(null) throws NullPointerException, so "file_path" must be present
				// whenever a URL is found.
				File file = new File(filepath);

				// An entry for this id blocks a new submission and sends the call to the failure
				// path below; handleEvent removes it.
				if (((Bundle) LoginState.imageCache.get(messageid)) == null) {
					if (CommonUtils.isSdcardMounted()) {
						if (NetworkUtil.isNetworkAvailable(service)) {
							if (file.exists() && file.isFile()) {
								if (type.equals(MessageTypes.Weibo_TYPE.getValue())) {
									// The suffix is added with "&" straight onto the stored URL,
									// and only for the Weibo type.
									fileurl += "&wbtype=4&ecpno=" + ecp_account;
								}
								args.putString("file_righturl", fileurl);

								((KernelService) service).taskExecutor
										.submitAt(
												new FileUploadTask((KernelService) service,
														((KernelService) service).handler,
														args),
												this.itemId);

								AppLog.logDebug("HTTP", "----2---上传地址--"
										+ fileurl + "-----");

								// Returning here skips the failure updates below.
								return;
							}
						}

					}
				}

				// 更改状态
				int histId = args.getInt("message_id");

				AttachmentStore
						.getInstance(service)
						.updateStatus(
								histId,
								3);

				// Both stores are updated before the result is sent, so listeners reading status
				// after 198 see the failure.
				sendStateStore.updateStatusById(
						histId, MessageState.fail.getValue());

				((KernelService) service).sendResult(198, args);
			}
		} else {
			AppLog.logWarn("devtag", "上传时类型为空！@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		}
	}

	private void dispatchUpload(Object data, int priority) {
		AppLog.logDebug("HTTP", "----start---上传地址-------");
		if (data instanceof Bundle) {
			uploadFile((Bundle) data, priority);
		}
	}
	
	private void resendMessage(int messageId) {
		// A missing history row means nothing is resent.
		Message_History history = historyQuery.getHistoryById(messageId);
		if (history != null) {
			// Routing compares history.fileName against MessageSource values; a source matching no
			// branch is silently ignored.
			if (history.fileName.equals(MessageSource.im.getValue())
					|| history.fileName.equals(MessageSource.publicim
							.getValue())
					|| history.fileName.equals(MessageSource.yiliaohelper
							.getValue())) {
				((KernelService) service).smsMessageSender.handleData(
						SmsMessageSender.buildMultiBundle(
								messageId, history.fromName,
								history.durationText, history.location,
								history.payload));
			} else if (history.fileName.equals(MessageSource.ecpsms
					.getValue())) {
				sendEcpSms(((KernelService) service), history);
			} else if (history.fileName.equals(MessageSource.sms.getValue())) {
				sendSmsMessage(((KernelService) service), history);
			} else if (history.fileName.equals(MessageSource.wappush
					.getValue())) {
				// wappush resends need a login bundle; without one, nothing is sent.
				if (LoginState.getLoginBundle() != null) {
					((KernelService) service).messageSendHandler
							.handleData(WebSmsPushHandler.buildHistoryBundle(
									messageId,
									LoginState.getLoginBundle(), history));
				}

			} else if (history.fileName.equals(MessageSource.gpim.getValue())
					|| history.fileName.equals(MessageSource.tgpim
							.getValue())) {
				((KernelService) service).imMessageSender.handleData(
						ImMessageSender.buildMultiBundle(
								messageId, history.fromName,
								history.localPath, history.fileName,
								history.durationText, history.location,
								history.payload));
			} else if (history.fileName
					.equals(MessageSource.batchmsgim.getValue())
					|| history.fileName
							.equals(MessageSource.batchmsgecpsms
									.getValue())
					|| history.fileName
							.equals(MessageSource.batchmsgsms
									.getValue())) {
				// Batch sources keep the batch id in localPath; an empty id skips the resend.
				String batchid = history.localPath;
				if (StringUtils.isNotEmpty(batchid)) {
					Bundle args = new Bundle();
					args.putString("account", history.toId);
					args.putInt("message_id", messageId);
					args.putString("batch_id", batchid);
					((KernelService) service).batchSender
							.handleData(args);
				}
			}
		}
	}
	
	/**
	 * Applies the same two status updates as the failure path of uploadFile.
	 */
	private void markSendFailed(int messageId) {
		AttachmentStore.getInstance(service).updateStatus(
				messageId, 3);
		sendStateStore.updateStatusById(
				messageId, MessageState.fail.getValue());
	}
	
	/**
	 * Builds the text from payload type. Image and audio get a fixed prefix before fileShortUrl;
	 * other types get the trimmed location, a space, then the URL. A null payload keeps the
	 * location unchanged.
	 */
	public final void sendEcpSms(KernelService kernelservice, Message_History history) {
		String text = history.location;

		if (history.payload != null) {
			if (AttachmentTypes.isImage(history.payload.mimeType)) {
				text = "<来自翼聊图片分享> " + history.payload.fileShortUrl;
			} else if (AttachmentTypes.isAudio(history.payload.mimeType)) {
				text = "<来自翼聊语音分享> " + history.payload.fileShortUrl;
			} else {
				text = StringUtils.trimmed(text) + " "
						+ history.payload.fileShortUrl;
			}
		}

		// An empty title falls back to durationText for the subject.
		String subject = history.title;
		if (StringUtils.isEmpty(subject)) {
			subject = history.durationText;
		}
		
		String toaccount = history.toId;
		// 发件人
		String fromaccount = "";
		// Without a login bundle, the sender is set to the recipient toId.
		if (LoginState.getLoginBundle() != null) {
			fromaccount = LoginState.getLoginBundle().getString("ecpnumber");
		} else {
			fromaccount = toaccount;
		}

		Bundle args = ((KernelService) service).messageSender.buildSimpleBundle(
				history.kind,
				history.toId, fromaccount, subject, text);

		((KernelService) service).messageSender.handleData(args);

	}

	/**
	 * Uses the same text and subject rules as sendEcpSms, but sends through service.sendSms with 0
	 * as the last argument.
	 */
	public final void sendSmsMessage(KernelService kernelservice,
			Message_History history) {
		String text = history.location;

		if (history.payload != null) {
			if (AttachmentTypes.isImage(history.payload.mimeType)) {
				text = "<来自翼聊图片分享> " + history.payload.fileShortUrl;
			} else if (AttachmentTypes.isAudio(history.payload.mimeType)) {
				text = "<来自翼聊语音分享> " + history.payload.fileShortUrl;
			} else {
				text = StringUtils.trimmed(text) + " "
						+ history.payload.fileShortUrl;
			}
		}

		String subject = history.title;
		if (StringUtils.isEmpty(subject)) {
			subject = history.durationText;
		}

		((KernelService) service).sendSms(history.kind, subject, text, 0);
	}
	
	@Override
	public final void handleData(Object data) {
		AppLog.logDebug("HTTP", "----start---上传地址-------");
		if ((data != null) && (data instanceof Bundle)) {
			uploadFile((Bundle) data, 0);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor eventlistener) {
		boolean flag;
		switch (data.getRetryCount()) {
		default:
			flag = false;
			break;

		case 65595:
			FileUploadCallback callback = (FileUploadCallback) data;
			Bundle bundle = callback.params;

			int messageId = bundle.getInt("message_id");
			// 去除指示，以便可以再次上传
			LoginState.imageCache.remove(Integer.valueOf(messageId));

			// Only status 2 triggers a resend; a missing key reads as -1. The bundle is forwarded
			// with result 198 whatever the status.
			if (bundle.getInt("http_status", -1) == 2) {
				resendMessage(messageId);
			}

			((KernelService) service).sendResult(198, bundle);
			flag = true;
			break;
		}
		return flag;
	}
	
	@Override
	public final boolean handleFailure(AsyncTaskState data, TaskExecutor eventlistener) {
		return false;
	}

	@Override
	public final void register() {
	}
}
