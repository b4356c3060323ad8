package com.quavivex.android.ecp;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import logic.extenal.android.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseServiceHandler;
import unnamed.UserDao;
import unnamed.YesNo;

/**
 * KernelService's command table: a command id that a screen sends, with the bundle that screen
 * builds, reaches the handler that reads that bundle, which sends its request to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandRoutingJobTest {
	private BaseServiceHandler channel;

	@Before
	public void loggedIn() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
		User user = new User();
		user.account = "alice";
		user.password = "alice-pass";
		user.isPasswd = YesNo.Y.getValue();
		user.loginTime = 1L;
		new UserDao(RuntimeEnvironment.getApplication()).insertUser(user);
		AppDriver.launch();
		assertTrue(AppDriver.awaitServer("cmd=\"login_notify\"", 20));
		channel = ((EcpApp) RuntimeEnvironment.getApplication()).getChannelStateHandler();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	private void send(int id, String... keysAndValues) {
		Bundle b = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			b.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		if (b.containsKey("useWhich")) {
			b.putInt("useWhich", Integer.parseInt(b.getString("useWhich")));
			b.putInt("type", Integer.parseInt(b.getString("type")));
		}
		channel.sendRequest(id, b);
	}

	@Test
	public void eachCommandReachesTheHandlerThatReadsItsBundle() throws Exception {
		// the code request of the one-key and registration screens
		send(92, "useWhich", "1", "type", "1", "phone", "13000000003");
		assertTrue(AppDriver.awaitServer("<req cmd=\"get_sms\" id=\"0003\"><phone type=\"1\">13000000003</phone>", 10));
		// the typed code of the code screens
		send(20, "phone", "13000000003", "imsi", "", "authCode", "123456");
		assertTrue(AppDriver.awaitServer("<authcode>123456</authcode>", 10));
		// registration by upstream SMS
		send(47);
		assertTrue(AppDriver.awaitServer("<req cmd=\"smsup\"", 10));
		// profile completion
		send(32, "account", "alice", "ecpnumber", "6001001", "nickName", "Ally");
		assertTrue(AppDriver.awaitServer("<nick>Ally</nick>", 10));
		// password reset
		send(88, "login", "carol");
		assertTrue(AppDriver.awaitServer("<req cmd=\"find_passwd\" id=\"0201\"><user login=\"carol\">", 10));
	}
}
