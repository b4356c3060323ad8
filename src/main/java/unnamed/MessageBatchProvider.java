/*
 * Turns message records into ContentProviderOperation inserts for the message history and
 * attachment tables of the app's content provider, and applies a list of them in one batch. The
 * constructor fills the two static table URIs that the static builder methods read, so an instance
 * must exist before either builder runs. It also creates a ClusterGroupStore for the same context.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public final class MessageBatchProvider extends EcpBaseDao {
    /**
     * Static, and reassigned with the same values by every constructor call; both stay null until
     * the first instance exists.
     */
    public static Uri messageHistoryUri, messageAttachmentUri;
    final ClusterGroupStore dataHelper;
    final Context context2;

    public MessageBatchProvider(Context context) {
        super(context);
        context2 = context;
        messageHistoryUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history");
        messageAttachmentUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_attachment");
        dataHelper = new ClusterGroupStore(context2);
    }

    /**
     * Copies every attachment field into one insert. Only filepath goes through nullToEmpty, so a
     * null path is stored as an empty string.
     */
    private static ContentProviderOperation buildAttachmentOperation(FileMessageInfo attachment) {
        ContentValues values = new ContentValues();
        values.put("_id", attachment.id);
        values.put("msg_recv_id", attachment.msgRecvId);
        values.put("httptype", attachment.httpType);
        values.put("status", attachment.status);
        values.put("filepath", StringUtils.nullToEmpty(attachment.filePath));
        values.put("filesize", attachment.fileSize);
        values.put("filename", attachment.fileName);
        values.put("fileurl", attachment.fileUrl);
        values.put("filekey", attachment.fileKey);
        values.put("filedesc", attachment.fileDesc);
        values.put("media_len", attachment.mediaLen);
        values.put("mime_type", attachment.mimeType);
        return ContentProviderOperation.newInsert(messageAttachmentUri)
                .withValues(values).build();
    }

    /**
     * Always sets user_id, type, created_time and source_id. Each other column is set only when
     * its source field is non-empty; otherwise it is left out of the insert. history.date must not
     * be null, because getTime is called on it unconditionally.
     */
    private static ContentProviderOperation buildHistoryOperation(Message_History history) {
        ContentValues values = new ContentValues();
        values.put("user_id", history.toId);
        if (!StringUtils.isEmpty(history.fromName)) {
            values.put("msg_recv_id", history.fromName);
        }
        if (!StringUtils.isEmpty(history.toName)) {
            values.put("msg_recv_id_crc", history.toName);
        }
        values.put("type", history.fileName);
        values.put("created_time", history.date.getTime());
        values.put("source_id", StringUtils.nullToEmpty(history.localPath));
        if (!StringUtils.isEmpty(history.remotePath)) {
            values.put("source_name", history.remotePath);
        }
        if (!StringUtils.isEmpty(history.thumbPath)) {
            values.put("direction", history.thumbPath);
        }
        if (!StringUtils.isEmpty(history.durationText)) {
            values.put("dest_id", history.durationText);
        }
        if (!StringUtils.isEmpty(history.title)) {
            values.put("dest_no", history.title);
            // dest_key is derived from the same title by applying normalize, then reverseString,
            // then truncateToTen, in that order.
            values.put("dest_key", PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(PhoneNumberMatcher.normalize(history.title))));
        }
        if (!StringUtils.isEmpty(history.sender)) {
            values.put("dest_name", history.sender);
        }
        if (!StringUtils.isEmpty(history.subject)) {
            values.put("dest_type", history.subject);
        }
        if (!StringUtils.isEmpty(history.location)) {
            values.put("content", history.location);
        }
        if (!StringUtils.isEmpty(history.description)) {
            values.put("status", history.description);
        }
        if (!StringUtils.isEmpty(history.errorMessage)) {
            values.put("wappush_status", history.errorMessage);
        }
        if (!StringUtils.isEmpty(history.extra)) {
            values.put("special_msg_type", history.extra);
        }
        // sms_do is written only for records whose type matches MessageSource.sms and whose status
        // differs from WapPushState.DEFAULT. nullToEmpty keeps a null fileName from throwing in
        // this comparison.
        if (StringUtils.nullToEmpty(history.fileName).equals(
                MessageSource.sms.getValue())) {
            if (history.status != WapPushState.DEFAULT.getValue()) {
                values.put("sms_do", history.status);
            }
        }
        if (!StringUtils.isEmpty(history.attachmentUrl)) {
            values.put("fuse_key", history.attachmentUrl);
        }
        return ContentProviderOperation.newInsert(messageHistoryUri)
                .withValues(values).build();
    }

    /**
     * Hands the whole list to ContentResolver.applyBatch under the same authority as the two URIs,
     * so the list is expected to hold ContentProviderOperation objects.
     * OperationApplicationException and RemoteException propagate to the caller.
     */
    @Override
    public final ContentProviderResult[] applyBatch2(ArrayList list)
            throws OperationApplicationException, RemoteException {
        return context2.getContentResolver().applyBatch(
                "com.quavivex.android.ecp.PROVIDER_AUTHORITY", list);
    }
}
