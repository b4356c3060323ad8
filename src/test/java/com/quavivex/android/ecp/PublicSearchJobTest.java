package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The public accounts page's head button opens the account search: an empty text is refused, a
 * text no account has finds none (the no-hit page recommends a phone contact that is no account, and
 * invites it by SMS), "news" finds Company News, whose page unfollows it (the public
 * accounts list drops it) and, found again, follows it (the list holds it again).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PublicSearchJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install("Dan Phone", "13900000001");
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void searchFindsRefusesAndMissesAndTheFoundAccountIsUnfollowedAndFollowed() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		String row = "\u516c\u4f17\u5e10\u53f7";
		assertTrue(ContactsDriver.shows(main, row));
		ContactsDriver.around(main, row, R.id.contactnodelayout).performClick();
		assertTrue(ContactsDriver.shows(main, "Company News"));
		main.findViewById(R.id.lay_contact_head_right).performClick();
		AppDriver.run(1);
		EditText input = (EditText) main.findViewById(R.id.public_search_content_input);
		View search = main.findViewById(R.id.public_search_seartch_button);

		search.performClick();
		assertEquals(main.getString(R.string.search_ecplive_input), ShadowToast.getTextOfLatestToast());
		// blanks alone are refused the same way
		ShadowToast.reset();
		input.setText("   ");
		search.performClick();
		assertEquals(main.getString(R.string.search_ecplive_input), ShadowToast.getTextOfLatestToast());
		input.setText("qqzz");
		search.performClick();
		assertTrue(AppDriver.awaitServer("<followees match=\"qqzz\" filter=\"all\"/>", 40));
		// the no-hit page recommends the phone contact that is no account; its action invites it by SMS
		assertTrue(ContactsDriver.shows(main, main.getString(R.string.enpty_hint_add_friend), "Dan Phone"));
		ContactsDriver.row(main, "Dan Phone").findViewById(R.id.item_call_btn).performClick();
		assertTrue(AppDriver.awaitServer("SMS to 13900000001", 40));
		assertTrue(AppDriver.until(() -> main.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()), 40));
		main.onBackPressed();
		AppDriver.run(1);

		input.setText("news");
		search.performClick();
		Activity account = AppDriver.next(40);
		assertTrue(AppDriver.screen(account).toString(), ContactsDriver.shows(account, "Company News"));
		// alice follows it: unfollowed (delroster), which takes it out of the public accounts list
		account.findViewById(R.id.list_item_friend_btn_remove).performClick();
		assertTrue(AppDriver.until(() -> account.findViewById(R.id.list_item_friend_btn_add).isShown(), 40));
		assertTrue(AppDriver.serverLog().contains("<rsp cmd=\"delroster\" id=\"0046\" result=\"ok\"/>"));
		ChatHost.back(account, main);
		main.onBackPressed();
		ListView list = (ListView) main.findViewById(R.id.indexlist);
		assertTrue(AppDriver.until(() -> !ContactsDriver.belowHeader(list).contains("Company News"), 40));
		// then followed again (addroster), which the list keeps
		main.findViewById(R.id.lay_contact_head_right).performClick();
		AppDriver.run(1);
		input.setText("news");
		search.performClick();
		Activity again = AppDriver.next(40);
		again.findViewById(R.id.list_item_friend_btn_add).performClick();
		assertTrue(AppDriver.until(() -> again.findViewById(R.id.list_item_friend_btn_remove).isShown(), 40));
		assertTrue(AppDriver.serverLog().contains("<rsp cmd=\"addroster\" id=\"0044\" result=\"ok\"><uri>news@public.chat.example</uri>"));
		ChatHost.back(again, main);
		main.onBackPressed();
		assertTrue(AppDriver.screen(main).toString(), AppDriver.until(() -> ContactsDriver.belowHeader(list).contains("Company News"), 40));
	}
}
