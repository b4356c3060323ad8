/*
 * Collects redirect targets as "ip:port" strings from the attributes of redirect elements. A
 * target is skipped when its ip or port is empty or its port is not numeric. Only start tags do
 * any work.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** redirect列表节点处理. */
public final class RedirectXmlHandler extends DefaultHandler {
	/** 返回结果缓冲. */
	public List redirects = new ArrayList();
	
	public RedirectXmlHandler() {
		super();
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		if (localName.equals("redirect")) {
			;
		}
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (localName.equals("redirect")) {
			if (attributes != null) {
				String ip = attributes.getValue("ip");
				String port = attributes.getValue("port");
				// For example, ip "a" with port "8080" adds "a:8080", while port "80a" adds
				// nothing.
				if (StringUtils.isNotEmpty(ip) && StringUtils.isNotEmpty(port) 
						&& StringUtils.isNumeric(port)) {
					redirects.add(ip + ":" + port);
				}
			}
		}
	}

}
