package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import unnamed.EcpPeer;
import unnamed.RecvGroupImMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A discussion from the start: alice picks bob and carol on the conversation tab, the discussion
 * is created with them and opens; she writes in it (an empty message first) and both get it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DiscussionJobTest {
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
	public void aDiscussionWithTwoPickedContacts() throws Exception {
		bob = EcpPeer.login("bob", "bob-pass");
		carol = EcpPeer.login("carol", "carol-pass");
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		main.findViewById(R.id.title_right_icon).performClick();
		Activity chat = ChatHost.pick(main, "Bob", "Carol");
		assertTrue(AppDriver.until(() -> AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("Carol(carol)\u52a0\u5165\u7fa4\u804a"), 40));

		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("hello both");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertTrue(AppDriver.awaitServer("ECPPROPMSG%23%2A%3Ehello%20both", 40));

		RecvGroupImMessage toBob = bob.receive(RecvGroupImMessage.class);
		assertEquals("hello both", toBob.content); // read as the app reads it, the marker taken off
		assertEquals(toBob.groupId, carol.receive(RecvGroupImMessage.class).groupId);
		assertTrue(AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("hello both"));
	}
}
