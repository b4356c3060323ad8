package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check of the about page: the server's answer (the stand-in's release is the one the
 * client runs) is shown as "the latest version".
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest {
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
	public void theCheckAnswersTheLatestVersion() throws Exception {
		Activity main = MeTab.open();
		MeTab.settings(main, MeTab.ABOUT_ROW);
		main.findViewById(com.kit.R.id.rl_update).performClick();
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"auto_update\" id=\"0232\" result=\"ok\"/>", 10));
		AppDriver.run(2);
		assertEquals(main.getString(R.string.is_new_version), ShadowToast.getTextOfLatestToast());
	}
}
