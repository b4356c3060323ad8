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
 * Password reset from the login screen: the account's phone gets a code, the code page and then the
 * new-password page follow, two different passwords are refused, and the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void codeAndNewPasswordLogIn() throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button1).performClick();
		AppDriver.next(20).findViewById(R.id.forget_psw).performClick();
		final Activity reset = AppDriver.next(20);
		assertEquals(ResetPwdActivity.class, reset.getClass());
		AppDriver.run(4);

		type(reset, R.id.account_et, "alice");
		reset.findViewById(R.id.login_btn).performClick();
		AppDriver.until(() -> reset.findViewById(R.id.nrl_title_smscode).isShown(), 40);
		String code = AppDriver.lastInServerLog("SMS to 13000000001: verification code (\\d+)");
		assertNotNull(code);
		assertTrue(reset.findViewById(R.id.nrl_title_smscode).isShown());
		type(reset, R.id.smscode_etv, code);
		reset.findViewById(R.id.next_btn).performClick();
		assertTrue(reset.findViewById(R.id.nrl_title_newpassword).isShown());

		type(reset, R.id.new_password_etv, "alice-new");
		type(reset, R.id.confirm_password_etv, "alice-other");
		reset.findViewById(R.id.confirm_btn).performClick();
		assertEquals("输入的密码不一致，请再次确认", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.confirm_password_etv, "alice-new");
		reset.findViewById(R.id.confirm_btn).performClick();
		assertEquals(SplashActivity.class, AppDriver.settle(reset, 15).getClass());
		assertTrue(AppDriver.serverLog().contains("<user account=\"alice\" password=\"alice-new\"/>"));
	}
}
