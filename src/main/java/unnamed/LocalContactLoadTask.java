package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.quavivex.android.ecp.KernelService;

/**
 * Reads the phone's numbers from the contacts provider, one PhoneNumberEntry a number, into a
 * FavoriteGroup and posts the group (event 16488), which LocalContactSyncHandler hands to
 * LocalContactSyncTask2.
 */
public final class LocalContactLoadTask extends Task {
	public static final int TASK_ID = -16488;
	private static final String[] PROJECTION = { Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER,
			Phone.TYPE, Phone.LABEL, Phone.LOOKUP_KEY, Phone.IS_PRIMARY, Phone.PHOTO_ID, Phone.TIMES_CONTACTED,
			Phone.LAST_TIME_CONTACTED };
	final KernelService service;

	public LocalContactLoadTask(KernelService service) {
		super(TASK_ID);
		this.service = service;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		FavoriteGroup group = new FavoriteGroup();
		Cursor cursor = service.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// count is the contact (PhoneEntryList groups by it), index the number's row
					PhoneNumberEntry entry = new PhoneNumberEntry(cursor.getPosition(), cursor.getInt(1), cursor.getInt(0));
					entry.displayName = cursor.getString(2);
					entry.normalizedNumber = cursor.getString(3);
					entry.typeCode = cursor.getInt(4);
					entry.customLabel = cursor.getString(5);
					// one key a number of a contact: only a number repeated in a contact is dropped
					entry.lookupKey = cursor.getString(6) + "/" + entry.normalizedNumber;
					entry.isPrimary = cursor.getInt(7) != 0;
					entry.sortIndex = cursor.isNull(8) ? -1 : cursor.getInt(8);
					entry.timesContacted = cursor.getInt(9);
					entry.dateAdded = cursor.getLong(10);
					group.addChild(entry);
				}
			} finally {
				cursor.close();
			}
		}
		submit(group, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
