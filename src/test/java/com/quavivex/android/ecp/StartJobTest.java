package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: a new process
	public void aRestoredDialPageWithNoStoredUserOpensTheEnterScreen() throws Exception {
		// the system restores the launcher on the dial page (its saved "page") in a new process, with no stored user
		Bundle saved = new Bundle();
		saved.putInt("page", 65537);
		Intent main = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), MainFrontActivity.class.getName());
		Robolectric.buildActivity(MainFrontActivity.class, main).setup(saved);
		Activity next = AppDriver.next(20);
		assertNotNull(next);
		assertEquals(EnterActivity.class, next.getClass());
	}
}
