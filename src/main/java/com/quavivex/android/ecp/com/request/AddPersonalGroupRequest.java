/*
 * Builds the "pabgroup" packet body that adds a personal address-book group. It passes action code
 * "201" and the group's toString text to buildActionCode, and a null group throws.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 添加个人通讯录分组请求
 *
 */
public final class AddPersonalGroupRequest extends XmlRequest {
	private PabGroupInfo group;
	
	public AddPersonalGroupRequest(ECPUser mUser, PabGroupInfo group) {
		super(mUser, "pabgroup");
		this.group = group;
	}

	@Override
	protected String buildBody() {
		return buildActionCode("201", group.toString());
	}

	@Override
	public String getPacketName() {
		return "添加个人通讯录分组";
	}
}
