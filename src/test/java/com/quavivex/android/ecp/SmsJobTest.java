package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.List;

import unnamed.EcpPeer;
import unnamed.SendImCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * SMS from the start: alice answers bob and carol by SMS from their chats (the chat's menu
 * switches it to SMS; an empty SMS first); each goes out through the platform's SmsManager to the
 * contact's ECP number (the business number the chat resolves) and is recorded in the chat as a local SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsJobTest {
	private EcpPeer bob;
	private EcpPeer carol;

	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
		// the phone has a SIM
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460030000000001");
	}

	@After
	public void stop() throws Exception {
		for (EcpPeer peer : new EcpPeer[] {bob, carol}) {
			if (peer != null) {
				peer.close();
			}
		}
		AppDriver.stopServer();
	}

	@Test
	public void anSmsToTwoNumbersGoesOutFromThePhone() throws Exception {
		Activity main = ChatHost.logInAlice();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(4);
		bob = EcpPeer.login("bob", "bob-pass");
		bob.send(new SendImCommand("b-1", "alice", "call me?"));
		carol = EcpPeer.login("carol", "carol-pass");
		carol.send(new SendImCommand("c-1", "alice", "are you in?"));
		AppDriver.run(8);

		boolean mistake = true;
		for (String[] contact : Arrays.asList(new String[] {"Bob", "6001002"}, new String[] {"Carol", "6001003"})) {
			Activity chat = ChatHost.openConversation(main, contact[0]);
			chat.findViewById(R.id.common_title_function_btn).performClick();
			AppDriver.run(1);
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			GridView items = (GridView) menu.getContentView().findViewById(R.id.inactive_menu_items);
			assertEquals("SMS", AppDriver.texts(items.getChildAt(0)).get(0));
			items.performItemClick(items.getChildAt(0), 0, 0);

			EditText input = (EditText) chat.findViewById(R.id.message_bottom_content_edt);
			if (mistake) {
				chat.findViewById(R.id.message_bottom_send_txt).performClick();
				assertNotNull(input.getError());
				assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
				mistake = false;
			}
			input.setText("see you at 3");
			chat.findViewById(R.id.message_bottom_send_txt).performClick();
			AppDriver.run(4);
			ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
			assertEquals(contact[1], sms.getDestinationAddress());
			assertEquals(Arrays.asList("see you at 3"), sms.getParts());
			// the radio reports the SMS sent
			for (PendingIntent sent : sms.getSentIntents()) {
				sent.send(chat, Activity.RESULT_OK, null);
			}
			AppDriver.run(2);
			List<String> shown = AppDriver.texts(chat.findViewById(R.id.message_list_view));
			assertTrue(shown.toString(), shown.indexOf("本机短信") == shown.indexOf("see you at 3") + 1);
			chat.finish();
		}
	}
}
