package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.tgx.tina.android.ipc.framework.RemoteService;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The UI side of the service channel. sendRequest queues a command (its id and bundle); start
 * binds the host's service, registers the action results come back on (CommandReceiver) and sends
 * what is queued. Each result reaches onReceiveUpdate and then the registered Handler as a
 * Message (what = the result id).
 */
public abstract class BaseServiceHandler {
	protected final Context context;
	protected final ServiceHost host;
	public Handler handler;
	public final AtomicBoolean flushing = new AtomicBoolean(false);
	final ConcurrentLinkedQueue<Bundle> pending = new ConcurrentLinkedQueue<Bundle>();
	private final CommandReceiver receiver;
	private RemoteService remoteService;
	private String commandAction;
	private String bootAction;
	private boolean bound;
	private boolean receiving;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			attach(RemoteServiceStub.asInterface(binder));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			remoteService = null;
			commandAction = null;
			onRemoteDisconnected();
		}
	};

	public BaseServiceHandler(Context context, ServiceHost host, Handler handler) {
		this.context = context;
		this.host = host;
		this.handler = handler;
		this.receiver = new CommandReceiver(this);
	}

	protected abstract void onRemoteConnected();

	protected abstract void onRemoteDisconnected();

	protected abstract void onReceiveUpdate(int msgID, Bundle data);

	public final void register(Handler handler) {
		this.handler = handler;
	}

	public final void setBootAction(String bootAction) {
		this.bootAction = bootAction;
	}

	public final String getPackageName() {
		return context.getPackageName();
	}

	public final RemoteService getRemoteService() {
		return remoteService;
	}

	/**
	 * True once the service is bound and knows where to send results.
	 */
	public final boolean isReady() {
		return remoteService != null && commandAction != null;
	}

	/**
	 * Queues the command; it goes out at once when the channel is ready.
	 */
	public final void sendRequest(int cmd, Bundle data) {
		Bundle b = new Bundle();
		b.putInt("cmd", cmd);
		b.putBundle("data", data);
		pending.offer(b);
		if (isReady()) {
			flushPending(this, null);
		}
	}

	/**
	 * Starts and binds the host's service, unless already bound.
	 */
	public final void start() {
		if (!receiving) {
			IntentFilter filter = new IntentFilter(host.getActionName());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, filter);
			}
			receiving = true;
		}
		if (!bound) {
			Intent intent = new Intent();
			intent.setClassName(context, host.getServiceName());
			context.startService(intent);
			bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	final void attach(RemoteService service) {
		remoteService = service;
		if (service == null) {
			return;
		}
		try {
			service.register(getPackageName(), host.getActionName());
			commandAction = service.sActionStr(getPackageName());
		} catch (RemoteException e) {
			e.printStackTrace();
			remoteService = null;
			if (bound) {
				context.unbindService(connection);
				bound = false;
			}
			return;
		}
		onRemoteConnected();
		flushPending(this, null);
	}

	/**
	 * Called for each result before the Handler gets it.
	 */
	final void handleCommand(int cmd, Bundle data) {
		CommonUtils.onReply(cmd);
		onReceiveUpdate(cmd, data);
	}

	/**
	 * Sends every queued command to the service, in order. extra, when given, is sent first.
	 */
	static void flushPending(BaseServiceHandler client, Bundle extra) {
		if (extra != null) {
			client.pending.offer(extra);
		}
		if (client.commandAction == null) {
			return;
		}
		Bundle b;
		while ((b = client.pending.poll()) != null) {
			Intent intent = new Intent(client.commandAction);
			intent.setPackage(client.getPackageName());
			intent.putExtra("cmd", b.getInt("cmd"));
			intent.putExtra("data", b.getBundle("data"));
			client.context.sendBroadcast(intent);
		}
	}

	/**
	 * Unbinds and stops receiving results.
	 */
	public final void release() {
		if (bound) {
			context.unbindService(connection);
			bound = false;
		}
		if (receiving) {
			context.unregisterReceiver(receiver);
			receiving = false;
		}
		remoteService = null;
		commandAction = null;
	}
}
