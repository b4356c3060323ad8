/*
 * Base for outgoing requests that render as a req element: its cmd attribute is the constructor's
 * command, stored in sessionKey, and its id attribute is packetId. Subclasses pass their body text
 * to buildRequest, or to buildActionCode or buildGroupRequest when one extra attribute is needed.
 * wrapBody and wrapBodyWithActionCode wrap an existing builder in place instead. packetId is read
 * when the string is built, so a subclass that changes it in its constructor changes the id that
 * is sent.
 */
package com.quavivex.android.ecp.com.net;

import com.quavivex.android.base.util.XmlParser;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML请求基类
 */
public abstract class XmlRequest extends OutgoingPacket {
	private Document xmlDoc;

	protected XmlRequest(ECPUser user, String cmd) {
		super(user);
		sessionKey = cmd;
		xmlDoc = XmlParser.newDocument();
		Element elem = xmlDoc.createElement("req");
		elem.setAttribute("cmd", sessionKey);
	}

	protected XmlRequest(String cmd) {
		sessionKey = cmd;
		xmlDoc = XmlParser.newDocument();
		Element elem = xmlDoc.createElement("req");
		elem.setAttribute("cmd", sessionKey);
	}

	/**
	 * Writes the opening tag with cmd, id and one extra key="value" attribute, then the body if
	 * there is one, then the closing tag. For example, key GroupId, value 12 and no body give <req
	 * cmd="..." id="..." GroupId="12"></req>; the value is not escaped.
	 */
	private String buildWrapped(String key, String value, String body) {
		StringBuilder sb = new StringBuilder();
		sb.append("<req ");
		sb.append("cmd");
		sb.append("=\"");
		sb.append(sessionKey);
		sb.append("\" ");
		sb.append("id");
		sb.append("=\"");
		sb.append(packetId);
		sb.append("\" ");
		sb.append(key);
		sb.append("=\"");
		sb.append(value);
		sb.append("\">");
		if (body != null)
			sb.append(body);
		sb.append("</req>");
		return sb.toString();
	}

	protected final String buildActionCode(String code, String body) {
		return buildWrapped("ActionCode", code, body);

	}

	/**
	 * Inserts the opening tag at index 0 and appends the closing tag, so the builder must hold
	 * only the body when called and is changed in place.
	 */
	protected final void wrapBody(StringBuilder xml) {
		xml.insert(0, "<req " + "cmd" + "=\"" + sessionKey + "\" "
				+ "id" + "=\"" + packetId + "\">");
		xml.append("</req>");
	}

	protected final void wrapBodyWithActionCode(StringBuilder xml, String code) {
		xml.insert(0, "<req " + "cmd" + "=\"" + sessionKey + "\" "
				+ "id" + "=\"" + packetId + "\" "
				+ "ActionCode" + "=\"" + code + "\">");
		xml.append("</req>");
	}

	/**
	 * 直接组装最基本的内容
	 *
	 * @return 只含请求头的请求串
	 */
	protected final String buildPlain() {
		return buildRequest(null);
	}

	/**
	 * 分装请求的内容信息（即：除了系统头信息以外的正文消息）
	 *
	 * @param body
	 *            正文内容，可为null
	 * @return 完整的请求串
	 */
	protected final String buildRequest(String body) {
		StringBuilder sb = new StringBuilder();
		sb.append("<req ");
		sb.append("cmd");
		sb.append("=\"");
		sb.append(sessionKey);
		sb.append("\" ");
		sb.append("id");
		sb.append("=\"");
		sb.append(packetId);
		sb.append("\">");
		// A null body yields an empty req element, which is what buildPlain relies on.
		if (body != null)
			sb.append(body);
		sb.append("</req>");
		return sb.toString();

	}

	protected final String buildGroupRequest(String gid) {
		return buildWrapped("GroupId", gid, null);
	}

}
