package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import java.util.List;

import unnamed.EcpPeer;
import unnamed.SendImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The messages tab's menu, batch delete: the page lists the tab's conversations, refuses to delete
 * none, and deletes the two ticked ones, which leave the tab too.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchDeleteJobTest {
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
	public void twoTickedConversationsAreDeleted() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-9", "alice", "see you at 3"));
		assertTrue(AppDriver.until(() -> AppDriver.screen(main).contains("see you at 3"), 40));

		shadowOf(main).clickMenuItem(1);
		Activity page = AppDriver.next(20);
		ListView list = (ListView) page.findViewById(R.id.id_mssg_selt_list);
		assertTrue(AppDriver.until(() -> AppDriver.texts(list).containsAll(
				java.util.Arrays.asList("Bob", "Company News", "\u793a\u4f8b\u5c0f\u52a9\u624b")), 40));
		page.findViewById(R.id.id_mssg_selt_filter).performClick();
		assertEquals("\u6ca1\u6709\u9009\u62e9\u4efb\u4f55\u6d88\u606f", ShadowToast.getTextOfLatestToast());

		for (String name : new String[] {"Company News", "\u793a\u4f8b\u5c0f\u52a9\u624b"}) {
			for (int row = 0; row < list.getChildCount(); row++) {
				if (AppDriver.texts(list.getChildAt(row)).contains(name)) {
					list.performItemClick(list.getChildAt(row), row, row);
				}
			}
		}
		page.findViewById(R.id.id_mssg_selt_filter).performClick();
		ContactsDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ok_label))
				.performClick();
		AppDriver.run(2);
		ChatHost.back(page, main);
		assertTrue(AppDriver.screen(main).toString(), AppDriver.until(() -> !AppDriver.screen(main).contains("Company News"), 40));
		List<String> tab = AppDriver.screen(main);
		assertTrue(tab.toString(), tab.contains("see you at 3"));
		assertFalse(tab.toString(), tab.contains("\u793a\u4f8b\u5c0f\u52a9\u624b"));
	}
}
