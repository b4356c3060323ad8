/*
 * Requests the information for one group. The id is stored at construction and handed to the
 * inherited buildGroupRequest, which produces the body. Both constructors set the inherited sent
 * flag.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 下载群组
 */
public final class DownloadGroupInfoRequest extends XmlRequest {

	private String groupId;

	private boolean flag = false;

	public DownloadGroupInfoRequest(ECPUser user, String groupId) {
		super(user, "dlgroupinfo");
		this.groupId = groupId;

		sent = true;
	}

	/**
	 * Delegates with an empty group id, then records the boolean in flag.
	 */
	public DownloadGroupInfoRequest(final ECPUser user, boolean gid) {
		this(user, "");
		this.flag = gid;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		return buildGroupRequest(groupId);
	}

	@Override
	public final String getPacketName() {
		return "下载群组";
	}
}
