package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Base of the handlers of one server connection. connect() opens a socket to the address; the
 * executor then hands this handler the connection (handleEvent, a PrefetchBuffer) or the failed
 * request (handleFailure). A subclass starts its work in onConnected/onBegin and ends it with
 * finishAction, which closes the connection and calls onComplete.
 */
public abstract class BaseAction extends BaseItem {
	/** the server address, "socket://host:port/" */
	protected final String address;
	protected final BusinessCore core;
	/** the open connection, null before it is opened */
	public PrefetchBuffer connection;

	/** For each kind of handler (its class), the one whose connection is being opened. */
	private static final ConcurrentHashMap opening = new ConcurrentHashMap();

	public BaseAction(String address, BusinessCore core) {
		super();
		this.address = address;
		this.core = core;
	}

	/**
	 * Registers this handler with the executor and queues the request that opens the socket, after
	 * getSeqValue() seconds (the step of a retry sequence); its result comes back to this handler.
	 * While a handler of the same kind is still opening its connection, no second one starts.
	 */
	public final boolean connect(TaskExecutor executor, PlaybackSession session) {
		if (opening.putIfAbsent(getClass(), this) != null) {
			return false;
		}
		executor.registerHandler(this);
		SocketConnectRequest request = new SocketConnectRequest(address, session);
		request.setDeadline(getSeqValue(), TimeUnit.SECONDS);
		if (!executor.enqueue(request, false, getItemId())) {
			opening.remove(getClass(), this);
			return false;
		}
		return true;
	}

	public boolean isRunning() {
		return connection != null;
	}

	public int getSeqValue() {
		return 0;
	}

	/** whether this handler's connection is wanted */
	public boolean isActive() {
		return connection != null;
	}

	/** the importance of this handler's connection; 0 is the lowest */
	public int getLevel() {
		return 0;
	}

	public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		if (event instanceof PrefetchBuffer) {
			opening.remove(getClass(), this);
			PrefetchBuffer buffer = (PrefetchBuffer) event;
			if (buffer.closed || buffer.state == RealizeState.INVAILD) {
				if (connection == buffer) {
					connection = null;
				}
				onDisconnected(buffer);
			} else {
				connection = buffer;
				onConnected(buffer);
				onBegin(buffer);
			}
			return true;
		}
		return false;
	}

	public boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		return failed(event);
	}

	/** The name ConnectAction calls handleFailure by. */
	public boolean isDeferred(AsyncTaskState event, TaskExecutor executor) {
		return failed(event);
	}

	private boolean failed(final AsyncTaskState event) {
		if (!(event instanceof SocketConnectRequest)) {
			// another request's failure (a command on a closed connection, a task): not the connect
			return false;
		}
		opening.remove(getClass(), this);
		ErrorEvent error = new ErrorEvent() {
			@Override
			public Exception getException() {
				return event.getException();
			}
		};
		onConnectFailed(error);
		onFailure(error);
		return true;
	}

	/**
	 * Closes the connection (the connection's own task 8) and reports the end with onComplete.
	 */
	public final void finishAction() {
		PrefetchBuffer buffer = connection;
		connection = null;
		if (buffer != null) {
			core.postCommand(buffer, 8, false, 0L);
		}
		onComplete(buffer);
	}

	public void onConnected(PrefetchBuffer connection) {
	}

	public void onBegin(PrefetchBuffer connection) {
	}

	public void onSessionData(PlaybackSession session, PageItem packet) {
	}

	public void onDisconnected(PrefetchBuffer connection) {
	}

	public void onConnectFailed(ErrorEvent error) {
	}

	public void onFailure(ErrorEvent error) {
	}

	public void onComplete(PrefetchBuffer connection) {
	}
}
