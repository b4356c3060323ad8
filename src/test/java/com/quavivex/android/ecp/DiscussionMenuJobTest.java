package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EcpPeer;
import unnamed.QuitGroup;
import unnamed.SendGpImCommand;
import unnamed.SendImCommand;

/**
 * A discussion's title menu from the start: alice invites Carol into her chat with Bob, and the
 * new discussion opens with one line for Carol's join; Bob's reply shows as he wrote it; after Carol
 * left, the members page lists Bob and adds Carol again; the discussion is renamed, and Bob's next
 * text comes to its one row, which opens it again; it is cleared, and alice leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DiscussionMenuJobTest {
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
	public void inviteMembersRenameClearLeave() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "shall we meet?"));
		Activity chat = ChatHost.openConversation(main, "Bob");

		// invite: the discussion is created with Bob and Carol and opens
		ChatHost.menu(chat, "Invite");
		Activity discussion = ChatHost.pick(chat, "Carol");
		final View messages = discussion.findViewById(R.id.message_list_view);
		assertTrue(AppDriver.texts(messages).toString(), AppDriver.texts(messages).contains("Carol(carol)\u52a0\u5165\u7fa4\u804a"));
		String gid = AppDriver.lastInServerLog("cmd=\"creatgm\"[^>]*gid=\"(\\w+)\"");

		// Bob answers in the discussion as the app sends its texts (marked); Carol's join shows once
		bob.send(new SendGpImCommand("b-2", gid, "3pm suits me", true));
		assertTrue(AppDriver.until(() -> AppDriver.texts(messages).contains("3pm suits me"), 40));
		assertEquals(AppDriver.texts(messages).toString(), 1,
				Collections.frequency(AppDriver.texts(messages), "Carol(carol)\u52a0\u5165\u7fa4\u804a"));
		assertTrue(AppDriver.serverLog().contains("-> bob <event type=\"gmnewrosterinto\" id=\"" + gid + "\"><newrosterinto gid=\""
				+ gid + "\" rosterid=\"carol\""));

		// Carol leaves; alice adds her again on the members page
		carol = EcpPeer.login("carol", "carol-pass");
		carol.send(new QuitGroup("alice", gid));
		assertTrue(AppDriver.awaitServer("rosterid=\"carol\"/>", 40));
		ChatHost.menu(discussion, "Members");
		final Activity members = AppDriver.next(20);
		AppDriver.until(() -> AppDriver.screen(members).contains("bob"), 20);
		List<String> listed = AppDriver.texts(members.findViewById(R.id.cluster_members_list));
		assertEquals(Arrays.asList("Alice", "bob"), listed);
		members.findViewById(R.id.ck_title_tv).performClick();
		ChatHost.pickOnly(members, "Carol");
		assertTrue(AppDriver.until(() -> AppDriver.texts(members.findViewById(R.id.cluster_members_list)).contains("Carol"), 40));
		ChatHost.back(members, discussion);

		// rename: the new name goes to the server and shows in the title
		ChatHost.menu(discussion, "Rename");
		Activity rename = AppDriver.next(20);
		((EditText) rename.findViewById(R.id.add_circle_edit_text)).setText("Offsite");
		rename.findViewById(R.id.add_circle_confrim_button).performClick();
		assertTrue(AppDriver.awaitServer("gname=\"Offsite\"></group></req>", 40));
		AppDriver.until(rename::isFinishing, 20);
		ChatHost.back(rename, discussion);
		assertTrue(AppDriver.screen(discussion).toString(), AppDriver.screen(discussion).contains("Offsite"));

		// Bob writes into the renamed discussion: one row for it, under its new name, opens the discussion
		ChatHost.back(discussion, main);
		bob.send(new SendGpImCommand("b-3", gid, "see you there", true));
		assertTrue(AppDriver.until(() -> AppDriver.texts(main.findViewById(R.id.content_list_view)).contains("see you there"), 40));
		List<String> rows = AppDriver.texts(main.findViewById(R.id.content_list_view));
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "see you there"));
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "Offsite"));
		Activity renamed = ChatHost.openConversation(main, "Offsite");
		renamed.findViewById(R.id.common_title_function_btn).performClick();
		AppDriver.run(1);
		List<String> items = AppDriver.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
		assertTrue(items.toString(), items.contains("Rename") && items.contains("Leave"));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		final View reopened = renamed.findViewById(R.id.message_list_view);

		// clear empties the open chat
		ChatHost.menu(renamed, "Clear");
		assertTrue(AppDriver.until(() -> AppDriver.texts(reopened).isEmpty(), 20));

		// leave: alice is no member on the server after her confirmation
		ChatHost.menu(renamed, "Leave");
		AppDriver.run(1);
		ContactsDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), renamed.getString(R.string.btn_text_sure)).performClick();
		assertTrue(AppDriver.awaitServer("type=\"delmember\" gid=\"" + gid + "\" rosterid=\"alice\"", 40));
		assertFalse(AppDriver.serverLog().contains("not a member"));
	}
}
