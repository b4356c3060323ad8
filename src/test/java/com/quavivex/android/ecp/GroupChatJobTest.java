package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import unnamed.EcpPeer;
import unnamed.RecvGroupImMessage;
import unnamed.SendGpImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A group chat from the start: bob's message to the group shows in alice's conversation list,
 * she opens the group's chat from it and answers (an empty message first); the group's members
 * bob and carol (online) get the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {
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
	public void aGroupMessageReachesTheMembers() throws Exception {
		Activity main = ChatHost.logInAlice();
		ChatHost.awaitChatGroup(main, "Project team");

		bob = EcpPeer.login("bob", "bob-pass");
		carol = EcpPeer.login("carol", "carol-pass");
		bob.send(new SendGpImCommand("g-1", "g100", "lunch at 12?", false));
		final View conversations = main.findViewById(R.id.content_list_view);
		AppDriver.until(() -> AppDriver.texts(conversations).contains("lunch at 12?"), 40);
		List<String> list = AppDriver.texts(conversations);
		int row = list.indexOf("Project team");
		assertEquals(list.toString(), Arrays.asList("lunch at 12?", "1"), list.subList(row + 2, row + 4));

		Activity chat = ChatHost.openConversation(main, "Project team");
		List<String> shown = AppDriver.texts(chat.findViewById(R.id.message_list_view));
		assertTrue(shown.toString(), shown.contains("Bob") && shown.contains("lunch at 12?"));

		EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		assertNotNull(input.getError());
		input.setText("yes, at 12");
		chat.findViewById(R.id.message_bottom_send_txt).performClick();
		AppDriver.run(4);

		RecvGroupImMessage toBob = bob.receive(RecvGroupImMessage.class);
		assertEquals("g100", toBob.groupId);
		assertEquals("yes, at 12", toBob.content);
		assertEquals("lunch at 12?", carol.receive(RecvGroupImMessage.class).content);
		assertEquals("yes, at 12", carol.receive(RecvGroupImMessage.class).content);
		assertTrue(AppDriver.texts(chat.findViewById(R.id.message_list_view)).contains("yes, at 12"));
	}
}
