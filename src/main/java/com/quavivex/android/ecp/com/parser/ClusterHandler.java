/*
 * SAX handler that turns a cluster listing into ClusterGroupInfo objects in groups and
 * ClusterContactInfo objects in contacts, each stamped with the owner's userId. startElement
 * creates the current object, clears currentText and records the open section (groupinfo or
 * roster) in currentTag. characters gathers text into currentText. endElement copies that text
 * into the field named by the closing element within the open section, and appends the object when
 * its own element closes. Contacts also take the cluster id from the GroupId attribute read most
 * recently, and all tag names are compared case-insensitively.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ClusterHandler extends DefaultHandler {
	
	private ClusterGroupInfo currentGroup;
	private ClusterContactInfo currentContact;
	/**
	 * Results build up here in document order, one entry for each closed groupinfo or roster
	 * element.
	 */
	public ArrayList groups = new ArrayList();
	public ArrayList contacts = new ArrayList();
	private String currentGroupId;
	private String currentText;
	/**
	 * Section marker that stays set after its element closes, so child names are read against the
	 * most recently opened groupinfo or roster until the other one opens.
	 */
	private String currentTag = "";
	private ECPUser owner;
	
	public ClusterHandler(ECPUser owner){
		this.owner = owner;
	}
	
	@Override
	public final void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		// Only a chunk that is exactly one newline is dropped; any other whitespace is appended.
		if (!"\n".equals(s))
			currentText += s;
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (currentTag.equals("groupinfo")){
			if (localName.equalsIgnoreCase("groupid")){
				if (currentGroup!=null)
					currentGroup.groupId = currentText;
			}else if (localName.equalsIgnoreCase("groupname")){
				if (currentGroup!=null)
					currentGroup.groupName = currentText;
			}else if (localName.equalsIgnoreCase("grouptype")){
				if (currentGroup!=null)
					currentGroup.groupType = currentText;
			}else if (localName.equalsIgnoreCase("groupinfo")){
				groups.add(currentGroup);
			}
		} else if (currentTag.equals("roster")) {
			if (localName.equalsIgnoreCase("userid")){
				if (currentContact!=null)
					currentContact.userId = currentText;
			}else if (localName.equalsIgnoreCase("name")){
				if (currentContact!=null)
					currentContact.name = currentText;
			}else if (localName.equalsIgnoreCase("phone")){
				if (currentContact!=null)
					currentContact.phone = currentText;
			}else if (localName.equalsIgnoreCase("roster")){
				contacts.add(currentContact);
			}
		}
		currentText = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		currentText = "";
		// The GroupId value read here is copied into every later roster contact until this branch
		// matches again.
		if ( localName.equalsIgnoreCase("") )
			currentGroupId = attributes.getValue("","GroupId");
		else if (localName.equalsIgnoreCase("groupinfo")){
			currentGroup = new ClusterGroupInfo();
			currentGroup.ownerId = owner.userId;
			currentTag = "groupinfo";
		}else if (localName.equalsIgnoreCase("roster")){
			currentContact = new ClusterContactInfo();
			currentContact.clusterId = currentGroupId;
			currentContact.ownerId = owner.userId;
			currentTag = "roster";
		}
	}

}
