package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration by upstream SMS: the phone sends the server's session text to its SMS number; once
 * the SMS reaches the server it registers the phone and hands back a login key, and the new user
 * lands on the profile completion screen. Without the agreement ticked nothing starts; an SMS that
 * does not arrive ends on the error screen, whose retry starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsRegisterJobTest {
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
	public void upstreamSmsRegistersThePhone() throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button2).performClick();
		Activity glogin = AppDriver.next(20);
		assertEquals(GLoginActivity.class, glogin.getClass());
		((CheckBox) glogin.findViewById(R.id.checkBox1)).setChecked(false);
		glogin.findViewById(R.id.glogin_button).performClick();
		assertEquals(glogin.getString(R.string.register_login_unselect), ShadowToast.getTextOfLatestToast());

		// the first SMS never reaches the server: after 15 s the error screen offers to try again
		((CheckBox) glogin.findViewById(R.id.checkBox1)).setChecked(true);
		glogin.findViewById(R.id.glogin_button).performClick();
		Activity error = AppDriver.next(40);
		assertEquals(GLoginErrorActivity.class, error.getClass());
		assertTrue(AppDriver.screen(error).contains("注册失败，可能您的网络不稳定~"));
		error.findViewById(R.id.gloginerror_button1).performClick();
		AppDriver.run(8);
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault())
				.getLastSentMultipartTextMessageParams();
		assertNotNull(sms);
		// the carrier delivers the phone's SMS to the server's SMS gateway
		AppDriver.serverInput("sms 13900000009 " + String.join("", sms.getParts()));

		assertEquals(CompleteRegisterActivity.class, AppDriver.settle(error, 20).getClass());
		assertTrue(AppDriver.serverLog().contains("result=\"ok\" account=\"13900000009\""));
	}
}
