package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The socket loop of the client's connections. One task, run on a pool thread of the executor
 * that started it, waits on one selector for all connections: it writes each queued command
 * through its connection's codec (processDownstream) and reads the server's bytes back through
 * the codec (processUpstream), handing every command read to the executor, which routes it by
 * its code to the listener of its type. SocketConnectRequest hands it a new connection and
 * SocketSessionTask a command to send, both through pendingQueue, and flush() wakes it. A
 * connection the server closes is handed on too, marked closed, so its handler sees the end.
 */
public final class RecordManager extends Task {

	public static final int TYPE = -4093;

	private static RecordManager instance;

	/**
	 * New connections and commands to send. A SocketConnectRequest or SocketSessionTask offered
	 * here is ended by its pool worker right after (onDestroy clears its fields), so what the loop
	 * needs of it is taken when it is queued: the connection, or the connection, codec and command.
	 */
	public final ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue() {
		@Override
		public boolean offer(Object item) {
			if (item instanceof SocketConnectRequest) {
				item = ((SocketConnectRequest) item).requestInfo;
			} else if (item instanceof SocketSessionTask) {
				item = new Outgoing((SocketSessionTask) item);
			}
			return item != null && super.offer(item);
		}
	};

	/** A command to send, as it was when queued. */
	private static final class Outgoing {
		final SocketSessionTask task;
		final PrefetchBuffer connection;
		final PlaybackSession codec;
		final Object payload;

		Outgoing(SocketSessionTask task) {
			this.task = task;
			connection = task.requestInfo;
			codec = task.callback != null ? task.callback : connection == null ? null : connection.source;
			payload = task.payload;
		}
	}

	/** Set once a connection was found closed. */
	public final AtomicBoolean closedFlag = new AtomicBoolean(false);

	/** Set by stop(); the loop ends at its next turn. */
	public final AtomicBoolean stopped = new AtomicBoolean(false);

	private final AtomicBoolean running = new AtomicBoolean(false);

	/** The codec state of each connection. */
	private final HashMap contexts = new HashMap();

	private volatile Selector selector;

	private RecordManager() {
		super(0);
	}

	/** The running loop, or a new one once the last was stopped. */
	public static synchronized RecordManager getInstance() {
		if (instance == null || instance.stopped.get()) {
			instance = new RecordManager();
		}
		return instance;
	}

	/** Set by the first isReady, whose caller then queues the loop. */
	private final AtomicBoolean queued = new AtomicBoolean(false);

	/**
	 * True once the loop was queued; it then picks up what is queued. Only the first caller is
	 * answered false, and queues it: a loop queued twice ran twice, and the second run's end cleared
	 * the scheduler the running loop hands the server's replies to.
	 */
	public final boolean isReady() {
		return !queued.compareAndSet(false, true);
	}

	/** Wakes the loop so that it takes what was queued. */
	public final void flush() {
		Selector s = selector;
		if (s != null) {
			s.wakeup();
		}
	}

	@Override
	public final void wakeSelector() {
		flush();
	}

	public final void stop() {
		stopped.set(true);
		flush();
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void onResume() {
		// The loop blocks on its selector, so it runs on a thread of its own.
		wakeable = true;
		super.onResume();
	}

	@Override
	public final void execute() throws IOException {
		if (!running.compareAndSet(false, true)) {
			return;
		}
		selector = Selector.open();
		try {
			while (!stopped.get()) {
				takePending();
				selector.select();
				Iterator it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = (SelectionKey) it.next();
					it.remove();
					if (key.isValid() && key.isReadable()) {
						read((PrefetchBuffer) key.attachment());
					}
				}
			}
		} finally {
			ArrayList open = new ArrayList(contexts.keySet());
			for (int i = 0; i < open.size(); i++) {
				close((PrefetchBuffer) open.get(i));
			}
			Selector s = selector;
			selector = null;
			s.close();
			running.set(false);
		}
	}

	private void takePending() {
		Object item;
		while ((item = pendingQueue.poll()) != null) {
			if (item instanceof PrefetchBuffer) {
				register((PrefetchBuffer) item);
			} else if (item instanceof Outgoing) {
				send((Outgoing) item);
			}
		}
	}

	private void register(PrefetchBuffer connection) {
		if (connection == null || !(connection.channel instanceof ConnectSession)) {
			return;
		}
		ConnectSession session = (ConnectSession) connection.channel;
		try {
			session.selectionKey = session.channel.register(selector, SelectionKey.OP_READ, connection);
			contexts.put(connection, new EventContext());
		} catch (ClosedChannelException e) {
			close(connection);
		}
	}

	private void send(Outgoing item) {
		PrefetchBuffer connection = item.connection;
		if (connection == null || !contexts.containsKey(connection)) {
			return;
		}
		connection.releaseRef();
		Object out = item.codec.processDownstream(item.task, (EventContext) contexts.get(connection), item.payload);
		if (!(out instanceof ByteBuffer)) {
			return;
		}
		ByteBuffer bytes = (ByteBuffer) out;
		SocketChannel channel = ((ConnectSession) connection.channel).channel;
		try {
			while (bytes.hasRemaining()) {
				if (channel.write(bytes) == 0) {
					Thread.yield();
				}
			}
		} catch (IOException e) {
			close(connection);
		}
	}

	private void read(PrefetchBuffer connection) {
		ByteBuffer bytes = connection.buffer;
		SocketChannel channel = ((ConnectSession) connection.channel).channel;
		int count;
		try {
			count = channel.read(bytes);
		} catch (IOException e) {
			count = -1;
		}
		if (count < 0) {
			close(connection);
			return;
		}
		((Buffer) bytes).flip();
		EventContext context = (EventContext) contexts.get(connection);
		// The codec reads at most one frame per call.
		while (bytes.hasRemaining()) {
			int before = bytes.position();
			Object item = connection.source.processUpstream(this, context, bytes);
			if (item instanceof AsyncTaskState) {
				submit((AsyncTaskState) item, Priority.WAKE_UP);
			}
			if (bytes.position() == before) {
				break;
			}
		}
		bytes.compact();
	}

	private void close(PrefetchBuffer connection) {
		contexts.remove(connection);
		try {
			connection.close(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		connection.closed = true;
		connection.state = RealizeState.INVAILD;
		closedFlag.set(true);
		submit(connection, Priority.WAKE_UP);
	}
}
