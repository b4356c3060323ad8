/*
 * Asks the server, before login, which phone number and key belong to the SIM's IMSI.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * IMSI查询请求
 */
public final class ImsiRequest extends XmlRequest {
	private String imsi;

	public ImsiRequest(String imsi) {
		super("imsi");
		this.imsi = imsi;
		sent = true;
	}

	@Override
	protected final String buildBody() {
		return buildRequest("<param imsi=\"" + TextUtils.htmlEncode(String.valueOf(imsi)) + "\"/>");
	}

	@Override
	public final String getPacketName() {
		return "IMSI查询";
	}
}
