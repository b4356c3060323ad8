/*
 * Builds the pabmovrelation request that moves a contact from one group to another. buildBody
 * nests ContactID, preGroupID and GroupID elements inside a RelationInfo element. It sends them
 * through buildActionCode with code 301, so the req tag carries ActionCode="301".
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * 移动联系人
 */
public final class MoveContactRequest extends XmlRequest {
	private String preGroupId;
	private String contactId;
	private String groupId;

	/**
	 * @param user
	 *            当前用户
	 * @param contactId
	 *            当前好友ID
	 * @param preGroupId
	 *            移动好友前所在组的ID号
	 * @param groupId
	 *            移动好友到组的ID号
	 */
	public MoveContactRequest(ECPUser user,String contactId,
			String preGroupId,
			String groupId) {
		super(user, "pabmovrelation");
		this.contactId = contactId;
		this.preGroupId = preGroupId;
		this.groupId = groupId;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		// 组装RelationInfo
		StringBuilder body2 = new StringBuilder();
		// 组装ContactID
		body2.append(XmlUtils.element("ContactID", contactId));
		// 组装preGroupID
		body2.append(XmlUtils.element("preGroupID", preGroupId));
		// 组装GroupID
		body2.append(XmlUtils.element("GroupID", groupId));

		// The RelationInfo body lists the contact first, then the old group, then the target
		// group.
		body.append(XmlUtils.element("RelationInfo", body2.toString()));
		return buildActionCode("301", body.toString());
	}

	@Override
	public final String getPacketName() {
		return "移动联系人";
	}
}
