package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by SMS code after a forgotten password: two wrong passwords for a phone number open the
 * code screen, the server sends a code to the phone, a wrong code is refused and the right one
 * logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginJobTest {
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
	public void twoWrongPasswordsLeadToALoginByCode() throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button1).performClick();
		Activity login = AppDriver.next(20);
		for (int i = 0; i < 2; i++) {
			((EditText) login.findViewById(R.id.accountEdit)).setText("13000000001");
			((EditText) login.findViewById(R.id.passwEdit)).setText("wrong");
			login.findViewById(R.id.btn_login).performClick();
			AppDriver.run(6);
		}
		Activity code = AppDriver.next(20);
		assertEquals(PassErrorActivity.class, code.getClass());
		AppDriver.awaitServer("SMS to 13000000001: verification code", 40);
		AppDriver.run(2);
		String sent = AppDriver.lastInServerLog("SMS to 13000000001: verification code (\\d+)");
		assertNotNull(sent);

		((EditText) code.findViewById(R.id.editText_authcode)).setText("000000");
		code.findViewById(R.id.confirm_button).performClick();
		AppDriver.until(() -> "验证码错误或失效".equals(ShadowToast.getTextOfLatestToast()), 40);
		assertEquals("验证码错误或失效", ShadowToast.getTextOfLatestToast());

		((EditText) code.findViewById(R.id.editText_authcode)).setText(sent);
		code.findViewById(R.id.confirm_button).performClick();
		assertEquals(SplashActivity.class, AppDriver.settle(code, 15).getClass());
		assertTrue(AppDriver.serverLog().contains("result=\"ok\" account=\"alice\""));
	}
}
