/*
 * Builds the "user_info" packet body for one account, which defaults to the requesting user's own
 * account.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 用户信息请求
 *
 */
public final class UserInfoRequest extends XmlRequest {
	private String account;
	
	public UserInfoRequest(ECPUser mUser) {
		this(mUser, mUser.account);
	}

	/**
	 * @param account 要查询的用户账号
	 */
	public UserInfoRequest(ECPUser mUser, String account) {
		super(mUser, "user_info");
		this.account = account;
		sent = true;
	}

	/** The account whose profile is asked for. */
	public final String getAccount() {
		return account;
	}

	@Override
	protected String buildBody() {
		// An account equal to UuidRequest.SELF_ACCOUNT gets the body from buildPlain instead of a
		// user element. A null account throws here.
		if (account.equals(UuidRequest.SELF_ACCOUNT)) {
			return buildPlain();
		} else {
			// The ver attribute is always sent empty.
			return buildRequest("<user account=\""+escapeXml(account)+"\" "
								+"ver=\"\">"
								+ "</user>");
		}
	}

	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public String getPacketName() {
		return "用户信息获取";
	}
}
