/*
 * Turns each newrosterinto element into a ClusterContactInfo holding its gid, rosterid and
 * dispname attributes, and adds it to contacts at the end tag. Only attributes are read; character
 * data is ignored.
 */
package unnamed;

import java.util.ArrayList;

import logic.extenal.android.bean.ClusterContactInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 群类好友(花名册)下载解析. */
public final class ClusterRosterXmlHandler extends DefaultHandler {
	/** 用于存放解析结果的联系人列表. */
	public ArrayList contacts = new ArrayList();

	/** 当前的群联系人节点. */
	private ClusterContactInfo currentContact = null;

	public ClusterRosterXmlHandler() {
		super();
	}

	/** 清除解析结果列表. */
	public final void clear() {
		// After this, contacts is null and a further newrosterinto end tag would have no list to
		// add to, so call clear only once parsing is done.
		if (contacts != null) {
			contacts.clear();
			contacts = null;
		}
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		if (localName.equals("newrosterinto")) {
			// An end tag before any start tag adds nothing, because currentContact is still null.
			if (currentContact != null) {
				contacts.add(currentContact);
			}
		}
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (localName.equals("newrosterinto")) {
			if (attributes != null) {
				String groupId = attributes.getValue("gid");
				String ecpAccount = attributes.getValue("rosterid");
				String name = attributes.getValue("dispname");
				// 初始化对象
				currentContact = new ClusterContactInfo();
				currentContact.ecpAccount = ecpAccount;
				currentContact.groupId = groupId;
				currentContact.name = name;
				System.out.println("gid=" + groupId + " rosterid="
						+ ecpAccount);
			}
		}

	}

}
