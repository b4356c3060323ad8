/*
 * Closes the user's account ("destory_user"), with the place the request is made from.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 注销用户
 */
public final class DestroyUserRequest extends XmlRequest {
	private String longitude;
	private String latitude;

	public DestroyUserRequest(ECPUser user, String longitude, String latitude) {
		super(user, "destory_user");
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	protected final String buildBody() {
		return buildRequest("<user account=\"" + TextUtils.htmlEncode(String.valueOf(user.account))
				+ "\" longitude=\"" + TextUtils.htmlEncode(String.valueOf(longitude))
				+ "\" latitude=\"" + TextUtils.htmlEncode(String.valueOf(latitude)) + "\"/>");
	}

	@Override
	public final String getPacketName() {
		return "注销用户";
	}
}
