package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import unnamed.EcpPeer;
import unnamed.MessageState;
import unnamed.RecvImMessage;
import unnamed.SendImCommand;
import unnamed.RecvMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A 1:1 chat from the start: bob's two messages reach alice while she is away (the pop-up, a
 * notification, her conversation list with the last message and the unread count) and bob gets
 * her receipts; the notification opens the chat, where alice answers twice (an empty message
 * first); back on the list, bob's row shows her last message and nothing unread, and the chat opens
 * again for a third. Before that, the tab bar is walked through: the list keeps its room on each
 * return to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
	private EcpPeer bob;

	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		if (bob != null) {
			bob.close();
		}
		AppDriver.stopServer();
	}

	@Test
	public void bobAndAliceExchangeTwoMessagesEach() throws Exception {
		Activity main = ChatHost.logInAlice();
		// the shared tab bar moves from page to page; the list keeps its room each time
		for (int tab : new int[] {R.id.main_fl_message, R.id.main_fl_contacts, R.id.main_fl_message, R.id.main_fl_dial,
				R.id.main_fl_message}) {
			main.findViewById(tab).performClick();
			AppDriver.run(4);
		}
		View conversations = main.findViewById(R.id.content_list_view);
		assertTrue(conversations.getHeight() > 0 && AppDriver.texts(conversations).contains("示例小助手"));
		ChatHost.goHome(main);

		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "hello alice"));
		Activity popup = AppDriver.next(20);
		assertEquals(MessageDialogActivity.class, popup.getClass());
		AppDriver.run(4);
		Thread.sleep(1000); // bob types his second message
		bob.send(new SendImCommand("b-2", "alice", "second from bob"));
		final View flipper = popup.findViewById(R.id.message_dialog_viewflipper_content);
		AppDriver.until(() -> ChatHost.allTexts(flipper).contains("second from bob"), 40);
		// the second start reaches the pop-up already shown (singleTask)
		Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MessageDialogActivity.class.getName(), again.getComponent().getClassName());
		List<String> pages = ChatHost.allTexts(popup.findViewById(R.id.message_dialog_viewflipper_content));
		assertTrue(pages.toString(), pages.contains("hello alice") && pages.contains("second from bob"));

		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("second from bob", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		RecvMessage receipt = bob.receive(RecvMessage.class);
		assertEquals("b-1", receipt.messageId);
		assertEquals(MessageState.received.getValue(), receipt.notifyText);

		List<String> list = AppDriver.texts(main.findViewById(R.id.content_list_view));
		assertTrue(list.toString(), list.indexOf("Bob") >= 0
				&& list.get(list.indexOf("Bob") + 2).equals("second from bob")
				&& list.get(list.indexOf("Bob") + 3).equals("2"));

		posted.get(0).contentIntent.send();
		Activity chat = AppDriver.next(20);
		final View messages = chat.findViewById(R.id.message_list_view);
		AppDriver.until(() -> ChatHost.allTexts(messages).contains("second from bob"), 40);
		List<String> shown = ChatHost.allTexts(messages);
		assertTrue(shown.toString(), shown.indexOf("hello alice") >= 0
				&& shown.indexOf("hello alice") < shown.indexOf("second from bob"));

		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		for (String text : new String[] {"hi bob, one", "and two"}) {
			input.setText(text);
			chat.findViewById(R.id.message_bottom_send_txt).performClick();
			AppDriver.run(2);
		}
		assertEquals("hi bob, one", bob.receive(RecvImMessage.class).content);
		assertEquals("and two", bob.receive(RecvImMessage.class).content);
		assertFalse(AppDriver.serverLog().contains("content=\"\""));
		shown = ChatHost.allTexts(chat.findViewById(R.id.message_list_view));
		assertTrue(shown.toString(), shown.indexOf("and two") > shown.indexOf("hi bob, one"));

		// back on the list: bob's row shows the newest text, and what alice read is no longer unread
		ChatHost.back(chat, main);
		list = AppDriver.texts(main.findViewById(R.id.content_list_view));
		assertEquals(list.toString(), "and two", list.get(list.indexOf("Bob") + 2));
		assertEquals(list.toString(), "示例小助手", list.get(list.indexOf("Bob") + 3));
		// the conversation opens again and takes a third message
		chat = ChatHost.openConversation(main, "Bob");
		((EditText) chat.findViewById(R.id.message_bottom_content_edt)).setText("and three");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		AppDriver.run(2);
		assertEquals("and three", bob.receive(RecvImMessage.class).content);
	}
}
