package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.MessageRecord;

/**
 * The app centre: the applications that the digital service lists for the account and that the
 * device has installed show on the me tab and in the app manager, and a tap starts one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCentreJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.startAppCentre();
		AppDriver.install();
		// the device has the app centre's Notes installed, with its launcher screen
		ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		device.installPackage(notes);
		ResolveInfo screen = new ResolveInfo();
		screen.activityInfo = new ActivityInfo();
		screen.activityInfo.packageName = notes.packageName;
		screen.activityInfo.name = "com.example.notes.Main";
		screen.activityInfo.applicationInfo = notes.applicationInfo;
		device.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_DEFAULT)
				.setPackage(notes.packageName), screen);
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	private static void tap(GridView grid, String label) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(((MessageRecord) grid.getAdapter().getItem(i)).sender)) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + label);
	}

	@Test
	public void installedAppsOfTheAppCentreShowAndStart() throws Exception {
		Activity main = MeTab.open();
		GridView grid = (GridView) main.findViewById(R.id.digital_item_grid);
		assertTrue(AppDriver.screen(main).contains("Notes"));
		// Meetings is listed by the service but not installed
		assertFalse(AppDriver.screen(main).contains("Meetings"));

		tap(grid, main.getString(R.string.pd_app_mgr_title));
		AppDriver.run(2);
		assertTrue(AppDriver.screen(main).contains("Notes"));
		main.onBackPressed();
		AppDriver.run(1);

		tap(grid, "Notes");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.notes.Main", started.getComponent().getClassName());
		assertEquals("alice", started.getStringExtra("ecp_account"));
	}
}
