package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A start with the server down: the start screen shows its notice once, and its Ok ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownStartJobTest {
	@Before
	public void host() throws Exception {
		// the server's port, with nothing listening on it
		ServerSocket free = new ServerSocket(0);
		System.setProperty("ecp.socket.port", String.valueOf(free.getLocalPort()));
		free.close();
		AppDriver.install();
	}

	private static List<Dialog> showing() {
		List<Dialog> out = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				out.add(dialog);
			}
		}
		return out;
	}

	@Test
	public void theNoticeShowsOnceAndEndsTheApp() throws Exception {
		Activity launcher = AppDriver.launch();
		assertTrue(AppDriver.until(() -> !showing().isEmpty(), 60));
		// the service tries again meanwhile, and fails again
		AppDriver.run(20);
		List<Dialog> notices = showing();
		assertEquals(1, notices.size());
		assertTrue(AppDriver.texts(notices.get(0).getWindow().getDecorView())
				.contains(launcher.getString(R.string.application_config_txt)));
		notices.get(0).findViewById(R.id.show_dialog_button).performClick();
		AppDriver.run(2);
		assertTrue(showing().isEmpty());
		assertTrue(launcher.isFinishing());
	}
}
