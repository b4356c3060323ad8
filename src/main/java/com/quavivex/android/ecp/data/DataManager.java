package com.quavivex.android.ecp.data;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.database.EcpContactDao;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.DeliveryState;

import java.util.Map;

/**
 * The application's data engine: the contact and message store of EcpContactDao, opened by init
 * when the application starts, with the few writes the service needs besides.
 */
public interface DataManager extends EcpContactDao {
	/** Opens the database, creating or upgrading its tables first when needed. */
	void init();

	/** Stores a message and gives back its id; a message without an id gets a new one. */
	String saveMessage(CallRecord record);

	/** Records how the SMS or push copy of a message went. */
	void updateSendState(String messageId, DeliveryState state);

	/** Stores a new roster contact and gives back its record id. */
	String saveRosterContact(RosterContactInfo contact);

	/** Deletes the roster groups of a user. */
	void clearGroups(String ownerID);

	/** Deletes the roster contacts of a user. */
	void clearRoster(String ownerID);

	/** Deletes a user's organizations of one enterprise address book ("01" or "30"). */
	void deleteOrganizations(String ownerID, String ebaType);

	/** The phone contacts already uploaded for a user: contact id to the digest of its state then. */
	Map querySilentSync(String ownerID);

	/** Records phone contacts as uploaded: contact id to the digest of its uploaded state. */
	void saveSilentSync(String ownerID, Map contactDigests);
}
