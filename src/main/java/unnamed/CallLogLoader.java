/*
 * Queries the call log newest first and folds each run of consecutive rows with the same number
 * into one CallLogContact, all under one CallLogGroup tagged with the newest row's id. The rows
 * taken are capped by maxAgeField and, when maxCountField is positive, by how far the newest id
 * lies above it. The group is submitted once the cursor ends or the cap is hit; any exception is
 * reported to the listener, and finally closes the cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * Task that reads the call log, newest first, into a CallLogGroup.
 * Consecutive calls of the same number are put into one CallLogContact.
 */
public class CallLogLoader extends ContactsTask {

	public static final int STATE_LOG_LOADING = 0xffffc001;
	public static final int MAX_CALL_LOG_ENTRIES = 500;

	final String[] CALL_LOG_COLUMNS = {
		"number", "date", "duration", "type", "new", "_id", "name"
	};

	private final int maxAgeField;
	private final int maxCountField;
	
	public CallLogLoader(Context context, int maxAgeField, int maxCountField) {
		super(context);
		this.maxAgeField = maxAgeField;
		this.maxCountField = maxCountField;
	}

	@Override
	public final int getRetryCount() {
		return STATE_LOG_LOADING;
	}

	public boolean isFiltered(String phoneNumberNormalized, int conditions) {
		return false;
	}

	@Override
	public final void execute() {
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				CALL_LOG_COLUMNS, null, null, "date DESC");
		if(cursor == null) {
			return;
		}
		try {
			if(cursor.moveToFirst()) {
				int id = cursor.getInt(5);
				int limit = maxAgeField;
				//a positive maxCountField is the last id already read: only newer entries are loaded
				if(maxCountField > 0) {
					if(maxCountField - id >= 0) {
						return;
					}
					// Example: maxCountField 120 and newest id 130 give a cap of at most 10 rows;
					// at 130 or more, the return above still runs finally.
					limit = Math.min(limit, id - maxCountField);
				}
				CallLogContact contact = null;
				CallLogGroup node = new CallLogGroup(id);
				String number;
				String name;
				int i = 0;
				while(true) {

					number = StringUtils.nullToEmpty(cursor.getString(0));
					name = cursor.getString(6);
					int type = cursor.getInt(3);

					if(!isFiltered(number,type)) {
						// Only a change of number starts a new contact, so a number that comes
						// back after another one gets a second contact.
						if(contact == null || !contact.number.equals(number)) {
							contact = new CallLogContact(number, name);
							node.addChild(contact);
						}
						id = cursor.getInt(5);
						contact.addCall(cursor.getLong(2), cursor.getLong(1), type, id);
						i++;
					}
					// The cap is tested after a row is handled, so one row is read even with a
					// limit of zero; filtered rows don't count.
					if(!cursor.moveToNext() || i >= limit) {
						submit(node, Priority.WAKE_UP);
						break;
					}
				}
			}
		} catch (Exception e) {
			if(listener != null)
				listener.notifyState(ActionRequest.error);
		} finally {
			cursor.close();
		}
	}
}
