/*
 * Sends group IM messages. The static builders pack message fields into a Bundle, and sendMessage
 * turns a Bundle into a SendGpImCommand, caches the Bundle in LoginState.messageCache under its
 * recv_msgid and submits it. When reply 84 arrives, the cached Bundle is taken out by the reply's
 * msgId and reportSendResult marks the stored message sent or failed through statusNotifier. A
 * failure with code "803" also passes the account and groupId to the service's smsNoticeTask.
 * Every reply ends with a result sent under 53.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ImMessageSender extends ServiceListener {
    /**
     * Arguments map by position, not by name: content is compared with MessageSource.tgpim to set
     * isTmGroup, id is stored as "reciever" and type as "content". isMulti=false makes sendMessage
     * skip the file fields.
     */
    private static Bundle buildSimpleBundle(int i, String sId, String batchId, String content, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", i);
        bundle.putString("recv_msgid", sId);
        bundle.putString("groupId", batchId);
        if(MessageSource.tgpim.getValue().equals(content))
            bundle.putBoolean("isTmGroup", true);
        else
            bundle.putBoolean("isTmGroup", false);
        bundle.putString("reciever", id);
        bundle.putString("content", type);
        bundle.putBoolean("isMulti", false);
        return bundle;
    }

    /**
     * The argument mapping is as in buildSimpleBundle: content goes to groupId, type decides
     * isTmGroup, id goes to reciever and receiver goes to content. fi is dereferenced, so it must
     * not be null. isMulti=true makes sendMessage copy the file fields into the command.
     */
    public static Bundle buildMultiBundle(int i, String recv_msgId, String content, String type, String id, String receiver, FileMessageInfo fi) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", i);
        bundle.putString("recv_msgid", recv_msgId);
        bundle.putString("groupId", content);
        if(MessageSource.tgpim.getValue().equals(type))
            bundle.putBoolean("isTmGroup", true);
        else
            bundle.putBoolean("isTmGroup", false);
        bundle.putString("reciever", id);
        bundle.putString("content", receiver);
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

    /**
     * delay is in seconds. The bundle is cached as given, and the reply branch later writes into
     * it.
     */
    void sendMessage(Bundle bundle, int delay) {
        bundle.getInt("message_id");
        String recvMsgId = bundle.getString("recv_msgid");
        String group_id = bundle.getString("groupId");
        boolean isTmGroup = bundle.getBoolean("isTmGroup");
        bundle.get("reciever");
        String content = (String)bundle.get("content");
        boolean isMulti = bundle.getBoolean("isMulti", false);
        // isResend defaults to false when absent, so a plain send never clears an earlier cache
        // entry.
        boolean isResend = bundle.getBoolean("isResend", false);
        SendGpImCommand request = new SendGpImCommand(recvMsgId, group_id, content, isTmGroup);
        request.setMedia(isMulti);
        if(isMulti)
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
        if(StringUtils.isNotEmpty(recvMsgId) && isResend)
            LoginState.messageCache.remove(recvMsgId);
        // A message is sent only when recv_msgid is non-empty and not yet cached. For example, a
        // second send of id "a" without isResend is only logged under "ERROR" together with the
        // bundle already cached.
        if(StringUtils.isNotEmpty(recvMsgId) && LoginState.messageCache.get(recvMsgId) == null)
        {
            LoginState.messageCache.put(recvMsgId, bundle);
            // A delay of 0 or less uses the immediate submit. A positive delay is turned into
            // milliseconds, so 3 becomes 3000L.
            if(delay <= 0)
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, request, false, 20, ((KernelService) service).retryPolicy);
            else
                ((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, request, delay * 1000L, 20, ((KernelService) service).retryPolicy);
        } else
        {
            AppLog.logDebug("ERROR", (new StringBuilder("message_recv_id=")).append(recvMsgId).append(" ").append(LoginState.messageCache.get(recvMsgId)).toString());
        }
    }

    public ImMessageSender(KernelService iCore) {
        super(iCore);
        statusNotifier = new MessageHistoryDao2(service);
    }

    /**
     * A success only marks the row sent and returns. A failure marks it failed and then may ask
     * for an SMS notice. nullToEmpty makes a null errorCode compare as "" so it never matches
     * "803". The login bundle must have an account and the message a groupId, or no notice is
     * sent.
     */
    private void reportSendResult(boolean flag, String recv_msgId, String errorCode, Bundle bundle) {
        AppLog.logDebug((new StringBuilder()).append("ok:").append(flag).append(" id:").append(bundle.getInt("message_id")).append(" recv_id:").append(bundle.getString("recv_msgid")).append(" groupid:").append((String)bundle.get("groupId")).toString());
        if(flag)
        {
            statusNotifier.updateStatusByRecvId(recv_msgId, MessageState.sent.getValue());
            return;
        }
        statusNotifier.updateStatusByRecvId(recv_msgId, MessageState.fail.getValue());
        if(LoginState.getLoginBundle() != null && bundle != null)
        {
            String account = LoginState.getLoginBundle().getString("account");
            String groupId = bundle.getString("groupId");
            if(StringUtils.nullToEmpty(errorCode).equals("803") && StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(groupId))
            {
                Bundle bundle_803 = new Bundle();
                bundle_803.putString("account", account);
                bundle_803.putString("groupId", groupId);
                ((KernelService) this.service).smsNoticeTask.handleData(bundle_803);
            }
        }
        return;
    }

    final MessageHistoryDao2 statusNotifier;

    @Override
    public final void handleData(Object obj) {
        // With LoginState.hasUpdate false the message is recorded as failed with code "10000".
        // That code is not "803", so no SMS notice follows, and the caller is then notified under
        // 53.
        if(LoginState.hasUpdate) {
            if(obj instanceof Bundle)
                sendMessage((Bundle)obj, 0);
        } else
        if(obj instanceof Bundle) {
            Bundle bundle = (Bundle)obj;
            String recvMsgId = bundle.getString("recv_msgid");
            reportSendResult(false, recvMsgId, "10000", bundle);
            notifyApNotConnected(53, bundle);
        }
    }

    /**
     * Unlike handleData, this does nothing at all when LoginState.hasUpdate is false: no failure
     * is recorded and no notice is sent.
     */
    public final void receiveMessage(Object obj, int delay) {
        if(LoginState.hasUpdate) {
            if(obj instanceof Bundle) {
                Bundle bundle = (Bundle)obj;
                sendMessage(bundle, delay);
            }
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner) {
        switch(event.getRetryCount()) {
        default:
            return false;

        // msgId echoes the recv_msgid used as the cache key. If no bundle is cached, a fresh one
        // carries only ok and code, and no status row is touched. Either way the result goes out
        // under 53 and the event is consumed.
        case 84:
            SendGpImCommand content_message_sent = (SendGpImCommand)event;
            Bundle bundle = new Bundle();
            if(StringUtils.isNotEmpty(content_message_sent.msgId))
            {
                Bundle bundle1 = (Bundle)LoginState.messageCache.remove(content_message_sent.msgId);
                if(bundle1 != null)
                {
                    bundle = bundle1;
                    reportSendResult(content_message_sent.success, content_message_sent.msgId, content_message_sent.errorCode, bundle1);
                }
            }
            bundle.putBoolean("ok", content_message_sent.success);
            bundle.putString("code", content_message_sent.errorCode);
            ((KernelService) service).sendResult(53, bundle);
            return true;

        }
    }

    @Override
    public final void register() {
        ((KernelService) service).eventBus.putResponse(84, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner) {
        // This returns false for every failure event.
        return false;
    }

}
