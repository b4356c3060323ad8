/*
 * Downloads the user's friend list; the body is the inherited plain form, and, unlike several
 * sibling requests, the sent flag is left unchanged.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 下载好友
 */
public final class DownloadRosterRequest extends XmlRequest {

	public DownloadRosterRequest(ECPUser user) {
		super(user, "dlroster");
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		return buildPlain();
	}

	@Override
	public final String getPacketName() {
		return "下载好友";
	}

}
