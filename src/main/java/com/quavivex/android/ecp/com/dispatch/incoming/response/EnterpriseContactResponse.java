/*
 * One page of the enterprise address book ("ebaget"). On success the organizations and contacts of
 * the page are read with an OrganizationHandler, and the address-book type with them. The
 * dispatcher marks the last page finished and sets parentId, the id of the organization that was
 * asked for; orgName comes from the request.
 */
package com.quavivex.android.ecp.com.dispatch.incoming.response;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.parser.OrganizationHandler;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class EnterpriseContactResponse extends ResponsePacket {

	public String orgName;
	public String parentId;
	public String ebaType;
	public ArrayList organizations = new ArrayList();
	public ArrayList contacts = new ArrayList();

	public EnterpriseContactResponse(Packet packet) {
		super(packet);
	}

	public final void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	@Override
	protected final void onSuccess() {
		OrganizationHandler handler = new OrganizationHandler(user);
		XmlUtils.parse(handler, content);
		organizations.addAll(handler.organizations);
		contacts.addAll(handler.contacts);
		ebaType = XmlUtils.getElementText(content, "EabType");
	}
}
