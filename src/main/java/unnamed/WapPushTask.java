/*
 * Works through the pending SMS rows of the logged-in account. In each row, title holds the sender
 * number, location the text, fromName a numeric message id and kind the row id. A row that parses
 * as a WAP push becomes a rich-media entry, with its attachment if any. Otherwise, when
 * extractRealNumber returns null, the text is tried as a multimedia message and the row is linked
 * to a known contact. Database changes are gathered in one operation list and applied together,
 * and once the account is known a WapPushResult is submitted.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.Message_History;

/**
 * 解析待处理短信中的WAP PUSH url信息及彩信附件。
 * 
 */
public final class WapPushTask extends Task
{
    public WapPushTask(KernelService service, String account)
    {
        super(-65544);
        this.service = service;
        this.account = account;
        statusDao = new MessageHistoryDao2(service);
        smsDao = new MessageProvider(service);
    }

    /**
     * Dispatches each file that has both a URL and a name, numbering them from 1 among those
     * dispatched: for three files where the second has no URL, dispatchFile gets totals 1 and 2.
     * Every element must be a FileMessageInfo, as each is cast to one.
     */
    private void notifyMessages(ArrayList messages)
    {
        int total = 0;
        for (int index = 0; index < messages.size(); index++)
        {
            FileMessageInfo fileBean = (FileMessageInfo) messages.get(index);
            if (StringUtils.isNotEmpty(fileBean.fileUrl) && StringUtils.isNotEmpty(fileBean.fileName))
            {
                total++;
                Bundle b = new Bundle();
                b.putInt("message_id", fileBean.id);
                b.putString("file_url", fileBean.fileUrl);
                b.putString("filename", fileBean.fileName);
                b.putString("memiType", fileBean.mimeType);
                service.pubSysPreferred.dispatchFile(b, total);
            }
        }
    }

    @Override
    public int getRetryCount()
    {
        return TYPE_WAP_PUSH_DELAY;
    }

