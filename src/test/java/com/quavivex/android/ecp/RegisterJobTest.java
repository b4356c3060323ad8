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
 * Registration from the login screen: a phone number that is too short is refused; the code the
 * server sends registers the phone and logs it in, and the nickname goes to the profile with the
 * ECP number of the login.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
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
	public void phoneCodeAndNicknameRegisterANewUser() throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button1).performClick();
		AppDriver.next(20).findViewById(R.id.btn_register).performClick();
		Activity register = AppDriver.next(20);
		assertEquals(RegisterActivity.class, register.getClass());

		((EditText) register.findViewById(R.id.phone_number)).setText("1390000001");
		register.findViewById(R.id.btn_next).performClick();
		assertEquals(register.getString(R.string.phone_wrong), ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.phone_number)).setText("13900000011");
		register.findViewById(R.id.btn_next).performClick();
		AppDriver.awaitServer("SMS to 13900000011: verification code", 40);
		AppDriver.run(2);
		String code = AppDriver.lastInServerLog("SMS to 13900000011: verification code (\\d+)");
		assertNotNull(code);

		((EditText) register.findViewById(R.id.auth_code)).setText(code);
		register.findViewById(R.id.get_auth_code).performClick();
		assertTrue(AppDriver.awaitServer("new account 13900000011", 40));
		((EditText) register.findViewById(R.id.nickname)).setText("Newbie");
		register.findViewById(R.id.save_name).performClick();
		assertEquals(SplashActivity.class, AppDriver.settle(register, 15).getClass());
		assertTrue(AppDriver.serverLog().contains("ecpnumber=\"6001101\"><nick>Newbie</nick>"));
	}
}
