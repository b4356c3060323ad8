/*
 * Records one call to several called parties by writing one call-detail row per called number,
 * with all rows linked by one generated call id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class CallDetailDao extends EcpBaseDao {
	private static Uri callDetailUri;

	public CallDetailDao(Context ctx) {
		super(ctx);
		// 通话详情表uri
		callDetailUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.ecp_call_detail");
	}

	public final boolean saveCallDetails(String userId, String caller, String callerName, String[] calleds,
			String[] calledNames) {
		boolean result = false;
		try {
			// The id and the timestamp are taken once, before the loop, so every row of this call
			// shares both; calledNames needs at least as many entries as calleds.
			String callId = IdGenerator.randomUuidNoDashes();
			int size = calleds.length;
			long time = System.currentTimeMillis();
			for (int i = 0; i < size; i++) {
				String called = calleds[i];
				String calledName = calledNames[i];
				// A null name is stored as an empty string, while caller and callerName are
				// written as given.
				calledName = calledName == null ? "" : calledName;
				ContentValues initialValues = new ContentValues();
				initialValues.put("call_id", callId);
				initialValues.put("user_id", userId);
				initialValues.put("type", "CTC");
				initialValues.put("caller", caller);
				initialValues.put("caller_name", callerName);
				initialValues.put("called", called);
				initialValues.put("called_name", calledName);
				initialValues.put("create_time", time);
				insert(callDetailUri, initialValues);
			}
			// An empty calleds array still returns true; a failure midway returns false, but rows
			// inserted before it stay.
			result = true;
		} catch (Exception e) {

		}
		return result;
	}
}
