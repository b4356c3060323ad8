package unnamed;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * String helpers for the XML of the ECP protocol: reading one named value out of a message,
 * escaping, building elements, and running a SAX handler over a message.
 */
public final class XmlUtil {

	private XmlUtil() {
	}

	/**
	 * Returns the value named name: the first attribute name="..." or the content of the first
	 * element {@code <name>...</name>}, whichever comes first in the text, or null if there is
	 * neither. The value is returned as it stands in the text, not unescaped.
	 */
	public static String getValue(String xml, String name) {
		if (xml == null || name == null) {
			return null;
		}
		int attr = findAttribute(xml, name);
		int elem = findElement(xml, name);
		if (attr < 0 && elem < 0) {
			return null;
		}
		if (attr >= 0 && (elem < 0 || attr < elem)) {
			int start = attr + name.length() + 1;
			char quote = xml.charAt(start);
			int end = xml.indexOf(quote, start + 1);
			return end < 0 ? null : xml.substring(start + 1, end);
		}
		int open = xml.indexOf('>', elem);
		if (open < 0) {
			return null;
		}
		if (xml.charAt(open - 1) == '/') {
			return "";
		}
		int close = xml.indexOf("</" + name + ">", open);
		return close < 0 ? null : xml.substring(open + 1, close);
	}

	/** getValue, with "" in place of null. */
	public static String getValueOrEmpty(String xml, String name) {
		return getValueOrEmpty(getValue(xml, name));
	}

	public static String getValueOrEmpty(String value) {
		return value == null ? "" : value;
	}

	/** Start of name="..." or name='...' as a whole attribute name, or -1. */
	private static int findAttribute(String xml, String name) {
		int from = 0;
		while (true) {
			int i = xml.indexOf(name + "=", from);
			if (i < 0) {
				return -1;
			}
			int q = i + name.length() + 1;
			if (i > 0 && Character.isWhitespace(xml.charAt(i - 1)) && q < xml.length()
					&& (xml.charAt(q) == '"' || xml.charAt(q) == '\'')) {
				return i;
			}
			from = i + 1;
		}
	}

	/** Start of the element name's start tag, or -1. */
	private static int findElement(String xml, String name) {
		int from = 0;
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

	public static String escapeXml(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String unescapeXml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	/** Strips a surrounding {@code <![CDATA[...]]>}, if any. */
	public static String unwrapCdata(String text) {
		if (text != null && text.startsWith("<![CDATA[") && text.endsWith("]]>")) {
			return text.substring(9, text.length() - 3);
		}
		return text;
	}

	/** {@code <tag>value</tag>}; the value is written as given. */
	public static String wrap(String tag, String value) {
		return "<" + tag + ">" + (value == null ? "" : value) + "</" + tag + ">";
	}

	public static void appendElement(StringBuilder sb, String tag, String value) {
		sb.append(wrap(tag, value));
	}

	/**
	 * Runs the SAX handler over the XML text. A parse error is printed and ends the parse; the
	 * handler keeps what it read up to there.
	 */
	public static void parse(DefaultHandler handler, String xml) {
		if (handler == null || xml == null) {
			return;
		}
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match on localName, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			factory.newSAXParser()
					.parse(new InputSource(new StringReader(xml)), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
