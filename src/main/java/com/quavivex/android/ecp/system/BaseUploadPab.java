package com.quavivex.android.ecp.system;

import android.content.Context;
import android.database.Cursor;

import com.quavivex.android.base.contact.ContactAPI;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.database.EcpContactDao;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Backs up the phone's contacts to the user's personal address book ("pabmobile") in batches. The
 * contacts to send are those added ("101") or changed ("102") on the phone, or gone from it
 * ("103"), since their last upload, told apart by a digest of name and numbers that the store keeps
 * per contact. takeBatch sends the next batch (up to BATCH_SIZE additions, or one change or
 * deletion) through the client; each contact sent is recorded, and the subclass told of it.
 */
public abstract class BaseUploadPab {
	public static final int BATCH_SIZE = 20;

	public final Context context;
	protected final DataManager dataStore;
	protected final ContactAPI contactApi;
	/** The name of the address book uploaded to, as the requests name it. */
	protected String tag;
	/** The contacts of the current upload, as prepareUpload found them. */
	public ArrayList uploadList = new ArrayList();
	/** The contacts still to send. */
	public ArrayList pendingList = new ArrayList();
	/** The contacts of the batch last sent. */
	public ArrayList batchList = new ArrayList();
	/** The first contact of the batch last sent. */
	public PabmobileContactInfo currentContact;
	/** Contacts whose upload failed, to be offered again. */
	public ArrayList resultList = new ArrayList();
	private String owner;
	private Map synced = new HashMap();
	private final Map digests = new HashMap();

	protected BaseUploadPab(EcpContactDao dao, ContactAPI api, Context context) {
		this.dataStore = (DataManager) dao;
		this.contactApi = api;
		this.context = context;
	}

	/** Called for each contact sent, with its action and name. */
	protected abstract void onUploadItem(String action, String name);

	/**
	 * The phone's contacts that differ from their last upload for the user: new ones as "101",
	 * changed ones as "102", and those no longer on the phone as "103".
	 */
	protected final ArrayList queryUnsyncedContacts(String ownerId) {
		owner = ownerId;
		synced = new HashMap(dataStore.querySilentSync(ownerId));
		digests.clear();
		ArrayList result = new ArrayList();
		Map seen = new HashMap();
		Cursor c = contactApi.getContactIdAndName();
		try {
			while (c != null && c.moveToNext()) {
				PabmobileContactInfo info = new PabmobileContactInfo();
				info.contactId = c.getString(0);
				info.name = c.getString(1) == null ? "" : c.getString(1);
				info.uid = ownerId;
				StringBuilder state = new StringBuilder(info.name);
				for (Iterator i = contactApi.getPhoneNumbers(info.contactId).iterator(); i.hasNext();) {
					String number = ((PhoneEntry) i.next()).getNumber();
					if ("".equals(info.mobile))
						info.mobile = number;
					else if ("".equals(info.mobile2))
						info.mobile2 = number;
					state.append(',').append(number);
				}
				String digest = digest(state.toString());
				seen.put(info.contactId, digest);
				if (!synced.containsKey(info.contactId)) {
					info.action = "101";
				} else if (!digest.equals(synced.get(info.contactId))) {
					info.action = "102";
				} else {
					continue;
				}
				digests.put(info.contactId, digest);
				result.add(info);
			}
		} finally {
			if (c != null)
				c.close();
		}
		for (Iterator i = synced.keySet().iterator(); i.hasNext();) {
			String id = (String) i.next();
			if (!seen.containsKey(id)) {
				PabmobileContactInfo gone = new PabmobileContactInfo();
				gone.contactId = id;
				gone.uid = ownerId;
				gone.action = "103";
				result.add(gone);
			}
		}
		return result;
	}

	/** Takes the contacts to send; false when there are none. */
	protected final Boolean prepareUpload(ArrayList contacts, String ownerId) {
		owner = ownerId;
		uploadList.clear();
		pendingList.clear();
		resetUploadState();
		if (contacts == null || contacts.isEmpty())
			return Boolean.FALSE;
		uploadList.addAll(contacts);
		pendingList.addAll(contacts);
		return Boolean.TRUE;
	}

	/** Sends the next batch; false when nothing is left to send. */
	public Boolean takeBatch() {
		batchList.clear();
		if (pendingList.isEmpty() || ECPService.connection == null) {
			currentContact = null;
			return Boolean.FALSE;
		}
		currentContact = (PabmobileContactInfo) pendingList.get(0);
		String action = currentContact.action;
		if ("101".equals(action)) {
			for (Iterator i = pendingList.iterator(); i.hasNext() && batchList.size() < BATCH_SIZE;) {
				PabmobileContactInfo info = (PabmobileContactInfo) i.next();
				if ("101".equals(info.action)) {
					batchList.add(info);
					i.remove();
				}
			}
			ECPService.connection.sendContactList(batchList);
		} else {
			batchList.add(pendingList.remove(0));
			if ("103".equals(action))
				ECPService.connection.sendSignal(currentContact.contactId);
			else
				ECPService.connection.removeMobileContact(currentContact);
		}
		for (Iterator i = batchList.iterator(); i.hasNext();) {
			PabmobileContactInfo info = (PabmobileContactInfo) i.next();
			onUploadItem(info.action, info.name);
		}
		return Boolean.TRUE;
	}

	/**
	 * Records an uploaded contact of the current batch (by action and name) with its digest, so that
	 * the next upload leaves it out.
	 */
	protected final void saveUploadRecord(String action, String name) {
		if (owner == null)
			return;
		for (Iterator i = batchList.iterator(); i.hasNext();) {
			PabmobileContactInfo info = (PabmobileContactInfo) i.next();
			if (action.equals(info.action) && name != null && name.equals(info.name)) {
				if ("103".equals(action))
					synced.remove(info.contactId);
				else if (digests.containsKey(info.contactId))
					synced.put(info.contactId, digests.get(info.contactId));
			}
		}
		dataStore.saveSilentSync(owner, synced);
	}

	/** Stops the upload; false when none was running. */
	public Boolean cancelUpload(Boolean networkError) {
		if (pendingList.isEmpty() && batchList.isEmpty())
			return Boolean.FALSE;
		pendingList.clear();
		resetUploadState();
		return Boolean.TRUE;
	}

	/** Forgets the batch last sent. */
	public void resetUploadState() {
		batchList.clear();
		currentContact = null;
	}

	private static String digest(String state) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(state.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++)
				sb.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
			return sb.toString();
		} catch (Exception e) {
			return state;
		}
	}
}
