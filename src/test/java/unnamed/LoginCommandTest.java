package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login step 3: the login request carries the account, and the reply gives the account, number and
 * session uuid, or the error code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandTest {

	@Test
	public void requestCarriesTheAccountAndReplyIsRead() {
		LoginRequest2 login = new LoginRequest2("alice", "p&w", null, "U1", false);
		String request = login.buildRequest();
		assertTrue(request, request.startsWith("<req cmd=\"login\" id=\"0002\" ver=\"2.2\">"
				+ "<user account=\"alice\" password=\"p&amp;w\"/><uuid>U1</uuid><client name=\"Android\""));
		assertTrue(request, request.contains("first_login=\"0\"") && request.endsWith("</req>"));

		login.parseResponse("<rsp cmd=\"login\" id=\"0002\" result=\"ok\" account=\"alice\" ecpnumber=\"1001\""
				+ " reconnect=\"N\"><uuid>U2</uuid></rsp>");
		assertTrue(login.success);
		assertEquals("alice", login.account);
		assertEquals("1001", login.ecpNumber);
		assertEquals("N", login.reconnect);
		assertEquals("U2", login.uuid);
	}

	@Test
	public void refusedLoginKeepsTheCode() {
		LoginRequest2 login = new LoginRequest2();
		login.parseResponse("<rsp cmd=\"login\" id=\"0002\" result=\"error\"><code>403</code></rsp>");
		assertFalse(login.success);
		assertEquals("403", login.errorCode);
	}
}
