/*
 * Builds and sends batch messages and answers their replies. buildMessageBundle turns a
 * Message_History row into the Bundle that handleData reads. handleData has two paths. With a
 * type, it caches the Bundle under String.valueOf(message_id) and schedules a full send. Without a
 * type, it schedules a status-only command and caches nothing. The reply branch finds the cached
 * Bundle again by responseId, which is why that id must be numeric.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

/**
 * Sends batch messages. handleData submits a SendMessageCommand, and event 43 answers with
 * response 179 and updates batch status rows.
 */
public final class MessageSendHandler extends ServiceListener {
    /**
     * Fields map as kind to message_id, fromName to recv_msgid and localPath to batch_id. A
     * fileName matching neither batchmsgim nor batchmsgecpsms leaves "type" unset, so handleData
     * takes its status-only path. With a null payload only the text from location is stored;
     * otherwise only the file fields are, under the key "memiType".
     */
    public static Bundle buildMessageBundle(Message_History messagehistory, ArrayList batchmsgim) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", messagehistory.kind);
        bundle.putString("recv_msgid", messagehistory.fromName);
        bundle.putString("batch_id", messagehistory.localPath);
        bundle.putStringArrayList("account_array", batchmsgim);
        if(messagehistory.fileName.equals(MessageSource.batchmsgim.getValue()))
            bundle.putString("type", "im");
        else
        if(messagehistory.fileName.equals(MessageSource.batchmsgecpsms.getValue()))
            bundle.putString("type", "sms");
        FileMessageInfo info = messagehistory.payload;
        if(info == null)
        {
            bundle.putString("content", messagehistory.location);
        } else
        {
            bundle.putString("filename", info.fileName);
            bundle.putString("file_url", info.fileUrl);
            bundle.putLong("file_size", info.fileSize);
            bundle.putString("fileKey", info.fileKey);
            bundle.putString("memiType", info.mimeType);
            bundle.putString("file_desc", info.fileDesc);
        }
        return bundle;
    }

    public MessageSendHandler(KernelService iCore) {
        super(iCore);
        // statusStore is built once here and used only to mark batch rows sent.
        statusStore = new LogDao(iCore);
    }

    final LogDao statusStore;

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor iTaskRunner) {
        boolean flag = false;
        switch(event.getRetryCount())
        {
        default:
            break;

        case 43:
            SendMessageCommand request = (SendMessageCommand)event;
            // responseId must be a non-empty number because handleData keys the cache by
            // String.valueOf(message_id), so 12 is stored as "12". Any other id sends nothing
            // back, yet the event is still consumed.
            if(StringUtils.isNotEmpty(request.responseId) && StringUtils.isNumeric(request.responseId))
            {
                Object obj = (Bundle)LoginState.messageCache.remove(request.responseId);
                // With no cached entry an empty bundle is used, so batchId stays null and the
                // answer carries only ok, account and code.
                if(obj == null)
                    obj = new Bundle();
                String batchId = null;
                if(obj != null)
                    batchId = ((Bundle) (obj)).getString("batch_id");
                // Only success updates rows. With a receiver, that one receiver's row in the batch
                // is marked sent; without one, the whole batch is marked sent if batchId is known.
                // A failure changes no row.
                if(request.success)
                    if(StringUtils.isNotEmpty(request.responseReceiver))
                    {
                        statusStore.updateStatusForBatch(batchId, request.responseReceiver, MessageState.sent.getValue());
                        AppLog.logDebug("dddd", (new StringBuilder("--")).append(batchId).append("-").append(request.responseReceiver).append("-").toString());
                    } else
                    if(StringUtils.isNotEmpty(batchId))
                        statusStore.updateStatusByBatch(batchId, MessageState.sent.getValue());
                ((Bundle) (obj)).putBoolean("ok", request.success);
                ((Bundle) (obj)).putString("account", request.responseReceiver);
                ((Bundle) (obj)).putString("code", request.errorCode);
                ((KernelService) this.service).sendResult(179, ((Bundle) (obj)));
            }
            flag = true;
            break;
        }
        return flag;
    }

    @Override
    public final void handleData(Object obj) {
        if(LoginState.hasUpdate && (obj instanceof Bundle)) {
            Bundle bundle = (Bundle)obj;
            String type = bundle.getString("type");
            // An empty or missing type selects the status-only command, built from recv_msgid,
            // account and status, and nothing is cached for it.
            if(StringUtils.isEmpty(type)) {
                String recv_msgid = bundle.getString("recv_msgid");
                String account = bundle.getString("account");
                String status = bundle.getString("status");
                ((KernelService) service).scheduleDelayedTask(new SendMessageCommand(null, recv_msgid, account, status), 0);
            } else {
                int message_id = bundle.getInt("message_id");
                String recv_msgid = bundle.getString("recv_msgid");
                bundle.getString("batch_id");
                ArrayList<String> account_array = bundle.getStringArrayList("account_array");
                String content = bundle.getString("content");
                String filename = bundle.getString("filename");
                String file_url = bundle.getString("file_url");
                long file_size = bundle.getLong("file_size");
                String fileKey = bundle.getString("fileKey");
                String memiType = bundle.getString("memiType");
                String file_desc = bundle.getString("file_desc");
                // The bundle is cached before scheduling so the 43 reply can always find it.
                LoginState.messageCache.put(String.valueOf(message_id), bundle);
                SendMessageCommand request = new SendMessageCommand(type, message_id, account_array, content, recv_msgid, filename, file_url, file_size, fileKey, memiType, file_desc);
                ((KernelService) service).scheduleDelayedTask(request, 0);
            }
        }
    }

    @Override
    public final void register() {
        ((KernelService) service).eventBus.putResponse(43, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor iTaskRunner) {
        // This returns false for every failure event.
        event.getRetryCount();
        return false;
    }
}
