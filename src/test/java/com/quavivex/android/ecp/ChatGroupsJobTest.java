package com.quavivex.android.ecp;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contacts tab's first row opens alice's chat groups (FriendListPage, from the group list the
 * login's sync downloaded); back returns to the tab with its new-friends row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ChatGroupsJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void chatGroupsAreListed() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		ContactsDriver.around(main, "\u804a\u5929\u7fa4", R.id.contactnodelayout).performClick();
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "Project team"));
		main.onBackPressed();
		assertTrue(ContactsDriver.shows(main, "\u65b0\u670b\u53cb(2)", "Bob"));
	}
}
