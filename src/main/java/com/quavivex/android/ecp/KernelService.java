package com.quavivex.android.ecp;

import android.os.Bundle;
import android.util.SparseArray;

import com.tgx.tina.android.ipc.framework.BaseService;

import unnamed.BusinessCore;
import unnamed.CommandDispatcher;
import unnamed.CommonInfoStore;
import unnamed.ConnectAction;
import unnamed.ConnectionState;
import unnamed.EcpCommand2;
import unnamed.LoginHandler;
import unnamed.LoginState;
import unnamed.NetworkOptions;
import unnamed.PlaybackSession;
import unnamed.PrefetchBuffer;
import unnamed.RequestTimeoutHandler;
import unnamed.ResponseFactory;
import unnamed.ServiceListener;
import unnamed.TimeoutHandler;

/**
 * The background service: holds the connection and the codec session, sends commands through
 * businessCore, routes replies to the ServiceListeners registered with eventBus, runs local tasks
 * on taskExecutor and answers the UI with sendResult. A command from the UI (its message id and
 * bundle) goes to the ServiceListener registered for that id, as handleData(bundle).
 */
public class KernelService extends BaseService {
	/** The UI's activity state (0 foreground), set by the UI. */
	public static int activityStatus;

	/** Sends commands over the connection. */
	public BusinessCore businessCore;
	/** The connection to the server, set once connected, null when offline. */
	public PrefetchBuffer connection;
	/** The codec session the commands go through. */
	public PlaybackSession serviceHandler;
	/** Told of requests that time out. */
	public RequestTimeoutHandler retryPolicy;
	public TimeoutHandler timeoutHandler;
	/** Maps reply type ids to the listener registered for them. */
	public ResponseFactory eventBus;
	public NetworkOptions config;
	public CommonInfoStore settings;
	public LoginHandler loginHandler;

	/** The ServiceListener for each UI command id. */
	final SparseArray<ServiceListener> commandHandlers = new SparseArray<ServiceListener>();

	@Override
	public void onCreate() {
		super.onCreate();
		config = NetworkOptions.defaultOptions();
		settings = new CommonInfoStore(this);
		businessCore = new BusinessCore(taskExecutor);
		eventBus = new CommandDispatcher();
		timeoutHandler = new TimeoutHandler(this);
		retryPolicy = new RequestTimeoutHandler(this);
	}

	/**
	 * Registers the listener that handles the UI command id.
	 */
	final void addCommandHandler(int cmd, ServiceListener listener) {
		commandHandlers.put(cmd, listener);
	}

	@Override
	protected void onCommand(int cmd, Bundle data) {
		switch (cmd) {
		case 6:
			LoginHandler.startLogin(data, this);
			break;
		default:
			ServiceListener listener = commandHandlers.get(cmd);
			if (listener != null) {
				listener.handleData(data);
			}
			break;
		}
	}

	/**
	 * Tells the UI the connection state (result 11, "netinfo").
	 */
	public final void notifyNetworkChange(ConnectionState state) {
		Bundle b = new Bundle();
		b.putString("netinfo", state.getValue());
		b.putBoolean("isOnline", LoginState.hasUpdate);
		sendResult(11, b);
	}

	public final Bundle getLoginBundle() {
		return LoginState.getLoginBundle();
	}

	/**
	 * Starts over from the server list: a new ConnectAction fetches it and then logs in.
	 */
	public final void startSync() {
		new ConnectAction(this, ConnectAction.nextName());
	}
}
