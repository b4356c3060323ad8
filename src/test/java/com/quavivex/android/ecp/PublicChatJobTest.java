package com.quavivex.android.ecp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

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
		AppDriver.run(4);
		ListView conversations = (ListView) main.findViewById(R.id.content_list_view);
		List<String> row = AppDriver.texts(conversations.getChildAt(0));
		assertTrue(row.toString(), row.contains("news@public.chat.example") && row.contains("The office is closed on Friday."));

		conversations.performItemClick(conversations.getChildAt(0), 0, 0);
		Activity chat = AppDriver.next(5);
		AppDriver.run(4);
		assertTrue(AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("The office is closed on Friday."));
		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("menu");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		AppDriver.run(6);
		List<String> shown = AppDriver.texts(chat.findViewById(R.id.message_list_view));
		assertTrue(shown.toString(), shown.contains("menu") && shown.contains("Topics: Latest, Archive"));
	}
}
