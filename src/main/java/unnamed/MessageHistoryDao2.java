/*
 * Stores chat message history rows in an Android content provider and later reads or patches them.
 * A message is checked for required fields, given a fuse_key by resolveFuseKey, mapped to provider
 * columns by toContentValues, and then inserted singly by saveMessage or as a group by
 * batchInsert. The row id returned by the insert is written into the message's attachment payload
 * and passed with its images to companion stores. The other methods query or update rows by _id,
 * msg_recv_id, fuse_key or destination columns, and some of them call notifyMessageHistoryChanged.
 * The history uri is a static field set only in the constructor, so an instance must exist before
 * any method can reach the provider.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logic.extenal.android.bean.Message_History;

public final class MessageHistoryDao2 extends EcpBaseDao {
    /**
     * Shared by every instance and by the static helpers; the constructor reassigns it, so
     * buildInsertOperation and toContentValues depend on at least one instance having been built.
     */
    private static Uri historyUri;
    /**
     * Receives the attachment payload of a message once its history row id is known; saveMessage
     * is its only user.
     */
    private AttachmentStore extraStore;
    /**
     * Saves a message's images keyed by the history row id and the msg_recv_id value.
     */
    private RichMediaDao tagStore;
    /**
     * Updated from resolveFuseKey whenever a group message is resolved, even before the history
     * row is inserted.
     */
    private ClusterGroupStore groupStore;

    public MessageHistoryDao2(final Context context) {
        super(context);
        historyUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history");
        this.extraStore = new AttachmentStore(context);
        this.tagStore = new RichMediaDao(context);
        this.groupStore = new ClusterGroupStore(context);
    }

    /**
     * 更新消息类型
     */
    private boolean updateType(final int id, final MessageSource type) {
        // Returns true once update() returns without throwing; zero matched rows still count as
        // success, and no change notification is sent.
        boolean ok = false;
        try {
            String selection = "_id = ? ";
            final String[] selectionArgs = {String.valueOf(id)};
            final ContentValues values = new ContentValues();
            values.put("type", type.getValue());
            this.update(historyUri, values, selection, selectionArgs);
            ok = true;
        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * 将未读消息设置为指定状态
     * @param uid 自己的id
     * @param source 目标id
     * @param status 消息状态
     * @param id 消息数据库基础id
     */
    private boolean updateStatusByKeys(final String uid, final String source, final String status, final int id) {
        boolean ok = false;
        try {
            // Any empty argument returns false without touching the provider.
            if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(source) && !StringUtils.isEmpty(status)) {

                // Matches one row by _id, and only while that row is still unread, has one of the
                // four listed types and does not carry the MEDIA http status; otherwise the update
                // changes nothing but still reports true.
                String selection = "user_id = ? and ";
                selection += "dest_id = ? and ";
                selection += "status = ? and ";
                selection += "(type = ? or type = ? or type = ? or type = ? ) and ";
                selection += "http_status != ? ";
                selection += " and _id = ? ";

                final String[] selectionArgs = {uid, source, MessageState.unreaded.getValue(), MessageSource.im.getValue(), MessageSource.sms.getValue(), MessageSource.ecpsms.getValue(), MessageSource.wappush.getValue(), String.valueOf(MediaStatus.MEDIA.getValue()), String.valueOf(id)};
                final ContentValues values = new ContentValues();
                values.put("status", status);
                this.update(historyUri, values, selection, selectionArgs);
                // Observers are notified even when no row matched.
                this.notifyMessageHistoryChanged();
            }
            else {
                return false;
            }
            ok = true;
        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * 解析消息并且构建fuse_key
     */
    private Message_History resolveFuseKey(Message_History message) {
        // Branches on the message type stored in fileName; each branch checks the field its key is
        // built from, returns null when that field is missing, and otherwise writes fuse_key into
        // attachmentUrl as key + "@" + a ContactType value. The message is changed in place and
        // the same object is returned; types that match no branch are returned unchanged, with
        // attachmentUrl left as it was.
        if ((message.fileName.equals(MessageSource.im.getValue())) || (message.fileName.equals(MessageSource.sms.getValue())) || (message.fileName.equals(MessageSource.ecpsms.getValue()))) {
            // For these types title, which becomes dest_no, must be present and numeric once
            // trimmed.
            if (StringUtils.isEmpty(message.title) || !StringUtils.isNumeric(StringUtils.trimmed(message.title))) {
                return null;
            }
            if (message.fileName.equals(MessageSource.im.getValue())) {
                if (StringUtils.isEmpty(message.durationText)) {
                    return null;
                }
            }
            // author, which toContentValues stores as dest_key, is the title reversed and then
            // passed through truncateToTen; countByRecvId derives its dest_key lookup value the
            // same way, so the two stay in agreement.
            message.author = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(message.title));
            message.attachmentUrl = message.author + "@" + ContactType.ecpuser.getValue();
        }
        else if ((message.fileName.equals(MessageSource.yiliaohelper.getValue())) || (message.fileName.equals(MessageSource.sinahelper.getValue())) || (message.fileName.equals(MessageSource.tencenthelper.getValue())) || (message.fileName.equals(MessageSource.renren.getValue()))) {
            if (StringUtils.isEmpty(message.durationText)) {
                return null;
            }
            message.attachmentUrl = message.durationText + "@" + ContactType.helper.getValue();
        }
        else if ((message.fileName.equals(MessageSource.publicim.getValue())) || (message.fileName.equals(MessageSource.publicrichmedia.getValue()))) {
            if (StringUtils.isEmpty(message.durationText)) {
                return null;
            }
            message.attachmentUrl = message.durationText + "@" + ContactType.publicuser.getValue();
        }
        else if ((message.fileName.equals(MessageSource.gpim.getValue())) || (message.fileName.equals(MessageSource.tgpim.getValue())) || (message.fileName.equals(MessageSource.gpsystem.getValue()))) {
            // Group messages key on localPath, which becomes the source_id column.
            if (StringUtils.isEmpty(message.localPath)) {
                return null;
            }
            // System group messages pick the temporary-group suffix from fileUrl, while ordinary
            // group messages pick it from the type itself.
            if (message.fileName.equals(MessageSource.gpsystem.getValue())) {

                if (message.fileUrl.equals(ContactCategory.TEMPORARY.getValue())) {
                    message.attachmentUrl = message.localPath + "@" + ContactType.tempgroup.getValue();
                }
                else {
                    message.attachmentUrl = message.localPath + "@" + ContactType.group.getValue();
                }
                // The group store receives the content as it stands, while for normal group
                // messages below it is prefixed with the sender, for example sender "A" and
                // content "hi" give "A:hi".
                this.groupStore.updateGroupContent(message.toId, message.localPath, message.location);
            }
            else {

                if (message.fileName.equals(MessageSource.tgpim.getValue())) {
                    message.attachmentUrl = message.localPath + "@" + ContactType.tempgroup.getValue();
                }
                else {
                    message.attachmentUrl = message.localPath + "@" + ContactType.group.getValue();
                }
                this.groupStore.updateGroupContent(message.toId, message.localPath, message.sender + ":" + message.location);
            }
        }
        else if ((message.fileName.equals(MessageSource.batchmsgim.getValue())) || (message.fileName.equals(MessageSource.batchmsgecpsms.getValue())) || (message.fileName.equals(MessageSource.batchmsgsms.getValue()))) {

            if (StringUtils.isEmpty(message.localPath)) {
                return null;
            }
            message.attachmentUrl = message.localPath + "@" + ContactType.batchmsg.getValue();
        }

        return message;
    }

    /**
     * Inserts the history rows of all messages in one provider batch, then inserts their
     * attachment rows in a second batch using the new row ids. Returns true only after both
     * batches run; a validation failure or any exception returns false.
     */
    private boolean batchInsert(ArrayList messages) {
        boolean ok = false;
        try {
            AppLog.logDebug("HTTP", "-------\u5165\u5e93-------");
            boolean check = true;
            ArrayList values = new ArrayList();
            for (Iterator iterator = messages.iterator(); iterator.hasNext(); ) {
                Message_History message = (Message_History) iterator.next();
                // The first message that lacks a required field or has no resolvable fuse_key
                // stops the loop, and because check is then false nothing at all is written.
                if ((StringUtils.isEmpty(message.toId)) || (StringUtils.isEmpty(message.fromName)) || (StringUtils.isEmpty(message.fileName)) || (StringUtils.isEmpty(message.description)) || (message.date == null)) {
                    check = false;
                    break;
                }
                message = resolveFuseKey(message);
                if (message == null) {
                    check = false;
                    break;
                }
                String sourceId = null;

                if ((!StringUtils.isEmpty(message.toId)) && (!StringUtils.isEmpty(message.attachmentUrl)) && (!StringUtils.isEmpty(message.fromName)) && (!StringUtils.isEmpty(message.fileName)) && (!StringUtils.isEmpty(message.description)) && (message.date != null)) {
                    sourceId = message.attachmentUrl;
                }
                ContentProviderOperation operation = (ContentProviderOperation) null;

                if (!StringUtils.isEmpty(sourceId)) {
                    operation = ContentProviderOperation.newInsert(historyUri).withValues(toContentValues(message)).build();
                }
                // One entry is added per message, keeping operation index i aligned with message
                // index i for the id lookup below.
                values.add(operation);
            }
            if (!check) {
                ok = false;
            }
            else {
                ContentProviderResult[] results = contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", values);
                values.clear();
                // Ids are read by position, so the whole second phase is skipped unless there is
                // one result per input message.
                if (results.length != messages.size()) {
                    ok = false;

                }
                else {
                    for (int i = 0; i < results.length; i++) {
                        // The provider returns the new row uri, and its last path segment is
                        // parsed as the integer _id.
                        int id = Integer.valueOf(results[i].uri.getLastPathSegment());
                        Message_History msg = (Message_History) messages.get(i);

                        if (msg.payload != null) {
                            msg.payload.id = id;
                            msg.payload.msgRecvId = msg.fromName;
                            //额外信息存储
                            FileMessageInfo fileInfo = msg.payload;
                            // The values list was cleared after the first batch and is reused here
                            // to collect only attachment inserts.
                            values.add(ContentProviderOperation.newInsert(AttachmentStore.attachmentUri).withValues(AttachmentStore.toContentValues(fileInfo)).build());
                        }
                        if (msg.images != null) {
                            // Images are saved one message at a time outside the second batch, so
                            // they are written before the attachment batch is applied.
                            this.tagStore.saveBatch(id, msg.fromName, msg.images);
                        }
                    }
                    contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", values);
                    AppLog.logDebug("HTTP", "-------\u5165\u5e93----end---");
                    this.notifyMessageHistoryChanged();
                    ok = true;
                }
            }
        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * Returns the new _id on success, -1 when a required field or the fuse_key is missing, and -2
     * when the insert throws, for example when the returned uri does not end in a number; callers
     * treat only positive values as success.
     */
    private int insertHistory(final Message_History message) {
        int id = -2;
        try {
            String sourceId = null;

            if ((!StringUtils.isEmpty(message.toId)) && (!StringUtils.isEmpty(message.attachmentUrl)) && (!StringUtils.isEmpty(message.fromName)) && (!StringUtils.isEmpty(message.fileName)) && (!StringUtils.isEmpty(message.description)) && (message.date != null)) {
                sourceId = message.attachmentUrl;
            }
            if (sourceId == null) {
                id = -1;
            }
            else {
                id = Integer.parseInt(this.insert(historyUri, toContentValues(message)).getLastPathSegment());
            }
        }
        catch (Exception e) {
            this.logError(e);
        }
        return id;
    }

    /**
     * Builds the same insert operation that batchInsert builds inline, or returns null when the
     * message lacks a required field or fuse_key.
     */
    private static ContentProviderOperation buildInsertOperation(Message_History message) {
        String sourceId = null;

        if ((!StringUtils.isEmpty(message.toId)) && (!StringUtils.isEmpty(message.attachmentUrl)) && (!StringUtils.isEmpty(message.fromName)) && (!StringUtils.isEmpty(message.fileName)) && (!StringUtils.isEmpty(message.description)) && (message.date != null)) {
            sourceId = message.attachmentUrl;
        }
        ContentProviderOperation operation = (ContentProviderOperation) null;

        if (!StringUtils.isEmpty(sourceId)) {
            operation = ContentProviderOperation.newInsert(historyUri).withValues(toContentValues(message)).build();
        }
        return operation;
    }

    /**
     * Maps message fields onto provider columns whose names differ from the field names, for
     * example durationText to dest_id, title to dest_no, author to dest_key, location to content,
     * description to status and attachmentUrl to fuse_key. Empty or null fields are left out of
     * the values rather than written as empty strings, except user_id, which is always put.
     */
    private static ContentValues toContentValues(final Message_History message_History) {
        final ContentValues values = new ContentValues();

        values.put("user_id", message_History.toId);
        if (!StringUtils.isEmpty(message_History.fromName)) {
            values.put("msg_recv_id", message_History.fromName);
        }
        if (!StringUtils.isEmpty(message_History.toName)) {
            values.put("msg_recv_id_crc", message_History.toName);
        }
        if (!StringUtils.isEmpty(message_History.fileName)) {
            values.put("type", message_History.fileName);
        }
        if (message_History.date != null) {
            // The date is stored as epoch milliseconds.
            values.put("created_time", message_History.date.getTime());
        }
        if (!StringUtils.isEmpty(message_History.localPath)) {
            values.put("source_id", message_History.localPath);
        }
        if (!StringUtils.isEmpty(message_History.remotePath)) {
            values.put("source_name", message_History.remotePath);
        }
        if (!StringUtils.isEmpty(message_History.thumbPath)) {
            values.put("direction", message_History.thumbPath);
        }
        if (!StringUtils.isEmpty(message_History.durationText)) {
            values.put("dest_id", message_History.durationText);
        }
        if (!StringUtils.isEmpty(message_History.title)) {
            values.put("dest_no", message_History.title);
        }
        if (!StringUtils.isEmpty(message_History.author)) {
            values.put("dest_key", message_History.author);
        }
        if (!StringUtils.isEmpty(message_History.sender)) {
            values.put("dest_name", message_History.sender);
        }
        if (!StringUtils.isEmpty(message_History.subject)) {
            values.put("dest_type", message_History.subject);
        }
        if (!StringUtils.isEmpty(message_History.location)) {
            values.put("content", message_History.location);
        }
        if (!StringUtils.isEmpty(message_History.description)) {
            values.put("status", message_History.description);
        }
        if (!StringUtils.isEmpty(message_History.errorMessage)) {
            values.put("wappush_status", message_History.errorMessage);
        }
        if (!StringUtils.isEmpty(message_History.extra)) {
            values.put("special_msg_type", message_History.extra);
        }
        // sms_do is written only for sms-type messages whose status differs from
        // WapPushState.DEFAULT; other types get no sms_do value from an insert.
        if ((StringUtils.trimmed(message_History.fileName).equals(MessageSource.sms.getValue())) && (message_History.status != WapPushState.DEFAULT.getValue())) {
            values.put("sms_do", message_History.status);
        }
        if (!StringUtils.isEmpty(message_History.attachmentUrl)) {
            values.put("fuse_key", message_History.attachmentUrl);
        }
        return values;
    }

    /**
     * Counts history rows for one user, one conversation and one msg_recv_id, so a result above
     * zero means that received id is already stored for that conversation; errors yield 0.
     */
    public final int countByRecvId(final String uid, final String source, final String recvId) {
        int count = 0;
        Cursor cursor = null;
        // Derived the same way resolveFuseKey builds author, so it matches the dest_key that
        // inserts store; it is computed before the try block.
        final String destKey = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(source));
        try {
            {
                final String[] projection = {"_id"};

                String selection = "";
                String destBy = "";
                // Addresses with this suffix are matched directly on dest_id, while every other
                // source is matched on the derived dest_key.
                if (source.endsWith("@public.ecplive.com")) {
                    selection = "user_id = ? and ";
                    selection += "dest_id = ? and ";
                    destBy = source;
                }
                else {
                    selection = "user_id = ? and ";
                    selection += "dest_key = ? and ";
                    destBy = destKey;
                }

                selection += "msg_recv_id = ? ";

                final String[] selectionArgs = {uid, destBy, recvId};
                cursor = this.query(historyUri, projection, selection, selectionArgs, null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            }
        }
        catch (Exception e) {
            this.logError(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return count;
    }

    /**
     * Validates, resolves the fuse_key, inserts one history row and then the payload and images
     * tied to its id. Returns the new id with the msg_recv_id value, or null when validation,
     * resolution or the insert fails.
     */
    public final IdNamePair saveMessage(final Message_History message) {
        IdNamePair pair = null;
        AppLog.logDebug("HTTP", "-------\u5165\u5e93-------");
        if ((StringUtils.isEmpty(message.toId)) || (StringUtils.isEmpty(message.fromName)) || (StringUtils.isEmpty(message.fileName)) || (StringUtils.isEmpty(message.description)) || (message.date == null)) {

            return pair;
        }
        Message_History msg = resolveFuseKey(message);
        if (msg == null) {
            return pair;
        }
        final int id = insertHistory(msg);
        // Follow-up rows need the real _id, so they are written only after a successful insert; a
        // failed insert leaves them unsaved.
        if (id > 0) {
            if (msg.payload != null) {
                msg.payload.id = id;
                msg.payload.msgRecvId = msg.fromName;
                this.extraStore.insert(msg.payload);
            }
            if (msg.images != null) {
                this.tagStore.saveBatch(id, msg.fromName, msg.images);
            }
        }
        if (id > 0) {
            pair = new IdNamePair(id, msg.fromName);
            AppLog.logDebug("HTTP", "-------\u5165\u5e93----end---");
            this.notifyMessageHistoryChanged();
        }
        return pair;
    }

    /**
     * Returns the newest matching row with the total match count, or null when nothing matches or
     * the query throws.
     */
    public final MessageSummary findLatestMessage(final String uid, final String destId, final String destNo, final String newRecvID) {
        Cursor cursor = null;
        MessageSummary summarys = null;
        try {
            final String[] columns = {"dest_id", "dest_name", "content", "type", "source_id", "source_name", "_id"};

            String where = "user_id = ? and ";
            where = where + "direction = ? and ";
            // Arguments are gathered in a comma-joined string and split later; for example uid
            // "u1", direction value "x" and destId "d9" build "u1,x,d9", which splits into three
            // arguments for the three placeholders.
            String selectionArgs = uid + "," + ChatType.I.getValue();

            // destId takes priority; destNo is used only when destId is empty, so at most one
            // destination condition is added.
            if (StringUtils.isNotEmpty(destId)) {
                where = where + "dest_id = ? ";
                selectionArgs += "," + destId;
            }
            else if (StringUtils.isNotEmpty(destNo)) {
                where = where + "dest_no = ? ";
                selectionArgs += "," + destNo;
            }

            if (StringUtils.isNotEmpty(newRecvID)) {
                // 前面已有目标条件时需要补上 and
                if (!where.endsWith("and ")) {
                    where = where + "and ";
                }
                where = where + "source_id = ? ";
                selectionArgs += "," + newRecvID;
            }
            // With no destination or recv id given, the where clause ends in "direction = ? and ",
            // and the trailing "and " is removed so the SQL stays valid.
            if (where.endsWith("and ")) {
                where = where.substring(0, where.length() - "and ".length());
            }

            // Descending _id order puts the most recently inserted row first, which moveToFirst
            // then reads.
            final String orderBy = "_id desc ";
            final String[] args = selectionArgs.split(",");
            cursor = this.query(historyUri, columns, where, args, orderBy);
            MessageSummary summary;
            if ((cursor != null) && (cursor.moveToFirst())) {
                summary = summarys = new MessageSummary();
                cursor.getInt(cursor.getColumnIndex("_id"));
                summary.destId = cursor.getString(cursor.getColumnIndex("dest_id"));
                summary.destName = cursor.getString(cursor.getColumnIndex("dest_name"));
                summary.content = cursor.getString(cursor.getColumnIndex("content"));
                // count is the number of rows matching the filter, not just the single row read.
                summary.count = cursor.getCount();
                summary.type = cursor.getString(cursor.getColumnIndex("type"));
                summary.sourceId = cursor.getString(cursor.getColumnIndex("source_id"));
                summary.sourceName = cursor.getString(cursor.getColumnIndex("source_name"));
            }

        }
        catch (Exception e) {
            this.logError(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return summarys;
    }

    /**
     * Maps msg_recv_id_crc values to their row _id over the user's 100 newest rows that have a
     * crc; errors give an empty or partial map.
     */
    public final Map getRecvCrcIds(final String uid) {
        Map recvIds = new HashMap();
        Cursor cursor = null;
        try {
            final String columns[] = {"_id", "msg_recv_id_crc"};
            // Only the first argument fills the where clause; the second and third fill the limit
            // and offset placeholders appended to the sort order, giving limit 100 offset 0.
            final String selectionArgs[] = {uid, "100", "0"};
            final String sort = (new StringBuilder()).append("created_time").append(" desc ").toString() + " limit ? offset ? ";

            final String where = "user_id = ? and msg_recv_id_crc is not null ";

            cursor = this.query(historyUri, columns, where, selectionArgs, sort);
            if (cursor != null) {
                final int idIndex = cursor.getColumnIndex("_id");
                final int recvIdCrc = cursor.getColumnIndex("msg_recv_id_crc");
                while (cursor.moveToNext()) {
                    final String crc = cursor.getString(recvIdCrc);
                    final int id = cursor.getInt(idIndex);
                    // Rows arrive newest first, so when a crc repeats the later, older row
                    // overwrites the entry and the map keeps the oldest id among those 100 rows.
                    recvIds.put(crc, id);
                }
            }

        }
        catch (Exception e) {

            this.logError(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return recvIds;
    }

    /**
     * 设置消息http通信状态
     */
    public final boolean updateHttpStatus(final int id, final MediaStatus status) {
        // Updates by _id only and sends no change notification; reports true when no exception is
        // thrown.
        boolean ok = false;
        try {
            String selection = "_id =  ? ";
            final String[] selectionArgs = {String.valueOf(id)};
            final ContentValues values = new ContentValues();
            values.put("http_status", status.getValue());
            this.update(historyUri, values, selection, selectionArgs);
            ok = true;
        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * 设置短信消息处理状态
     */
    public final boolean updateSmsDo(final int id, final WapPushState wsState) {
        // Sets sms_do for one row regardless of message type, unlike inserts, which write it only
        // for sms; no notification is sent.
        boolean ok = false;
        try {
            String selection = "_id = ? ";

            final String[] selectionArgs = {String.valueOf(id)};

            final ContentValues values = new ContentValues();
            values.put("sms_do", wsState.getValue());
            this.update(historyUri, values, selection, selectionArgs);
            ok = true;
        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * 改变消息状态
     */
    public final boolean updateStatusById(final int id, final String status) {
        boolean ok = false;
        // Ids of zero or below are rejected without a query, which matches insertHistory's use of
        // -1 and -2 as failure values.
        if (id > 0) {
            try {
                final String selection = "_id = ? ";
                final String[] selectionArgs = {String.valueOf(id)};

                final ContentValues values = new ContentValues();
                values.put("status", status);

                this.update(historyUri, values, selection, selectionArgs);
                this.notifyMessageHistoryChanged();
                ok = true;
            }
            catch (Exception e) {
                this.logError(e);
            }
        }
        return ok;
    }

    /**
     * 删除一条聊天记录
     */
    public final boolean deleteHistory(final String uid, final int id) {
        boolean ok = false;
        // uid must be non-empty but is not part of the selection; the row is chosen by _id alone.
        if ((!TextUtils.isEmpty(uid)) && (id > 0) && (id > 0)) {
            try {
                String selection = "_id = ? ";

                final String[] selectionArgs = {String.valueOf(id)};
                // Succeeds only when the provider reports at least one deleted row, so a missing
                // id returns false.
                if (this.delete2(historyUri, selection, selectionArgs) > 0) {
                    ok = true;
                }
            }
            catch (Exception e) {
                this.logError(e);
            }
        }
        return ok;
    }

    /**
     * Whether the user's message with this _id is stored.
     */
    public final boolean hasRecord(final String uid, final int id) {
        Cursor cursor = null;
        try {
            // Both the user and the _id must match, so a row belonging to another user_id counts
            // as absent.
            cursor = this.query(historyUri, new String[] { "_id" }, "user_id = ? and _id = ? ",
                    new String[] { uid, String.valueOf(id) }, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            this.logError(e);
            return false;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * 设置消息状态
     */
    public final boolean updateStatusByRecvId(final String recvId, final String status) {
        // Updates every row with this msg_recv_id across all users and sends no notification.
        boolean ok = false;
        try {
            String selection = "msg_recv_id = ? ";
            final String[] selectionArgs = {recvId};
            final ContentValues values = new ContentValues();
            values.put("status", status);
            this.update(historyUri, values, selection, selectionArgs);
            ok = true;
        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * 设置消息显示内容
     */
    public final boolean updateContentById(final int id, final String content) {
        boolean ok = false;
        // Ids of zero or below are rejected; a valid id writes the content column, which is the
        // value inserts take from location.
        if (id > 0) {
            try {
                final String selection = "_id = ? ";
                final String[] selectionArgs = {String.valueOf(id)};
                final ContentValues values = new ContentValues();
                values.put("content", content);
                this.update(historyUri, values, selection, selectionArgs);
                ok = true;
            }
            catch (Exception e) {
                this.logError(e);
            }
        }
        return ok;
    }

    /**
     * 设置短信消息状态信息
     */
    public final boolean updateWappushStatus(final String newRecvID, final String source, final String status) {
        boolean ok = false;
        try {
            // Limits the update to rows where both the received id and dest_id match.
            final String selection = "msg_recv_id = ? and " + "dest_id = ? ";

            final String[] selectionArgs = {newRecvID, source};

            final ContentValues values = new ContentValues();
            values.put("wappush_status", status);
            this.update(historyUri, values, selection, selectionArgs);
            ok = true;

        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * 修改消息历史里面的目标名字
     */
    public final boolean updateDestName(final String accessToken, final String keyValue, final String nid, final String name) {

        boolean ok = false;
        try {
            // The three arguments are matched in order against user_id, source_id and dest_key, so
            // a name change reaches only rows stored with that exact dest_key.
            final String selection = "user_id =  ? and " + "source_id = ? and " + "dest_key = ? ";

            final String[] selectionArgs = {accessToken, keyValue, nid};

            final ContentValues values = new ContentValues();
            values.put("dest_name", name);
            this.update(historyUri, values, selection, selectionArgs);
            ok = true;

        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }

    /**
     * 设置消息状态
     */
    public final boolean updateStatusByFuseKey(final String uid, final String source, final String status) {
        // Marks unread rows of one fuse_key conversation with the new status, skipping rows with
        // the MEDIA http status; returns false when any argument is empty.
        boolean ok = false;
        try {
            if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(source) && !StringUtils.isEmpty(status)) {

                String selection = "user_id = ? and ";
                selection += "fuse_key = ? and ";
                selection += "status = ? and ";
                selection += "http_status != ? ";

                final String[] selectionArgs = {uid, source, MessageState.unreaded.getValue(), String.valueOf(MediaStatus.MEDIA.getValue())};

                final ContentValues values = new ContentValues();
                values.put("status", status);

                this.update(historyUri, values, selection, selectionArgs);
                // Observers are notified after every update that passes the argument check,
                // whether or not rows changed.
                this.notifyMessageHistoryChanged();
                ok = true;
            }
        }
        catch (Exception e) {
            this.logError(e);
        }
        return ok;
    }
}
