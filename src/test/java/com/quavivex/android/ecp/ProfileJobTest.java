package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile of the me tab: it shows the user's data from the server (my_info after the login),
 * and each edit (nickname, signature, e-mail, sex) reaches the server with the user's ecp number
 * and is seen again on reopening (the nickname and the e-mail emptied first with their clear
 * buttons); the me tab shows the signature. A letter typed inside a signature that it brings to its
 * limit of 64 stays where the caret was (a test in a sandbox of its own, as a second process).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.end();
		AppDriver.stopServer();
	}

	private static Activity edit(Activity profile, int row, int field, String text, int submit) throws Exception {
		profile.findViewById(row).performClick();
		Activity page = AppDriver.next(20);
		((EditText) page.findViewById(field)).setText(text);
		page.findViewById(submit).performClick();
		AppDriver.run(6);
		return page;
	}

	@Test
	public void profileShowsTheServersDataAndKeepsEachEdit() throws Exception {
		Activity main = MeTab.open();
		assertTrue(AppDriver.screen(main).contains("Alice"));
		main.findViewById(R.id.user_info_head).performClick();
		Activity profile = AppDriver.next(20);
		AppDriver.run(2);
		assertTrue(AppDriver.screen(profile).containsAll(Arrays.asList("Alice", "alice@example.com", "6001001")));

		profile.findViewById(R.id.row_personal_center_nickname).performClick();
		Activity nickname = AppDriver.next(20);
		nickname.findViewById(R.id.nickname_edit_clear).performClick();
		nickname.findViewById(R.id.nickname_edit_submit).performClick();
		assertEquals(main.getString(R.string.register_name_error), ShadowToast.getTextOfLatestToast());
		((EditText) nickname.findViewById(R.id.nickname_editor)).setText("Ally");
		nickname.findViewById(R.id.nickname_edit_submit).performClick();
		AppDriver.until(nickname::isFinishing, 40);
		assertTrue(nickname.isFinishing());
		edit(profile, R.id.row_personal_center_remark, R.id.remark_input_text, "Out on Fridays", R.id.edituserinfo_submit_btn);
		Activity email = edit(profile, R.id.row_personal_center_email, R.id.email_editor, "ally@", R.id.email_edit_submit);
		assertEquals(main.getString(R.string.register_mail_error), ShadowToast.getTextOfLatestToast());
		email.findViewById(R.id.email_edit_clear).performClick();
		assertEquals("", ((EditText) email.findViewById(R.id.email_editor)).getText().toString());
		((EditText) email.findViewById(R.id.email_editor)).setText("ally@example.com");
		email.findViewById(R.id.email_edit_submit).performClick();
		AppDriver.run(6);
		profile.findViewById(R.id.row_personal_center_sex).performClick();
		Activity sex = AppDriver.next(20);
		sex.findViewById(R.id.chooseRlMale).performClick();
		sex.findViewById(R.id.confirm_btn).performClick();
		AppDriver.run(6);

		profile.onBackPressed();
		main.findViewById(R.id.user_info_head).performClick();
		final Activity reopened = AppDriver.next(20);
		AppDriver.until(() -> AppDriver.screen(reopened).contains(main.getString(R.string.sex_male)), 40);
		assertTrue(AppDriver.screen(reopened).containsAll(Arrays.asList("Ally", "Out on Fridays", "ally@example.com",
				main.getString(R.string.sex_male))));
		assertTrue(AppDriver.serverLog().contains("<user login=\"alice\" ecpnumber=\"6001001\"><nick>Ally</nick>"));
		// the me tab's line under the name is the signature (shown as the tab is entered again)
		reopened.onBackPressed();
		main.findViewById(MeTab.MESSAGES_TAB).performClick();
		AppDriver.run(2);
		main.findViewById(MeTab.ME_TAB).performClick();
		AppDriver.run(2);
		assertTrue(AppDriver.screen(main).contains("Out on Fridays"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLetterTypedInsideTheSignatureAtItsLimitKeepsTheCaretThere() throws Exception {
		Activity main = MeTab.open();
		main.findViewById(R.id.user_info_head).performClick();
		Activity profile = AppDriver.next(20);
		AppDriver.run(2);
		profile.findViewById(R.id.row_personal_center_remark).performClick();
		EditText field = (EditText) AppDriver.next(20).findViewById(R.id.remark_input_text);
		field.setText("Away until Monday; for urgent matters please call the desk at 9");
		field.setSelection(4);
		field.getText().insert(4, "!");
		assertEquals("Away! until Monday; for urgent matters please call the desk at 9", field.getText().toString());
		assertEquals(5, field.getSelectionStart());
	}
}
