/*
 * Builds a map from phone number to display name out of a call log group and hands it to
 * EcpPhoneStore.syncPhoneBook for the logged-in account. It then sends message 45 to the activity
 * and submits a ContactSyncResult at wake-up priority. For each number the name is taken from the
 * image cache entry found by a key derived from the number, then from the call log entry's name,
 * then from the number itself.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 自动同步手机通讯录任务
 * 
 */
public final class ContactSyncTask2 extends Task {

	private CallLogGroup accounts;
	final EcpPhoneStore contactStore;
	final MainFrontActivity activity;

	public ContactSyncTask2(MainFrontActivity activity, CallLogGroup accounts) {
		super(TASK_ID);
		this.activity = activity;
		this.accounts = accounts;
		this.contactStore = new EcpPhoneStore(activity);
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		Map<String, String> contacts = new HashMap<String, String>();
		for (CallLogContact contact : (Collection<CallLogContact>) accounts.children) {
			String number = StringUtils.nullToEmpty(contact.number);
			// A null number becomes empty, so entries with fewer than 8 characters are skipped;
			// for example "1234567" is dropped.
			if (number.length() >= 8) {
				String filteredNumber = PhoneNumberMatcher.keepDialChars(contact.number);
				String key = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(filteredNumber));
				
				String contactName = null;
				// Both cache lookups may miss: no alias or no entry leaves contactName null, and
				// the fallbacks below apply.
				Integer id = (Integer) ImageCache.idByAlias.get(key);
				if (id != null) {
					CacheEntry entry = (CacheEntry) ImageCache.entriesById.get(id.intValue());
					if (entry != null) {
						contactName = entry.thumbKey;
					}
				}
				
				if (StringUtils.isEmpty(contactName)) {
					contactName = contact.name;
					if (StringUtils.isEmpty(contactName)) {
						contactName = contact.number;
					}
				}
				
				boolean hasData = StringUtils.isNotEmpty(contact.number);
				if (hasData) {
					String phone = contact.number;
					// The map key is the raw number, not the filtered one. The same number written
					// two ways therefore yields two entries, and an exact duplicate overwrites the
					// earlier name.
					contacts.put(phone, contactName);
				}
			}
		}
		
		
		String account = null;
		// account stays null when there is no login bundle, and syncPhoneBook is still called with
		// it.
		Bundle bundle = LoginState.getLoginBundle();
		if (bundle != null) {
			account = bundle.getString("account");
		}

		contactStore.syncPhoneBook(contacts, account);

		Bundle argument = new Bundle();
		activity.dispatchMessage(45, argument);
		
		ContactSyncResult result = new ContactSyncResult(this);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}

	public static final int TASK_ID = 0xFFFDFFBD;
}
