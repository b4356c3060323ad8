package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import logic.extenal.android.bean.RosterContactInfo;

/**
 * One page of the downloaded roster (the dlroster reply). Each {@code <user>} names its account;
 * a user that also carries name, nick or ecpnumber is a roster contact, one that carries only its
 * account has no roster information yet.
 */
public final class RosterBatch extends DefaultHandler {
	private static final String USER_TAG = "user";

	public ArrayList rosterList = new ArrayList();

	public ArrayList noInfoList = new ArrayList();

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (!USER_TAG.equals(localName)) {
			return;
		}
		String account = attributes.getValue("account");
		if (StringUtils.isEmpty(account)) {
			return;
		}
		String name = attributes.getValue("name");
		String nick = attributes.getValue("nick");
		String ecpNumber = attributes.getValue("ecpnumber");
		if (StringUtils.isEmpty(name) && StringUtils.isEmpty(nick) && StringUtils.isEmpty(ecpNumber)) {
			noInfoList.add(new SortableItem(account, account));
		} else {
			RosterContactInfo contact = new RosterContactInfo();
			contact.ecpAccount = account;
			contact.name = StringUtils.nullToEmpty(name);
			contact.nickName = StringUtils.nullToEmpty(nick);
			contact.ecpNumber = ecpNumber;
			rosterList.add(contact);
		}
	}
}
