package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import logic.extenal.android.bean.User;
import unnamed.UserDao;

/**
 * Password reset from the login screen: an unknown account and a wrong code get their own messages;
 * the account's phone gets a code, the code page and then the new-password page follow, two
 * different passwords are refused, and the new password logs in.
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

	/** The reset screen, from the login screen's "forgot password". */
	private static Activity resetScreen(Activity login) throws Exception {
		login.findViewById(R.id.forget_psw).performClick();
		Activity reset = AppDriver.next(20);
		assertEquals(ResetPwdActivity.class, reset.getClass());
		AppDriver.run(4);
		return reset;
	}

	/** Types the account and asks for a code; the code screen follows. */
	private static void askCode(final Activity reset, String account) throws Exception {
		type(reset, R.id.account_et, account);
		reset.findViewById(R.id.login_btn).performClick();
		AppDriver.until(() -> reset.findViewById(R.id.nrl_title_smscode).isShown(), 40);
		assertTrue(reset.findViewById(R.id.nrl_title_smscode).isShown());
	}

	private static void submit(Activity reset, String code, String password, String confirm) {
		type(reset, R.id.smscode_etv, code);
		reset.findViewById(R.id.next_btn).performClick();
		assertTrue(reset.findViewById(R.id.nrl_title_newpassword).isShown());
		type(reset, R.id.new_password_etv, password);
		type(reset, R.id.confirm_password_etv, confirm);
		reset.findViewById(R.id.confirm_btn).performClick();
	}

	private static void awaitToast(final String text) throws Exception {
		AppDriver.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 40);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void codeAndNewPasswordLogIn() throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button1).performClick();
		Activity reset = resetScreen(AppDriver.next(20));

		// an account the server does not know
		type(reset, R.id.account_et, "nobody");
		reset.findViewById(R.id.login_btn).performClick();
		awaitToast(reset.getString(R.string.reset_pwd_error));
		reset.findViewById(R.id.back_btn).performClick();

		// a wrong code; alice's mobile is stored from an earlier login: the tip masks its middle four
		reset = resetScreen(AppDriver.next(20));
		User stored = new User();
		stored.account = "alice";
		stored.password = "alice-pass";
		stored.mobileTel = "13000000001";
		assertTrue(new UserDao(reset).insertUser(stored));
		askCode(reset, "alice");
		final TextView tip = (TextView) reset.findViewById(R.id.hint_tv);
		AppDriver.until(() -> tip.getText().toString().startsWith("验证码已发送至"), 40);
		assertEquals("验证码已发送至130****0001", tip.getText().toString());
		new UserDao(reset).deleteUser("alice");
		submit(reset, "000000", "alice-new", "alice-new");
		awaitToast(reset.getString(R.string.reset_pwd_code_error));
		reset.findViewById(R.id.back_btn).performClick();

		reset = resetScreen(AppDriver.next(20));
		askCode(reset, "alice");
		String code = AppDriver.lastInServerLog("SMS to 13000000001: verification code (\\d+)");
		assertNotNull(code);
		// the user leaves to read the text message and comes back: the typed code stays
		type(reset, R.id.smscode_etv, code);
		Instrumentation host = new Instrumentation();
		host.callActivityOnPause(reset);
		host.callActivityOnStop(reset);
		host.callActivityOnRestart(reset);
		host.callActivityOnStart(reset);
		host.callActivityOnResume(reset);
		assertEquals(code, ((EditText) reset.findViewById(R.id.smscode_etv)).getText().toString());
		submit(reset, code, "alice-new", "alice-other");
		assertEquals("输入的密码不一致，请再次确认", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.confirm_password_etv, "alice-new");
		reset.findViewById(R.id.confirm_btn).performClick();
		assertEquals(SplashActivity.class, AppDriver.settle(reset, 15).getClass());
		assertTrue(AppDriver.serverLog().contains("<user account=\"alice\" password=\"alice-new\"/>"));
		// the reset screen, ended once the splash shows, no longer takes the service channel's messages
		assertTrue(reset.isDestroyed());
		assertNotSame(((ResetPwdActivity) reset).handler, ((EcpApp) reset.getApplication()).getChannelStateHandler().handler);
	}
}
