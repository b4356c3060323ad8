/*
 * Uploads a message's attached file and, once the upload completes, resends the message through
 * the sender that matches its stored source. handleData checks that an upload URL is cached in
 * LoginState.userMap for the Bundle's type; if not, it asks fileUploadHandler for one and stops,
 * otherwise it submits a ShareUploadTask with the URL added to the Bundle. When event 65618
 * arrives the message id is dropped from LoginState.imageCache, a status of 2 triggers the resend,
 * and result 198 is sent to the service in every case. Failed upload checks mark the attachment
 * and history row as failed.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;

import logic.extenal.android.bean.Message_History;

public final class MessageDispatcher extends ServiceListener {
    /**
     * historyStore supplies the Message_History row used to rebuild a message after upload;
     * sendStatus records the fail state by message id.
     */
    final MessageHistoryDao3 historyStore;
    final MessageHistoryDao2 sendStatus;

    public MessageDispatcher(KernelService ks) {
        super(ks);
        this.historyStore = new MessageHistoryDao3(this.service);
        this.sendStatus = new MessageHistoryDao2(this.service);
    }

    /**
     * Expects type, file_path and message_id in the Bundle; type decides both the upload-URL
     * lookup and the Weibo suffix.
     */
    private void startUpload(Bundle b, int priority) {
        String type = b.getString("type");
        if (StringUtils.isNotEmpty(type)) {
            String upUrl = (String) LoginState.userMap.get(type);
            AppLog.logDebug("HTTP", "----1---上传地址--" + upUrl + "-----");
            // Without a cached URL this call uploads nothing: media and Weibo types request a URL
            // via fileUploadHandler, and other types return silently.
            if (StringUtils.isEmpty(upUrl)) {
                // No upload address known yet: request it for the given type
                if (type.equals(MessageTypes.Media_TYPE.getValue())) {
                    ((KernelService) this.service).fileUploadHandler.handleData(UploadStoreHandler.buildMediaParams(this.service));
                    return;
                } else if (type.equals(MessageTypes.Weibo_TYPE.getValue())) {
                    ((KernelService) this.service).fileUploadHandler.handleData(UploadStoreHandler.buildWeiboParams(this.service));
                    return;
                } else {
                    return;
                }
            }
            String filePath = b.getString("file_path");
            int id = b.getInt("message_id");
            File imageFile = new File(filePath);
            // Uploads only when no imageCache entry exists for this id, the SD card is mounted,
            // the network is up and file_path names an existing regular file; a null file_path
            // makes new File throw before these checks run.
            if (((Bundle) LoginState.imageCache.get(id)) == null && CommonUtils.isSdcardMounted() && NetworkUtil.isNetworkAvailable(this.service) && imageFile.exists() && imageFile.isFile()) {
                if (type.equals(MessageTypes.Weibo_TYPE.getValue())) {
                    // Weibo uploads get &wbtype=1 appended, so a cached URL u becomes u&wbtype=1;
                    // the result is stored in the Bundle as file_righturl for ShareUploadTask.
                    upUrl = upUrl + "&wbtype=1";
                }
                b.putString("file_righturl", upUrl);
                ((KernelService) this.service).taskExecutor.submitAt(new ShareUploadTask((KernelService) this.service, ((KernelService) this.service).handler, b), this.itemId);
                AppLog.logDebug("HTTP", "----2---上传地址--" + upUrl + "-----");
                return;
            }
            // Any failed check lands here: status 3 goes to AttachmentStore, the fail state to the
            // history row, and result 198 is sent with the same Bundle.
            int messageId = b.getInt("message_id");
            AttachmentStore.getInstance(this.service).updateStatus(messageId, 3);
            this.sendStatus.updateStatusById(messageId, MessageState.fail.getValue());
            ((KernelService) this.service).sendResult(198, b);
        } else {
            AppLog.logWarn("dev_tag", "上传时类型为空！@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        }
    }

    /**
     * Passes a Bundle argument and the given priority to startUpload; instanceof also rejects
     * null.
     */
    private void dispatchUpload(Object obj, int priority) {
        AppLog.logDebug("HTTP", "----start---上传地址-------");
        if (obj instanceof Bundle) {
            startUpload((Bundle) obj, priority);
        }
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        AppLog.logDebug("HTTP", "----start---上传地址-------");
        if (obj != null && (obj instanceof Bundle)) {
            startUpload((Bundle) obj, 0);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor listener) {
        boolean z = true;
        Bundle bundle;
        switch (e.getRetryCount()) {
            case 65618:
                bundle = ((ShareUploadDoneEvent) e).arguments;
                int messageId = bundle.getInt("message_id");
                LoginState.imageCache.remove(Integer.valueOf(messageId));
                // A missing http_status reads as -1, so only an explicit 2 resends; result 198 is
                // still sent for any status.
                int status = bundle.getInt("http_status", -1);
                // Status 2: resend the message that carried the uploaded file
                if (status == 2) {
                    Message_History history = this.historyStore.getHistoryById(messageId);
                    if (history != null) {
                        Bundle b;
                        // history.fileName is compared against MessageSource values to pick the
                        // sender; an im or publicim message goes to smsMessageSender with
                        // fromName, durationText, location and payload.
                        if (history.fileName.equals(MessageSource.im.getValue()) || history.fileName.equals(MessageSource.publicim.getValue())) {
                            ((KernelService) this.service).smsMessageSender.handleData(SmsMessageSender.buildMultiBundle(messageId, history.fromName, history.durationText, history.location, history.payload));
                        } else if (history.fileName.equals(MessageSource.ecpsms.getValue())) {
                            sendEcpMessage((KernelService) this.service, history);
                        } else if (history.fileName.equals(MessageSource.sms.getValue())) {
                            sendSms((KernelService) this.service, history);
                        } else if (history.fileName.equals(MessageSource.wappush.getValue())) {
                            // wappush messages are resent only while a login Bundle exists;
                            // otherwise nothing is sent.
                            if (LoginState.getLoginBundle() != null) {
                                ((KernelService) this.service).messageSendHandler.handleData(WebSmsPushHandler.buildHistoryBundle(messageId, LoginState.getLoginBundle(), history));
                            }
                        } else if (history.fileName.equals(MessageSource.gpim.getValue()) || history.fileName.equals(MessageSource.tgpim.getValue())) {
                            ((KernelService) this.service).imMessageSender.handleData(ImMessageSender.buildMultiBundle(messageId, history.fromName, history.localPath, history.fileName, history.durationText, history.location, history.payload));
                        } else if (history.fileName.equals(MessageSource.batchmsgim.getValue()) || history.fileName.equals(MessageSource.batchmsgecpsms.getValue()) || history.fileName.equals(MessageSource.batchmsgsms.getValue())) {
                            // Batch sources reuse localPath as the batch id; an empty one skips
                            // the resend, and a non-empty one goes to batchSender with account,
                            // message_id and batch_id.
                            String batchId = history.localPath;
                            if (StringUtils.isNotEmpty(batchId)) {
                                b = new Bundle();
                                b.putString("account", history.toId);
                                b.putInt("message_id", messageId);
                                b.putString("batch_id", batchId);
                                ((KernelService) this.service).batchSender.handleData(b);
                            }
                        }
                    }
                }
                ((KernelService) this.service).sendResult(198, bundle);
                break;
            default:
                return false;
        }
        return z;
    }

    /**
     * Repeats the source-based resend from event 65618 for one message id; an unknown id does
     * nothing.
     */
    private void resendMessage(int messageId) {
        Message_History history = this.historyStore.getHistoryById(messageId);
        if (history != null) {
            Bundle b;
            if (history.fileName.equals(MessageSource.im.getValue()) || history.fileName.equals(MessageSource.publicim.getValue())) {
                ((KernelService) this.service).smsMessageSender.handleData(SmsMessageSender.buildMultiBundle(messageId, history.fromName, history.durationText, history.location, history.payload));
            } else if (history.fileName.equals(MessageSource.ecpsms.getValue())) {
                sendEcpMessage((KernelService) this.service, history);
            } else if (history.fileName.equals(MessageSource.sms.getValue())) {
                sendSms((KernelService) this.service, history);
            } else if (history.fileName.equals(MessageSource.wappush.getValue())) {
                if (LoginState.getLoginBundle() != null) {
                    ((KernelService) this.service).messageSendHandler.handleData(WebSmsPushHandler.buildHistoryBundle(messageId, LoginState.getLoginBundle(), history));
                }
            } else if (history.fileName.equals(MessageSource.gpim.getValue()) || history.fileName.equals(MessageSource.tgpim.getValue())) {
                ((KernelService) this.service).imMessageSender.handleData(ImMessageSender.buildMultiBundle(messageId, history.fromName, history.localPath, history.fileName, history.durationText, history.location, history.payload));
            } else if (history.fileName.equals(MessageSource.batchmsgim.getValue()) || history.fileName.equals(MessageSource.batchmsgecpsms.getValue()) || history.fileName.equals(MessageSource.batchmsgsms.getValue())) {
                String batchId = history.localPath;
                if (StringUtils.isNotEmpty(batchId)) {
                    b = new Bundle();
                    b.putString("account", history.toId);
                    b.putInt("message_id", messageId);
                    b.putString("batch_id", batchId);
                    ((KernelService) this.service).batchSender.handleData(b);
                }
            }
        }
    }

    /**
     * Builds the message text from the history row: an image payload replaces the text with an
     * image-share prefix plus the short URL, audio likewise with an audio prefix, and any other
     * payload appends the URL to the text, a null text counting as empty.
     */
    private void sendEcpMessage(KernelService ks, Message_History history) {
        String message = history.location;
        if (history.payload != null) {
            if (AttachmentTypes.isImage(history.payload.mimeType)) {
                message = "<来自翼聊图片分享> " + history.payload.fileShortUrl;
            } else {
                if (AttachmentTypes.isAudio(history.payload.mimeType)) {
                    message = "<来自翼聊语音分享> " + history.payload.fileShortUrl;
                } else {
                    message = StringUtils.nullToEmpty(message) + " " + history.payload.fileShortUrl;
                }
            }
        }
        // The title is the subject unless empty, in which case durationText is used.
        String subject = history.title;
        if (StringUtils.isEmpty(subject)) {
            subject = history.durationText;
        }
        String phoneNumber = history.toId;
        // history.toId is the fallback; when logged in, the login Bundle's ecpnumber replaces it
        // as the phone number, while toId is still passed separately.
        if (LoginState.getLoginBundle() != null) {
            phoneNumber = LoginState.getLoginBundle().getString("ecpnumber");
        }
        ((KernelService) this.service).messageSender.handleData(((KernelService) this.service).messageSender.buildSimpleBundle(history.kind, history.toId, phoneNumber, subject, message));
    }

    /**
     * Builds the same text and subject as sendEcpMessage but sends through the service's sendSms
     * with history.kind and a trailing 0.
     */
    private void sendSms(KernelService ks, Message_History history) {
        String message = history.location;
        if (history.payload != null) {
            if (AttachmentTypes.isImage(history.payload.mimeType)) {
                message = "<来自翼聊图片分享> " + history.payload.fileShortUrl;
            } else {
                if (AttachmentTypes.isAudio(history.payload.mimeType)) {
                    message = "<来自翼聊语音分享> " + history.payload.fileShortUrl;
                } else {
                    message = StringUtils.nullToEmpty(message) + " " + history.payload.fileShortUrl;
                }
            }
        }
        String subject = history.title;
        if (StringUtils.isEmpty(subject)) {
            subject = history.durationText;
        }
        ((KernelService) this.service).sendSms(history.kind, subject, message, 0);
    }

    /**
     * No failure code is handled; every failure returns false.
     */
    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor listener) {
        return false;
    }

    /**
     * Applies the same two failure updates as startUpload, without sending result 198.
     */
    private void markUploadFailed(int messageId) {
        AttachmentStore.getInstance(this.service).updateStatus(messageId, 3);
        this.sendStatus.updateStatusById(messageId, MessageState.fail.getValue());
    }
}
