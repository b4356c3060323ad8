package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A public account's chat from the start: alice's conversation list holds the account's issue;
 * she opens its chat, taps an item of the account's menu bar, asks for the topics (an empty message
 * first) and gets the account's answers; the list names the account by its name after that.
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

		// the account's menu (get_pub_menu) opens in the bar; its first item asks the account by its rule
		final View menu = chat.findViewById(R.id.message_bottom_public_im_ibtn);
		assertTrue(AppDriver.until(() -> menu.isShown(), 40));
		menu.performClick();
		TextView latest = (TextView) chat.findViewById(R.id.custom_bottom_menu_one);
		assertEquals("Latest", latest.getText().toString());
		assertEquals("Archive", ((TextView) chat.findViewById(R.id.custom_bottom_menu_two)).getText().toString());
		latest.performClick();
		AppDriver.until(() -> AppDriver.texts(messages).contains("The canteen opens at 11:30 from Monday."), 40);
		assertTrue(AppDriver.texts(messages).contains("The canteen opens at 11:30 from Monday."));
		chat.findViewById(R.id.custom_bottom_menu_keyboard).performClick();

		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("menu");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		AppDriver.until(() -> AppDriver.texts(messages).contains("Topics: Latest, Archive"), 40);
		List<String> shown = AppDriver.texts(messages);
		assertTrue(shown.toString(), shown.contains("menu") && shown.contains("Topics: Latest, Archive"));

		// the conversation list names the account after she wrote to it
		ChatHost.back(chat, main);
		list = AppDriver.texts(conversations);
		assertTrue(list.toString(), list.contains("Company News") && !list.contains("news@public.chat.example"));
	}
}
