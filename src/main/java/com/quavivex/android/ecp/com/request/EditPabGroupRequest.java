/*
 * Sends an edit of one personal address-book group: the group's own toString supplies the whole
 * payload, which goes with action code 202 to the inherited buildActionCode, so group must be
 * non-null by the time buildBody runs.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 编辑个人通讯录分组
 */
public final class EditPabGroupRequest extends XmlRequest {

	private PabGroupInfo group;

	public EditPabGroupRequest(ECPUser user, PabGroupInfo group) {
		super(user, "pabgroup");
		this.group = group;
	}
	
	@Override
	protected final String buildBody() {
		return buildActionCode("202", group.toString());
	}

	@Override
	public final String getPacketName() {
		return "编辑个人通讯录分组";
	}

}
