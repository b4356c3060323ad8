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
 * The service's part of a start and manual login: a wrong password is refused, the right one goes
 * through KernelService and
 * its connection to the server, the keep-alive starts, the user is stored and the main tabs show.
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
		Activity enter = AppDriver.next(20);
		enter.findViewById(R.id.enter_button1).performClick();
		Activity login = AppDriver.next(5);
		assertEquals(LoginManualActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.accountEdit)).setText("alice");
		((EditText) login.findViewById(R.id.passwEdit)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		AppDriver.run(6);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.passwEdit)).setText("alice-pass");
		login.findViewById(R.id.btn_login).performClick();

		Activity intro = AppDriver.next(20);
		assertEquals(SplashActivity.class, intro.getClass());
		assertTrue(AppDriver.awaitServer("cmd=\"login_notify\"", 10));
		assertTrue(AppDriver.serverLog().contains("<rsp cmd=\"login\" id=\"0002\" result=\"ok\" account=\"alice\""));
		intro.findViewById(R.id.button_view).performClick();
		Activity main = AppDriver.next(10);
		assertTrue(((MainFrontActivity) main).activePage instanceof DialMainPage);

		// the user is stored: the next start logs in with it (SecondStartJobTest)
		assertEquals("alice", new UserDao(main).getCurrentUser().account);
	}
}
