package com.quavivex.android.ecp.com.parser;

import static org.junit.Assert.assertEquals;

import com.quavivex.android.ecp.com.beans.ContactNote;
import com.quavivex.android.ecp.com.util.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group IM query's messages: a body whose text the parser hands over in pieces. */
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
}
