/*
 * Parses one group or discussion-group document into group, and its members into users. Group
 * attributes are read at the group start tag, and subject and bulletin text at their end tags.
 * Each user start tag creates a ClusterContactInfo; its display-name and phone children are filled
 * at their end tags. The user end tag stamps it with the group's id and name and then adds it.
 * text is reset at every start and end tag, so each value is only that element's own character
 * data.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.ClusterContactInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class GroupXmlHandler extends DefaultHandler {
	/** 群/讨论组 */
	public GroupInfo group;
	
	/** 群/讨论组成员 */
	public ArrayList users = new ArrayList();
	
	/** 当前的临时字符串. */
	private String text;

	/** 当前群/群组成员. */
	private ClusterContactInfo currentUser;

	/**
	 * group exists before parsing, but a group start tag replaces it with a fresh object.
	 */
	public GroupXmlHandler() {
		super();
		group = new GroupInfo();
	}

	/** 清除群/群组成员的列表. */
	private void clearUsers() {
		users.clear();
		users = null;
	}

	@Override
	public final void characters(final char[] ch, final int start, final int length) {
		String hashChar = new String(ch, start, length);
		if (!"\n".equals(hashChar)) {
			if (StringUtils.isEmpty(text)) {
				text = hashChar;
			} else {
				text += hashChar;
			}
		}
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		if (localName.equalsIgnoreCase("group")) {
			// 群节点结束不处理
		} else if (localName.equalsIgnoreCase("subject")) {
			group.subject = text;
		} else if (localName.equalsIgnoreCase("bulletin")) {
			group.bulletin = text;
		} else if (localName.equalsIgnoreCase("display-name")) {
			// display-name and phone rely on a user start tag having set currentUser first.
			currentUser.name = text;
		} else if (localName.equalsIgnoreCase("phone")) {
			currentUser.phone = text;
		} else if (localName.equalsIgnoreCase("user")) {
			currentUser.groupId = group.groupId;
			currentUser.groupName = group.groupName;
			users.add(currentUser);
		}
		text = "";
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		text = "";
		if (localName.equalsIgnoreCase("group")) {
			group = new GroupInfo();
			// createTime is the parse time in epoch milliseconds, not a value from the document.
			group.createTime = new Date().getTime();
			group.groupIcon = attributes.getValue("group_type");
			group.groupName = attributes.getValue("name");
			group.groupId = attributes.getValue("id");
			group.groupType = attributes.getValue("type");
			group.etag = attributes.getValue("etag");
			group.owner = attributes.getValue("owner");
			group.creator = attributes.getValue("creator");
		} else if (localName.equalsIgnoreCase("user")) {
			currentUser = new ClusterContactInfo();
			currentUser.ecpAccount = attributes.getValue("account");
			currentUser.type = attributes.getValue("type");
		}
	}
	
}
