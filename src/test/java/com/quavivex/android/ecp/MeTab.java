package com.quavivex.android.ecp;

import android.app.Activity;
import android.widget.EditText;

/**
 * The user's way to the me tab for its job tests: alice logs in through the login screen, then
 * taps the me tab (0x103) and, for the settings, its settings button and a row of the settings menu.
 */
final class MeTab {
	/** The settings menu's rows (NewMoreChoice): account, messages, display, privacy, about. */
	static final int ACCOUNT_ROW = 0x7f08049c, MESSAGES_ROW = 0x7f08049d, DISPLAY_ROW = 0x7f08049f,
			PRIVACY_ROW = 0x7f0804a0, ABOUT_ROW = 0x7f0804a1;
	/** The messages and me tabs of the bottom bar (MainTabBottomView). */
	static final int MESSAGES_TAB = 2131231791, ME_TAB = 2131231793;

	private MeTab() {
	}

	/** Logs alice in from the launcher and shows the me tab; the main activity. */
	static Activity open() throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button1).performClick();
		Activity login = AppDriver.next(20);
		((EditText) login.findViewById(R.id.accountEdit)).setText("alice");
		((EditText) login.findViewById(R.id.passwEdit)).setText("alice-pass");
		login.findViewById(R.id.btn_login).performClick();
		AppDriver.next(200).findViewById(R.id.button_view).performClick();
		final Activity main = AppDriver.next(20);
		main.findViewById(ME_TAB).performClick();
		AppDriver.until(() -> AppDriver.screen(main).contains("Alice"), 40);
		return main;
	}

	/** Taps the me tab's settings button and a row of the settings menu. */
	static void settings(Activity main, int row) throws Exception {
		main.findViewById(R.id.dial_setting).performClick();
		AppDriver.run(2);
		main.findViewById(row).findViewById(R.id.item_clickview).performClick();
		AppDriver.run(2);
	}
}
