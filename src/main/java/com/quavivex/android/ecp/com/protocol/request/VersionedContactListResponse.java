/*
 * Adds a version read from the version child, then defers to ContactListResponse for the items and
 * subItems parsing.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class VersionedContactListResponse extends ContactListResponse {

	private String version;

	public VersionedContactListResponse(Packet packet) {
		super(packet);
	}

	@Override
	public final void onSuccess() {
		version = XmlUtils.getElementText(content, "version");
		super.onSuccess();
	}
}
