package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import unnamed.EcpPeer;
import unnamed.SendGpImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A group's members from the start: the group chat's menu opens the members page, which asks the
 * server for the members (none are stored yet) and lists them; its search finds one by a typed
 * name; then the mass message opens with the group's other members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GroupMembersJobTest {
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
	public void theMembersPageListsAndFindsTheGroupsMembers() throws Exception {
		Activity main = ChatHost.logInAlice();
		ChatHost.awaitChatGroup(main, "Project team");
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendGpImCommand("g-5", "g100", "who joins friday?", false));
		Activity chat = ChatHost.openConversation(main, "Project team");

		ChatHost.menu(chat, "Members");
		Activity members = AppDriver.next(20);
		AppDriver.until(() -> AppDriver.texts(members.findViewById(R.id.cluster_members_list)).contains("Carol"), 40);
		assertTrue(AppDriver.serverLog().contains("<req cmd=\"groupinfo\""));
		assertTrue(AppDriver.screen(members).contains("\u67e5\u770b\u7fa4\u6210\u5458"));
		assertEquals(Arrays.asList("Alice", "Bob", "Carol"), AppDriver.texts(members.findViewById(R.id.cluster_members_list)));
		((EditText) members.findViewById(R.id.contact_search_box_main_search_src_text)).setText("bo");
		AppDriver.run(1);
		List<String> found = AppDriver.texts(members.findViewById(R.id.cluster_members_searh));
		assertTrue(found.toString(), found.contains("Bob") && !found.contains("Carol"));
		ChatHost.back(members, chat);

		ChatHost.menu(chat, "Mass message");
		Activity mass = AppDriver.next(20);
		assertTrue(AppDriver.screen(mass).toString(), AppDriver.screen(mass).contains("13000000002,13000000003"));
	}
}
