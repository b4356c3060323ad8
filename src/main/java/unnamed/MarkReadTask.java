/*
 * Marks one message read: onResume reads the request Bundle and builds the DAOs, so execute relies
 * on onResume having run first. execute updates the SMS store when the type is an SMS type and
 * then the message history by look-up key.
 */
package unnamed;

import android.os.Bundle;

final class MarkReadTask extends Task {

	String msgType;
	String messageReceiveId;
	String lookUpKey;
	String account;
	public static final int TASK_ID = -131088;

	MessageHistoryDao2 messageDao;
	SmsStore smsDao;

	final MarkReadAction owner;

	Bundle args;

	public MarkReadTask(MarkReadAction owner, Bundle args) {
		super(TASK_ID);
		this.owner = owner;
		this.args = args;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		MarkReadResult ret = new MarkReadResult(owner);

		if (MessageSource.ecpsms.getValue().equals(msgType)||
			MessageSource.sms.getValue().equals(msgType)) {
			try {
				// A non-numeric or missing receive id throws and is swallowed, leaving smsReadOk
				// false.
				int id = Integer.parseInt(messageReceiveId);

				ret.smsReadOk = smsDao.markAsRead(id,
						1);
			} catch (Exception e) {
				// ignore!
			}
		}

		// The history update runs for every message type, after any SMS update.
		messageDao.updateStatusByFuseKey(
				account, lookUpKey, MessageState.readed.getValue());

		submit(ret, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		messageDao = new MessageHistoryDao2(owner.service);

		smsDao = new SmsStore(owner.service);

		account = args.getString("account");
		lookUpKey = args.getString("look_up_key");
		messageReceiveId = args.getString("message_receive_id");
		msgType = args.getString("msg_type");
		super.onResume();
	}
}
