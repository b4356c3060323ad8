package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login's commands on what no job sends: a typed password with XML's own characters, and a
 * server address without a numeric port.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandTest {

	@Test
	public void accountAndPasswordAreEscapedInTheRequest() {
		String request = new LoginRequest2("a<b", "p&w\"'>", null, null, false).buildRequest();
		assertTrue(request, request.contains("<user account=\"a&lt;b\" password=\"p&amp;w&quot;&apos;&gt;\"/>"));
	}

	@Test
	public void aRedirectWithoutANumericPortIsDropped() {
		LoginRequest allocs = new LoginRequest("m1", "2.0");
		allocs.parseResponse("<rsp cmd=\"allocs\" id=\"0001\" result=\"ok\">"
				+ "<redirect ip=\"127.0.0.1\" port=\"6002\"/><redirect ip=\"h\" port=\"x\"/></rsp>");
		assertTrue(allocs.success);
		assertEquals(Arrays.asList("127.0.0.1:6002"), allocs.entries);
	}
}
