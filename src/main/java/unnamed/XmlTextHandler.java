/*
 * Collects text into text across callbacks, joining split chunks and skipping any chunk that is
 * exactly a newline; its element callbacks are empty, so text is never cleared during a parse.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlTextHandler extends DefaultHandler {
 
	private String text;
	private ArrayList items = new ArrayList();
	private String label = "";

	public XmlTextHandler() {
	}

	private static void reset() {
		
	}
 
	@Override
	public final void characters(char[] ac, int i, int j) {
		String s = new String(ac, i, j);
		if (!"\n".equals(s))
			if (StringUtils.isEmpty(text))
				text = s;
			else
				text = (new StringBuilder()).append(text).append(s).toString();
	}

	@Override
	public final void endElement(String s, String s1, String s2) {
	}
	
	@Override
	public final void startElement(String s, String s1, String s2, Attributes attributes) {
	}
}
