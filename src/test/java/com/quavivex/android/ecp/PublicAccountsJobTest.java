package com.quavivex.android.ecp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contacts tab's public accounts row opens the search page (SearchFragment) headed by the
 * account the server recommends; its back button, tapped by mistake, returns to the tab, the row
 * opens it again, and the recommended account opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PublicAccountsJobTest {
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
	public void searchPageOpensFromTheContactsTab() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		String row = "\u516c\u4f17\u5e10\u53f7";
		assertTrue(ContactsDriver.shows(main, row));
		ContactsDriver.around(main, row, R.id.contactnodelayout).performClick();
		// the account the server recommends (get_sys_prefered) heads the page
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "Title public roster", "Company News"));
		main.findViewById(2131232251).performClick();
		assertTrue(ContactsDriver.shows(main, row, "Bob"));
		ContactsDriver.around(main, row, R.id.contactnodelayout).performClick();
		assertTrue(ContactsDriver.shows(main, "Company News"));
		main.findViewById(R.id.recommend_single_book).performClick();
		Activity details = AppDriver.next(20);
		assertTrue(AppDriver.screen(details).toString(), ContactsDriver.shows(details, "Company News"));
	}
}
