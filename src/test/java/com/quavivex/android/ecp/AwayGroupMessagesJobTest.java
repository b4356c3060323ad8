package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.EcpPeer;
import unnamed.SendGpImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Group messages written while alice is away: bob writes two texts to the project team before she
 * logs in; at her login the group's row shows the later one and two unread, its chat each once.
 */
@RunWith(RobolectricTestRunner.class)
public class AwayGroupMessagesJobTest {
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
	public void messagesWrittenWhileAwayShowAtTheNextLogin() throws Exception {
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendGpImCommand("g-1", "g100", "lunch at 12?", false));
		bob.send(new SendGpImCommand("g-2", "g100", "or at 1?", false));
		assertTrue(bob.receive(SendGpImCommand.class).success && bob.receive(SendGpImCommand.class).success);

		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		final View conversations = main.findViewById(R.id.content_list_view);
		AppDriver.until(() -> AppDriver.texts(conversations).contains("or at 1?"), 60);
		List<String> list = AppDriver.texts(conversations);
		int row = list.indexOf("Project team");
		assertEquals(list.toString(), Arrays.asList("or at 1?", "2"), list.subList(row + 2, row + 4));

		Activity chat = ChatHost.openConversation(main, "Project team");
		List<String> shown = AppDriver.texts(chat.findViewById(R.id.message_list_view));
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "lunch at 12?"));
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "or at 1?"));
	}
}
