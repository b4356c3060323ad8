package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first start, as a new user meets it: with no stored user the launcher reaches the server and
 * then opens the first-run screen, with no dialog left above it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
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
	public void firstStartOpensTheEnterScreen() throws Exception {
		Activity launcher = AppDriver.launch();
		assertTrue(launcher instanceof MainFrontActivity);

		Activity next = AppDriver.next(20);
		assertNotNull(next);
		assertEquals(EnterActivity.class, next.getClass());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog != null && dialog.isShowing());
		assertTrue(AppDriver.screen(next).contains(next.getString(R.string.btn_login)));
		assertTrue(AppDriver.serverLog().contains("cmd=\"allocs\""));
	}
}
