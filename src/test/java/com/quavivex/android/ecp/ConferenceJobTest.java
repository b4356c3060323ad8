package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The dial tab's conference call: the business status is asked for (63), the answering phone is
 * bound, a picked contact is drawn ticked and tapped again is unpicked, two roster contacts are picked
 * and the conference request (94) names each once and is answered; a second conference with them,
 * from the picker again, is answered too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ConferenceJobTest {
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
	public void conferenceWithTwoContactsIsAnswered() throws Exception {
		MainFrontActivity main = DialerDriver.login("alice");
		main.findViewById(R.id.dial_id_ctc_call).performClick();
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"business_active\" id=\"0063\" result=\"ok\" code=\"I0013\"", 40));
		AppDriver.until(() -> main.findViewById(R.id.bind_phone_input) != null && main.findViewById(R.id.bind_phone_input).isShown(), 40);

		// no answering phone bound yet: an empty number is refused, then the mobile is bound
		main.findViewById(R.id.confirm_button).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.bind_phone_input)).setText("13000000001");
		main.findViewById(R.id.confirm_button).performClick();
		AppDriver.until(() -> main.findViewById(R.id.indexlist) != null
				&& ContactsDriver.find(main.findViewById(R.id.indexlist), "Carol") != null, 40);

		// a picked contact is drawn ticked; tapped again he is unpicked: his tick, his chip and the count go
		tap(main, "Bob");
		assertTrue(ContactsDriver.find(main.findViewById(R.id.im_newmessage_receiver_gy), "Bob") != null);
		assertTrue(AppDriver.until(() -> ContactsDriver.checkable(row(main, "Bob")).isChecked(), 4));
		tap(main, "Bob");
		assertTrue(AppDriver.screen(main).contains("(0/19)"));
		assertTrue(AppDriver.until(() -> !ContactsDriver.checkable(row(main, "Bob")).isChecked(), 4));
		assertEquals(null, ContactsDriver.find(main.findViewById(R.id.im_newmessage_receiver_gy), "Bob"));

		call(main, 2, "Bob", "Carol");
		assertTrue(AppDriver.awaitServer("</chairman><member name=\"Bob\">6001002</member><member name=\"Carol\">6001003</member></req>", 40));

		// back from the result to the picker: the same two are called again, and answered
		ContactsDriver.find(main.getWindow().getDecorView(), "Back").performClick();
		AppDriver.run(2);
		call(main, 2);
		assertEquals(2, AppDriver.serverLog().split("<member name=\"Bob\">6001002</member><member name=\"Carol\">").length - 1);
	}

	/** The contact's row in the conference picker's list. */
	private static View row(MainFrontActivity main, String contact) {
		View row = ContactsDriver.find(main.findViewById(R.id.indexlist), contact);
		while (row.getParent() != main.findViewById(R.id.indexlist)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Taps the contact's row in the conference picker's list. */
	private static void tap(MainFrontActivity main, String contact) throws Exception {
		row(main, contact).performClick();
		AppDriver.run(1);
	}

	/** Taps the contacts in the conference picker, confirms the picked ones, and waits for the answer on screen. */
	private static void call(MainFrontActivity main, int picked, String... contacts) throws Exception {
		for (String contact : contacts) {
			tap(main, contact);
		}
		assertTrue(AppDriver.screen(main).toString(), AppDriver.screen(main).contains("(" + picked + "/19)"));
		main.findViewById(R.id.im_newmessage_sure).performClick();
		int answers = AppDriver.serverLog().split("<rsp cmd=\"ctc\" id=\"0206\" result=\"ok\"/>").length;
		assertTrue(AppDriver.until(() -> AppDriver.serverLog().split("<rsp cmd=\"ctc\" id=\"0206\" result=\"ok\"/>").length > answers, 40));
		AppDriver.until(() -> AppDriver.screen(main).contains(main.getString(R.string.text_ctc_call_ok)), 40);
		assertTrue(AppDriver.screen(main).contains(main.getString(R.string.text_ctc_call_ok)));
	}
}
