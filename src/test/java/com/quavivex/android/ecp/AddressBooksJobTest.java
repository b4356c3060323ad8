package com.quavivex.android.ecp;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The address books of the contacts tab: alice's permissions (permissionquery after the login's
 * full sync) show the personal, enterprise and shared books and start their downloads (pabget,
 * ebaget); each book opens on what was downloaded. A back pressed inside a book by mistake goes
 * up to the books, not out of the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AddressBooksJobTest {
	private static final String PERSONAL = "\u4e2a\u4eba\u901a\u8baf\u5f55";
	private static final String ENTERPRISE = "\u5355\u4f4d\u901a\u8baf\u5f55";
	private static final String SHARED = "\u5171\u4eab\u901a\u8baf\u5f55";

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

	private static void open(MainFrontActivity main, String book, String shown) throws Exception {
		ContactsDriver.around(main, book, R.id.contactnodelayout).performClick();
		assertTrue(book + " " + AppDriver.screen(main), ContactsDriver.shows(main, shown));
	}

	@Test
	public void booksAreDownloadedAndOpened() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		main.findViewById(R.id.contacts_tab_books).performClick();
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, PERSONAL, ENTERPRISE, SHARED));
		// the books' downloads are answered (each book opens on what its download stored)
		assertTrue(AppDriver.awaitServer("<OrgID>300</OrgID>", 40) && AppDriver.awaitServer("<rsp cmd=\"pabget\"", 40));
		AppDriver.run(6);

		open(main, ENTERPRISE, "Example Ltd");
		main.onBackPressed();
		assertTrue(ContactsDriver.shows(main, PERSONAL, ENTERPRISE, SHARED));
		open(main, SHARED, "Suppliers");
		main.onBackPressed();
		open(main, PERSONAL, "Family");
	}
}
