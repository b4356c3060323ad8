package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.obdenix.android.framework.page.dial.DialMainPage;

import unnamed.UserDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The service's part of a start and manual login: a wrong password is refused, the right one (typed
 * with the user's mobile number) goes through KernelService and its connection to the server, the
 * keep-alive starts, the user is stored under the account the server names and the main tabs show;
 * when the server restarts, the service connects and logs in again, once, syncs, and keeps the new
 * connection alive.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void loginGoesThroughTheServerToTheMainTabs() throws Exception {
		AppDriver.launch();
		Activity enter = AppDriver.next(200);
		enter.findViewById(R.id.enter_button1).performClick();
		Activity login = AppDriver.next(20);
		assertEquals(LoginManualActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.accountEdit)).setText("13000000001");
		((EditText) login.findViewById(R.id.passwEdit)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		AppDriver.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 40);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.passwEdit)).setText("alice-pass");
		login.findViewById(R.id.btn_login).performClick();

		Activity intro = AppDriver.next(20);
		assertEquals(SplashActivity.class, intro.getClass());
		assertTrue(AppDriver.awaitServer("cmd=\"login_notify\"", 40));
		assertTrue(AppDriver.serverLog().contains("<rsp cmd=\"login\" id=\"0002\" result=\"ok\" account=\"alice\""));
		intro.findViewById(R.id.button_view).performClick();
		Activity main = AppDriver.next(20);
		assertTrue(((MainFrontActivity) main).activePage instanceof DialMainPage);

		// the user is stored: the next start logs in with it (SecondStartJobTest)
		assertEquals("alice", new UserDao(main).getCurrentUser().account);
		AppDriver.run(10);
		assertTrue(requests("my_info") <= 3);

		AppDriver.stopServer();
		AppDriver.run(10);
		AppDriver.startServer();
		assertTrue(AppDriver.awaitServer("cmd=\"login_notify\"", 200));
		AppDriver.run(20);
		assertEquals(1, requests("login"));
		// the keep-alive the first login scheduled falls due on the closed connection; the new one's
		// comes 115 s after the new login: one login, its sync, nothing more
		assertTrue(AppDriver.until(() -> requests("login_notify") >= 2, 1500));
		assertEquals(1, requests("login"));
		assertEquals(1, requests("my_info"));
		assertTrue(AppDriver.serverLog().contains("<req cmd=\"ebaget\""));
		assertTrue(AppDriver.serverLog().split("<req ").length < 100);
	}

	private static int requests(String cmd) throws Exception {
		return AppDriver.serverLog().split("<req cmd=\"" + cmd + "\"").length - 1;
	}
}
