/*
 * Reads phone rows from the provider's local-contact view and the user's roster view, and returns
 * them as FileInfo records whose generic fields carry contact data. The constructor sets both view
 * URIs in static fields, so every method here runs after they are assigned. The listing method can
 * drop numbers that are already in the roster. It first builds a number-to-contact-ID map from the
 * roster view, then filters the local rows against that map and against the user's own normalized
 * number.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class EcpContactReader extends EcpBaseDao {

	// ======本地联系人视图信息======
	private static Uri localContactViewUri;
	private static Uri rosterUri;

	public EcpContactReader(Context context) {
		super(context);
		// Each instance writes the same values into these static fields, so every instance method
		// sees them set.
		EcpContactReader.localContactViewUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.local_contact_ecp_view");
		EcpContactReader.rosterUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.roster_view");
	}

	// <ECP号码,联系人ID>
	private Map getEcpNumberContactIds(String userId) {
		// Maps each roster ecp_number of the user to its contact_id, and a later row with the same
		// number overwrites the earlier one. On an exception, whatever was read so far is
		// returned, never null.
		Map<String, Integer> ecpNumberContactIdsMap = new HashMap<String, Integer>();
		Cursor cursor = null;
		try {
			String[] projection = { "contact_id", "ecp_number" };
			String[] selectionArgs = { userId };
			cursor = query(EcpContactReader.rosterUri, projection, "user_id = ? ",
					selectionArgs, null);
			if (cursor != null) {
				int ecpNumberIndex = cursor.getColumnIndex("ecp_number");
				int contactIdIndex = cursor.getColumnIndex("contact_id");
				while (cursor.moveToNext()) {
					ecpNumberContactIdsMap.put(cursor.getString(ecpNumberIndex), cursor.getInt(contactIdIndex));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return ecpNumberContactIdsMap;
	}

	public final FileInfo findRegisteredPhone(String userId, String phone) {
		Cursor cursor = null;
		FileInfo phoneRecord = null;
		try {
			String[] projection = { "contact_id", "phone_type", "phone", "showname",
					"phone_ecpaccount" };
			String[] selectionArgs = { "1", phone };
			// Matches only rows with ref_ecp = 1 and exactly this phone text, with no
			// normalization.
			cursor = query(EcpContactReader.localContactViewUri, projection,
					"ref_ecp = ? and phone = ? ", selectionArgs, null);
			if (cursor != null) {
				int contactIdIndex = cursor.getColumnIndex("contact_id");
				int phoneTypeIndex = cursor.getColumnIndex("phone_type");
				int phoneIndex = cursor.getColumnIndex("phone");
				int showNameIndex = cursor.getColumnIndex("showname");
				int ecpAccountIndex = cursor.getColumnIndex("phone_ecpaccount");
				// Only the first matching row is read. With no match, a null cursor or an
				// exception, the method returns null.
				if (cursor.moveToFirst()) {
					phoneRecord = new FileInfo();
					String phoneNumber = cursor.getString(phoneIndex);
					// FileInfo fields carry contact data here: type holds contact_id, name the
					// phone, size phone_type, md5 showname and path the ECP account.
					phoneRecord.type = cursor.getInt(contactIdIndex);
					phoneRecord.name = phoneNumber;
					phoneRecord.size = cursor.getInt(phoneTypeIndex);
					phoneRecord.md5 = cursor.getString(showNameIndex);
					phoneRecord.path = cursor.getString(ecpAccountIndex);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return phoneRecord;
	}

	public final ArrayList getPhonesByRegistration(String userId, int refEcp,
			boolean flag) {
		ArrayList<FileInfo> phonesArrayList = new ArrayList<FileInfo>();
		Cursor cursor = null;
		try {
			String[] projection = { "contact_id", "phone_type", "phone", "showname",
					"phone_ecpaccount" };
			String selection = null;
			String[] selectionArgs = null;
			// A refEcp of -1 leaves selection and args null, so every row of the view is read. Any
			// other value is matched against ref_ecp; for example, 0 reads only rows with ref_ecp
			// = 0.
			if (refEcp != -1) {
				selection = "ref_ecp = ? ";
				String[] refEcpArgs = new String[1];
				refEcpArgs[0] = String.valueOf(refEcp);
				selectionArgs = refEcpArgs;
			}
			cursor = query(EcpContactReader.localContactViewUri, projection, selection,
					selectionArgs, null);
			if (cursor != null) {
				Map rosterNumbers = null;
				// Roster numbers are excluded only when refEcp is 1. For any other value
				// rosterNumbers stays null, the roster test in the loop is skipped, and roster
				// numbers are kept.
				if (refEcp == 1)
					rosterNumbers = getEcpNumberContactIds(userId);
				int contactIdIndex = cursor.getColumnIndex("contact_id");
				int phoneTypeIndex = cursor.getColumnIndex("phone_type");
				int phoneIndex = cursor.getColumnIndex("phone");
				int showNameIndex = cursor.getColumnIndex("showname");
				int ecpAccountIndex = cursor.getColumnIndex("phone_ecpaccount");
				while (cursor.moveToNext()) {
					// Rows without a phone are skipped.
					String phone = cursor.getString(phoneIndex);
					// 跳过已在好友列表中的号码和自己的号码
					if (phone == null || ((rosterNumbers != null) && (rosterNumbers.get(phone) != null))
							|| phone.equals(StringUtils.normalize(userId)))
						continue;
					// Same field mapping as the single-row lookup above, so callers can read both
					// results alike.
					FileInfo record = new FileInfo();
					record.type = cursor.getInt(contactIdIndex);
					record.name = phone;
					record.size = cursor.getInt(phoneTypeIndex);
					record.md5 = cursor.getString(showNameIndex);
					record.path = cursor.getString(ecpAccountIndex);
					phonesArrayList.add(record);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return phonesArrayList;
	}

}
