package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
 * logs in; at her login the group's row shows two unread, its chat each text once.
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
		AppDriver.run(4);
		boolean listed = AppDriver.until(() -> ContactsDriver.row(main, "Project team") != null
				&& AppDriver.texts(ContactsDriver.row(main, "Project team")).contains("2"), 60);
		assertTrue(AppDriver.texts(main.findViewById(R.id.content_list_view)).toString(), listed);
		// two unread; the text of either (the client stamps both with the time it fetched them)
		List<String> row = AppDriver.texts(ContactsDriver.row(main, "Project team"));
		assertTrue(row.toString(), row.contains("2") && (row.contains("lunch at 12?") || row.contains("or at 1?")));

		Activity chat = ChatHost.openConversation(main, "Project team");
		List<String> shown = AppDriver.texts(chat.findViewById(R.id.message_list_view));
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "lunch at 12?"));
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "or at 1?"));
	}
}
