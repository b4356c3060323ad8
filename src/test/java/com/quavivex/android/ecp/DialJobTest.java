package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.android.framework.page.dial.DialMainPage;

import java.util.Arrays;
import java.util.List;

import unnamed.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The dial tab: the phone's call log listed, the call key on an empty number, T9 over the phone's
 * address book (the found row shows the contact's own number), two numbers dialled from the keys, and
 * a call's records (its time and length).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DialJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install("Li Na", "13912345678", "Wang Fang", "13987654321");
		PhoneCallLogProvider.install("13800138001", CallLog.Calls.INCOMING_TYPE, "02087654321", CallLog.Calls.OUTGOING_TYPE);
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void callLogT9AndTwoNumbersDialled() throws Exception {
		MainFrontActivity main = DialerDriver.login("alice");
		AppDriver.until(() -> AppDriver.screen(main).containsAll(Arrays.asList("13800138001", "02087654321")), 40);
		assertTrue(AppDriver.screen(main).toString(), AppDriver.screen(main).containsAll(Arrays.asList("13800138001", "02087654321")));

		// the call key on an empty number takes the newest call into the number, and dials nothing
		main.findViewById(R.id.dial_call).performClick();
		AppDriver.run(1);
		assertEquals("0208 7654 321", ((TextView) main.findViewById(R.id.dial_id_input_phone_number)).getText().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		main.findViewById(R.id.dial_delete).performLongClick();

		// T9: 5 4 (L I) finds a contact of the phone's address book
		AppDriver.run(4);
		DialerDriver.type(main, "54");
		AppDriver.until(() -> AppDriver.screen(main).contains("Li Na"), 40);
		List<String> screen = AppDriver.screen(main);
		assertTrue(screen.toString(), screen.contains("Li Na"));
		assertTrue(screen.toString(), screen.contains("13912345678"));
		main.findViewById(R.id.dial_delete).performLongClick();

		for (String number : new String[] {"13912345678", "10086"}) {
			DialerDriver.type(main, number);
			main.findViewById(R.id.dial_call).performClick();
			AppDriver.run(1);
			Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + number, call.getDataString());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aWithheldCallLeavesTheCallLogListed() throws Exception {
		ContentValues withheld = new ContentValues();
		withheld.putNull(CallLog.Calls.NUMBER);
		withheld.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
		withheld.put(CallLog.Calls.DATE, System.currentTimeMillis());
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, withheld);
		MainFrontActivity main = DialerDriver.login("alice");
		AppDriver.until(() -> AppDriver.screen(main).containsAll(Arrays.asList("13800138001", "02087654321")), 40);
		assertTrue(AppDriver.screen(main).toString(), AppDriver.screen(main).containsAll(Arrays.asList("13800138001", "02087654321")));

		// a call's records: the day's time the call was made, and its length (60 s)
		Cursor call = RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] {CallLog.Calls.DATE}, CallLog.Calls.NUMBER + "=?", new String[] {"13800138001"}, null);
		call.moveToFirst();
		String made = CommonUtils.formatRelativeTime(String.valueOf(call.getLong(0)));
		call.close();
		ListView log = DialMainPage.getCallLogList(DialMainPage.getInstence(main)).getListView();
		int row = 0;
		while (!AppDriver.texts(log.getChildAt(row)).contains("13800138001")) {
			row++;
		}
		log.performItemClick(log.getChildAt(row), row, row);
		AppDriver.run(1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.contact_info_add).performClick();
		AppDriver.run(1);
		List<String> records = AppDriver.screen(main);
		assertTrue(records.toString(), records.containsAll(Arrays.asList(made, "1\u520600\u79d2")));
	}
}
