package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.CallLog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A number of the call log saved as a new contact from the dial pad: once the phone's contacts
 * change, the dial page asks its phone presenter for the phone's status (case 297) and the call log
 * shows the contact's name from the answer (128); a second number saved gets its own query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PhoneStatusJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install("Li Na", "13912345678", "Wang Fang", "13987654321");
		PhoneCallLogProvider.install("13800138001", CallLog.Calls.MISSED_TYPE, "02087654321", CallLog.Calls.OUTGOING_TYPE);
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void savedNumberGetsItsNameInTheCallLog() throws Exception {
		MainFrontActivity main = DialerDriver.login("alice");
		save(main, "13800138001", "Zhao Lei", true);
		// a second number of the log, saved too, gets its own status query
		save(main, "02087654321", "Qian Yu", false);
	}

	private static void save(MainFrontActivity main, String number, String name, boolean tryEmpty) throws Exception {
		DialerDriver.type(main, number);
		main.findViewById(R.id.dial_newmenu_addcontact).performClick();
		Activity page = DialerDriver.cover(main);
		assertTrue(AppDriver.screen(page).contains(number));

		if (tryEmpty) {
			page.findViewById(R.id.newcontact_save).performClick();
			assertEquals("请输入联系人信息", ShadowToast.getTextOfLatestToast());
		}
		((EditText) page.findViewById(R.id.new_contact_name_content)).setText(name);
		page.findViewById(R.id.newcontact_save).performClick();
		AppDriver.run(4);
		assertTrue(page.isFinishing());
		DialerDriver.uncover(main);

		AppDriver.until(() -> AppDriver.screen(main).contains(name), 40);
		assertTrue(AppDriver.screen(main).toString(), AppDriver.screen(main).contains(name));
		// the status query of the saved number reached the server
		assertTrue(AppDriver.awaitServer("<phone>" + number + "</phone>", 40));
		assertTrue(AppDriver.serverLog().contains("<req cmd=\"queryacc\""));
	}
}
