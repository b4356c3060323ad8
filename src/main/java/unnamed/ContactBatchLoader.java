package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.util.SparseArray;

/**
 * Loads one card per contact id and hands them on as one ContactLoadResult. The cards' rows come
 * from the phone's address book, in the form ContactSaveOperation writes them back: phone, email,
 * organisation and address rows are {value, type code, label}.
 */
public abstract class ContactBatchLoader extends Task {
	protected Context context;
	protected int[] contactIds;
	protected final SparseArray<ContactListResponse> profiles = new SparseArray<ContactListResponse>();

	public ContactBatchLoader(Context context, int[] contactIds) {
		super(0);
		this.context = context;
		this.contactIds = contactIds;
	}

	/** Fills profiles, one entry per id of contactIds. */
	protected abstract void loadProfiles();

	protected final ContactLoadResult buildResult() {
		loadProfiles();
		for (int i = 0; i < contactIds.length; ++i) {
			ContactListResponse profile = profiles.get(contactIds[i]);
			if (profile != null) {
				readRows(profile, contactIds[i]);
			}
		}
		ContactLoadResult result = new ContactLoadResult();
		for (int i = 0; i < contactIds.length; ++i) {
			ContactListResponse profile = profiles.get(contactIds[i]);
			if (profile != null) {
				result.addProfile(profile);
			}
		}
		return result;
	}

	@Override
	public final int getRetryCount() {
		return ContactLoadResult.TASK_CODE;
	}

	@Override
	public void refreshContent() {
		profiles.clear();
		contactIds = null;
		context = null;
		super.refreshContent();
	}

	/** Fills the card with the data rows of one contact of the phone's address book. */
	private void readRows(ContactListResponse profile, int contactId) {
		Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI,
				new String[] { Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3 }, Data.CONTACT_ID + "=?",
				new String[] { String.valueOf(contactId) }, Data._ID);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String kind = cursor.getString(0);
				String[] row = { cursor.getString(1), cursor.getString(2), cursor.getString(3) };
				if (StructuredName.CONTENT_ITEM_TYPE.equals(kind)) {
					profile.nameParts = new String[] { row[0] };
					profile.setDisplayName(row[0]);
				} else if (Phone.CONTENT_ITEM_TYPE.equals(kind)) {
					// four slots, as ContactDao2 reads phone rows
					profile.nameRows = add(profile.nameRows, new String[] { row[0], row[1], row[2], null });
				} else if (Email.CONTENT_ITEM_TYPE.equals(kind)) {
					profile.emails = add(profile.emails, row);
				} else if (Organization.CONTENT_ITEM_TYPE.equals(kind)) {
					profile.orgs = add(profile.orgs, row);
				} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(kind)) {
					profile.addresses = add(profile.addresses, row);
				} else if (Note.CONTENT_ITEM_TYPE.equals(kind)) {
					profile.note = row[0];
				} else if (Nickname.CONTENT_ITEM_TYPE.equals(kind)) {
					profile.nickname = row[0];
				} else if (Website.CONTENT_ITEM_TYPE.equals(kind)) {
					String[] urls = new String[profile.websites == null ? 1 : profile.websites.length + 1];
					if (profile.websites != null) {
						System.arraycopy(profile.websites, 0, urls, 0, profile.websites.length);
					}
					urls[urls.length - 1] = row[0];
					profile.websites = urls;
				}
			}
		} finally {
			cursor.close();
		}
	}

	private static String[][] add(String[][] rows, String[] row) {
		String[][] out = new String[rows == null ? 1 : rows.length + 1][];
		if (rows != null) {
			System.arraycopy(rows, 0, out, 0, rows.length);
		}
		out[out.length - 1] = row;
		return out;
	}
}
