package com.quavivex.android.ecp.data;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.database.EcpContactDao;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.DeliveryState;
import com.quavivex.android.ecp.model.MessageAttachment;

import java.util.List;
import java.util.ArrayList;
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

	/**
	 * Runs a query over the messages left-joined to their attachments (columns attach_id, msg_id,
	 * file_*, mime_type, attach_status, media_len) and gives back the messages, each with its
	 * attachment when it has one.
	 */
	List queryMessages(String sql, String[] args);

	/** One stored message by its id, or null. */
	CallRecord getMessage(String messageId);

	/** Deletes one message (its attachments stay until deleteAttachmentsOf). */
	void deleteMessage(String messageId);

	/** The first attachment of a message, or null. */
	MessageAttachment getAttachmentOf(String messageId);

	/** Deletes the attachments of a message. */
	void deleteAttachmentsOf(String messageId);

	/** The draft the user left in a conversation, or null. */
	CallRecord findDraft(String ownerID, String peerId, ChannelType type);

	/** Records the transfer state of an attachment (MessageAttachment.status). */
	void updateAttachmentState(String attachmentId, int status);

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

	/** Deletes the contacts of one organization of an enterprise address book ("01" or "30"). */
	void deleteEbaContactsOf(String ownerID, String orgId, String ebaType);

	/** Deletes the organizations under one organization of an enterprise address book. */
	void deleteOrganizationsOf(String ownerID, String parentId, String ebaType);

	/** A user's roster contacts whose name, nickname, remark name, account or numbers contain the keyword. */
	ArrayList queryRosters(String keyword, String ownerID);

	/**
	 * A user's roster, personal and enterprise contacts matching the keyword, as ContactRecords whose
	 * source says which address book each came from.
	 */
	ArrayList queryContacts(String keyword, String ownerID);

	/** Deletes a user's personal address book contacts. */
	void deletePabContacts(String ownerID);

	/** Deletes a user's personal address book groups. */
	void deletePabGroups(String ownerID);
}
