package unnamed;

import com.quavivex.android.ecp.KernelService;

import java.util.Iterator;

public final class ConnectAction extends BaseAction {
	public static final String ALLOC_TYPE = "ALLOC";
	private KernelService service;

	public ConnectAction(KernelService service, String type) {
		super(type, service.businessCore);
		this.service = service;
		// After resetSequence, successive calls give 1, 2, 3, 5, 8 … 610, 987. Once the value
		// passes 900, every further call yields 901 until resetSequence runs again.
		advanceSequence();
	}

	@Override
	public final boolean isRunning() {
		return LoginState.isRunning;
	}

	private static int nameIndex = 0;

	private static int prevSeq = 0;
	private static int currSeq = 1;

	private static int seqValue = prevSeq + currSeq;

	public static void resetSequence() {
		prevSeq = 0;
		currSeq = 1;
		seqValue = prevSeq + currSeq;
	}

	public static final String nextName() {
		// The index wraps once it reaches length, so every entry is returned in turn.
		if (nameIndex >= AppConstants.SOCKET_SERVERS.length) {
			nameIndex = 0;
		}
		return AppConstants.SOCKET_SERVERS[nameIndex++];
	}

	@Override
	public final void onBegin(PrefetchBuffer buffer) {
		resetSequence();
		service.eventBus.putResponse(1, this);
		service.businessCore.submit(buffer, service.serviceHandler,
				new LoginRequest("", "2.0"),
				false, 10, service.retryPolicy);
	}

	@Override
	public final void onFailure(ErrorEvent error) {
		advanceSequence();
		service.startSync();
		service
				.notifyNetworkChange(ConnectionState.SoftConnectFaild);
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor task) {
		// The base class gets the event first, and its result is returned unchanged when it has
		// already handled the event.
		boolean ok = super.handleEvent(event, task);
		if (ok)
			return ok;
		switch (event.getRetryCount()) {
		case 1: {
			LoginRequest request = (LoginRequest) event;
			// The server list and the running flag change only when the reply succeeds with at
			// least one entry. In every other case the action still finishes, and login may still
			// start.
			if (request.success && request.entries.size() > 0) {
				LoginState.tabNames = new String[request.entries.size()];
				Iterator it = request.entries.iterator();
				int i = 0;
				while (it.hasNext()) {
					String host = (String) it.next();
					StringBuilder scheme = new StringBuilder();
					scheme.append("socket://").append(host).append("/");

					LoginState.tabNames[i++] = scheme.toString();
				}
				LoginState.unreadCount = 0;
				int pos = LoginState.unreadCount;
				// The first URL becomes the current server because unreadCount is set to 0 just
				// before it is used as the index.
				LoginState.serverUrl = LoginState.tabNames[pos];
				
				LoginState.isRunning = true;
			}
			finishAction();
			if (!LoginState.hasUpdate) {
				LoginHandler.startLogin(null, service);
			}
			ok = true;
			break;
		}
		default:
			break;
		}
		return ok;
	}

	@Override
	public final void onComplete(PrefetchBuffer buffer) {
		// If no reply has marked the state as running, syncing starts again.
		if (!LoginState.isRunning) {
			service.startSync();
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor task) {
		boolean ok = super.isDeferred(event, task);
		if (!ok) {
			event.getRetryCount();
			ok = false;
		}
		return ok;
	}

	@Override
	public final int getSeqValue() {
		return seqValue;
	}

	// Fibonacci-like step, restarted once the value passes 900
	private static void advanceSequence() {
		if (seqValue > 900) {
			prevSeq = 1;
			currSeq = 2;
			seqValue = 901;
		} else {
			seqValue = prevSeq + currSeq;
			prevSeq = currSeq;
			currSeq = seqValue;
		}
	}
}
