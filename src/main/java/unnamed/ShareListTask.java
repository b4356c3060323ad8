/*
 * The constructor reads the request values from a bundle and builds a MessageHistoryDao3 and an
 * SmsListAction from the given context. execute then submits a ShareListResult for
 * ShareListHandler, using the negated code -131159 for failures.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

final class ShareListTask extends Task {

	public static final int CANCEL_TYPE = -ShareListResult.MSG_TYPE;

	final ShareListHandler owner;
	
	MessageHistoryDao3 helper;
	SmsListAction sender;

	String account;
	String groupId;
	String receiver;
	int size;
	int type;
	int pageSize;

	public ShareListTask(ShareListHandler owner, Context ctx,
			Bundle bundle) {
		super(CANCEL_TYPE);
		this.owner = owner;
		helper = new MessageHistoryDao3(ctx);
		if(sender == null)
			this.sender = new SmsListAction((MainFrontActivity)ctx);
		account = bundle.getString("account");
		groupId = bundle.getString("groupId");
		// Missing int keys read as 0, and missing string keys as null.
		size = bundle.getInt("size");
		pageSize = bundle.getInt("page_size");
		receiver = bundle.getString("receiver");
		type = bundle.getInt("type");
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_TYPE;
	}

	@Override
	public final void execute() {
		ShareListResult result = new ShareListResult(owner);
		if(type != 1){
			ArrayList<String> list = new ArrayList<String>();
			// Only a non-empty list is forwarded to SmsListAction, wrapped under "smslist".
			if (list.size() > 0) {
				Bundle bd = new Bundle();
				bd.putStringArrayList("smslist", list);
				sender.onData(bd);
			}
		}

		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		// Set before super.onResume so the base class already sees the flag.
		wakeable = true;
		super.onResume();
	}
}
