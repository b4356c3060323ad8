package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A later start: the user that the first start logged in on the login screen is logged in again by
 * itself, through the server, and the start goes on past the login screens to the main tabs. Each
 * start is a process of its own (the second runs in a sandbox of its own, which another graphics
 * mode gives it), and the files that the app left at the first are on the phone at the second.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SecondStartJobTest {
	/** The phone's storage between the two processes. */
	private static final File PHONE = new File("target/second-start-files");

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void a_firstStartLogsInOnTheLoginScreen() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
		assertEquals(MainFrontActivity.class, ChatHost.logInAlice().getClass());
		copy(RuntimeEnvironment.getApplication().getDataDir(), PHONE);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void b_storedUserIsLoggedInByItself() throws Exception {
		AppDriver.startServer();
		copy(PHONE, RuntimeEnvironment.getApplication().getDataDir());
		AppDriver.install();
		Activity launcher = AppDriver.launch();
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"login\" id=\"0002\" result=\"ok\" account=\"alice\"", 200));
		AppDriver.until(() -> launcher.findViewById(R.id.main_fl_message) != null, 40);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(launcher.findViewById(R.id.main_fl_message).isShown());
	}

	static void copy(File from, File to) throws Exception {
		try (Stream<Path> files = Files.walk(from.toPath())) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = to.toPath().resolve(from.toPath().relativize(file));
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
