/*
 * Requests an icon file for a user. The body is one param element holding the user id and file
 * name as given, and the inherited buildRequest wraps it. Both constructors set the inherited sent
 * flag.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;

import com.quavivex.android.ecp.com.net.XmlRequest;
import unnamed.StringUtils;

/**
 * 获取用户图标资源<br>
 * 按用户 id 和文件名获取图标资源
 */
public final class GetUserPhotoRequest extends XmlRequest {

	public String userId3;
	private String fileName;

	/**
	 * 获取自己的图标资源
	 * @param user
	 * @param fileName
	 */
	public GetUserPhotoRequest(ECPUser user, String fileName) {
		this(user, user.account, fileName);
	}
	
	public GetUserPhotoRequest(ECPUser user, String userId3, String fileName) {
		super(user, "getuserphoto");

		// When no id is passed, it falls back to the requesting user's own account. Passing "" or
		// null fetches the caller's icon, the same as the two-argument constructor does.
		if(!StringUtils.isEmpty(userId3))
			this.userId3 = userId3;
		else
			this.userId3 = user.account;
		this.fileName = fileName;

		sent = true;
	}

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		final StringBuilder body = new StringBuilder();
		body.append("<param userid=\"").append(userId3);
		body.append("\" filename=\"").append(fileName);
		body.append("\"/>");
		return buildRequest(body.toString());
	}

	@Override
	public final String getPacketName() {
		return "获取用户图标资源";
	}

}
