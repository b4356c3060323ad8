package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import unnamed.ClientInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account settings of the me tab: a notification switch and the quiet hours change and stay
 * when the page is opened again, the sync rate dialog opens again after back, and the account's
 * information lists its permissions; the privacy choices reach the server, are answered and stay,
 * and without a network a choice shows the network error;
 * "Version information" lists the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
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
	public void settingsChangeAndStay() throws Exception {
		Activity main = MeTab.open();
		MeTab.settings(main, MeTab.ACCOUNT_ROW);

		main.findViewById(R.id.alert_notication_settings).performClick();
		AppDriver.run(1);
		boolean sound = ((CheckBox) main.findViewById(R.id.settings_sound_checkbox)).isChecked();
		main.findViewById(R.id.surfing_sound).performClick();
		main.onBackPressed();
		main.findViewById(R.id.alert_notication_settings).performClick();
		AppDriver.run(1);
		assertEquals(!sound, ((CheckBox) main.findViewById(R.id.settings_sound_checkbox)).isChecked());
		main.onBackPressed();

		main.findViewById(R.id.alert_explanation_view).performClick();
		AppDriver.run(1);
		// while quiet hours are off, the times cannot be picked
		Dialog shown = ShadowDialog.getLatestDialog();
		main.findViewById(R.id.quiet_hours_start_row).performClick();
		assertSame(shown, ShadowDialog.getLatestDialog());
		main.findViewById(R.id.quiet_hours_checkbox).performClick();
		main.findViewById(R.id.quiet_hours_start_row).performClick();
		AppDriver.run(1);
		Dialog picker = ShadowDialog.getLatestDialog();
		((TimePicker) picker.findViewById(2131232387)).setMinute(30);
		picker.findViewById(R.id.button1).performClick();
		AppDriver.run(1);
		main.onBackPressed();
		main.findViewById(R.id.alert_explanation_view).performClick();
		AppDriver.run(1);
		assertTrue(((TextView) main.findViewById(R.id.quiet_hours_start_text)).getText().toString().endsWith(":30"));
		main.onBackPressed();

		// the sync rate dialog, left with back, opens again on the next tap
		main.findViewById(R.id.sync_rate).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.onBackPressed();
		main.findViewById(R.id.sync_rate).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != rate && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().onBackPressed();

		main.findViewById(R.id.account_info_view).performClick();
		AppDriver.run(1);
		assertTrue(AppDriver.screen(main).contains("普通拨号权限"));
		main.onBackPressed();
		AppDriver.run(1);
		main.onBackPressed();
		AppDriver.run(1);

		// the privacy choices reach the server, are answered and stay
		main.findViewById(MeTab.PRIVACY_ROW).findViewById(R.id.item_clickview).performClick();
		AppDriver.run(1);
		main.findViewById(R.id.searchtype2_rowView).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppDriver.awaitServer("<entry name=\"search_allow\">2</entry>", 40));
		AppDriver.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 40);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		boolean nominate = ((CheckBox) main.findViewById(R.id.nominate_checkbox)).isChecked();
		main.findViewById(R.id.nominate_rowView).performClick();
		AppDriver.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 40);
		main.findViewById(R.id.return_common_button).performClick();
		AppDriver.run(1);
		main.findViewById(MeTab.PRIVACY_ROW).findViewById(R.id.item_clickview).performClick();
		AppDriver.run(1);
		assertTrue(((CheckedTextView) main.findViewById(R.id.searchtype2_checktextView)).isChecked());
		assertFalse(((CheckedTextView) main.findViewById(R.id.searchtype0_checktextView)).isChecked());
		assertEquals(!nominate, ((CheckBox) main.findViewById(R.id.nominate_checkbox)).isChecked());
		// without a network a choice tells so
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		main.findViewById(R.id.nominate_rowView).performClick();
		AppDriver.run(1);
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertTrue(AppDriver.texts(error.getWindow().getDecorView()).contains(main.getString(R.string._net_error,
				main.getString(R.string.dialUpSetting_search_setting))));
		error.dismiss();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		main.onBackPressed();
		AppDriver.run(1);

		// a long press on "Version information" lists the version, its build and the channel
		main.findViewById(MeTab.DISPLAY_ROW).findViewById(R.id.item_clickview).performClick();
		AppDriver.run(1);
		main.findViewById(R.id.version_info).performLongClick();
		AppDriver.run(1);
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(AppDriver.texts(popup.getContentView()).get(0).contains(ClientInfo.getVersionName()));
	}
}
