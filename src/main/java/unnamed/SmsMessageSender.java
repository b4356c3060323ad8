/*
 * Sends single IM or SMS messages. The builders pack message fields into a Bundle, and sendMessage
 * turns it into a SendImCommand. sendMessage caches the Bundle in LoginState.messageCache under
 * recv_msgid and schedules the command. On reply 8 the cached Bundle is taken back by msgId, and
 * reportSendResult updates either a batch log row or a message history row. The result is then
 * sent under 51, and the same Bundle, with imType, phone and time added, is handed to the
 * service's messageSaver.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class SmsMessageSender extends ServiceListener {
    /**
     * isMulti=false, so sendMessage adds no file fields to the command.
     */
    private static Bundle buildSimpleBundle(int messageId, String recvMsgId, String receiver, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", messageId);
        bundle.putString("recv_msgid", recvMsgId);
        bundle.putString("reciever", receiver);
        bundle.putString("content", content);
        bundle.putBoolean("isMulti", false);
        return bundle;
    }

    /**
     * fi is dereferenced, so it must not be null. isMulti=true makes sendMessage copy these file
     * fields into the command.
     */
    public static Bundle buildMultiBundle(int messageId, String recvMsgId, String receiver, String content, FileMessageInfo fi) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", messageId);
        bundle.putString("recv_msgid", recvMsgId);
        bundle.putString("reciever", receiver);
        bundle.putString("content", content);
        bundle.putBoolean("isMulti", true);
        bundle.putString("msgId", fi.msgRecvId);
        bundle.putString("file_type", fi.mimeType);
        bundle.putString("file_desc", fi.fileDesc);
        bundle.putString("file_url", fi.fileUrl);
        bundle.putString("filename", fi.fileName);
        bundle.putString("fileKey", fi.fileKey);
        bundle.putLong("file_size", fi.fileSize);
        return bundle;
    }

    void sendMessage(Bundle bundle, int delay) {
        bundle.getInt("message_id");
        String recvMsgId = bundle.getString("recv_msgid");
        // phoneNum is a field that holds the last receiver sent. The event 8 branch logs the
        // receiver from the cached bundle and uses this value only when the bundle has none.
        phoneNum = (String)bundle.get("reciever");
        String content = (String)bundle.get("content");
        boolean flag = bundle.getBoolean("isMulti", false);
        // isResend defaults to false, so a plain send never clears an earlier cache entry.
        boolean flag1 = bundle.getBoolean("isResend", false);
        SendImCommand request = new SendImCommand(recvMsgId, phoneNum, content);
        request.setMedia(flag);
        if(flag)
        {
            request.setFileId(bundle.getString("msgId"));
            request.setMimeType(bundle.getString("file_type"));
            request.setDescription(bundle.getString("file_desc"));
            request.setFileUrl(bundle.getString("file_url"));
            request.setFileSize(bundle.getLong("file_size"));
            request.setFileKey(bundle.getString("fileKey"));
            request.setFileName(bundle.getString("filename"));
        }
        // A resend drops the old cache entry first, so the duplicate check below lets the same id
        // through again.
        if(StringUtils.isNotEmpty(recvMsgId) && flag1)
            LoginState.messageCache.remove(recvMsgId);
        // An empty recv_msgid, or one already cached, is not sent and is only logged under "ERROR"
        // with the cached bundle.
        if(StringUtils.isNotEmpty(recvMsgId) && LoginState.messageCache.get(recvMsgId) == null)
        {
            LoginState.messageCache.put(recvMsgId, bundle);
            ((KernelService) service).scheduleDelayedTask(request, delay);
        } else
        {
            AppLog.logDebug("ERROR", (new StringBuilder("message_recv_id=")).append(recvMsgId).append(" ").append(LoginState.messageCache.get(recvMsgId)).toString());
        }
    }

    public SmsMessageSender(KernelService iCore) {
        super(iCore);
        batchLogStore = new LogDao(service);
        messageStore = new MessageHistoryDao2(service);
    }

    private void reportSendResult(boolean flag, String recvMsgId, Bundle bundle) {
        // messages of a batch carry a batch log id, single messages are tracked by their receive id
        int i = bundle.getInt("batch_log_id", -1);
        if(flag)
        {
            if(i <= 0)
                messageStore.updateStatusByRecvId(recvMsgId, MessageState.sent.getValue());
            else
                batchLogStore.updateStatusById(i, MessageState.sent.getValue());
            return;
        }
        if(i <= 0)
            messageStore.updateStatusByRecvId(recvMsgId, MessageState.fail.getValue());
        else
            batchLogStore.updateStatusById(i, MessageState.fail.getValue());
    }

    String phoneNum;
    /**
     * batchLogStore keeps the status of batch messages, and messageStore keeps the status of
     * single messages.
     */
    final LogDao batchLogStore;
    final MessageHistoryDao2 messageStore;

    @Override
    public final void register() {
        ((KernelService) service).eventBus.putResponse(8, this);
    }

    @Override
    public final void handleData(Object obj) {
        // With LoginState.hasUpdate false the message is marked failed and the caller is notified
        // under 51.
        if(LoginState.hasUpdate) {
            if(obj instanceof Bundle)
                sendMessage((Bundle)obj, 0);
        } else
        if(obj instanceof Bundle) {
            Bundle bundle = (Bundle)obj;
            String recvMsgId = bundle.getString("recv_msgid");
            reportSendResult(false, recvMsgId, bundle);
            notifyApNotConnected(51, bundle);
        }
    }

    /**
     * This is handleData with a delay, and it records a failure in the same way when
     * LoginState.hasUpdate is false.
     */
    public final void handleMessage(Object obj, int i) {
        if(LoginState.hasUpdate) {
            if(obj instanceof Bundle)
                sendMessage((Bundle)obj, i);
        } else
        if(obj instanceof Bundle) {
            Bundle bundle = (Bundle)obj;
            String recvMsgId = bundle.getString("recv_msgid");
            reportSendResult(false, recvMsgId, bundle);
            notifyApNotConnected(51, bundle);
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner) {
        boolean flag = false;
        switch (event.getRetryCount()) {
        default:
            return false;

        case 8:
            SendImCommand request = (SendImCommand)event;
            Bundle bundle = new Bundle();
            // The cache is keyed by recv_msgid, which the reply echoes as its id (msgId).
            if(StringUtils.isNotEmpty(request.msgId)) {
                Bundle bundle1 = (Bundle)LoginState.messageCache.remove(request.msgId);
                if(bundle1 != null) {
                    bundle = bundle1;
                    reportSendResult(request.sent, request.msgId, bundle1);
                }
            }
            // ok comes from request.sent, not from a success field.
            bundle.putBoolean("ok", request.sent);
            bundle.putString("code", request.errorCode);
            ((KernelService) service).sendResult(51, bundle);
            // These keys are put after sendResult has been called, and then the bundle goes to
            // messageSaver as an entry of imType 2 stamped with the current time.
            bundle.putInt("imType", 2);
            bundle.putString("phone", bundle.getString("reciever", phoneNum));
            bundle.putLong("time", System.currentTimeMillis());
            ((KernelService) service).messageSaver.handleData(bundle);
            flag = true;
        }
        return flag;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner) {
        // This returns false for every failure event.
        return false;
    }

}
