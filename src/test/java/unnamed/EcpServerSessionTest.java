package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import logic.extenal.android.bean.RosterContactInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login, roster download and an instant message between two accounts, through the client's frame
 * codec and command classes, against the stand-in server (stubs/ecp-server/server.py) started on
 * 127.0.0.1 and reached through ServerConfig's settings (ecp.socket.host/port, ecp.xor.key).
 * Each connection is the codec KernelService builds (ChunkedMessageCodec over a CommandDispatcher)
 * on a plain socket, read frame by frame as RecordManager reads.
 */
@RunWith(RobolectricTestRunner.class)
public class EcpServerSessionTest {

	private static Process server;
	private static String host;
	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty("ecp.socket.host") == null) {
			System.setProperty("ecp.socket.host", "127.0.0.1");
		}
		if (System.getProperty("ecp.socket.port") == null) {
			ServerSocket free = new ServerSocket(0);
			System.setProperty("ecp.socket.port", String.valueOf(free.getLocalPort()));
			free.close();
		}
		URI address = new URI(ServerConfig.SOCKET_SERVERS[0]);
		host = address.getHost();
		port = address.getPort();
		assertEquals("ServerConfig must point at this machine (-Decp.socket.host=127.0.0.1)", "127.0.0.1", host);

		File script = new File("stubs/ecp-server/server.py");
		assertTrue(script.getAbsolutePath(), script.isFile());
		new File("target").mkdirs();
		ProcessBuilder builder = new ProcessBuilder("python3", script.getPath(), "--port", String.valueOf(port),
				"--xor-key", ServerConfig.XOR_KEY);
		builder.redirectError(ProcessBuilder.Redirect.to(new File("target/ecp-server.log")));
		server = builder.start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))
				.readLine();
		assertTrue("server did not start: " + line, line != null && line.contains("listening"));
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.destroy();
		}
	}

	/** One connection: the client's codec over a socket. */
	private static final class Connection {
		final Socket socket;
		final PlaybackSession codec;
		final EventContext context = new EventContext();
		ByteBuffer pending = ByteBuffer.allocate(0);

		Connection(String host, int port) throws IOException {
			socket = new Socket(host, port);
			socket.setSoTimeout(10000);
			codec = ChunkedMessageCodec.create(new CommandDispatcher());
		}

		void send(MessageCommand command) throws IOException {
			ByteBuffer out = (ByteBuffer) codec.processDownstream(null, context, command);
			byte[] bytes = new byte[out.remaining()];
			out.get(bytes);
			OutputStream stream = socket.getOutputStream();
			stream.write(bytes);
			stream.flush();
		}

		/** The command CommandDispatcher made of the next whole message the server sent. */
		@SuppressWarnings("unchecked")
		<T extends EcpCommand> T receive() throws IOException {
			InputStream stream = socket.getInputStream();
			byte[] chunk = new byte[8192];
			while (true) {
				while (pending.hasRemaining()) {
					int before = pending.position();
					Object item = codec.processUpstream(null, context, pending);
					if (item instanceof EcpCommand) {
						return (T) item;
					}
					if (pending.position() == before) {
						break;
					}
				}
				int count = stream.read(chunk);
				assertTrue("connection closed by the server", count > 0);
				ByteBuffer joined = ByteBuffer.allocate(pending.remaining() + count);
				joined.put(pending).put(chunk, 0, count);
				joined.flip();
				pending = joined;
			}
		}

		void close() throws IOException {
			socket.close();
		}
	}

	private static Connection login(String account, String password) throws IOException {
		Connection allocs = new Connection(host, port);
		allocs.send(new LoginRequest("", AppInfo3.getVersionName()));
		LoginRequest redirect = allocs.receive();
		allocs.close();
		assertTrue(redirect.success);
		String[] target = ((String) redirect.entries.get(0)).split(":");

		Connection connection = new Connection(target[0], Integer.parseInt(target[1]));
		connection.send(new LoginRequest2(account, password, null, null, false));
		LoginRequest2 reply = connection.receive();
		assertTrue(account + " logs in", reply.success);
		assertEquals(account, reply.account);
		assertTrue(StringUtils.isNotEmpty(reply.ecpNumber));
		return connection;
	}

	@Test
	public void twoAccountsLogInDownloadTheRosterAndExchangeAMessage() throws Exception {
		Connection alice = login("alice", "alice-pass");
		Connection bob = login("bob", "bob-pass");

		// The roster download of the login flow (PublicInfoHandler's dl_rosterinfo_simple).
		alice.send(new PublicInfoRequest("0", null));
		PublicInfoRequest roster = alice.receive();
		assertTrue(roster.success);
		assertNotNull(roster.rosterInfo.etag);
		boolean hasBob = false;
		for (Object user : roster.rosterInfo.users) {
			hasBob |= "bob".equals(((RosterContactInfo) user).ecpAccount);
		}
		assertTrue("bob is in alice's roster", hasBob);

		// A message long enough to travel in several frames each way.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			text.append("你好 bob ");
		}
		alice.send(new SendImCommand("m-1", "bob", text.toString()));
		SendImCommand sent = alice.receive();
		assertTrue(sent.sent);
		assertEquals("m-1", sent.msgId);

		RecvImMessage received = bob.receive();
		assertEquals("m-1", received.msgId);
		assertEquals("alice", received.senderId);
		assertEquals(text.toString(), received.content);

		// Bob's receipt reaches Alice as the recv event.
		bob.send(new SendMessageCommand(null, "m-1", "alice", MessageState.received.getValue()));
		SendMessageCommand receipt = bob.receive();
		assertTrue(receipt.success);
		RecvMessage status = alice.receive();
		assertEquals("m-1", status.messageId);
		assertEquals("bob", status.sender);
		assertEquals(MessageState.received.getValue(), status.notifyText);

		alice.send(new LogoutRequest());
		assertTrue(alice.<LogoutRequest>receive().success);
		alice.close();
		bob.close();
	}
}
