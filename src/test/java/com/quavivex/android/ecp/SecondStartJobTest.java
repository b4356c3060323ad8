package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import logic.extenal.android.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserDao;
import unnamed.YesNo;

/**
 * A later start: the user that an earlier login stored is logged in again by itself, through the
 * server, and the start goes on past the login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondStartJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
		// what the earlier login stored (LoginHandler writes the same row)
		User user = new User();
		user.account = "alice";
		user.password = "alice-pass";
		user.isPasswd = YesNo.Y.getValue();
		user.loginTime = 1L;
		new UserDao(RuntimeEnvironment.getApplication()).insertUser(user);
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void storedUserIsLoggedInByItself() throws Exception {
		AppDriver.launch();
		Activity next = AppDriver.next(200);
		assertEquals(SplashActivity.class, next.getClass());
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"login\" id=\"0002\" result=\"ok\" account=\"alice\"", 40));
	}
}
