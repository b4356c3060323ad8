package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import unnamed.EcpPeer;
import unnamed.RecvImMessage;
import unnamed.SendImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Forwarding from a chat: alice long-presses bob's message and forwards it (leaving the picker
 * once with nobody picked); carol's chat opens with the text ready, and carol gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ForwardJobTest {
	private EcpPeer bob;
	private EcpPeer carol;

	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		for (EcpPeer peer : new EcpPeer[] {bob, carol}) {
			if (peer != null) {
				peer.close();
			}
		}
		AppDriver.stopServer();
	}

	/** Long-presses the shown text in chat and picks the forward item of the pop-up menu. */
	private static void forward(Activity chat, String text) {
		ContactsDriver.find(chat.getWindow().getDecorView(), text).performLongClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ContactsDriver.find(menu, chat.getString(R.string.fw_message_body)).performClick();
	}

	@Test
	public void bobsMessageIsForwardedToCarol() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "meeting moved to 3pm"));
		AppDriver.until(() -> AppDriver.texts(main.findViewById(R.id.content_list_view)).contains("Bob"), 40);
		Activity chat = ChatHost.openConversation(main, "Bob");
		AppDriver.until(() -> AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("meeting moved to 3pm"), 40);

		forward(chat, "meeting moved to 3pm");
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity picker = AppDriver.next(20);
		picker.onBackPressed();
		shadowOf(chat).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppDriver.run(2);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		forward(chat, "meeting moved to 3pm");
		Activity toCarol = ChatHost.pick(chat, "Carol");
		EditText input = (EditText) toCarol.findViewById(R.id.message_bottom_content_edt);
		assertEquals("meeting moved to 3pm", input.getText().toString());
		toCarol.findViewById(R.id.message_bottom_send_txt).performClick();
		assertTrue(AppDriver.awaitServer("<im reciever=\"carol\"", 40));
		carol = EcpPeer.login("carol", "carol-pass");
		assertEquals("meeting moved to 3pm", carol.receive(RecvImMessage.class).content);
		assertTrue(AppDriver.screen(toCarol).toString(), AppDriver.screen(toCarol).contains("Carol"));
	}
}
