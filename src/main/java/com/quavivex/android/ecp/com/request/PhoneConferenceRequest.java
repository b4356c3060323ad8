/*
 * Builds the ctc request that starts a phone conference. A chairman element carries the user's
 * mobile number and display name. Each phone number then becomes a member element named from the
 * matching entry of the names list. When no names list is given, the phone list also supplies the
 * names.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import unnamed.StringUtils;

import java.util.ArrayList;

/**
 * @描述：电话会议
 */
public final class PhoneConferenceRequest extends XmlRequest {
	private ArrayList memberPhones;
	private ArrayList memberNames;

	public PhoneConferenceRequest(ECPUser user,
			ArrayList list,
			ArrayList list1) {
		super(user, "ctc");
		retriesLeft = 0;
		memberPhones = list;
		// With no names list, each member is labelled with its own phone number.
		if (list1 == null) {
			memberNames = list;
		} else {
			memberNames = list1;
		}
	}

	@Override
	protected final String buildBody() {
		StringBuilder sbr = new StringBuilder();
		String chairmanMobile = user.mobile;
		if (StringUtils.isEmpty(chairmanMobile)) {
			// 号码为空时改用登录手机号
			chairmanMobile = user.mobile;
		}
		sbr.append("<chairman smsresp=\"0\" respphone=\"").append(escapeXml(chairmanMobile))
				.append("\" name=\"").append(escapeXml(user.displayName)).append("\">");
		sbr.append(escapeXml(chairmanMobile));
		sbr.append("</chairman>");
		String phoneNumber;
		// The loop runs over the phone list and reads the names list at the same index, so the
		// names list must be at least as long or get throws IndexOutOfBoundsException.
		for (int i = 0, size = memberPhones.size(); i < size; i++) {
			String displayName = (String) memberNames.get(i);
			phoneNumber = (String) memberPhones.get(i);
			// A leading +86 is removed, so "+86123" is sent as "123"; other prefixes are left
			// unchanged.
			if (phoneNumber.startsWith("+86")) {
				phoneNumber = phoneNumber.substring("+86".length());
			}
			sbr.append("<member name=\"").append(escapeXml(displayName)).append("\">");
			sbr.append(escapeXml(phoneNumber));
			sbr.append("</member>");
		}
		return buildRequest(sbr.toString());
	}

	@Override
	public final String getPacketName() {
		return "电话会议";
	}

	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

}
