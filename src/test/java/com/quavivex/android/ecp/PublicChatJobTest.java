package com.quavivex.android.ecp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A public account's chat from the start: alice's conversation list holds the account's issue;
 * she opens its chat, asks for the menu (an empty message first) and gets the account's answer.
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
		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("menu");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		final View messages = chat.findViewById(R.id.message_list_view);
		AppDriver.until(() -> AppDriver.texts(messages).contains("Topics: Latest, Archive"), 40);
		List<String> shown = AppDriver.texts(messages);
		assertTrue(shown.toString(), shown.contains("menu") && shown.contains("Topics: Latest, Archive"));
	}
}
