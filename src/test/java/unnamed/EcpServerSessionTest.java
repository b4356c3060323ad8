package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logic.extenal.android.bean.ContactInfo;
import logic.extenal.android.bean.Message_History;
import logic.extenal.android.bean.RosterContactInfo;
import obdenix.hessian.bean.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The jobs' commands against the stand-in server (stubs/ecp-server/server.py), each test on a fresh
 * server started on 127.0.0.1 and reached through ServerConfig's settings (ecp.socket.host/port,
 * ecp.xor.key). Each connection is the codec KernelService builds (ChunkedMessageCodec over a
 * CommandDispatcher) on a plain socket, read frame by frame as RecordManager reads. SMS that the
 * server sends are read from its log, as a user reads them off the phone.
 */
@RunWith(Enclosed.class)
public class EcpServerSessionTest {

	/** The socket server's commands, job by job (the client's code needs Android: Robolectric). */
	@RunWith(RobolectricTestRunner.class)
	public static class Jobs {

		private static String host;
		private static int port;
		private Process server;
		private final List<Connection> connections = new ArrayList<Connection>();

		@BeforeClass
		public static void pointAtThisMachine() throws Exception {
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
		}

		@Before
		public void startServer() throws Exception {
			server = start("server.py", "--port", String.valueOf(port), "--xor-key", ServerConfig.XOR_KEY);
		}

		@After
		public void stopServer() throws IOException {
			for (Connection connection : connections) {
				connection.close();
			}
			server.destroy();
		}

		private static Process start(String script, String... args) throws IOException {
			File file = new File("stubs/ecp-server/" + script);
			assertTrue(file.getAbsolutePath(), file.isFile());
			new File("target").mkdirs();
			List<String> command = new ArrayList<String>(Arrays.asList("python3", file.getPath()));
			command.addAll(Arrays.asList(args));
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.redirectError(ProcessBuilder.Redirect.to(new File("target/" + script + ".log")));
			Process process = builder.start();
			String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
					.readLine();
			assertTrue(script + " did not start: " + line, line != null && line.contains("listening"));
			return process;
		}

		/** The last code the server sent by SMS to phone, from its log. */
		private static String smsCode(String phone) throws Exception {
			Pattern sms = Pattern.compile("SMS to " + phone + ": \\w+ code (\\d{6})");
			for (int i = 0; i < 50; i++) {
				String code = null;
				Matcher m = sms.matcher(new String(Files.readAllBytes(new File("target/server.py.log").toPath()),
						StandardCharsets.UTF_8));
				while (m.find()) {
					code = m.group(1);
				}
				if (code != null) {
					return code;
				}
				Thread.sleep(100);
			}
			throw new AssertionError("no SMS to " + phone);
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

			<T extends EcpCommand> T ask(T command) throws IOException {
				send(command);
				return receive();
			}

			void close() throws IOException {
				socket.close();
			}
		}

		/** A connection to the server that allocs names, as ConnectAction finds it. */
		private Connection connect() throws IOException {
			Connection allocs = new Connection(host, port);
			LoginRequest redirect = allocs.ask(new LoginRequest("", AppInfo3.getVersionName()));
			allocs.close();
			assertTrue(redirect.success);
			String[] target = ((String) redirect.entries.get(0)).split(":");
			Connection connection = new Connection(target[0], Integer.parseInt(target[1]));
			connections.add(connection);
			return connection;
		}

		private Connection login(String account, String password) throws IOException {
			Connection connection = connect();
			LoginRequest2 reply = connection.ask(new LoginRequest2(account, password, null, null, false));
			assertTrue(account + " logs in", reply.success);
			assertTrue(StringUtils.isNotEmpty(reply.ecpNumber));
			return connection;
		}

