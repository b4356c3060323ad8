package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A public account's chat from the start: alice's conversation list holds the account's issue;
 * she opens its chat, taps an item of the account's menu bar and an item of its sub-menu, asks for the
 * topics (an empty message first) and gets the account's answers, each after what it answers; the
 * list names the account by its name after that.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicChatJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void thePublicAccountAnswers() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		final View conversations = main.findViewById(R.id.content_list_view);
		AppDriver.until(() -> AppDriver.texts(conversations).contains("The office is closed on Friday."), 40);
		List<String> list = AppDriver.texts(conversations);
		assertTrue(list.toString(), list.contains("The office is closed on Friday."));

		Activity chat = ChatHost.openConversation(main, "Company News");
		assertTrue(AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("The office is closed on Friday."));
		final View messages = chat.findViewById(R.id.message_list_view);

		// the account's menu (get_pub_menu) opens in the bar from its button, which reads Menu; an item
		// asks the account by its rule, an item with child items opens them first
		final View menu = chat.findViewById(R.id.message_bottom_public_im_ibtn);
		assertTrue(AppDriver.until(() -> menu.isShown(), 40));
		TextView word = (TextView) ((ViewGroup) menu.getParent()).getChildAt(1);
		assertEquals("Menu", word.getText().toString());
		assertEquals(menu.getWidth(), word.getWidth());
		menu.performClick();
		TextView latest = (TextView) chat.findViewById(R.id.custom_bottom_menu_one);
		assertEquals("Latest", latest.getText().toString());
		assertEquals("Archive", ((TextView) chat.findViewById(R.id.custom_bottom_menu_two)).getText().toString());
		latest.performClick();
		AppDriver.until(() -> AppDriver.texts(messages).contains("The canteen opens at 11:30 from Monday."), 40);
		assertTrue(AppDriver.texts(messages).contains("The canteen opens at 11:30 from Monday."));
		TextView services = (TextView) chat.findViewById(R.id.custom_bottom_menu_three);
		assertEquals("Services", services.getText().toString());
		services.performClick();
		View subMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(Arrays.asList("Shuttle", "Parking"), AppDriver.texts(subMenu));
		ContactsDriver.find(subMenu, "Shuttle").performClick();
		AppDriver.until(() -> AppDriver.texts(messages).contains("The shuttle leaves the station at 8:10."), 40);
		assertTrue(AppDriver.texts(messages).contains("The shuttle leaves the station at 8:10."));
		chat.findViewById(R.id.custom_bottom_menu_keyboard).performClick();

		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("menu");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		AppDriver.until(() -> AppDriver.texts(messages).contains("Topics: Latest, Archive, Services"), 40);
		List<String> shown = AppDriver.texts(messages);
		assertTrue(shown.toString(), shown.indexOf("menu") >= 0 && shown.indexOf("menu") < shown.indexOf("Topics: Latest, Archive, Services"));
		assertFalse("the read receipts are taken", AppDriver.serverLog().contains("no such account"));

		// the conversation list names the account after she wrote to it
		ChatHost.back(chat, main);
		list = AppDriver.texts(conversations);
		assertTrue(list.toString(), list.contains("Company News") && !list.contains("news@public.chat.example"));
	}
}
