/*
 * Parses a login reply. parseResult replaces the inherited result handling and sets resultCode. On
 * ok it calls onSuccess to read key, uuid, account and reconnect. On error it reads extra fields
 * for codes 710 and 888.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class LoginResponse extends ResponsePacket {

	public String key;

	public boolean forced = false;

	public boolean reconnect = false;

	public String uuid;

	private String account;

	public String updateUrl;

	public String version;

	public String url;

	public String ttType;

	public String clientId;

	private String messageStartId;

	public LoginResponse(Packet packet) {
		super(packet);
	}

	@Override
	protected final void onSuccess() {
		key = XmlUtils.getElementText(content, "key");
		uuid = XmlUtils.getElementText(content, "uuid");
		account = XmlUtils.getAttribute(content, "account");
		ttType = XmlUtils.getAttribute(content, "tttype");
		clientId = XmlUtils.getAttribute(content, "clientid");
		messageStartId = XmlUtils.getAttribute(content, "messagestartid");
		String temp = XmlUtils.getAttribute(content, "reconnect");
		// Only the exact value "1" sets reconnect; values such as "true" or "01" leave it false.
		if (!StringUtils.isEmpty(temp) && temp.equals("1")) {
			reconnect = true;
		}
	}

	@Override
	public final void parseResult() {

		result = XmlUtils.getAttribute(content, "result");
		// Matching ignores case, so "OK" and "Error" both count; any other result leaves
		// resultCode unchanged and calls nothing.
		if (result.equalsIgnoreCase("ok")) {
			resultCode = 0;
			onSuccess();
		} else if (result.equalsIgnoreCase("error")) {
			String code = XmlUtils.getElementText(content, "code");
			// The code child must be numeric, because Integer.valueOf throws NumberFormatException
			// otherwise.
			resultCode = Integer.valueOf(code);

			if (resultCode == 710) {
				forced = true;
				updateUrl = XmlUtils.getElementText(content, "update");
				url = XmlUtils.getAttribute(content, "url");
				version = XmlUtils.getAttribute(content, "version");

			} else if (resultCode == 888) {
				payload = XmlUtils.getElementText(content, "desc");
			}
		}
	}

	public final String getMessageStartId() {
		return messageStartId;
	}
}
