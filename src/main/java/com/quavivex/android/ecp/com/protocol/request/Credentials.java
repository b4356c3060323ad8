/*
 * Plain holder for three public strings: type, key and value.
 */
package com.quavivex.android.ecp.com.protocol.request;

public final class Credentials {

	public String type;

	public String key;

	public String value;

}
