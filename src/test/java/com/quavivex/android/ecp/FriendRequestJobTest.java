package com.quavivex.android.ecp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import unnamed.EcpPeer;
import unnamed.SyncContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A friend request from the start: carol, on her phone, adds bob; bob's new friends list her request
 * as received, with its accept button beside alice's row (a friend he added, drawn as sent); he
 * accepts it: the row turns to a sent one and carol is among his contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FriendRequestJobTest {
	private EcpPeer carol;

	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		if (carol != null) {
			carol.close();
		}
		AppDriver.stopServer();
	}

	@Test
	public void bobAcceptsCarolsRequest() throws Exception {
		MainFrontActivity main = ContactsDriver.login("bob");
		carol = EcpPeer.login("carol", "carol-pass");
		carol.send(new SyncContext("bob", "", "", "", 0));
		assertTrue(carol.receive(SyncContext.class).success);

		main.findViewById(R.id.main_fl_contacts).performClick();
		String newFriends = "\u65b0\u670b\u53cb(2)";
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, newFriends));
		ContactsDriver.around(main, newFriends, R.id.contactnodelayout).performClick();
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "carol", "Alice"));
		assertFalse(ContactsDriver.row(main, "Alice").findViewById(R.id.j_add).isShown());
		View accept = ContactsDriver.row(main, "carol").findViewById(R.id.j_add);
		assertTrue(accept.isShown());

		accept.performClick();
		assertTrue(AppDriver.until(() -> "\u597d\u53cb\u6dfb\u52a0\u6210\u529f".equals(ShadowToast.getTextOfLatestToast()), 40));
		assertTrue(AppDriver.until(() -> ContactsDriver.find(main.getWindow().getDecorView(), "J add") == null, 20));
		main.onBackPressed();
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "Carol"));
	}
}
