package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.util.Collections;
import java.util.List;

import unnamed.EcpPeer;
import unnamed.SendGpImCommand;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Group messages written while alice is away: bob writes two texts to the project team before she
 * logs in; at her login the group's row shows two unread, its chat each text once. Her app's process
 * ends; bob and carol write two more (as many as were unread then), and at her next login on the
 * same phone (a process of its own on the files the first left, as SecondStartJobTest starts it) the
 * row and the chat show them.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AwayGroupMessagesJobTest {
	/** The phone's storage between the two processes. */
	private static final File PHONE = new File("target/away-group-files");

	private EcpPeer bob;
	private EcpPeer carol;

	@After
	public void stop() throws Exception {
		for (EcpPeer peer : new EcpPeer[] {bob, carol}) {
			if (peer != null) {
				peer.close();
			}
		}
		AppDriver.stopServer();
	}

	/** On the conversation tab, the project team's row shows count unread; the chat each text once. */
	private static void shown(Activity main, String count, String... texts) throws Exception {
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		boolean listed = AppDriver.until(() -> ContactsDriver.row(main, "Project team") != null
				&& AppDriver.texts(ContactsDriver.row(main, "Project team")).contains(count), 60);
		assertTrue(AppDriver.texts(main.findViewById(R.id.content_list_view)).toString(), listed);
		// the text of any (the client stamps them all with the time it fetched them)
		List<String> row = AppDriver.texts(ContactsDriver.row(main, "Project team"));
		assertTrue(row.toString(), row.contains(count) && !Collections.disjoint(row, java.util.Arrays.asList(texts)));

		Activity chat = ChatHost.openConversation(main, "Project team");
		List<String> shown = AppDriver.texts(chat.findViewById(R.id.message_list_view));
		for (String text : texts) {
			assertEquals(shown.toString(), 1, Collections.frequency(shown, text));
		}
	}

	@Test
	public void a_messagesWrittenWhileAwayShowAtTheNextLogin() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendGpImCommand("g-1", "g100", "lunch at 12?", false));
		bob.send(new SendGpImCommand("g-2", "g100", "or at 1?", false));
		assertTrue(bob.receive(SendGpImCommand.class).success && bob.receive(SendGpImCommand.class).success);

		shown(ChatHost.logInAlice(), "2", "lunch at 12?", "or at 1?");
		AppDriver.end();
		SecondStartJobTest.copy(RuntimeEnvironment.getApplication().getDataDir(), PHONE);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void b_messagesWrittenWhileAwayShowAtTheSecondLogin() throws Exception {
		AppDriver.startServer();
		SecondStartJobTest.copy(PHONE, RuntimeEnvironment.getApplication().getDataDir());
		bob = EcpPeer.login("bob", "bob-pass");
		carol = EcpPeer.login("carol", "carol-pass");
		bob.send(new SendGpImCommand("g-3", "g100", "room 4B", false));
		carol.send(new SendGpImCommand("g-5", "g100", "I will be late", false));
		assertTrue(bob.receive(SendGpImCommand.class).success && carol.receive(SendGpImCommand.class).success);

		// alice's stored login logs her in by itself once her service starts (after the texts: she was away)
		AppDriver.install();
		Activity main = AppDriver.launch();
		AppDriver.until(() -> main.findViewById(R.id.main_fl_message) != null, 200);
		shown(main, "2", "room 4B", "I will be late");
	}
}
