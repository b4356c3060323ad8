/*
 * Records the outcome of an SMS reported through a broadcast action and a result code. For the
 * "sent" action, RESULT_OK maps to the sent state and anything else to fail; for the "delivery"
 * action, RESULT_OK maps to readed and anything else to fail. The state is written to the log
 * table or to the message history depending on the id's sign. message_id, ok and status then go
 * out in an SmsStatusResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class SmsStatusTask extends Task
{
    public SmsStatusTask(Context context, String action, int id, int resultCode)
    {
        super(0);
        this.smsDao = new LogDao(context);
        this.messageDao = new MessageHistoryDao2(context);
        this.action = action;
        this.messageId = id;
        this.resultCode = resultCode;
    }

    @Override
    public int getRetryCount()
    {
        return TASK_CODE;
    }

    @Override
    public void execute()
    {
        System.out.println("-------------O(∩_∩)O哈哈~-----" + messageId + "--(" + resultCode + ")-----------");
        String status = "";
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", messageId);
        // Any other action writes nothing and leaves status empty and ok unset, yet a result is
        // still submitted.
        if (StringUtils.trimmed(action).equals("TaskService.SmsTask.SENT.IntentAction"))
        {
            if (resultCode == Activity.RESULT_OK)
            {
                bundle.putBoolean("ok", true);
                status = MessageState.sent.getValue();
            }
            else
            {
                bundle.putBoolean("ok", false);
                status = MessageState.fail.getValue();
            }
            // Example: id -12 updates log row 12, id 0 updates log row 0, and id 12 updates
            // history row 12.
            if (messageId <= 0) smsDao.updateStatusById(-messageId, status);
            else messageDao.updateStatusById(messageId, status);
        }
        else if (StringUtils.trimmed(action).equals("TaskService.SmsTask.DELIVERY.IntentAction"))
        {
            if (resultCode == Activity.RESULT_OK)
            {
                bundle.putBoolean("ok", true);
                status = MessageState.readed.getValue();
            }
            else
            {
                bundle.putBoolean("ok", false);
                status = MessageState.fail.getValue();
            }
            // Non-positive ids address the log table by their negation; positive ids go to the message history.
            if (messageId <= 0) smsDao.updateStatusById(-messageId, status);
            else messageDao.updateStatusById(messageId, status);
        }
        bundle.putString("status", status);
        submit(new SmsStatusResult(this, bundle), Priority.WAKE_UP);
    }

    @Override
    public void onResume()
    {
        wakeable = true;
        super.onResume();
    }

    private LogDao smsDao;
    private MessageHistoryDao2 messageDao;
    private String action; //intent action
    private int messageId; //messageId
    private int resultCode; //resultCode
    public static final int TASK_CODE = -65550;
}
