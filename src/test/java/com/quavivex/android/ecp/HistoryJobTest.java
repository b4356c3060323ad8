package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.List;

import unnamed.EcpPeer;
import unnamed.SendGpImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A group chat's history from the start: the chat's menu opens the history the server keeps, with
 * bob's two messages in order; there is no earlier page to go back to.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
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
	public void theGroupHistoryShowsTheServersMessages() throws Exception {
		Activity main = ChatHost.logInAlice();
		ChatHost.awaitChatGroup(main, "Project team");
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendGpImCommand("g-1", "g100", "lunch at 12?", false));
		bob.send(new SendGpImCommand("g-2", "g100", "or at 1?", false));
		AppDriver.run(8);
		Activity chat = ChatHost.openConversation(main, "Project team");

		chat.findViewById(R.id.common_title_function_btn).performClick();
		AppDriver.run(1);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		List<String> items = AppDriver.texts(menu.getContentView());
		int history = items.indexOf("History");
		GridView grid = (GridView) menu.getContentView().findViewById(R.id.inactive_menu_items);
		grid.performItemClick(grid.getChildAt(history), history, history);
		final Activity page = AppDriver.next(20);
		AppDriver.until(() -> AppDriver.texts(page.findViewById(R.id.conversation_listview)).contains("or at 1?"), 40);
		assertTrue(AppDriver.serverLog().contains("cmd=\"query_group_msg_history\""));
		List<String> shown = AppDriver.texts(page.findViewById(R.id.conversation_listview));
		assertTrue(shown.toString(), shown.indexOf("lunch at 12?") >= 0 && shown.indexOf("lunch at 12?") < shown.indexOf("or at 1?"));

		page.findViewById(R.id.last).performClick();
		AppDriver.run(2);
		assertFalse(page.findViewById(R.id.last).isEnabled());
		assertEquals(shown, AppDriver.texts(page.findViewById(R.id.conversation_listview)));
	}
}
