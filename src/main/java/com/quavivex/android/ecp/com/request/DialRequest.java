/*
 * Builds the ctd request for the user's account, writing the account, caller and callee as
 * attributes of one param element inside the req wrapper.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * @描述：拨号
 */
public final class DialRequest extends XmlRequest {
	private String account;
    private String callee;
    
    private String caller;

	public DialRequest(ECPUser user, String caller,
			String callee) {
		super(user, "ctd");
		retriesLeft = 0;
		this.account = user.account;
		this.caller = caller;
		this.callee = callee;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder();
		// These values are appended without escaping.
		body.append("<param account=\"").append(account).append("\" caller=\"").append(caller)
				.append("\" callee=\"").append(callee).append("\"/>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "拨号";
	}

	/**
	 * Returns the callee number, not the caller.
	 */
	public final String getPhone() {
		return callee;
	}

}
