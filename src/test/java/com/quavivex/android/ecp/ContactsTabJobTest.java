package com.quavivex.android.ecp;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contacts tab lists the phone's address book (read from the contacts provider at login) and
 * alice's roster from the server, under the bottom tabs; a refresh keeps them. New friends lists
 * the two invitations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ContactsTabJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install("Dan Phone", "13900000001", "Erin Phone", "13900000002");
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void phoneBookAndRosterAreListed() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "Bob", "Carol", "Dan Phone", "Erin Phone"));
		List<String> screen = AppDriver.screen(main);
		assertTrue(screen.toString(), screen.contains(main.getString(R.string.main_tab_contacts)));

		main.findViewById(R.id.contacts_refresh).performClick();
		assertTrue(ContactsDriver.shows(main, "Bob", "Carol", "Dan Phone", "Erin Phone"));

		// new friends: the two invitations
		String newFriends = "\u65b0\u670b\u53cb(2)";
		assertTrue(ContactsDriver.shows(main, newFriends));
		ContactsDriver.around(main, newFriends, R.id.contactnodelayout).performClick();
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "Bob", "Carol"));
	}
}
