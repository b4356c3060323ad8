package unnamed;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Base64;

import java.util.ArrayList;

/**
 * A task that writes a contact card into the phone's own address book, under the given account
 * (null: the phone's local contacts). The card's total is the local contact id it was loaded from
 * (local_contact_id); with none the card becomes a new contact; a card of actionType 1 (a delete)
 * takes that contact out of the address book. Subclasses run it from execute().
 */
public abstract class ContactSaveOperation extends Task {

	protected final Context context;
	protected final ContactListResponse request;
	protected final Account account;

	public ContactSaveOperation(Context context, ContactListResponse request, Account account) {
		super(0);
		this.context = context;
		this.request = request;
		this.account = account;
	}

	/**
	 * Replaces the card's rows of the existing local contact, or inserts a new contact. Phone, email,
	 * organisation and address rows are {value, type code, label}; type 0 keeps the label.
	 */
	protected final void saveContacts(ContactListResponse card) throws RemoteException,
			OperationApplicationException {
		ContentResolver resolver = context.getContentResolver();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		if (card.actionType == 1) {
			resolver.delete(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID + "=?",
					new String[] { String.valueOf(card.total) });
			return;
		}
		long rawContactId = card.total > 0 ? findRawContactId(resolver, card.total) : -1;
		if (rawContactId < 0) {
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_NAME, account == null ? null : account.name)
					.withValue(RawContacts.ACCOUNT_TYPE, account == null ? null : account.type).build());
		} else {
			String[] kinds = { StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE,
					Email.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE,
					StructuredPostal.CONTENT_ITEM_TYPE, Note.CONTENT_ITEM_TYPE,
					Nickname.CONTENT_ITEM_TYPE, Website.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE };
			for (String kind : kinds) {
				ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
						.withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
								new String[] { String.valueOf(rawContactId), kind }).build());
			}
		}
		String name = card.nameParts != null && StringUtils.isNotEmpty(card.nameParts[0])
				? card.nameParts[0] : card.summary;
		if (StringUtils.isNotEmpty(name)) {
			ops.add(row(rawContactId, StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, name).build());
		}
		addRows(ops, rawContactId, Phone.CONTENT_ITEM_TYPE, card.nameRows, Phone.NUMBER);
		addRows(ops, rawContactId, Email.CONTENT_ITEM_TYPE, card.emails, Email.DATA);
		addRows(ops, rawContactId, Organization.CONTENT_ITEM_TYPE, card.orgs, Organization.COMPANY);
		addRows(ops, rawContactId, StructuredPostal.CONTENT_ITEM_TYPE, card.addresses,
				StructuredPostal.FORMATTED_ADDRESS);
		if (StringUtils.isNotEmpty(card.note)) {
			ops.add(row(rawContactId, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, card.note).build());
		}
		if (StringUtils.isNotEmpty(card.nickname)) {
			ops.add(row(rawContactId, Nickname.CONTENT_ITEM_TYPE)
					.withValue(Nickname.NAME, card.nickname).build());
		}
		if (card.websites != null) {
			for (String url : card.websites) {
				if (StringUtils.isNotEmpty(url)) {
					ops.add(row(rawContactId, Website.CONTENT_ITEM_TYPE).withValue(Website.URL, url).build());
				}
			}
		}
		// The edit pages hand the photo over as Base64 text (avatarBytes) and drop the raw bytes.
		byte[] photo = card.payload;
		if (photo == null && StringUtils.isNotEmpty(card.avatarBytes)) {
			photo = Base64.decode(card.avatarBytes, Base64.DEFAULT);
		}
		if (photo != null) {
			ops.add(row(rawContactId, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, photo).build());
		}
		resolver.applyBatch(ContactsContract.AUTHORITY, ops);
	}

	private static long findRawContactId(ContentResolver resolver, int contactId) {
		Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contactId) }, null);
		if (cursor == null) {
			return -1;
		}
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}

	/** A data row of the existing raw contact, or of the one inserted first in the batch. */
	private static ContentProviderOperation.Builder row(long rawContactId, String kind) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValue(Data.MIMETYPE, kind);
		return rawContactId < 0 ? builder.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				: builder.withValue(Data.RAW_CONTACT_ID, rawContactId);
	}

	private static void addRows(ArrayList<ContentProviderOperation> ops, long rawContactId, String kind,
			String[][] rows, String valueColumn) {
		if (rows == null) {
			return;
		}
		for (String[] entry : rows) {
			if (entry == null || StringUtils.isEmpty(entry[0])) {
				continue;
			}
			int type = 0;
			try {
				type = Integer.parseInt(entry[1]);
			} catch (NumberFormatException e) {
			}
			ContentProviderOperation.Builder builder = row(rawContactId, kind)
					.withValue(valueColumn, entry[0]).withValue(Data.DATA2, type);
			if (type == 0 && entry.length > 2) {
				builder.withValue(Data.DATA3, entry[2]);
			}
			ops.add(builder.build());
		}
	}
}
