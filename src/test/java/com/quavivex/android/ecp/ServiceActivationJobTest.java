package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Service activation: carol's call-back business is not open (63 answers I0014), so the dial tab's
 * call icon offers activation; a wrong code is refused, then the code of the first SMS the server
 * sends to her ECP number activates it (62), and the success page says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ServiceActivationJobTest {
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
	public void codeActivatesTheBusiness() throws Exception {
		MainFrontActivity main = DialerDriver.login("carol");
		main.findViewById(R.id.dial_id_ctc_call).performClick();
		assertTrue(AppDriver.awaitServer("code=\"I0014\" desc=\"not open\"", 40));
		AppDriver.until(() -> main.findViewById(R.id.call_button) != null && main.findViewById(R.id.call_button).isShown(), 40);
		main.findViewById(R.id.call_button).performClick();
		assertTrue(AppDriver.awaitServer("SMS to 6001003: verification code", 40));
		AppDriver.until(() -> main.findViewById(R.id.login_verify_input) != null && main.findViewById(R.id.login_verify_input).isShown(), 40);

		// a blank code is refused on the page
		((EditText) main.findViewById(R.id.login_verify_input)).setText(" ");
		main.findViewById(R.id.btn_verification).performClick();
		assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

		// the code of the first SMS (each request sends a new one; the earlier stay valid)
		Matcher sms = Pattern.compile("SMS to 6001003: verification code (\\d+)").matcher(AppDriver.serverLog());
		assertTrue(sms.find());
		String code = sms.group(1);
		// a wrong code is refused by the server; the right one, sent after it, is answered
		((EditText) main.findViewById(R.id.login_verify_input)).setText("000000");
		main.findViewById(R.id.btn_verification).performClick();
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"business_activate\" id=\"0062\" result=\"error\" code=\"403\"", 40));
		AppDriver.until(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()), 20);
		assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.login_verify_input)).setText(code);
		main.findViewById(R.id.btn_verification).performClick();
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"business_activate\" id=\"0062\" result=\"ok\" code=\"I0013\"", 40));
		Activity done = AppDriver.next(20);
		assertTrue(((SecondLeverPageActivity) done).activePage instanceof SimpleBackPage);
		assertTrue(AppDriver.screen(done).contains(done.getString(R.string.new_ctc_register_success_text)));
	}
}
