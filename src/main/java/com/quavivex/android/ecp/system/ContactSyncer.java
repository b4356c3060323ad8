package com.quavivex.android.ecp.system;

import android.content.Context;
import android.database.Cursor;

import com.quavivex.android.base.contact.ContactAPI;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;
import com.quavivex.android.ecp.data.DataManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Uploads the phone's contacts to the user's personal address book on the server, quietly in the
 * background: a round sends the contacts that are new or changed since their last upload (told apart
 * by a digest of name and numbers kept in the store), and when the server's member list comes back
 * the round is complete and the digests are recorded. One round runs at a time.
 */
public final class ContactSyncer {
	private final Context context;
	private final DataManager store;
	private final ContactAPI api;
	private final ECPService service;
	private final HashMap pending = new HashMap();
	private String owner;
	private boolean running;

	ContactSyncer(Context context, DataManager store, ContactAPI api, ECPService service) {
		this.context = context;
		this.store = store;
		this.api = api;
		this.service = service;
	}

	/**
	 * Starts a round; false when one is running, nobody is logged in, or nothing changed.
	 */
	synchronized Boolean start() {
		if (running || ECPService.connection == null || ECPService.currentUser == null) {
			return Boolean.FALSE;
		}
		owner = ECPService.currentUser.userId;
		Map synced = store.querySilentSync(owner);
		ArrayList upload = new ArrayList();
		pending.clear();
		Cursor c = api.getContactIdAndName();
		try {
			while (c != null && c.moveToNext()) {
				PabmobileContactInfo info = new PabmobileContactInfo();
				info.contactId = c.getString(0);
				info.name = c.getString(1) == null ? "" : c.getString(1);
				info.uid = owner;
				StringBuilder state = new StringBuilder(info.name);
				ArrayList phones = api.getPhoneNumbers(info.contactId);
				for (Iterator i = phones.iterator(); i.hasNext();) {
					String number = ((PhoneEntry) i.next()).getNumber();
					if ("".equals(info.mobile)) {
						info.mobile = number;
					} else if ("".equals(info.mobile2)) {
						info.mobile2 = number;
					}
					state.append(',').append(number);
				}
				String digest = digest(state.toString());
				if (!digest.equals(synced.get(info.contactId))) {
					upload.add(info);
					pending.put(info.contactId, digest);
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		if (upload.isEmpty()) {
			return Boolean.FALSE;
		}
		running = true;
		ECPService.connection.uploadSilentContacts(upload);
		return Boolean.TRUE;
	}

	/** Starts a round, whatever it finds. */
	public void sync() {
		start();
	}

	/** Ends the running round: its contacts count as uploaded from now on. */
	synchronized void onSyncComplete() {
		if (running) {
			store.saveSilentSync(owner, pending);
			pending.clear();
			running = false;
		}
	}

	private static String digest(String state) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(state.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				sb.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return state;
		}
	}
}
