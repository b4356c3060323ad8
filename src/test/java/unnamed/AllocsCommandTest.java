package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Login step 1: the allocs request asks for a server and the reply's redirect entries give its
 * address.
 */
public class AllocsCommandTest {

	@Test
	public void requestIsEnvelopedAndRedirectsAreRead() {
		LoginRequest allocs = new LoginRequest("m1", "2.0");
		assertEquals("<req cmd=\"allocs\" id=\"0001\"><param mac=\"m1\" ver=\"2.0\"/></req>",
				allocs.buildRequest());
		assertEquals(1, allocs.getRetryCount());

		allocs.parseResponse("<rsp cmd=\"allocs\" id=\"0001\" result=\"ok\">"
				+ "<redirect ip=\"127.0.0.1\" port=\"6002\"/><redirect ip=\"h\" port=\"x\"/></rsp>");
		assertTrue(allocs.success);
		assertEquals(Arrays.asList("127.0.0.1:6002"), allocs.entries);
	}

	@Test
	public void errorReplyKeepsTheCode() {
		LoginRequest allocs = new LoginRequest("m1", "2.0");
		allocs.parseResponse("<rsp cmd=\"allocs\" id=\"0001\" result=\"error\"><code>503</code></rsp>");
		assertFalse(allocs.success);
		assertEquals("503", allocs.errorCode);
	}
}
