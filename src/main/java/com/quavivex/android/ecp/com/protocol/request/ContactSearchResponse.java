/*
 * A DataPacket that runs an OrganizationHandler over the reply element and appends its
 * organizations to results and its contacts to extras, each only when the handler produced that
 * list.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.DataPacket;
import com.quavivex.android.ecp.com.parser.OrganizationHandler;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class ContactSearchResponse extends DataPacket {

	public String keyword;

	private OrganizationHandler parser = new OrganizationHandler(user);

	public ArrayList results = new ArrayList();

	public ArrayList extras = new ArrayList();

	public boolean complete2 = false;

	public ContactSearchResponse(Packet packet) {
		super(packet);
	}

	@Override
	public final void onSuccess() {
		XmlUtils.parse(parser, content);

		if (parser.organizations != null)
			results.addAll(parser.organizations);
		if (parser.contacts != null)
			extras.addAll(parser.contacts);
	}

	/**
	 * Passes the value only to the parser's orgId; call it before onSuccess so the value is in
	 * place when parsing runs.
	 */
	public final void setKeyword(String keyword) {
		parser.orgId = keyword;
	}
}
