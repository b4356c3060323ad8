package com.quavivex.android.ecp.model;

/**
 * A friend recommendation waiting for the user's answer, as the recommend_tip table keeps it: the
 * recommended number and the message that brought it.
 */
public class PendingRequest {
	public String number;
	public String messageId;
	public long createTime;
}
