package com.quavivex.android.ecp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The address books of the contacts tab: alice's permissions (permissionquery after the login's
 * full sync) show the personal, enterprise and shared books and start their downloads (pabget,
 * ebaget); each book opens on what was downloaded, an organisation on its members and
 * sub-organisations (asked for when it is opened), a member's row on the member's card. A back
 * pressed inside a book goes up to the books, not out of the tab.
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

		open(main, PERSONAL, "Family");
		open(main, "Family", "Dora Home");
		main.onBackPressed();
		main.onBackPressed();
		assertTrue(ContactsDriver.shows(main, PERSONAL, ENTERPRISE, SHARED));
		// an organisation's members and sub-organisations are asked for when it is opened
		open(main, SHARED, "Suppliers");
		open(main, "Suppliers", "Gina Paper");
		main.onBackPressed();
		main.onBackPressed();
		open(main, ENTERPRISE, "Example Ltd");
		open(main, "Example Ltd", "Sales");
		assertTrue(ContactsDriver.shows(main, "Engineering"));
		open(main, "Sales", "Alice Test");
		ContactsDriver.around(main, "Alice Test", R.id.contactnodelayout).performClick();
		((View) ContactsDriver.around(main, "Alice Test", R.id.contactnodelayout).getParent())
				.findViewById(R.id.btn_contact_opr_card).performClick();
		Activity card = AppDriver.next(20);
		assertTrue(AppDriver.screen(card).toString(), ContactsDriver.shows(card, "Alice Test", "02000000001"));
	}
}
