/*
 * Builds the XML body of a "send" packet that delivers one text to several phone numbers by SMS.
 * Each receiver becomes an escaped reciever element inside recievers. The content is then
 * Base64-encoded from UTF-8, and the whole fragment is wrapped by the inherited buildRequest.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;

/**
 * 群发短信请求
 *
 */
public final class GroupSmsRequest extends XmlRequest{
	private String buildBody;
	private String token;
	private String content13;
	
	private String[] receivers;

	public GroupSmsRequest(ECPUser mUser, String[] receivers,String content11) {
		super(mUser, "send");
		this.buildBody = mUser.account;
		this.token = mUser.sessionKey;
		this.receivers =  receivers;
		this.content13 = content11;
	}

	@Override
	protected String buildBody() {
		final StringBuilder sb = new StringBuilder();
		sb.append("<" + "recievers" + ">");
		
		// An empty array yields an empty recievers element, while a null entry fails on
		// startsWith.
		for (String phone : receivers) {
			// 去掉国际区号前缀
			if (phone.startsWith("+86")) {
				// Only a leading "+86" is removed, so "+86123" becomes "123" and "0086123" passes
				// through unchanged.
				phone = phone.substring("+86".length());
			}
			sb.append("<reciever type=\"" + "sms" + "\">" + escapeXml(phone) + "</reciever>");			
		}
		
		sb.append("</recievers>");
		
		sb.append("<content encode=\"base64\" type=\"text\">");
		sb.append(com.quavivex.android.ecp.com.util.Base64Encoder.encode(content13, "UTF-8"));
		sb.append("</content>");
		
		return buildRequest(sb.toString());
	}

	/**
	 * The ampersand is replaced first so that the entities added by the later replacements are not
	 * escaped again.
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public String getPacketName() {
		return "群发短信";
	}

}
