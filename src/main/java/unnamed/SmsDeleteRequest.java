/*
 * Passes each numeric SMS id in the given list to SmsStore.markAsRead with a flag of 1 and logs
 * each id and outcome, then empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 短信
 * @see SmsDeleteResult
 *
 */
public final class SmsDeleteRequest extends Task {

	public static final int TASK_CODE = -131141;
	private ArrayList ids;
	final SmsStore smsStore;

	public SmsDeleteRequest(final ActivityContext context, ArrayList ids) {
		super(TASK_CODE);
		smsStore = new SmsStore(context);
		this.ids = ids;
	}

	
	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	
	
	@Override
	public final void execute() {
		// A null or empty list returns at once and stays untouched.
		if (ids == null || ids.size() == 0) {
			return;
		}
		Iterator it = ids.iterator();
		while(it.hasNext()) {
			String id = (String) it.next();
			AppLog.logDebug("EEEE","id:"+id);
			if (StringUtils.isNotEmpty(id) && StringUtils.isNumeric(id)) {
				AppLog.logDebug("EEEE","id:"+id + " result:" + smsStore.markAsRead(Integer.parseInt(id), 1));
			}
		}
		// The constructor keeps the caller's own list, so the caller sees it emptied after
		// execute.
		ids.clear();		
	}
	
	@Override
	public final void onResume() {	
		wakeable = true;
		super.onResume();
	}
}
