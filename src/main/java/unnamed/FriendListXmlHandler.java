/*
 * Parses a friend list in which each friend element carries its identity as attributes and nests
 * reason elements whose text is a note. A friend is created at its start tag. Each reason is also
 * built at its start tag, gets the accumulated text at its end tag, and is appended to the current
 * friend's relations. The friend joins friends at its own end tag. Tag names are matched ignoring
 * case.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import logic.extenal.android.bean.Friend;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 好友列表解析器. */
public final class FriendListXmlHandler extends DefaultHandler {
	/** 缓存. */
	private String text;

	/** 个体列表. */
	public List friends = new ArrayList();

	/** 当前节点. */
	private Friend currentFriend;

	/** 当前关系类型原因. */
	private RelationType currentReason;

	@Override
	public final void characters(final char[] ch, final int start, final int length) {
		// Chunks are joined until the next end tag or reason start tag. A chunk that is exactly "\n" is dropped.
		String hashChar = new String(ch, start, length);
		if (!"\n".equals(hashChar)) {
			if (StringUtils.isEmpty(text)) {
				text = hashChar;
			} else {
				text = text + hashChar;
			}
		}
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		if (localName.equalsIgnoreCase("reason")) {
			currentReason.relationNote = text;
			currentFriend.relations.add(currentReason);
		} else if (localName.equalsIgnoreCase("friend")) {
			friends.add(currentFriend);
		}
		text = "";
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (localName.equalsIgnoreCase("friend")) {
			currentFriend = new Friend();
			currentFriend.account = attributes.getValue("", "account");
			currentFriend.realName = attributes.getValue("", "realname");
			currentFriend.nickname = attributes.getValue("", "nickname");
			// A missing or empty nickname falls back to the real name, which may itself be null.
			if (StringUtils.isEmpty(currentFriend.nickname)) {
				currentFriend.nickname = currentFriend.realName;
			}
			currentFriend.sex = attributes.getValue("", "sex");
			currentFriend.ecpNumber = attributes.getValue("", "ecp_number");
			currentFriend.reason = attributes.getValue("", "filename");
		} else if (localName.equalsIgnoreCase("reason")) {
			currentReason = new RelationType();
			// Reset at the reason start tag, so only the reason's own character data becomes its
			// note.
			text = "";
			currentReason.relationType = attributes.getValue("", "name");
			currentReason.relationCode = attributes.getValue("", "count");
		}
	}
	
}
