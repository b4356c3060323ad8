/*
 * Deletes each SMS whose id is listed under smslist in the bundle, then submits an SmsSyncResult
 * that holds no data. onResume creates the store and reads the id list, so it must run before
 * execute.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 消息同步
 * @see SmsSyncResult
 */
public final class SmsSyncRequest extends Task {
	public static final int TASK_CODE = 131181;
	Bundle bundle; 		// 参数
	ArrayList smsIds;	// 待删除的短信ID
	Context context;
	SmsStore smsStore;
	
	public SmsSyncRequest(final Context context, final Bundle bundle) {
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
		SmsSyncResult result = new SmsSyncResult(this);
		Iterator it = smsIds.iterator();
		// Ids are deleted one at a time in list order; a deletion that throws stops the loop
		// before the result is submitted.
		while(it.hasNext()){
			smsStore.deleteById((Integer)it.next());
		}
		submit(result, Priority.WAKE_UP);
	}
	
	@Override
	public final void onResume() {
		wakeable = true;
		smsStore = new SmsStore(context);
		smsIds = bundle.getIntegerArrayList("smslist");
		super.onResume();
	}
}
