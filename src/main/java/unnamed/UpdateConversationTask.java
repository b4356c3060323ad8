/*
 * Brings stored message history in line with the logged-in account's contacts. queryContactMap
 * yields, per phone number, the contact id and name, and two history-table updates are queued for
 * each number. The first fills in contact id and name on SMS and IM rows that match the number's
 * key and have no contact id yet. The second rewrites number, key, name and fuse key on rows of
 * four message sources that carry this contact id under a different number. Updates run through
 * applyBatch2 in batches, then an UpdateConversationResult is submitted.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 会话更新任务
 * 按联系人更新短信记录的发件人、收件人信息
 * 
 */
public final class UpdateConversationTask extends Task
{
    final KernelService service;
    final MessageProvider smsDao;

    public UpdateConversationTask(KernelService service)
    {
        super(TASK_CODE);
        this.service = service;
        smsDao = new MessageProvider(this.service);
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    @Override
    public void execute()
    {
        // Without a login bundle the task returns without submitting a result; an empty account or
        // an empty map still submits one.
        if (LoginState.getLoginBundle() == null) return;
        String account = LoginState.getLoginBundle().getString("account");
        if (StringUtils.isNotEmpty(account))
        {
            HashMap<String, SortableItem> map = smsDao.queryContactMap(account, false);
            if (!map.isEmpty())
            {
                // ops is shared across entries and flushed in batches, so several contacts'
                // updates go in one applyBatch2 call.
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                Iterator<Entry<String, SortableItem>> it = map.entrySet().iterator();
                while (it.hasNext())
                {
                    Entry<String, SortableItem> et = it.next();
                    String destNo = et.getKey();
                    SortableItem si = et.getValue();
                    String destId = si.key;
                    String destName = si.extra;
                    
                    StringBuilder sb = new StringBuilder();
                    sb.append("user_id").append(" = ?");
                    sb.append(" and ");
                    sb.append("dest_key").append(" = ?");
                    sb.append(" and (");
                    sb.append("type").append(" = ?");
                    sb.append(" or ");
                    sb.append("type").append(" = ?");
                    sb.append(" )");
                    sb.append(" and ");
                    // Restricting to rows with a null dest_id keeps this update from overwriting
                    // rows already linked to a contact.
                    sb.append("dest_id").append(" is null ");
                    String selection = sb.toString();
                    // The match key is the number reversed and passed through truncateToTen;
                    // destKey below is computed the same way.
                    String key = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(destNo));
                    String[] selectionArgs = { account, key, MessageSource.sms.getValue(), MessageSource.im.getValue() };
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("user_id", account);
                    updateValues.put("dest_id", destId);
                    updateValues.put("dest_name", destName);
                    ops.add(ContentProviderOperation.newUpdate(MessageProvider.historyUri).withSelection(selection, selectionArgs).withValues(updateValues).build());
                    
                    sb = new StringBuilder();
                    sb.append("user_id").append(" = ? ");
                    sb.append(" and (");
                    sb.append("type").append(" = ? or ");
                    sb.append("type").append(" = ? or ");
                    sb.append("type").append(" = ? or ");
                    sb.append("type").append(" = ?");
                    sb.append(" ) and ");
                    sb.append("dest_id").append(" = ? and ");
                    // Rows whose dest_no already equals destNo are left out, so only rows stored
                    // under another number for this contact are rewritten.
                    sb.append("dest_no").append(" != ? ");
                    selection = sb.toString();
                    selectionArgs = new String[] { account, MessageSource.sms.getValue(), MessageSource.im.getValue(), MessageSource.publicim.getValue(), MessageSource.publicrichmedia.getValue(), destId, destNo };
                    String destKey = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(destNo));
                    updateValues = new ContentValues();
                    updateValues.put("user_id", account);
                    updateValues.put("dest_no", destNo);
                    updateValues.put("dest_key", destKey);
                    updateValues.put("dest_name", destName);
                    // fuse_key joins the key with "@" and the ecpuser contact type value.
                    updateValues.put("fuse_key", destKey + "@" + ContactType.ecpuser.getValue());
                    ops.add(ContentProviderOperation.newUpdate(MessageProvider.historyUri).withSelection(selection, selectionArgs).withValues(updateValues).build());
                    
                    // Each entry adds two operations, so a flush happens after every 150 entries;
                    // with 400 entries, batches of 300, 300 and, after the loop, 200 are applied.
                    if (ops.size() >= 300)
                    {
                        smsDao.applyBatch2(ops);
                        ops.clear();
                    }
                }
                if (ops.size() > 0)
                {
                    smsDao.applyBatch2(ops);
                    ops.clear();
                }
            }
        }
        submit(new UpdateConversationResult(this), Priority.WAKE_UP);
    }

    @Override
    public void onResume()
    {
        wakeable = true;
        super.onResume();
    }
    
    public static final int TASK_CODE = -65613;
}
