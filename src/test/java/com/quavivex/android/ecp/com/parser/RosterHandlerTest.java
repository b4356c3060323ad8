package com.quavivex.android.ecp.com.parser;

import static org.junit.Assert.assertEquals;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.util.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The roster download's list: each roster entry's id is the contact's account. */
@RunWith(RobolectricTestRunner.class)
public class RosterHandlerTest {

	@Test
	public void aRosterEntryKeepsItsAccount() {
		RosterHandler handler = new RosterHandler(new ECPUser());
		XmlUtils.parse(handler, "<grouplist>"
				+ "<roster><id>alice@ecp.example</id><EcpNumber>8001</EcpNumber><groupid>7</groupid></roster>"
				+ "</grouplist>");

		assertEquals(1, handler.contacts.size());
		RosterContactInfo contact = (RosterContactInfo) handler.contacts.get(0);
		assertEquals("alice@ecp.example", contact.account);
		assertEquals("8001", contact.ecpNumber);
	}
}
