/*
 * SAX handler that splits a roster document into RosterGroupInfo groups and RosterContactInfo
 * contacts, each stamped with the owner's userId. startElement creates the object for groupinfo or
 * roster and records that section in currentTag. endElement fills fields from the latest text
 * chunk, by case-sensitive element name within that section, and stores the object when its own
 * element closes. Names, display names, nick names and group names are Base64-decoded as UTF-8,
 * and other values are stored as received. A closed contact goes to specialContacts or contacts
 * depending on isSpecial().
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import unnamed.StringUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class RosterHandler extends DefaultHandler {
	private RosterGroupInfo currentGroup;
	private RosterContactInfo currentContact;
	public ArrayList groups = new ArrayList();
	public ArrayList contacts = new ArrayList();
	public ArrayList specialContacts = new ArrayList();
	private String currentText;
	/**
	 * Decides whether group and groupid set group fields or contact fields, and stays set after
	 * its section closes.
	 */
	private String currentTag = "";
	private ECPUser owner;
	
	public RosterHandler(ECPUser owner){
		this.owner = owner;
	}
	
	@Override
	public final void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		if (!"\n".equals(s))
			currentText = s;
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (currentTag.equals("groupinfo")){
			if (localName.equals("groupid")){
				if (currentGroup!=null)
					currentGroup.id = currentText;
			}else if (localName.equals("group")){
				if (currentGroup!=null)
					currentGroup.groupName = Base64Encoder.decode(currentText, "UTF-8");
			}else if (localName.equals("groupinfo")){
				groups.add(currentGroup);
			}
		} else if (currentTag.equals("roster")) {
			if (localName.equals("id")) {
				if (currentContact!=null){
					currentContact.account = currentText;
				}
			}else if (localName.equals("name")){
				if (currentContact!=null)
					currentContact.name = Base64Encoder.decode(currentText, "UTF-8");
			}else if (localName.equals("display-name")){
				if (currentContact!=null)
					currentContact.displayName = Base64Encoder.decode(currentText, "UTF-8");
			}else if (localName.equals("nick-name")){
				if (currentContact!=null)
					currentContact.nickName = Base64Encoder.decode(currentText, "UTF-8");
			}else if (localName.equals("EcpNumber")){
				if (currentContact!=null)
					currentContact.ecpNumber = currentText;
			}else if (localName.equals("mobile")){
				if (currentContact!=null)
					currentContact.mobile = currentText;
			}else if (localName.equals("groupid")){
				if (currentContact!=null){
					if(StringUtils.isEmpty(currentText)){
						// A contact whose groupid element is empty gets -1 instead.
						currentContact.groupId = "-1";
					}else{
						currentContact.groupId = currentText;
					}
				}
			}else if (localName.equals("indexid")){
				if (currentContact!=null)
					currentContact.indexId = currentText;
			}else if (localName.equals("filename")){
				if (currentContact!=null)
					currentContact.fileName = currentText;
			}else if (localName.equals("remark")){
				if (currentContact!=null)
					currentContact.remark = currentText;
			}else if (localName.equals("group")){
				if (currentContact!=null){
					if(StringUtils.isEmpty(currentText)){
						// Empty group text gives an empty name instead of being passed to the
						// decoder.
						currentContact.groupName = "";
					}else{
						currentContact.groupName = Base64Encoder.decode(currentText, "UTF-8");
					}
				}
			}else if (localName.equals("roster")){
				// Applies the -1 default again at close, for any groupId that StringUtils.isEmpty
				// still reports as empty.
				if(StringUtils.isEmpty(currentContact.groupId)){
					currentContact.groupId="-1";
				}
				// Each closed contact goes into exactly one of the two lists.
				if(currentContact.isSpecial()){
					specialContacts.add(currentContact);
				}else{
					contacts.add(currentContact);
				}
			}
		}
		currentText = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equals("grouplist")) {
			// 列表根节点，无需处理
		}else if (localName.equals("groupinfo")) {
			currentGroup = new RosterGroupInfo();
			currentGroup.userId = owner.userId;
			currentTag = "groupinfo";
		} else if (localName.equals("roster")) {
			currentContact = new RosterContactInfo();
			currentContact.ownerId = owner.userId;
			currentTag = "roster";
		}
	}

}
