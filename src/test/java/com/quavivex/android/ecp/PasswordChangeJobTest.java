package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.EcpPeer;

/**
 * The password change of the account settings' account page: two different entries, empty ones and a
 * short one are refused, a new password is taken by the server, which then logs the account in with
 * it and no more with the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	private static void submit(Activity main, String password, String confirm) {
		((EditText) main.findViewById(R.id.set_reset_pwd_new)).setText(password);
		((EditText) main.findViewById(R.id.set_reset_pwd_new_sure)).setText(confirm);
		main.findViewById(R.id.set_reset_pwd_save).performClick();
	}

	@Test
	public void aNewPasswordLogsInAndTheOldOneNoMore() throws Exception {
		Activity main = MeTab.open();
		MeTab.settings(main, MeTab.ACCOUNT_ROW);
		main.findViewById(R.id.account_exit_view).performClick();
		AppDriver.run(2);
		assertTrue(AppDriver.screen(main).toString(), AppDriver.screen(main).contains(main.getString(R.string.edit_passwd)));
		main.findViewById(R.id.edit_passwd).performClick();
		AppDriver.run(2);
		// ticking "show password" makes both entries visible text fields, unticking masks them again
		View show = main.findViewById(R.id.set_reset_pwd_showpwd_check);
		show.performClick();
		int visible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
		assertEquals(visible, ((EditText) main.findViewById(R.id.set_reset_pwd_new)).getInputType());
		assertEquals(visible, ((EditText) main.findViewById(R.id.set_reset_pwd_new_sure)).getInputType());
		show.performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				((EditText) main.findViewById(R.id.set_reset_pwd_new)).getInputType());

		submit(main, "alicenew1", "alicenew2");
		assertEquals(main.getString(R.string.user_password_sure_error), ShadowToast.getTextOfLatestToast());
		submit(main, "", "");
		assertEquals(main.getString(R.string.user_pass_is_null), ShadowToast.getTextOfLatestToast());
		submit(main, "ab12", "ab12");
		assertEquals(main.getString(R.string.short_psw), ShadowToast.getTextOfLatestToast());
		submit(main, "alice_new1", "alice_new1");
		final String done = main.getString(R.string.modify_psw_success);
		assertTrue(AppDriver.until(() -> done.equals(ShadowToast.getTextOfLatestToast()), 40));
		assertTrue(AppDriver.serverLog().contains("<rsp cmd=\"modify_passwd\""));

		EcpPeer.login("alice", "alice_new1").close();
		try {
			EcpPeer.login("alice", "alice-pass");
			fail("the old password still logs in");
		} catch (IllegalStateException refused) {
			// the server refuses it
		}
	}
}
