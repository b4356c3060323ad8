/*
 * Holds a single name and value pair on top of BaseMessage.
 */
package com.quavivex.android.ecp.com.message.parser;

public final class PayloadPair extends BaseMessage{

	public String name;
	public String value;
	
}
