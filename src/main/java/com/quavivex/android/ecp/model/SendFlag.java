/*
 * Send and draft flags, each mapped by getValue to a short upper-case code such as Y or N.
 */
package com.quavivex.android.ecp.model;

public enum SendFlag {
	
	/***
	 * 是
	 */
	yes("Y"),
	
	/***
	 * 否
	 */
	no("N"),
	
	
	send("SEND"),
	
	unsend("UNSEND"),
	/***
	 * 草稿
	 */
	draft("DRAFT");


	private String value;
	
	private SendFlag(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
