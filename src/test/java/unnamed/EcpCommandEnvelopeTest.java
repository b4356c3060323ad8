package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests go out in the {@code <req cmd id>} envelope the server reads; replies are read for
 * result and code.
 */
@RunWith(RobolectricTestRunner.class)
public class EcpCommandEnvelopeTest {

	@Test
	public void addressBookDeleteCarriesItsActionCode() {
		PabDeleteRequest delete = new PabDeleteRequest("c1");
		assertEquals("<req cmd=\"pab\" id=\"0022\"><ActionCode>103</ActionCode>"
				+ "<PabContactInfo><ContactID>c1</ContactID></PabContactInfo></req>", delete.buildRequest());

		delete.parseResponse("<rsp cmd=\"pab\" id=\"0022\" result=\"error\" code=\"404\"/>");
		assertFalse(delete.success);
		assertEquals("404", delete.errorCode);
	}

	@Test
	public void logoutCarriesItsTypeAttribute() {
		LogoutRequest logout = new LogoutRequest(2);
		assertEquals("<req cmd=\"logout\" id=\"0202\" type=\"2\"></req>", logout.buildRequest());
		assertEquals(logout.buildRequest(), logout.getText());

		logout.parseResponse("<rsp cmd=\"logout\" id=\"0202\" result=\"ok\"/>");
		assertTrue(logout.success);
	}

	@Test
	public void businessStatusErrorKeepsItsCodeApart() {
		BusinessStatusRequest status = new BusinessStatusRequest("alice");
		status.parseResponse("<rsp cmd=\"business_status\" id=\"0060\" result=\"error\" code=\"403\"/>");
		assertFalse(status.success);
		assertEquals("403", status.errorCode);
		assertEquals("<req cmd=\"business_status\" id=\"0060\"><info><code>B00000001</code><account>alice</account>"
				+ "<version_type>0006</version_type></info></req>", status.buildRequest());
	}
}