    @Override
    public void execute()
    {
        // With no login bundle or an empty account, the task returns without submitting a result.
        if (LoginState.getLoginBundle() == null) return;
        String accountId = LoginState.getLoginBundle().getString("account");
        if (StringUtils.isEmpty(accountId)) return;
        HashMap<String, SortableItem> map = smsDao.queryContactMap(accountId, true);
        ArrayList histories = smsDao.queryPendingMessages(accountId);
        AppLog.logDebug("WAPPUSH", "do size = " + histories.size());
        HashMap hm = new HashMap();
        ArrayList recvFiles = new ArrayList();
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ArrayList<Integer> pushDone = new ArrayList<Integer>();
        ArrayList<Integer> hasDone = new ArrayList<Integer>();
        for (int i = 0, len = histories.size(); i < len; i++)
        {
            Message_History history = (Message_History) histories.get(i);
            // Rows failing these checks are marked HAS_DO at once, outside the batch; fromName
            // must be numeric because it is parsed as an int below.
            if (StringUtils.isNotEmpty(history.title) && StringUtils.isNumeric(history.title) && StringUtils.isNumeric(history.fromName) && StringUtils.isNotEmpty(history.location))
            {
                AppLog.logDebug("WAPPUSH", "dest_no=" + history.title + " content=" + history.location);
                try
                {
                    SmsNotice smsNotice = WapPushUtil.parseWapPushMessage(history.title, history.location);
                    if (smsNotice != null)
                    {
                        // 解析到wappush url
                        String senderPhone = (String) DaoCache.getAccountToPhone().get(smsNotice.senderId);
                        // parseInt still throws for a numeric string beyond int range, and a null
                        // date throws too; both land in the catch below, which marks the row
                        // HAS_DO.
                        MessageEntry result = WapPushUtil.buildWapPushResult(accountId, Integer.parseInt(history.fromName), history.location, history.title, senderPhone, history.date.getTime(), smsNotice);
                        if (result != null)
                        {
                            // 把收到的短信变成富媒体消息
                            result.history.kind = history.kind;
                            result.history.fromName = null;
                            result.history.description = history.description;
                            ContentProviderOperation histo = MessageProvider.buildHistoryUpdate(result.history);
                            if (histo != null)
                            {
                                // hm maps the entry's toName to the row id, and it goes into
                                // CrcCache only after a successful batch.
                                hm.put(result.history.toName, history.kind);
                                ops.add(histo);
                                if (result.history.payload != null)
                                {
                                    // The attachment takes the row id so it is tied to the updated
                                    // history row.
                                    result.history.payload.id = history.kind;
                                    ContentProviderOperation attach = MessageProvider.buildAttachmentInsert(result.history.payload);
                                    if (attach != null)
                                    {
                                        ops.add(attach);
                                        recvFiles.add(result.history.payload);
                                    }
                                }
                            }
                            // The row is marked WAPPUSHSMS after a successful batch even if
                            // buildHistoryUpdate returned null.
                            pushDone.add(history.kind); // 已经处理过的不再处理
                        }
                    }
                    else
                    {
                        // 尝试解析彩信
                        String realNo = WapPushUtil.extractRealNumber(history.title);
                        // When extractRealNumber returns non-null, the row gets no operation and
                        // no mark in this run.
                        if (realNo == null)
                        {
                            FileMessageInfo fmi = WapPushUtil.parseMediaMessage(history.title, history.location);
                            if (fmi != null)
                            {
                                // 解析彩信成功,则附件放入附件表
                                String content = history.location;
                                fmi.id = history.kind;
                                fmi.msgRecvId = history.fromName;
                                // Image and audio attachments replace the stored text with a fixed
                                // label; other types keep the original text.
                                if (fmi.mimeType.startsWith("image"))
                                {
                                    content = "图片";
                                }
                                else if (fmi.mimeType.startsWith("audio"))
                                {
                                    content = "语音消息";
                                }
                                ContentProviderOperation attach = MessageProvider.buildAttachmentInsert(fmi);
                                // The text update is queued only when the attachment insert was
                                // built.
                                if (attach != null)
                                {
                                    ops.add(attach);
                                    recvFiles.add(fmi);
                                    // 成功的话，更新描述文字
                                    ContentProviderOperation content0 = MessageProvider.buildContentUpdate(history.kind, content);
                                    if (content0 != null)
                                    {
                                        ops.add(content0);
                                    }
                                }
                            }
                            // 联系人替换
                            String fromId = history.title;
                            // The contact map is keyed by number; a hit stores the contact id in
                            // durationText and the name in sender.
                            SortableItem si = map.get(fromId);
                            if (si != null)
                            {
                                history.durationText = si.key;
                                history.title = fromId;
                                history.sender = si.extra;
                                ContentProviderOperation histo = MessageProvider.buildHistoryUpdate(history);
                                if (histo != null)
                                {
                                    ops.add(histo);
                                }
                            }
                            // hasDone records the row even when nothing was parsed or matched, so
                            // the row is marked HAS_DO after a successful batch.
                            hasDone.add(history.kind);
                        }
                    }
                }
                catch (Exception e)
                {
                    AppLog.logDebug("WAPPUSH", "wappush解析出错！", e);
                    // Operations queued for this row before the exception stay in the batch.
                    statusDao.updateSmsDo(history.kind, WapPushState.HAS_DO);
                }
            }
            else
            {
                statusDao.updateSmsDo(history.kind, WapPushState.HAS_DO);
            }
        }
        // All operations go in one batch. Files are announced and the cache filled only when
        // applyBatch2 returns non-null; the parsed rows are marked only then, other marks above are
        // already written either way.
        if (smsDao.applyBatch2(ops) != null)
        {
            for (int j = 0; j < pushDone.size(); j++)
            {
                statusDao.updateSmsDo(pushDone.get(j), WapPushState.WAPPUSHSMS);
            }
            for (int j = 0; j < hasDone.size(); j++)
            {
                statusDao.updateSmsDo(hasDone.get(j), WapPushState.HAS_DO);
            }
            notifyMessages(recvFiles);
            recvFiles.clear();
            CrcCache.getInstance(service, accountId);
            CrcCache.putAll(hm);
            hm.clear();
        }
        // The lists and the map are emptied after use, and a result is submitted whether or not
        // the batch succeeded.
        histories.clear();
        map.clear();
        submit(new WapPushResult(this), Priority.WAKE_UP);
    }

    @Override
    public void onResume()
    {
        wakeable = true;
        super.onResume();
    }

    private String account;
    private KernelService service;
    private MessageHistoryDao2 statusDao;
    private MessageProvider smsDao;

    public static final int TYPE_WAP_PUSH_DELAY = -65579;
}
