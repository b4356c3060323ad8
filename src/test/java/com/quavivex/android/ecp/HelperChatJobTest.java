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
 * The helper chat (page 260) from the start: after alice's first login her conversation list
 * holds the helper's welcome (voice and text); she opens it, sends an empty message first, then
 * asks for help and the assistant account "10000" answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperChatJobTest {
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
	public void theHelperWelcomesAndAnswers() throws Exception {
		String welcome = "你可以向翼聊好友、普通手机发送多媒体消息，翼推送将免费短信及时通知对方。";
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		Activity chat = ChatHost.openConversation(main, welcome);
		List<String> opened = AppDriver.texts(chat.findViewById(R.id.message_list_view));
		assertTrue(opened.toString(), opened.contains("00:01") && opened.contains(welcome));

		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("help");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		final View messages = chat.findViewById(R.id.message_list_view);
		String answer = "Chats, group chats and free SMS notices to any phone: open Messages and tap New.";
		AppDriver.until(() -> AppDriver.texts(messages).contains(answer), 40);
		List<String> shown = AppDriver.texts(messages);
		assertTrue(shown.toString(), shown.contains("help") && shown.contains(answer) && !shown.contains("Not sent"));
	}
}
