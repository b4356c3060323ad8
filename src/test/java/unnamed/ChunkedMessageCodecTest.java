package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The frame codec of the socket connection: a command goes out as one frame, and the server's
 * frames come back as the message text its response factory is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChunkedMessageCodecTest {

	/** Hands back the message text as it arrives, in place of CommandDispatcher. */
	private static final class Received implements ResponseFactory {
		String text;

		@Override
		public MessageCommand createResponse(final String s) {
			text = s;
			return new MessageCommand() {
				@Override
				public String getText() {
					return s;
				}
			};
		}

		@Override
		public void putResponse(int type, PageItem listener) {
		}
	}

	/** A frame as the server writes it: "@@" + total length + fields + "!@@". */
	private static byte[] serverFrame(String kind, String id, String hex) {
		String body = "," + hex.length() + "," + kind + "," + id + ",0,0,1,{" + hex + "},0,20250701100000,x!@@";
		int total = 2 + body.length() + 1;
		while (2 + String.valueOf(total).length() + body.length() != total) {
			total = 2 + String.valueOf(total).length() + body.length();
		}
		return ("@@" + total + body).getBytes(StandardCharsets.US_ASCII);
	}

	@Test
	public void commandIsFramedAndReplyIsReadBack() {
		Received received = new Received();
		PlaybackSession codec = ChunkedMessageCodec.create(received);
		EventContext context = new EventContext();
		LoginRequest allocs = new LoginRequest("m1", "2.0");

		ByteBuffer out = (ByteBuffer) codec.processDownstream(null, context, allocs);
		byte[] bytes = new byte[out.remaining()];
		out.get(bytes);
		String frame = new String(bytes, StandardCharsets.US_ASCII);
		assertTrue(frame, frame.startsWith("@") && frame.endsWith("!@"));
		String[] fields = frame.substring(1, frame.length() - 2).split(",");
		assertEquals(bytes.length, Integer.parseInt(fields[0]));
		assertEquals("C", fields[2]);
		String hex = fields[7].substring(1, fields[7].length() - 1);
		assertEquals(hex.length(), Integer.parseInt(fields[1]));
		assertEquals("<req cmd=\"allocs\" id=\"0001\"><param mac=\"m1\" ver=\"2.0\"/></req>",
				CryptoUtil.xorHexDecode(hex, ServerConfig.XOR_KEY));

		String reply = "<rsp cmd=\"allocs\" id=\"0001\" result=\"ok\"><redirect ip=\"127.0.0.1\" port=\"6002\"/></rsp>";
		Object in = codec.processUpstream(null, context,
				serverFrame("C", "0001", CryptoUtil.xorHexEncode(reply, ServerConfig.XOR_KEY)));
		assertEquals(reply, ((MessageCommand) in).getText());
	}

	@Test
	public void messageSplitOverTwoFramesIsJoined() {
		Received received = new Received();
		PlaybackSession codec = ChunkedMessageCodec.create(received);
		EventContext context = new EventContext();
		StringBuilder redirects = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			redirects.append("<redirect ip=\"10.0.0.").append(i).append("\" port=\"6002\"/>");
		}
		String reply = "<rsp cmd=\"allocs\" id=\"0001\" result=\"ok\">" + redirects + "</rsp>";
		String hex = CryptoUtil.xorHexEncode(reply, ServerConfig.XOR_KEY);
		assertTrue(hex.length() > 4095);

		assertNull(codec.processUpstream(null, context, serverFrame("CC1/2", "7", hex.substring(0, 4095))));
		assertNull(received.text);
		codec.processUpstream(null, context, serverFrame("CC2/2", "7", hex.substring(4095)));
		assertEquals(reply, received.text);
	}
}
