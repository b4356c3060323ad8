package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

/**
 * A second user of the stand-in server for job tests (bob while the app is alice): the client's own
 * codec (ChunkedMessageCodec over a CommandDispatcher) and command classes over a plain socket.
 */
public final class EcpPeer {
	private final Socket socket;
	private final PlaybackSession codec = ChunkedMessageCodec.create(new CommandDispatcher());
	private final EventContext context = new EventContext();
	private ByteBuffer pending = ByteBuffer.allocate(0);

	private EcpPeer(String host, int port) throws IOException {
		socket = new Socket(host, port);
		socket.setSoTimeout(10000);
	}

	/** Connects where allocs points and logs in. */
	public static EcpPeer login(String account, String password) throws IOException {
		URI address = URI.create(ServerConfig.SOCKET_SERVERS[0]);
		EcpPeer allocs = new EcpPeer(address.getHost(), address.getPort());
		allocs.send(new LoginRequest("", ClientInfo.getVersionName()));
		String[] target = ((String) allocs.<LoginRequest>receive(LoginRequest.class).entries.get(0)).split(":");
		allocs.socket.close();
		EcpPeer peer = new EcpPeer(target[0], Integer.parseInt(target[1]));
		peer.send(new LoginRequest2(account, password, null, null, false));
		if (!peer.<LoginRequest2>receive(LoginRequest2.class).success) {
			throw new IllegalStateException(account + " did not log in");
		}
		return peer;
	}

	public void send(MessageCommand command) throws IOException {
		ByteBuffer out = (ByteBuffer) codec.processDownstream(null, context, command);
		byte[] bytes = new byte[out.remaining()];
		out.get(bytes);
		OutputStream stream = socket.getOutputStream();
		stream.write(bytes);
		stream.flush();
	}

	/** The next command of type the server sends; others before it are passed over. */
	@SuppressWarnings("unchecked")
	public <T extends EcpCommand> T receive(Class<T> type) throws IOException {
		InputStream stream = socket.getInputStream();
		byte[] chunk = new byte[8192];
		while (true) {
			while (pending.hasRemaining()) {
				int before = pending.position();
				Object item = codec.processUpstream(null, context, pending);
				if (type.isInstance(item)) {
					return (T) item;
				}
				if (item == null && pending.position() == before) {
					break;
				}
			}
			int count = stream.read(chunk);
			if (count <= 0) {
				throw new IOException("connection closed by the server");
			}
			ByteBuffer joined = ByteBuffer.allocate(pending.remaining() + count);
			joined.put(pending).put(chunk, 0, count);
			joined.flip();
			pending = joined;
		}
	}

	public void close() throws IOException {
		socket.close();
	}
}