		@Test
		public void aNewPhoneRegistersByCodeLogsInAndResetsItsPassword() throws Exception {
			Connection phone = connect();
			assertTrue(phone.ask(new SmsRequest(1, "13700000009")).success);
			AuthKeyQuery wrongCode = phone.ask(new AuthKeyQuery("13700000009", "", "000000x"));
			assertEquals("403", wrongCode.errorCode);
			AuthKeyQuery key = phone.ask(new AuthKeyQuery("13700000009", "", smsCode("13700000009")));
			assertTrue(key.success);

			// the key alone finds no account: the client goes on to registration
			assertEquals("404", phone.<LoginRequest2>ask(new LoginRequest2("13700000009", null, key.authKey, null, false)).errorCode);
			assertTrue(phone.ask(new CreateUser("13700000009", key.authKey, "dave", "dave-pass", "Dave",
					RuntimeEnvironment.getApplication())).success);
			LoginRequest2 login = phone.ask(new LoginRequest2("13700000009", "dave-pass", null, null, false));
			assertEquals("dave", login.account);
			assertEquals("Y", login.reconnect);

			// the login sync: the feature windows of a new account and its settings
			ArrayList<Pair<String, String>> windows = TimeWindowUtil.parseRanges(phone.<PermissionQuery>ask(new PermissionQuery()).value);
			assertEquals(36, windows.size());
			assertEquals(Pair.create("0000", "2400"), windows.get(14));
			assertEquals(Pair.create("0000", "0000"), windows.get(15));
			ConfigRequest config = phone.ask(new ConfigRequest(new ArrayList<String>(Arrays.asList("push", "search_allow"))));
			assertEquals("1", config.getEntries().get("search_allow"));

			// forgotten password: a code to the account's phone, then the new password with it
			FindPasswordRequest find = phone.ask(new FindPasswordRequest("dave"));
			assertEquals("13700000009", find.sendPhone);
			assertTrue(phone.ask(new FindPasswordRequest("dave", "new-pass", smsCode("13700000009"))).success);
			assertEquals("403", connect().<LoginRequest2>ask(new LoginRequest2("dave", "dave-pass", null, null, false)).errorCode);
			login("dave", "new-pass");
			assertEquals("404", connect().<LoginRequest2>ask(new LoginRequest2("nobody", "x", null, null, false)).errorCode);
		}

		@Test
		public void contactsComeFromTheRosterThePersonalAndTheEnterpriseBook() throws Exception {
			Connection bob = login("bob", "bob-pass");
			PublicInfoRequest roster = bob.ask(new PublicInfoRequest("0", null));
			assertEquals("alice", ((RosterContactInfo) roster.rosterInfo.users.get(0)).ecpAccount);

			// a contact added by number is in the address list; once removed, it comes as a deletion
			SyncContext added = bob.ask(new SyncContext("13000000003", "1", "Colleagues", "1", 0));
			assertEquals("carol", added.contact.uri);
			assertEquals("Carol", added.contact.nickName);
			FriendListRequest list = bob.ask(new FriendListRequest("0"));
			assertEquals(2, list.addressList.users.size());
			assertTrue(bob.ask(new DeleteRoster("carol")).success);
			assertEquals(Arrays.asList("carol"), bob.<FriendListRequest>ask(new FriendListRequest(list.responseEtag)).addressList.deletedAccounts);
			assertEquals("404", bob.<DeleteRoster>ask(new DeleteRoster("carol")).errorCode);

			Connection alice = login("alice", "alice-pass");
			PabGet pab = alice.ask(new PabGet("p-1"));
			assertEquals("p-1", pab.responseId);
			assertEquals("Dora Home", ((ContactEntry) pab.pabInfo.contacts.get(0)).name);
			assertEquals("11", ((ContactEntry) pab.pabInfo.contacts.get(0)).groupId);

			// the enterprise book, one organisation at a time, and its search
			EabGetRequest top = alice.ask(new EabGetRequest("e-1", "0", "", "01"));
			assertEquals("e-1", top.id);
			assertEquals("Example Ltd", ((ContactGroup) top.orgTree.organizations.get(0)).nickName);
			EabGetRequest engineering = alice.ask(new EabGetRequest("e-2", "120", "", "01"));
			assertEquals(2, engineering.orgTree.contacts.size());
			assertEquals("404", alice.<EabGetRequest>ask(new EabGetRequest("e-4", "999", "", "01")).errorCode);
			EabSearchRequest search = alice.ask(new EabSearchRequest("name", "frank"));
			assertEquals("13900000006", ((ContactInfo) search.entries.get(0)).mobile);
		}

