/*
 * Handles each received SMS: strips dashes from the sender, checks the message for a verification
 * code, and inserts any message without a code into the system inbox. It then works out the
 * current account and compares the last loaded SMS id with the new inbox id. If the message is
 * next in sequence, only this message is saved; otherwise smsLoadTask is asked to reload. The DAOs
 * are built once in the constructor, and the ContentResolver is kept in a static field that each
 * new instance replaces.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

/**
 * 短信监听控制器。
 */
public final class SmsReceiver implements SmsListener
{
    private UserDao accountManager;

    private MessageProvider contactStore;

    private MessageHistoryDao2 messageStore;

    private ConfigDao progressStore;

    private CommonInfoStore preferences;

    private static ContentResolver contentResolver;

    protected boolean ready;

    protected KernelService service;

    /**
     * 创建短信监听器。
     */
    public SmsReceiver(KernelService service)
    {
        this.service = service;
        contentResolver = this.service.getContentResolver();
        accountManager = new UserDao(this.service);
        contactStore = new MessageProvider(this.service);
        messageStore = new MessageHistoryDao2(this.service);
        progressStore = new ConfigDao(this.service);
        preferences = new CommonInfoStore(this.service);
    }

    @Override
    public final void onSmsReceived(SmsMessage message)
    {
        try
        {
            String address = message.address;
            String sms = message.body;
            // A null message or address throws here and is caught below, so the SMS is dropped.
            address = address.replaceAll("-", ""); //短信源地址

            long now = new Date().getTime(); // 当前时间

            //获取该号码对应的thread id
            long thread_id = android.provider.Telephony.Threads.getOrCreateThreadId(service, address);
            ContentValues values = new ContentValues();
            values.put("thread_id", thread_id);
            values.put("address", address);
            values.put("date", now);
            values.put("protocol", "0"); //接收短信
            values.put("read", "0"); //未读状态
            values.put("status", "-1");
            values.put("body", sms);
            System.out.println("-----收到短信----" + thread_id + "--" + message.address + "-----------------");

            String accountNo = PhoneNumberMatcher.keepDialChars(address);

            //验证码短信不写入系统短信库
            boolean verify = SmsHistoryHelper.handleVerificationSms(service, true, accountNo, sms);

            // Only messages without a code go on; handleVerificationSms has already broadcast any
            // code it found.
            if (!verify)
            {
                Uri uri = contentResolver.insert(Uri.parse("content://sms/inbox"), values);
                System.out.println("-----写入系统------" + uri + "-----------------");
                if (uri != null)
                {
                    // The inbox row id, taken from the last path segment of the returned uri,
                    // serves as the SMS id for the sequence check.
                    int smsId = Integer.parseInt(uri.getLastPathSegment());

                    String uid = null;

                    // The account from the login bundle takes priority and the stored current user
                    // is the fallback; with neither, the message stays only in the system inbox.
                    if (LoginState.getLoginBundle() != null)
                    {
                        uid = LoginState.getLoginBundle().getString("account");
                    }
                    if (StringUtils.isEmpty(uid))
                    {
                        uid = accountManager.getCurrentUserId();
                    }

                    if (StringUtils.isNotEmpty(uid))
                    {
                        int messageId = 0;
                        String smsLoadId = preferences.getValue(uid, SyncKey.LOCALSMS_LOADID);
                        // A missing or non-numeric load id counts as 0.
                        if (StringUtils.isNotEmpty(smsLoadId) && StringUtils.isNumeric(smsLoadId))
                        {
                            messageId = Integer.parseInt(smsLoadId);
                        }

                        if (messageId == 0)
                        {
                            service.smsLoadTask.sendTextWithFlag(null, true, uid);
                        }
                        else if (messageId == smsId - 1)
                        {
                            SmsHistoryHelper.saveSmsRecord(service, uid, true, messageStore, contactStore, preferences, progressStore, smsId, accountNo,
                                    PhoneNumberMatcher.keepDialChars(accountNo), sms, now, ChatType.I.getValue(), MessageState.unreaded.getValue());
                        }
                        else
                        {
                            service.smsLoadTask.sendTextWithFlag(null, true, uid);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
