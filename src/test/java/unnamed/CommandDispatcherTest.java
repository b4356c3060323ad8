package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Incoming messages become the command of their name: replies by cmd, pushed events by type.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandDispatcherTest {

	@Test
	public void sendImReplyAndReceivedImAreRead() {
		CommandDispatcher dispatcher = new CommandDispatcher();

		SendImCommand sent = (SendImCommand) dispatcher.createResponse("<rsp cmd=\"sendim\" id=\"42\" result=\"ok\"/>");
		assertEquals(8, sent.getRetryCount());
		assertTrue(sent.sent);
		assertEquals("42", sent.msgId);
		assertEquals("42", sent.commandCode);

		SendImCommand outgoing = new SendImCommand("42", "bob", "hi, 你好");
		String request = outgoing.buildRequest();
		String content = XmlUtil.getValue(request, "content");

		RecvImMessage received = (RecvImMessage) dispatcher.createResponse("<event type=\"recvim\" id=\"M1\">"
				+ "<im id=\"M1\" senderid=\"alice\" receiverid=\"bob\" content=\"" + content
				+ "\" datetime=\"Tue, 1 Jul 2025 10:00:00 GMT\" type=\"\"/></event>");
		assertEquals(9, received.getRetryCount());
		assertEquals("M1", received.msgId);
		assertEquals("alice", received.senderId);
		assertEquals("hi, 你好", received.content);
		assertTrue(received.msgDate != null);
	}

	@Test
	public void unknownOrMissingNameGivesNoCommand() {
		CommandDispatcher dispatcher = new CommandDispatcher();
		assertNull(dispatcher.createResponse("<rsp cmd=\"nosuchcmd\" id=\"1\" result=\"ok\"/>"));
		assertNull(dispatcher.createResponse("<event type=\"plugin_event\" id=\"2\"/>"));
		assertNull(dispatcher.createResponse("<rsp id=\"3\" result=\"ok\"/>"));
	}
}
