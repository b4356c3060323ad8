/*
 * Loads one page of messages for an account and look-up key and submits them with their senders as
 * a ConversationPageResult. The DAO and every query parameter are set in onResume, so execute
 * depends on onResume having run first; the page size and offset default to 0 when the bundle
 * lacks them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 会话列表
 * @see ConversationPageResult
 * 
 */
public final class ConversationPageTask extends Task {

	public static final int TASK_CODE = 131179;
	int size;
	String account;
	String lookUpKey;
	int pageSize;
	Context context;
	Bundle bundle;
	MessageHistoryDao3 historyDao;

	public ConversationPageTask(final Context context, final Bundle bundle){
		super(TASK_CODE);
		this.context = context;
		this.bundle = bundle;
	}

	
	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
	
	@Override
	public final void execute() {
		ConversationPageResult result = new ConversationPageResult(this);
		// This empty list goes into the query for the DAO to fill, and it then reaches the result
		// beside the returned messages.
		ArrayList senders = new ArrayList();
		result.messages = historyDao.queryMessagesAndCollectSenders(account, lookUpKey, null,
				pageSize, size, senders);
		result.senders = senders;
		result.lookUpKey = lookUpKey;
		submit(result, Priority.WAKE_UP);	
	}

	@Override
	public final void onResume() {
		wakeable = true;
		historyDao = new MessageHistoryDao3(context);
		account = bundle.getString("account");
		lookUpKey = bundle.getString("look_up_key");
		pageSize = bundle.getInt("page_size");
		size = bundle.getInt("size");
		super.onResume();
	}
}
