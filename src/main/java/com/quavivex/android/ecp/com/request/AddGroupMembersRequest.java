/*
 * Sends groups and contacts to add and to modify in one request. Each list becomes one element
 * holding the XML of its entries, in the order added groups, added contacts, modified groups,
 * modified contacts; a null list gives an empty element.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

import java.util.List;

/**
 * 添加群成员
 */
public final class AddGroupMembersRequest extends XmlRequest {
	/** The first list sent: its entries name the session the members are added to. */
	public List addGroups;
	private List addContacts;
	private List modifyGroups;
	private List modifyContacts;

	public AddGroupMembersRequest(ECPUser user, List addGroups, List addContacts,
			List modifyGroups, List modifyContacts) {
		super(user, "addgmmber");
		this.addGroups = addGroups;
		this.addContacts = addContacts;
		this.modifyGroups = modifyGroups;
		this.modifyContacts = modifyContacts;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		appendList(body, "addgroups", addGroups);
		appendList(body, "addcontacts", addContacts);
		appendList(body, "modgroups", modifyGroups);
		appendList(body, "modcontacts", modifyContacts);
		return buildRequest(body.toString());
	}

	private static void appendList(StringBuilder body, String tag, List items) {
		body.append('<').append(tag).append('>');
		if (items != null) {
			for (Object item : items) {
				body.append(item);
			}
		}
		body.append("</").append(tag).append('>');
	}

	@Override
	public final String getPacketName() {
		return "添加群成员";
	}
}
