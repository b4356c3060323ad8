/*
 * Reads one SMS from the system SMS content provider by its _id and tries to parse a WAP push
 * notice from it for the logged-in account. The sender address is normalised and WapPushUtil
 * parses the body. buildWapPushResult then builds the entry, using the sender's phone looked up in
 * DaoCache. execute submits no result; whether building succeeded is only logged.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

/**
 * 解析单条短信中的wappush url
 *
 */
public final class SmsParseTask extends Task
{
    private SmsParseTask(KernelService service, int id)
    {
        super(TASK_CODE);
        this.service = service;
        this.messageId = id;
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    @Override
    public void execute()
    {
        // Without a login bundle the task stops before touching the provider.
        if (LoginState.getLoginBundle() == null) return;
        String accountId = LoginState.getLoginBundle().getString("account");
        String destNo = null;
        String content = null;
        long smsDate = 0;
        // Only the address, date and body columns of the row whose _id equals messageId are
        // requested; with no such row, all three stay null or zero.
        Cursor result = service.getContentResolver().query(SMS_URI, new String[] { ADDRESS, DATE, BODY }, ID + " = ?", new String[] { String.valueOf(messageId) }, null);
        if (result != null)
        {
            int address = result.getColumnIndex(ADDRESS);
            int body = result.getColumnIndex(BODY);
            int date = result.getColumnIndex(DATE);
            if (result.moveToFirst())
            {
                destNo = result.getString(address);
                content = result.getString(body);
                smsDate = result.getLong(date);
            }
            result.close();
        }
        AppLog.logDebug("WAPPUSH", destNo + " " + content);
        if (StringUtils.isNotEmpty(destNo) && StringUtils.isNotEmpty(content))
        {
            // Every "+86" and every space is removed, so "+86 139 1234 5678" becomes
            // "13912345678".
            destNo = destNo.replaceAll("\\+86", "");
            destNo = destNo.replaceAll(" ", "");
            SmsNotice smsNotice = WapPushUtil.parseWapPushMessage(destNo, content);
            // A body that does not parse as a WAP push ends the task here.
            if (smsNotice == null) return;
            MessageEntry wappush = null;
            // A stored date of zero or less is replaced by the current time.
            if (smsDate > 0)
            {
                wappush = WapPushUtil.buildWapPushResult(accountId, messageId, content, destNo, (String) DaoCache.getAccountToPhone().get(smsNotice.senderId), smsDate, smsNotice);
            }
            else
            {
                wappush = WapPushUtil.buildWapPushResult(accountId, messageId, content, destNo, (String) DaoCache.getAccountToPhone().get(smsNotice.senderId), new Date().getTime(), smsNotice);
            }
            if (wappush == null)
            {
                AppLog.logDebug("WAPPUSH", "解析wappush url出错");
            }
            else
            {
                AppLog.logDebug("WAPPUSH", "解析wappush url成功");
            }
        }
    }

    @Override
    public void onResume()
    {
        wakeable = true;
        super.onResume();
    }

    private KernelService service;
    private int messageId;

    public static final Uri SMS_URI = Uri.parse("content://sms");
    public static final String ADDRESS = "address";
    public static final String ID = "_id";
    public static final String BODY = "body";
    public static final String DATE = "date";
    public static final String READ = "read";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String THREAD_ID = "thread_id";
    public static final String SUBJECT = "subject";
    public static final int TASK_CODE = -65578;
}
