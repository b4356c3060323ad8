package com.quavivex.android.ecp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A roster row of the contacts tab opens its actions; the business card shows the friend's card
 * (name, ECP number, e-mail, roster group) from the server, and its group row the groups with
 * the friend's ticked. A second tap on the row by mistake folds the actions away; a third shows
 * them again. Carol's card of Alice shows Alice's office phone (a test in a sandbox of its own, as a
 * second process of the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FriendCardJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.end();
		AppDriver.stopServer();
	}

	@Test
	public void cardOfAFriendIsShown() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		String card = main.getString(R.string.business_card);
		ContactsDriver.around(main, "Bob", R.id.contactnodelayout).performClick();
		AppDriver.run(1);
		assertTrue(AppDriver.screen(main).contains(card));
		ContactsDriver.around(main, "Bob", R.id.contactnodelayout).performClick();
		AppDriver.run(1);
		assertFalse(AppDriver.screen(main).contains(card));
		ContactsDriver.around(main, "Bob", R.id.contactnodelayout).performClick();
		AppDriver.run(1);

		((View) ContactsDriver.around(main, "Bob", R.id.contactnodelayout).getParent())
				.findViewById(R.id.btn_contact_opr_card).performClick();
		Activity page = AppDriver.next(20);
		assertTrue(AppDriver.screen(page).toString(), ContactsDriver.shows(page, "Bob", "6001002", "bob@example.com", "Colleagues"));
		// the group row opens the groups, Bob's ticked
		ContactsDriver.around(page, "Colleagues", R.id.card_item).performClick();
		Activity groups = AppDriver.next(20);
		assertTrue(AppDriver.screen(groups).toString(), ContactsDriver.checkable(ContactsDriver.row(groups, "Colleagues")).isChecked());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cardWithAnOfficePhoneIsShown() throws Exception {
		MainFrontActivity main = ContactsDriver.login("carol");
		ContactsDriver.openContactsTab(main);
		ContactsDriver.around(main, "Alice", R.id.contactnodelayout).performClick();
		AppDriver.run(1);
		((View) ContactsDriver.around(main, "Alice", R.id.contactnodelayout).getParent())
				.findViewById(R.id.btn_contact_opr_card).performClick();
		Activity page = AppDriver.next(20);
		assertTrue(AppDriver.screen(page).toString(), ContactsDriver.shows(page, "Alice", "6001001", "02000000001"));
	}
}
