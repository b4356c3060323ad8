package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * Logout (the device logout of the account settings' account page): the server is told, and the app
 * ends its process and asks for its launcher again, whose new process starts at the login decision.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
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
	public void theDeviceLogoutLogsOutAndRestarts() throws Exception {
		Activity main = MeTab.open();
		MeTab.settings(main, MeTab.ACCOUNT_ROW);
		main.findViewById(R.id.account_exit_view).performClick();
		AppDriver.run(2);
		assertTrue(AppDriver.screen(main).contains(main.getString(R.string.device_switch_logout)));
		main.findViewById(R.id.device_switch_logout).performClick();

		assertTrue(AppDriver.awaitServer("<rsp cmd=\"logout\" id=\"0202\" result=\"ok\"/>", 40));
		// the service kills the page's process, then its own task asks for the launcher
		Intent restart = null;
		for (int i = 0; i < 40 && restart == null; i++) {
			AppDriver.run(1);
			restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(MainFrontActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, restart.getAction());
	}
}
