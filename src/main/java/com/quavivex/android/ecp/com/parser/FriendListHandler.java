/*
 * SAX handler that reads friend elements into ContactGroup objects in friends, taking most values
 * from the friend's attributes. Each nested reason element becomes a ContactTag in that friend's
 * members list. A reason is attached when it closes and the friend is stored when it closes, so a
 * friend's reasons are already attached by the time it enters the list.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.beans.ContactGroup;
import com.quavivex.android.ecp.com.beans.ContactTag;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class FriendListHandler extends DefaultHandler {
	
	private String currentText;
	private ContactGroup currentFriend;
	private ContactTag currentReason;
	public List friends = new ArrayList();
	
	@Override
	public final void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		if (!"\n".equals(s))
			currentText += s;
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// A reason takes its name and count from attributes at its start and its text here; it has
		// to sit inside a friend, because currentFriend is used directly.
		if (localName.equalsIgnoreCase("reason")){
			currentReason.extra = currentText;
			currentFriend.members.add(currentReason);
		}else if (localName.equalsIgnoreCase("friend")){
			friends.add(currentFriend);
		}
		currentText = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		currentText = "";
		if ( localName.equalsIgnoreCase("friend") ){
			currentFriend = new ContactGroup();
			currentFriend.groupId = attributes.getValue("","account");
			currentFriend.groupName = attributes.getValue("","realname");
			currentFriend.description = attributes.getValue("","nickname");
			// 没有昵称时使用真实姓名
			if(StringUtils.isEmpty(currentFriend.description)){
				currentFriend.description = currentFriend.groupName;	
			}
			currentFriend.ownerId = attributes.getValue("","");
			currentFriend.ownerName = attributes.getValue("","ecp_number");
			currentFriend.remark = attributes.getValue("","filename");
		}else if ( localName.equalsIgnoreCase("reason")){
			currentReason = new ContactTag();
			currentReason.key = attributes.getValue("","name");
			currentReason.value = attributes.getValue("","count");
		}
	}

}