		@Test
		public void messagesReachAccountsGroupsPhonesAndComeFromPublicAccounts() throws Exception {
			Connection alice = login("alice", "alice-pass");
			Connection bob = login("bob", "bob-pass");

			// A message long enough to travel in several frames each way.
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < 300; i++) {
				text.append("你好 bob ");
			}
			SendImCommand sent = alice.ask(new SendImCommand("m-1", "bob", text.toString()));
			assertTrue(sent.sent);
			assertEquals("m-1", sent.msgId);
			RecvImMessage received = bob.receive();
			assertEquals("m-1", received.msgId);
			assertEquals("alice", received.senderId);
			assertEquals(text.toString(), received.content);

			// Bob's receipt reaches Alice as the recv event.
			assertTrue(bob.ask(new SendMessageCommand(null, "m-1", "alice", MessageState.received.getValue())).success);
			RecvMessage status = alice.receive();
			assertEquals("m-1", status.messageId);
			assertEquals("bob", status.sender);

			// a group message reaches the online member at once and the offline one at login
			assertTrue(alice.ask(new SendGpImCommand("g-1", "g100", "lunch at 12?", false)).success);
			RecvGroupImMessage group = bob.receive();
			assertEquals("g100", group.groupId);
			assertEquals("lunch at 12?", group.content);
			Connection carol = login("carol", "carol-pass");
			assertEquals("lunch at 12?", carol.<RecvGroupImMessage>receive().content);

			// one message to an account and a phone number
			SendMessageCommand mass = alice.ask(new SendMessageCommand("im", 7, new ArrayList<String>(Arrays.asList("bob")),
					"meeting moved", null, null, null, 0, null, null, null));
			assertEquals("bob", mass.responseReceiver);
			assertEquals("meeting moved", bob.<RecvImMessage>receive().content);
			assertEquals("404", alice.<SendImCommand>ask(new SendImCommand("m-2", "nobody", "hi")).errorCode);

			// what the followed public account issued
			FetchImPubRequest pub = alice.ask(new FetchImPubRequest("0", "alice"));
			assertTrue(pub.errorCode, pub.success);
			assertEquals("The office is closed on Friday.", ((Message_History) pub.publication.messages.get(0)).location);
		}

		@Test
		public void callBackNeedsTheOpenBusinessAndABoundPhone() throws Exception {
			Connection alice = login("alice", "alice-pass");
			assertEquals("I0013", alice.<BusinessActiveRequest>ask(new BusinessActiveRequest("alice")).getCode());
			assertTrue(alice.ask(new CtdRequest("13900000004", "alice", "13000000001")).success);

			Connection carol = login("carol", "carol-pass");
			assertEquals("I0014", carol.<BusinessActiveRequest>ask(new BusinessActiveRequest("carol")).getCode());
			assertEquals("403", carol.<CtdRequest>ask(new CtdRequest("13900000004", "carol", "13000000003")).errorCode);
			BusinessActivateRequest activate = carol.ask(new BusinessActivateRequest("carol", smsCode("13000000003")));
			assertEquals("I0013", activate.getCode());

			// a fixed line needs its area code: 413, and the client puts a 0 in front
			assertEquals("413", carol.<BindPhoneRequest>ask(new BindPhoneRequest("carol", "88880000")).errorCode);
			assertTrue(carol.ask(new BindPhoneRequest("carol", "088880000")).success);
			assertTrue(carol.ask(new CtdRequest("13900000004", "carol", "088880000")).success);

			assertEquals("404", carol.<CtcControlRequest>ask(new CtcControlRequest(2, "13900000005")).errorCode);
			assertTrue(carol.ask(new CtcChairmanRequest("088880000", "Carol", "088880000", null,
					new String[] { "13900000004", "+8613900000005" })).success);
			assertTrue(carol.ask(new CtcControlRequest(2, "13900000006")).success);
		}

