/*
 * Reuses ContactListResponse unchanged, with the same PabXmlHandler parsing into items and
 * subItems.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;

public final class ContactListExtResponse extends ContactListResponse {

	public ContactListExtResponse(Packet packet) {
		super(packet);
	}

}
