/*
 * Applies a delivery receipt bundle to the local message store and echoes the same bundle back as
 * a ReceiptStatusResult. It reads recv_msgid, account and status, and the result is posted whether
 * or not the store was touched.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ReceiptStatusTask extends Task{
	public static final int TYPE = -65563;
	private Bundle data;
	private MessageHistoryDao2 messageDao;
	
	public ReceiptStatusTask(KernelService service, Bundle data){
		super(0);
		this.data = data;
		this.messageDao = new MessageHistoryDao2(service);
	}

	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	@Override
	public final void execute(){
		final String recvMsgId = data.getString("recv_msgid");
		final String account = data.getString("account");
		String status = data.getString("status");
		
		// Taken together the three checks hold only when status is "sms" in any case, e.g. "SMS"
		// updates the row while "received", "push" or null do not.
		if (!StringUtils.nullToEmpty(status).equalsIgnoreCase("received") 
				&& !StringUtils.nullToEmpty(status).equalsIgnoreCase("push")
				&& StringUtils.nullToEmpty(status).equalsIgnoreCase("sms")){
			this.messageDao.updateWappushStatus(recvMsgId, account, WapPushDirection.wappush_send.getValue());
			AppLog.logDebug("dddd", "--" + recvMsgId + "-" + account + "-");
			data.putBoolean("localDBOk", true);
		}
		submit(new ReceiptStatusResult(this, data), Priority.WAKE_UP);
	}
	
	@Override
	public final void onResume(){
		wakeable = true;
		super.onResume();
	}	
}
