package com.quavivex.android.ecp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contacts tab's public accounts row opens the search page (SearchFragment) headed by the
 * two accounts the server recommends; its back button, tapped by mistake, returns to the tab, the row
 * opens it again, a recommended account opens its details, where alice follows it; the list then
 * holds both accounts, each row opens its account's chat, and a word both names hold finds both.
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
		// the accounts the server recommends (get_sys_prefered) head the page
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "Title public roster", "Company News", "Company Canteen"));
		main.findViewById(2131232251).performClick();
		assertTrue(ContactsDriver.shows(main, row, "Bob"));
		ContactsDriver.around(main, row, R.id.contactnodelayout).performClick();
		assertTrue(ContactsDriver.shows(main, "Company News"));
		ContactsDriver.around(main, "Company Canteen", R.id.subscribe_item2).performClick();
		Activity details = AppDriver.next(20);
		assertTrue(AppDriver.screen(details).toString(), ContactsDriver.shows(details, "Company Canteen"));
		details.findViewById(R.id.list_item_friend_btn_add).performClick();
		assertTrue(AppDriver.until(() -> details.findViewById(R.id.list_item_friend_btn_remove).isShown(), 40));
		ChatHost.back(details, main);

		ListView list = (ListView) main.findViewById(R.id.indexlist);
		assertTrue(AppDriver.until(() -> ContactsDriver.belowHeader(list).containsAll(Arrays.asList("Company News", "Company Canteen")), 40));
		for (String name : new String[] {"Company News", "Company Canteen"}) {
			for (int i = 1; i < list.getChildCount(); i++) {
				if (AppDriver.texts(list.getChildAt(i)).contains(name)) {
					list.performItemClick(list.getChildAt(i), i, i);
				}
			}
			Activity chat = AppDriver.next(20);
			assertTrue(AppDriver.screen(chat).toString(), ContactsDriver.shows(chat, name));
			ChatHost.back(chat, main);
		}

		main.findViewById(R.id.lay_contact_head_right).performClick();
		AppDriver.run(1);
		((EditText) main.findViewById(R.id.public_search_content_input)).setText("compa");
		main.findViewById(R.id.public_search_seartch_button).performClick();
		assertTrue(AppDriver.until(() -> main.findViewById(R.id.select_friend_list) != null
				&& ((ListView) main.findViewById(R.id.select_friend_list)).getChildCount() == 2, 40));
		ListView hits = (ListView) main.findViewById(R.id.select_friend_list);
		assertTrue(AppDriver.texts(hits.getChildAt(0)).contains("Company News"));
		assertTrue(AppDriver.texts(hits.getChildAt(1)).contains("Company Canteen"));
	}
}
