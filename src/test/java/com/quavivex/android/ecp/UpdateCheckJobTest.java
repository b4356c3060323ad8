package com.quavivex.android.ecp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.obtenex.external.android.download.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check of the about page: while the stand-in's release is the one the client runs, the
 * answer is "the latest version"; once a newer release is published, the check offers it and
 * "Upgrade now" downloads its file from the address the server gave and hands it to the installer.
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
	public void theCheckAnswersTheLatestVersionThenDownloadsANewerOne() throws Exception {
		Activity main = MeTab.open();
		MeTab.settings(main, MeTab.ABOUT_ROW);
		main.findViewById(com.kit.R.id.rl_update).performClick();
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"auto_update\" id=\"0232\" result=\"ok\"/>", 40));
		AppDriver.until(() -> main.getString(R.string.is_new_version).equals(ShadowToast.getTextOfLatestToast()), 40);
		assertEquals(main.getString(R.string.is_new_version), ShadowToast.getTextOfLatestToast());

		byte[] release = new byte[300 * 1024];
		new Random(7).nextBytes(release);
		File file = new File("target/ecp-9.9.1.apk");
		Files.write(file.toPath(), release);
		AppDriver.serverInput("release 9.9.1 " + file.getPath() + " Calls on hold");
		main.findViewById(com.kit.R.id.rl_update).performClick();
		Activity update = AppDriver.next(40);
		assertTrue(AppDriver.screen(update).contains("Calls on hold"));
		update.findViewById(R.id.button1).performClick();

		// the system's part: it runs the download service the app starts
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		while (!DownloadService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(app).getNextStartedService();
		}
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		AppDriver.until(update::isFinishing, 40);
		assertTrue(AppDriver.serverLog().contains("\"GET /ecp-9.9.1.apk HTTP/1.1\" 200"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertArrayEquals(release, Files.readAllBytes(new File(Uri.parse(install.getDataString()).getPath()).toPath()));
	}
}
