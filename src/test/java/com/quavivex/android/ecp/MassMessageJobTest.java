package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
 * The mass message: alice forwards bob's message to Bob and Carol; the mass message page opens
 * with the text ready, refuses it once emptied, then sends it to both in one batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MassMessageJobTest {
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

	@Test
	public void bobsMessageGoesToBobAndCarolAtOnce() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "meeting moved to 3pm"));
		Activity chat = ChatHost.openConversation(main, "Bob");
		AppDriver.until(() -> AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("meeting moved to 3pm"), 40);
		ContactsDriver.find(chat.getWindow().getDecorView(), "meeting moved to 3pm").performLongClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ContactsDriver.find(menu, chat.getString(R.string.fw_message_body)).performClick();

		Activity mass = ChatHost.pick(chat, "Bob", "Carol");
		assertTrue(AppDriver.screen(mass).toString(), AppDriver.screen(mass).contains("Bob,Carol"));
		EditText input = (EditText) mass.findViewById(R.id.message_bottom_content_edt);
		assertEquals("meeting moved to 3pm", input.getText().toString());
		input.setText("");
		mass.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("meeting moved to 3pm");
		mass.findViewById(R.id.message_bottom_send_txt).performClick();

		assertTrue(AppDriver.awaitServer("<reciever type=\"im\">6001003</reciever>", 40));
		assertEquals("one batch, the empty one never sent", 2, AppDriver.serverLog().split("<recievers>").length);
		assertEquals("meeting moved to 3pm", bob.receive(RecvImMessage.class).content);
		carol = EcpPeer.login("carol", "carol-pass");
		assertEquals("meeting moved to 3pm", carol.receive(RecvImMessage.class).content);
		assertTrue(AppDriver.until(() -> AppDriver.texts(mass.findViewById(R.id.message_list_view)).contains("meeting moved to 3pm"), 40));
	}
}