		@Test
		public void theMeTabChangesTheCardPasswordSettingsAndPhotoAndListsTheAppCentre() throws Exception {
			Connection alice = login("alice", "alice-pass");
			assertEquals("Alice", alice.<MyInfoRequest>ask(new MyInfoRequest()).nick);
			assertTrue(alice.ask(new ModifyUserRequest("Ally", "on leave", null, null, null, null, "alice", "6001001")).success);
			MyInfoRequest card = alice.ask(new MyInfoRequest());
			assertEquals("Ally", card.nick);
			assertEquals("on leave", card.remark);
			assertEquals("403", alice.<ModifyUserRequest>ask(new ModifyUserRequest("X", null, null, null, null, null, "bob", "6001002")).errorCode);

			assertTrue(alice.ask(new EcpSetConfigRequest(null, "0", null, null, "token-1")).success);
			ConfigRequest config = alice.ask(new ConfigRequest(new ArrayList<String>(Arrays.asList("sms_push", "push", "token"))));
			assertEquals("0", config.getEntries().get("sms_push"));
			assertEquals("1", config.getEntries().get("push"));
			assertEquals("token-1", config.getEntries().get("token"));

			byte[] photo = { 1, 2, 3, (byte) 0xff };
			assertFalse("no photo yet", alice.<UserPhotoRequest>ask(new UserPhotoRequest("alice", "a.jpg")).success);
			assertTrue(alice.ask(new PutUserPhoto("alice", "a.jpg", photo)).success);
			assertArrayEquals(photo, login("bob", "bob-pass").<UserPhotoRequest>ask(new UserPhotoRequest("alice", "a.jpg")).photoData);

			AutoUpdateRequest update = alice.ask(new AutoUpdateRequest("alice"));
			assertTrue(update.success);
			assertFalse("the client runs the current release", update.hasUpdate);

			assertTrue(alice.ask(new ModifyPasswordRequest("alice", "6001001", "alice-new")).success);
			assertEquals("403", connect().<LoginRequest2>ask(new LoginRequest2("alice", "alice-pass", null, null, false)).errorCode);
			login("alice", "alice-new");
		}
	}

	/**
	 * The app centre's list, as AppUpdateCheckTask fetches it over Hessian from the digital service
	 * stand-in (stubs/ecp-server/app_centre.py). Hessian's serializer factory walks the class loaders
	 * and fails inside Robolectric's sandbox, so this runs on the plain JVM (and touches no Android
	 * class; the version is the one AppUpdateCheckTask sends).
	 */
	public static class AppCentre {
		@Test
		public void theAppCentreListsTheAccountsApplications() throws Exception {
			Process appCentre = Jobs.start("app_centre.py", "--port", String.valueOf(new URL(ServerConfig.DIGITAL_SERVICE_URL).getPort()));
			try {
				AppInfo[] apps = AppInfoFetcher.fetchAppInfo("alice", "1", "2.0.35.0");
				assertNotNull(apps);
				assertEquals(2, apps.length);
				assertEquals("Notes", apps[0].getAppName());
				assertEquals(2048L, apps[1].getAppSize());
				assertEquals(0, AppInfoFetcher.fetchAppInfo("carol", "1", "2.0.35.0").length);
				assertEquals(null, AppInfoFetcher.fetchAppInfo("", "1", "2.0.35.0"));
			} finally {
				appCentre.destroy();
			}
		}
	}
}
