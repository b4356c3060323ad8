/*
 * Resends one stored message to the recipients still marked unsent. execute loads the message by
 * id and its per-recipient log rows for the number, then picks a route by fileName and payload.
 * Batch IM or ecp SMS messages go as one bundle to batchSender, and plain SMS batches are sent row
 * by row through sendMessageItem. A payload whose retryNum is not 2 is handed to mediaSender by
 * file path. A MessageResendCallback is submitted whenever the inputs are valid, even when the
 * message is not found.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public final class MessageResendTask extends Task {
    /** 常量定义 */
    public static final int TASK_ID = -65562;
    private LogDao msgDao;
    private int messageId;
    private MessageHistoryDao3 messageDao;
    private KernelService service;
    private String account;
    private String number;

    /**
     * 消息重发任务
     * 
     * @param service
     *            系统服务
     */
    public MessageResendTask(KernelService service, String account, String number, int messageId) {
        super(0);
        this.service = service;
        this.account = account;
        this.number = number;
        this.messageId = messageId;
        this.msgDao = new LogDao(this.service);
        this.messageDao = new MessageHistoryDao3(this.service);
    }

    /**
     * Builds the SMS text. With a payload it uses the short file URL, falling back to the full
     * URL, behind a fixed prefix for images or audio, or after the message text for other files.
     * Without a payload the text is servermsg.location alone.
     */
    private void sendMessageItem(ForwardTarget item, Message_History servermsg) {
        String message = servermsg.location;
        String content;
        if (servermsg.payload != null) {
            String fileUrl = servermsg.payload.fileShortUrl;
            if (StringUtils.isEmpty(fileUrl)) {
                fileUrl = servermsg.payload.fileUrl;
            }
            if (AttachmentTypes.isImage(servermsg.payload.mimeType)) {
                content = "<来自翼聊图片分享> " + fileUrl;
            } else if (AttachmentTypes.isAudio(servermsg.payload.mimeType)) {
                content = "<来自翼聊语音分享> " + fileUrl;
            } else {
                // A null message becomes empty, so a file-only message reads as a space followed
                // by the URL.
                content = StringUtils.nullToEmpty(message) + " " + fileUrl;
            }
        } else {
            content = message;
        }
        // The log row's id is passed negated, together with its phone number.
        service.sendSms(-item.id, item.phone, content, 0);
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return MessageResendTask.TASK_ID;
    }

    /** 执行任务 */
    @Override
    public final void execute() {
        // Nothing runs, not even the callback, unless account and number are non-empty and
        // messageId is positive.
        if (StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(number) && messageId > 0) {
            Message_History servermsg = messageDao.getHistoryById(messageId);
            if (servermsg != null) {
                ArrayList<ForwardTarget> items = msgDao.queryLogs(number, messageId);
                ArrayList<String> numbers = new ArrayList<String>();
                // Without a payload, fileName values other than the three batch sources send
                // nothing.
                if (servermsg.payload == null) {
                    if (servermsg.fileName.equals(MessageSource.batchmsgim.getValue())
                            || servermsg.fileName.equals(MessageSource.batchmsgecpsms.getValue())) {
                        for (ForwardTarget item : items) {
                            // Only rows whose status equals the unsent value are collected; an
                            // empty list still reaches batchSender.
                            if (item.status.equals(MessageState.unsent.getValue())) {
                                numbers.add(item.phone);
                            }
                        }
                        service.batchSender.handleData(MessageSendHandler.buildMessageBundle(servermsg,
                                numbers));
                    } else if (servermsg.fileName.equals(MessageSource.batchmsgsms.getValue())) {
                        for (ForwardTarget item : items) {
                            if (item.status.equals(MessageState.unsent.getValue())) {
                                sendMessageItem(item, servermsg);
                            }
                        }
                    }
                } else {
                    // A payload with retryNum 2 is resent like a batch message. Any other retryNum
                    // re-queues the media send with message_id and file_path.
                    if (servermsg.payload.retryNum == 2) {
                        if (servermsg.fileName.equals(MessageSource.batchmsgim.getValue())
                                || servermsg.fileName.equals(MessageSource.batchmsgecpsms.getValue())) {
                            for (ForwardTarget item : items) {
                                if (item.status.equals(MessageState.unsent.getValue())) {
                                    numbers.add(item.phone);
                                }
                            }
                            service.batchSender.handleData(MessageSendHandler.buildMessageBundle(servermsg,
                                    numbers));
                        } else if (servermsg.fileName.equals(MessageSource.batchmsgsms.getValue())) {
                            for (ForwardTarget item : items) {
                                if (item.status.equals(MessageState.unsent.getValue())) {
                                    sendMessageItem(item, servermsg);
                                }
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", MessageTypes.Media_TYPE.getValue());
                        bundle.putInt("message_id", messageId);
                        bundle.putString("file_path", servermsg.payload.filePath);
                        service.mediaSender.handleData(bundle);
                    }
                }
            }
            submit(new MessageResendCallback(this), Priority.WAKE_UP);
        }
    }

    /** 回调设置 */
    @Override
    public final void onResume() {
        wakeable = true;
        super.onResume();
    }
}
