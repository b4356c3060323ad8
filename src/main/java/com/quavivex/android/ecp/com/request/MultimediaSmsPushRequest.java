/*
 * Pushes stored multimedia messages to contacts as web SMS ("websmspush"): one msg element per
 * message id and one reciever element per contact, with the sender's location and network.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

import java.util.ArrayList;

/**
 * 多媒体短信推送
 */
public final class MultimediaSmsPushRequest extends XmlRequest {
	private ArrayList messageIds;
	private ArrayList receivers;
	private String latitude;
	private long time;
	private String longitude;
	private String networkType2;
	private String bssid;

	public MultimediaSmsPushRequest(ECPUser user, ArrayList messageIds, ArrayList receivers,
			String latitude, long time, String longitude, String networkType, String bssid) {
		super(user, "websmspush");
		this.messageIds = messageIds;
		this.receivers = receivers;
		this.latitude = latitude;
		this.time = time;
		this.longitude = longitude;
		this.networkType2 = networkType;
		this.bssid = bssid;
	}

	@Override
	protected final String buildBody() {
		StringBuilder body = new StringBuilder("<push time=\"").append(time);
		body.append("\" latitude=\"").append(escape(latitude));
		body.append("\" longitude=\"").append(escape(longitude));
		body.append("\" network=\"").append(escape(networkType2));
		body.append("\" bssid=\"").append(escape(bssid)).append("\">");
		for (Object id : messageIds) {
			body.append("<msg id=\"").append(escape(String.valueOf(id))).append("\"/>");
		}
		for (Object receiver : receivers) {
			body.append("<reciever>").append(escape(String.valueOf(receiver))).append("</reciever>");
		}
		body.append("</push>");
		return buildRequest(body.toString());
	}

	private static String escape(String value) {
		return TextUtils.htmlEncode(value == null ? "" : value);
	}

	@Override
	public final String getPacketName() {
		return "多媒体短信推送";
	}
}
