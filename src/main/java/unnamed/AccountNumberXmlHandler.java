/*
 * Collects one SortableItem per entry element, built from its account and number attributes. The
 * item is created at the start tag and appended to entries at the matching end tag, so entries
 * keeps document order.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 账号与号码列表解析. */
public final class AccountNumberXmlHandler extends DefaultHandler {
	/** 用于存放解析结果的联系人列表. */
	public ArrayList entries = new ArrayList();

	/** 当前的联系人节点. */
	private SortableItem currentEntry = null;

	public AccountNumberXmlHandler() {
		super();
	}

	/** 清除解析结果列表. */
	public final void clear() {
		// Leaves entries null, so clear must come after the last parse; a later entry end tag
		// would have no list to add to.
		if (entries != null) {
			entries.clear();
			entries = null;
		}
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		if (localName.equals("entry")) {
			if (currentEntry != null) {
				entries.add(currentEntry);
			}
		}
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (localName.equals("entry")) {
			if (attributes != null) {
				// SAX returns null for an absent attribute, and that null is passed to the item
				// unchanged.
				String account = attributes.getValue("account");
				String number = attributes.getValue("number");
				// 初始化对象
				currentEntry = new SortableItem(account, number);
				System.out.println("account="+account+" number="+number);
			}
		}
	}
}
