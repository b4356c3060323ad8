package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * One-key login on a telecom SIM: the start asks the server for a code to the SIM; the SMS with the
 * code arrives and the app sends it, which gets a login key, the SIM's new account is registered and
 * logged in, and the profile is completed (an empty nickname refused first).
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginJobTest {
	private static final String IMSI = "460030000000009";

	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
		PhoneSms.install();
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId(IMSI);
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void codeFromTheServerLogsTheSimInAndCompletesTheProfile() throws Exception {
		AppDriver.launch();
		Activity oneKey = AppDriver.next(200);
		assertEquals(LoginOneKeyAcivity.class, oneKey.getClass());
		assertTrue(AppDriver.until(() -> AppDriver.lastInServerLog("SMS to " + IMSI + ": verification code (\\d+)") != null, 40));
		String code = AppDriver.lastInServerLog("SMS to " + IMSI + ": verification code (\\d+)");

		// the code SMS arrives: the app reads it and logs in with it, before the 12 s fallback
		PhoneSms.deliver("10650000", "verification code " + code);
		Activity complete = AppDriver.settle(oneKey, 20);
		assertEquals(CompleteRegisterActivity.class, complete.getClass());
		assertTrue(AppDriver.serverLog().contains("new account " + IMSI));

		complete.findViewById(R.id.register_complete_avatar).performClick();
		assertEquals(complete.getString(R.string.current_nick_name_is_empty), ShadowToast.getTextOfLatestToast());
		((EditText) complete.findViewById(R.id.register_complete_nickname)).setText("Gina");
		complete.findViewById(R.id.register_complete_avatar).performClick();
		assertEquals(SplashActivity.class, AppDriver.settle(complete, 15).getClass());
		assertTrue(AppDriver.serverLog().contains("ecpnumber=\"6001101\"><nick>Gina</nick>"));
	}
}
