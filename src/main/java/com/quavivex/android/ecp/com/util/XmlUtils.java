/*
 * String helpers for the XML that the older client sends and receives: reading an attribute or an
 * element's text out of a message, building elements, unescaping, and running a SAX handler over a
 * message. Values are returned as they stand in the text; a value that is not there is "".
 */
package com.quavivex.android.ecp.com.util;

import org.xml.sax.helpers.DefaultHandler;

import unnamed.XmlUtil;

public final class XmlUtils {

	private XmlUtils() {
	}

	/**
	 * The value of the first attribute name="..." (or '...') in the text, or "" if there is none.
	 */
	public static String getAttribute(String xml, String name) {
		if (xml == null || name == null) {
			return "";
		}
		int from = 0;
		while (true) {
			int i = xml.indexOf(name + "=", from);
			if (i < 0) {
				return "";
			}
			int q = i + name.length() + 1;
			if (i > 0 && Character.isWhitespace(xml.charAt(i - 1)) && q < xml.length()
					&& (xml.charAt(q) == '"' || xml.charAt(q) == '\'')) {
				int end = xml.indexOf(xml.charAt(q), q + 1);
				return end < 0 ? "" : xml.substring(q + 1, end);
			}
			from = i + 1;
		}
	}

	/**
	 * The text between the first start tag {@code <name ...>} and its matching end tag, nested
	 * elements of the same name included; "" for an empty or missing element.
	 */
	public static String getElementText(String xml, String name) {
		if (xml == null || name == null) {
			return "";
		}
		int start = findStartTag(xml, name, 0);
		if (start < 0) {
			return "";
		}
		int open = xml.indexOf('>', start);
		if (open < 0 || xml.charAt(open - 1) == '/') {
			return "";
		}
		String endTag = "</" + name + ">";
		int depth = 1;
		int pos = open + 1;
		while (true) {
			int close = xml.indexOf(endTag, pos);
			if (close < 0) {
				return "";
			}
			int inner = findStartTag(xml, name, pos);
			if (inner >= 0 && inner < close) {
				int innerOpen = xml.indexOf('>', inner);
				if (innerOpen > 0 && xml.charAt(innerOpen - 1) != '/') {
					depth++;
				}
				pos = innerOpen < 0 ? close : innerOpen + 1;
				continue;
			}
			if (--depth == 0) {
				return xml.substring(open + 1, close);
			}
			pos = close + endTag.length();
		}
	}

	/** Start of the next start tag of the element name at or after from, or -1. */
	private static int findStartTag(String xml, String name, int from) {
		while (true) {
			int i = xml.indexOf("<" + name, from);
			if (i < 0) {
				return -1;
			}
			int after = i + name.length() + 1;
			if (after < xml.length()) {
				char c = xml.charAt(after);
				if (c == '>' || c == '/' || Character.isWhitespace(c)) {
					return i;
				}
			}
			from = i + 1;
		}
	}

	/** {@code <tag>value</tag>}, the value written as given. */
	public static String element(String tag, String value) {
		return XmlUtil.wrap(tag, value);
	}

	public static void appendElement(StringBuilder sb, String tag, String value) {
		XmlUtil.appendElement(sb, tag, value);
	}

	/** Turns the five XML entities back into their characters. */
	public static String decode(String text) {
		return XmlUtil.unescapeXml(text);
	}

	/** Runs the SAX handler over the XML text; on a parse error the handler keeps what it read. */
	public static void parse(DefaultHandler handler, String xml) {
		XmlUtil.parse(handler, xml);
	}
}
