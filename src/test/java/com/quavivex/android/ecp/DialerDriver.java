package com.quavivex.android.ecp;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;

/**
 * The steps shared by the dialer's job tests: a user logged in through the login screen, keys
 * pressed on the dial pad, and the host's part when a screen of its own covers the main tabs
 * (the system stops them and restarts them when that screen is done).
 */
public final class DialerDriver {
	private DialerDriver() {
	}

	/** Logs user in from the launcher as ServiceJobTest does; returns the main tabs. */
	public static MainFrontActivity login(String user) throws Exception {
		AppDriver.launch();
		AppDriver.next(20).findViewById(R.id.enter_button1).performClick();
		Activity login = AppDriver.next(20);
		((EditText) login.findViewById(R.id.accountEdit)).setText(user);
		((EditText) login.findViewById(R.id.passwEdit)).setText(user + "-pass");
		login.findViewById(R.id.btn_login).performClick();
		AppDriver.next(20).findViewById(R.id.button_view).performClick();
		MainFrontActivity main = (MainFrontActivity) AppDriver.next(20);
		// the first-run guide asks where the keypad goes: on the left
		AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 40);
		ShadowDialog.getLatestDialog().findViewById(R.id.dial_change_left).performClick();
		AppDriver.run(1);
		return main;
	}

	/** Presses the digit keys of number on the dial pad, a moment apart. */
	public static void type(Activity main, String number) throws Exception {
		int[] keys = {R.id.dial_zero, R.id.dial_one, R.id.dial_two, R.id.dial_three, R.id.dial_four, R.id.dial_five,
				R.id.dial_six, R.id.dial_seven, R.id.dial_eight, R.id.dial_nine};
		for (char digit : number.toCharArray()) {
			main.findViewById(keys[digit - '0']).performClick();
			AppDriver.run(1);
		}
	}

	/** Starts the screen main opened over it; main is stopped meanwhile, as the system does. */
	public static Activity cover(Activity main) throws Exception {
		Instrumentation host = ActivityThread.currentActivityThread().getInstrumentation();
		host.callActivityOnPause(main);
		host.callActivityOnStop(main);
		return AppDriver.next(20);
	}

	/** The covering screen is done: main comes back to the front. */
	public static void uncover(Activity main) throws Exception {
		Instrumentation host = ActivityThread.currentActivityThread().getInstrumentation();
		host.callActivityOnRestart(main);
		host.callActivityOnStart(main);
		host.callActivityOnResume(main);
		AppDriver.run(2);
	}
}
