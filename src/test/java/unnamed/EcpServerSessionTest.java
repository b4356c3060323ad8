package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Login, roster download and an instant message between two accounts, through the client's frame
 * codec and command classes, against the stand-in server (stubs/ecp-server/server.py) started on
 * 127.0.0.1 and reached through ServerConfig's settings (ecp.socket.host/port, ecp.xor.key).
 * The socket loop (RecordManager, SocketConnectRequest), CommandDispatcher, PublicInfoRequest and
 * RecvImMessage are not in the build yet, so the test drives the codec on a plain socket, gives
 * each message to the command class that parses it, and builds the roster request with EcpCommand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
			codec = ChunkedMessageCodec.create(new ResponseFactory() {
				@Override
				public MessageCommand createResponse(final String message) {
					return new MessageCommand() {
						@Override
						public String getText() {
							return message;
						}
					};
				}

				@Override
				public void putResponse(int code, PageItem listener) {
				}
			});
		}

		void send(MessageCommand command) throws IOException {
			ByteBuffer out = (ByteBuffer) codec.processDownstream(null, context, command);
			byte[] bytes = new byte[out.remaining()];
			out.get(bytes);
			OutputStream stream = socket.getOutputStream();
			stream.write(bytes);
			stream.flush();
		}

		/** The next whole message the server sent, read frame by frame as RecordManager reads. */
		String receive() throws IOException {
			InputStream stream = socket.getInputStream();
			byte[] chunk = new byte[8192];
			while (true) {
				while (pending.hasRemaining()) {
					int before = pending.position();
					Object item = codec.processUpstream(null, context, pending);
					if (item instanceof MessageCommand) {
						return ((MessageCommand) item).getText();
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

		/** Reads the next message into the command, as CommandDispatcher fills it. */
		<T extends EcpCommand> T receive(T command) throws IOException {
			String message = receive();
			command.isCmd = message.startsWith("<rsp");
			command.commandCode = XmlUtil.getValue(message, "id");
			command.parseResponse(message);
			return command;
		}

		void close() throws IOException {
			socket.close();
		}
	}

	private static Connection login(String account, String password) throws IOException {
		Connection allocs = new Connection(host, port);
		allocs.send(new LoginRequest("", AppInfo3.getVersionName()));
		LoginRequest redirect = allocs.receive(new LoginRequest());
		allocs.close();
		assertTrue(redirect.success);
		String[] target = ((String) redirect.entries.get(0)).split(":");

		Connection connection = new Connection(target[0], Integer.parseInt(target[1]));
		connection.send(new LoginRequest2(account, password, null, null, false));
		LoginRequest2 reply = connection.receive(new LoginRequest2());
		assertTrue(account + " logs in", reply.success);
		assertEquals(account, reply.account);
		assertTrue(StringUtils.isNotEmpty(reply.ecpNumber));
		return connection;
	}

	@Test
	public void twoAccountsLogInDownloadTheRosterAndExchangeAMessage() throws Exception {
		Connection alice = login("alice", "alice-pass");
		Connection bob = login("bob", "bob-pass");

		// The roster download of the login flow (dl_rosterinfo_simple, as PublicInfoRequest sends it).
		alice.send(new EcpCommand() {
			@Override
			public String buildRequest() {
				eventCode = EcpCommand2.ECP_CMD_DL_ROSTERINFO_SIMPLE.getCode();
				commandCode = EcpCommandCode.ECP_CMD_DL_ROSTERINFO_SIMPLE.getCode();
				return wrapXml("<rosterlist etag=\"0\" ></rosterlist>");
			}

			@Override
			public void parseResponse(String xml) {
			}

			@Override
			public int getRetryCount() {
				return 131;
			}
		});
		String roster = alice.receive();
		assertEquals("ok", XmlUtil.getValue(roster, "result"));
		final List<String> contacts = new ArrayList<String>();
		XmlUtil.parse(new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				if (localName.equals("user")) {
					contacts.add(attributes.getValue("account"));
				}
			}
		}, roster);
		assertTrue(contacts.toString(), contacts.contains("bob"));
		assertNotNull(XmlUtil.getValue(roster, "etag"));

		// A message long enough to travel in several frames each way.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			text.append("你好 bob ");
		}
		alice.send(new SendImCommand("m-1", "bob", text.toString()));
		SendImCommand sent = alice.receive(new SendImCommand());
		assertTrue(sent.sent);
		assertEquals("m-1", sent.msgId);

		String event = bob.receive();
		assertEquals(EcpCommand2.ECP_EVENT_TYPE_RECVIM.getCode(), XmlUtil.getValue(event, "type"));
		assertEquals("m-1", XmlUtil.getValue(event, "id"));
		assertEquals("alice", XmlUtil.getValue(event, "senderid"));
		assertEquals(text.toString(), UrlCodec.urlDecode(XmlUtil.unescapeXml(XmlUtil.getValue(event, "content"))));

		// Bob's receipt reaches Alice as the recv event.
		bob.send(new SendMessageCommand(null, "m-1", "alice", MessageState.received.getValue()));
		SendMessageCommand receipt = bob.receive(new SendMessageCommand());
		assertTrue(receipt.success);
		RecvMessage status = alice.receive(new RecvMessage());
		assertEquals("m-1", status.messageId);
		assertEquals("bob", status.sender);
		assertEquals(MessageState.received.getValue(), status.notifyText);

		alice.send(new LogoutRequest());
		assertTrue(alice.receive(new LogoutRequest()).success);
		alice.close();
		bob.close();
	}
}
