package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contact card saved into the phone's address book: a new contact, or the rows of the one it was loaded from. */
@RunWith(RobolectricTestRunner.class)
public class ContactSaveOperationTest {
	/** The phone's contacts provider: local contact 5 has raw contact 41; every write is kept. */
	public static final class Contacts extends ContentProvider {
		static final ArrayList<String> deleted = new ArrayList<String>();
		static final ArrayList<ContentValues> inserted = new ArrayList<ContentValues>();
		static final ArrayList<String> insertedInto = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
			if ("5".equals(args[0])) {
				cursor.addRow(new Object[] { 41L });
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			insertedInto.add(uri.getLastPathSegment());
			inserted.add(values);
			return ContentUris.withAppendedId(uri, 90 + inserted.size());
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			deleted.add(args[0] + ":" + args[1]);
			return 1;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	@Before
	public void setUp() {
		Contacts.deleted.clear();
		Contacts.inserted.clear();
		Contacts.insertedInto.clear();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	private static void save(ContactListResponse card) throws Exception {
		new ContactSaveOperation(RuntimeEnvironment.getApplication(), card, null) {
			@Override
			public int getRetryCount() {
				return 0;
			}

			@Override
			public void execute() throws Exception {
				saveContacts(request);
			}
		}.execute();
	}

	private static ContactListResponse card(int localContactId) {
		ContactListResponse card = new ContactListResponse(-1);
		card.total = localContactId;
		card.nameParts = new String[9];
		card.nameParts[0] = "Li Lei";
		card.nameRows = new String[][] { { "13300000001", "2", null, null }, { "", "1", null, null },
				{ "075512345", "0", "Desk", null } };
		return card;
	}

	@Test
	public void aNewCardBecomesANewContact() throws Exception {
		save(card(0));

		assertEquals("raw_contacts", Contacts.insertedInto.get(0));
		assertTrue(Contacts.deleted.isEmpty());
		// name and the two phones with a number; each row joins the raw contact inserted first (id 91)
		assertEquals(4, Contacts.inserted.size());
		ContentValues name = Contacts.inserted.get(1);
		assertEquals(StructuredName.CONTENT_ITEM_TYPE, name.getAsString("mimetype"));
		assertEquals("Li Lei", name.getAsString(StructuredName.DISPLAY_NAME));
		assertEquals(91L, (long) name.getAsLong("raw_contact_id"));
		ContentValues mobile = Contacts.inserted.get(2);
		assertEquals("13300000001", mobile.getAsString(Phone.NUMBER));
		assertEquals(Phone.TYPE_MOBILE, (int) mobile.getAsInteger(Phone.TYPE));
		ContentValues custom = Contacts.inserted.get(3);
		assertEquals("Desk", custom.getAsString(Phone.LABEL));
	}

	@Test
	public void aLoadedCardReplacesTheRowsOfItsLocalContact() throws Exception {
		save(card(5));

		assertFalse(Contacts.insertedInto.contains("raw_contacts"));
		assertTrue(Contacts.deleted.contains("41:" + Phone.CONTENT_ITEM_TYPE));
		assertTrue(Contacts.deleted.contains("41:" + StructuredName.CONTENT_ITEM_TYPE));
		assertEquals(3, Contacts.inserted.size());
		for (ContentValues row : Contacts.inserted) {
			assertEquals(41L, (long) row.getAsLong("raw_contact_id"));
		}
	}
}
