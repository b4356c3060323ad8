package com.quavivex.android.ecp.com.parser;

import static org.junit.Assert.assertEquals;

import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.ContactGroup;
import com.quavivex.android.ecp.com.beans.ContactNote;
import com.quavivex.android.ecp.com.beans.ContactTag;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.util.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The replies' parsers: a text that the parser hands over in pieces (around entity references). */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

	@Test
	public void aBodyWithEntitiesKeepsItsWholeContent() {
		MessageHandler handler = new MessageHandler();
		XmlUtils.parse(handler, "<list><item><rosterinfo/>"
				+ "<sender>bob</sender>"
				+ "<body>&lt;content&gt;aGVsbG8gd29ybGQ=&lt;/content&gt;</body>"
				+ "</item></list>");

		assertEquals(1, handler.messages.size());
		ContactNote message = (ContactNote) handler.messages.get(0);
		assertEquals("bob", message.title);
		assertEquals("hello world", message.content);
	}

	@Test
	public void textsWithEntitiesKeepTheirWholeValue() {
		ContactListHandler contacts = new ContactListHandler();
		XmlUtils.parse(contacts, "<ContactList><ContactInfo><Name>Smith &amp; Sons</Name></ContactInfo></ContactList>");
		assertEquals("Smith & Sons", ((EbaContactInfo) contacts.contacts.get(0)).name);

		FriendListHandler friends = new FriendListHandler();
		XmlUtils.parse(friends, "<list><friend account=\"bob\"><reason name=\"n\">a &lt; b</reason></friend></list>");
		assertEquals("a < b", ((ContactTag) ((ContactGroup) friends.friends.get(0)).members.get(0)).extra);

		ECPUser owner = new ECPUser();
		ClusterHandler clusters = new ClusterHandler(owner);
		XmlUtils.parse(clusters, "<list><roster><name>R&amp;D</name></roster></list>");
		assertEquals("R&D", ((ClusterContactInfo) clusters.contacts.get(0)).name);
	}
}
