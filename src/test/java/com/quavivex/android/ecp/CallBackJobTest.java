package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.ecp.customview.CustomerSlipBtItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Call-back: switched on in the call settings with a desk phone bound to answer, a number dialled
 * on the dial pad goes out as a call-back request (90) that the server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CallBackJobTest {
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
	public void dialledNumberIsCalledBack() throws Exception {
		MainFrontActivity main = DialerDriver.login("alice");
		main.findViewById(R.id.main_fl_digtial).performClick();
		AppDriver.run(2);
		main.findViewById(R.id.dial_setting).performClick();
		AppDriver.run(2);
		String calls = main.getResources().getStringArray(R.array.new_more_choice_item_content)[3];
		ContactsDriver.around(main, calls, R.id.item_clickview).performClick();
		AppDriver.run(2);

		// the call-back switch: no phone is bound, so the binding page opens
		String callBack = main.getResources().getStringArray(R.array.account_S_items)[2];
		View slip = ContactsDriver.around(main, callBack, R.id.item_clickview).findViewById(R.id.item_slip_bt);
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		AppDriver.run(2);
		Activity bind = DialerDriver.cover(main);
		((EditText) bind.findViewById(R.id.phone)).setText("12");
		bind.findViewById(R.id.save).performClick();
		assertEquals("请输入正确的号码!", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.phone)).setText("02000000001");
		bind.findViewById(R.id.save).performClick();
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"bind\" id=\"0205\" result=\"ok\"/>", 40));
		assertTrue(AppDriver.until(bind::isFinishing, 40));
		DialerDriver.uncover(main);
		assertTrue(AppDriver.screen(main).contains("02000000001"));

		main.onBackPressed();
		main.onBackPressed();
		main.findViewById(R.id.main_fl_dial).performClick();
		AppDriver.run(2);
		DialerDriver.type(main, "13900000002");
		main.findViewById(R.id.dial_call).performClick();
		assertTrue(AppDriver.awaitServer("<param account=\"alice\" caller=\"02000000001\" callee=\"13900000002\"/>", 40));
		assertTrue(AppDriver.awaitServer("<rsp cmd=\"ctd\" id=\"0203\" result=\"ok\"/>", 40));
		AppDriver.until(() -> AppDriver.screen(main).contains(main.getString(R.string.dial_connecting)), 40);
		assertTrue(AppDriver.screen(main).contains(main.getString(R.string.dial_connecting)));
	}
}
