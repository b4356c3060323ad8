/*
 * Builds the addroster request that puts a contact into a friend group. The constructors store the
 * contact id, the group and its display name, and choose the index id: empty when the group is
 * empty, otherwise ContactAddHelper.originValue as it stands at construction time. buildBody
 * writes these HTML-escaped, plus rosterType, as attributes of one roster element inside the req
 * wrapper. rosterType is 0 unless the five-argument constructor sets it.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import unnamed.StringUtils;
import com.quavivex.android.ecp.ui.ContactAddHelper;

/**
 * 向好友分组添加好友信息
 * 
 */
public final class AddFriendRequest extends XmlRequest {
	private String friendId;// 好友的Id
	private String indexId;// 好友分组的索引
	private String group;// 好友分组
	private String groupName;// 好友分组的文本名
	private int rosterType = 0;

	public boolean flag = false;

	private AddFriendRequest(ECPUser user) {
		super(user, "addroster");
	}

	/**
	 * @param user
	 *            当前用户
	 * @param frinedId
	 *            好友Id
	 * @param group
	 *            好友所在分组
	 * @param groupName
	 *            分组的文本名
	 */
	public AddFriendRequest(ECPUser user,
			String frinedId,
			String group,
			String groupName) {
		this(user);
		friendId = frinedId;
		this.group = group;
		this.groupName = groupName;
		if (StringUtils.isEmpty(this.group)) {
			// 组信息为空时不带分组索引
			indexId = "";
		} else {
			// Read once here, so later changes to ContactAddHelper.originValue do not affect this
			// request.
			indexId = ContactAddHelper.originValue;
		}
	}

	/**
	 * @param user
	 *            当前用户
	 * @param friendId
	 *            好友Id
	 * @param group
	 *            好友所在分组
	 * @param groupName
	 *            分组的文本名
	 * @param rosterType
	 *            请求中的type值
	 */
	public AddFriendRequest(ECPUser user,
			String friendId,
			String group,
			String groupName,
			int rosterType) {
		this(user, friendId, group, groupName);
		this.rosterType = rosterType;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		body.append("<roster aid=\"").append(escapeXml(friendId)).append("\" group=\"")
				.append(escapeXml(group)).append("\" gpname=\"").append(escapeXml(groupName));
		body.append("\" indexid=\"").append(escapeXml(indexId)).append("\" type=\"")
				.append(rosterType).append("\"/>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "添加好友";
	}

	/**
	 * htmlEncode turns quotes, ampersands and angle brackets into entities, so a value cannot end
	 * its attribute early; null is passed through, and StringBuilder then writes the text "null".
	 */
	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}
}
