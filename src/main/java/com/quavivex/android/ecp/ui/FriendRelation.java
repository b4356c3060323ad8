package com.quavivex.android.ecp.ui;

/**
 * How the contact of the chat that was opened last came to be related to the user: one of the
 * four DeliveryState maybe values that the service hands on with a message, or "" for none.
 */
public final class FriendRelation {
	public static String currentType = "";

	private FriendRelation() {
	}
}
