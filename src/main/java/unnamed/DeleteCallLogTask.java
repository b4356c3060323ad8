/*
 * Deletes each given id from the call log through the ContentResolver, one delete per id, then
 * submits a DeleteCallLogResult with WAKE_UP priority.
 */
package unnamed;

import android.content.Context;
import android.provider.CallLog;

import java.util.List;

final class DeleteCallLogTask extends ContactsTask {
	private List ids;
	final DeleteCallLogAction owner;
	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = -131126;

	public DeleteCallLogTask(DeleteCallLogAction kernel,Context context,List ids) {
		super(context);
		owner = kernel;
		this.ids = ids;
	}

	@Override
	public final int getRetryCount() {
		return CODE;
	}

	@Override
	public final void execute() {
		// Stays -1 when the id list is empty; each pass overwrites it with that delete's row
		// count.
		int result = -1;
		for(int i = 0;i < ids.size() ; i++){
			String id = (String) ids.get(i);
			result = context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[]{id});
		}
		DeleteCallLogResult dcResult = new DeleteCallLogResult(owner);
		dcResult.count = result;
		submit(dcResult,Priority.WAKE_UP);
	}

}
