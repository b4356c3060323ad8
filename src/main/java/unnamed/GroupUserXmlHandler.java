/*
 * Parses a mixed grouping document. The groups element supplies etag, and each group element
 * becomes a ContactItem in groups. Each user element is filed by its type under the group id held
 * from the last group start tag. Friend ids go to friendIdsByGroup. Address and company ids both
 * go to addressIdsByGroup, and also to the flat addressIds or companyIds list. groupId and
 * groupName are shared fields between callbacks, so user elements must follow their group's start
 * tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 混合分组解析. */
public final class GroupUserXmlHandler extends DefaultHandler {
	/** 组节点标签. */
	private static final String GROUP_TAG = "group";

	/** 组成员节点标签. */
	private static final String USER_TAG = "user";

	/** 返回结果缓冲. */
	public ArrayList groups;
	
	/** 按组id存放的好友id. */
	public HashMap friendIdsByGroup;

	/**
	 * Group id to a list of member ids of both address and company type.
	 */
	public HashMap addressIdsByGroup;

	/**
	 * Every address-type user id across all groups, in document order, with repeats kept.
	 */
	public ArrayList addressIds;

	public ArrayList companyIds;

	/** 当前的临时字符串. */
	private String text;

	/** 当前的组节点. */
	private ContactItem currentGroup;

	/** 组id. */
	private String groupId; 
	
	/** 组名. */
	private String groupName;

	/** 当前的标签. */
	private String currentTag;

	/** groups节点的etag. */
	public String etag;
	
	/**
	 * Users that appear before any group element are filed under this initial groupId.
	 */
	public GroupUserXmlHandler() {
		super();
		groups = new ArrayList();
		friendIdsByGroup = new HashMap();
		addressIdsByGroup = new HashMap();
		addressIds= new ArrayList();
		companyIds= new ArrayList();
		groupId = "";
		groupName = "";
		currentTag = "";
	}

	/** 清除. */
	public final void clear() {
		// Only groups and friendIdsByGroup are released; the address map and the two id lists keep
		// their contents.
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		if (friendIdsByGroup != null) {
			for (String entry : (Set<String>) friendIdsByGroup.keySet()) {
				ArrayList groupFriends = (ArrayList) friendIdsByGroup.get(entry);
				if (groupFriends != null) {
					groupFriends.clear();
				}
			}
			friendIdsByGroup.clear();
			friendIdsByGroup = null;
		}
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
		if (currentTag.equals(GROUP_TAG)) {
			// 无需处理
		} else if (currentTag.equals(USER_TAG)) {
			// 无需处理
		}
	}

	@Override
	public final void startElement(final String uri, final String localName, final String qName,
			final Attributes attributes) {
		if (localName.equals("groups")) {
			etag = attributes.getValue("etag");
		} else if (localName.equals(GROUP_TAG)) {
			currentTag = GROUP_TAG;
			currentGroup = new ContactItem();//initialize
			groupId = attributes.getValue("id");
			groupName = attributes.getValue("name");
			currentGroup.name = groupId;
			currentGroup.id = groupName;
			currentGroup.avatarUrl = attributes.getValue("etag");
			currentGroup.nickname = attributes.getValue("opr");
			// ArrayList.contains compares with ContactItem.equals, so a group equal to one already
			// collected is not added again.
			if (!groups.contains(currentGroup)) {
				groups.add(currentGroup);
			}
		} else if (localName.equals(USER_TAG)) {
			currentTag = USER_TAG;
			String type = attributes.getValue("type");
			// User types other than friend, address and company are ignored.
			if (StringUtils.normalize(type).equals("friend")) {
				String id = attributes.getValue("id");
				// Gets or creates the list: a new list is made the first time a group id is seen,
				// and it is put back under that key each time. A repeated id is appended again.
				ArrayList groupFriends = (ArrayList) friendIdsByGroup.get(groupId);
				if (groupFriends == null) {
					groupFriends = new ArrayList();
				}
				groupFriends.add(id);
				friendIdsByGroup.put(groupId, groupFriends);
			} else if (StringUtils.normalize(type).equals("address")) {
				String id = attributes.getValue("id");
				ArrayList groupAddrs = (ArrayList) addressIdsByGroup.get(groupId);
				if (groupAddrs == null) {
					groupAddrs = new ArrayList();
				}
				groupAddrs.add(id);
				addressIdsByGroup.put(groupId, groupAddrs);
				// Address and company ids share the per-group map but go into separate flat lists.
				addressIds.add(id);

				AppLog.logError("混合分组type= ["+type+"]gname=["+groupName+"]  groupUid=["+groupId+"] id=["+id+"]");
			} else if (StringUtils.normalize(type).equals("company")) {
				String id = attributes.getValue("id");
				ArrayList groupAddrs = (ArrayList) addressIdsByGroup.get(groupId);
				if (groupAddrs == null) {
					groupAddrs = new ArrayList();
				}
				groupAddrs.add(id);
				addressIdsByGroup.put(groupId, groupAddrs);
				companyIds.add(id);
				AppLog.logError("混合分组type= ["+type+"]gname=["+groupName+"]  groupUid=["+groupId+"] id=["+id+"]");
			}
		}
	}

}
