package com.quavivex.android.ecp.ui.message;

/**
 * The other side of the conversation a message screen shows, as the intent names it: its number
 * (an account, a phone number or a group id), the name to show, and where the contact comes from.
 */
final class ReceiverInfo {
	final MessageActivity activity;
	String number;
	String name;
	/** Whether the other side has an ECP account */
	boolean ecpUser;
	/** Whether the other side is in the user's roster */
	boolean roster;
	/** Id of the contact in its address book, or of the group */
	String contactId;
	/** ContactSource value of that address book */
	String contactType;

	ReceiverInfo(MessageActivity activity) {
		this.activity = activity;
	}
}
