package com.tgx.tina.android.ipc.framework;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BundleSender;
import unnamed.RemoteServiceStub;
import unnamed.TaskExecutor;

/**
 * Stand-in for the IPC framework's service base (no registry serves the framework), small enough
 * to run in one process. A client binds, gets the RemoteService (the tree's RemoteServiceStub),
 * registers the action it receives results on and asks for the action it sends commands to.
 * Commands arrive as broadcasts carrying "cmd" and a "data" bundle and go to onCommand.
 * sendResult queues a bundle with its "cmd"; the tree's BundleSender sends the queue in one
 * broadcast under the "bundle" extra, which the client's CommandReceiver unpacks.
 */
public abstract class BaseService extends Service {
	/** The service's local task executor; ServiceListeners register with it. */
	public TaskExecutor taskExecutor;

	final ConcurrentLinkedQueue<Bundle> pendingQueue = new ConcurrentLinkedQueue<Bundle>();
	final AtomicBoolean sending = new AtomicBoolean(false);
	String broadcastAction;
	long lastSendTime;

	private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onCommand(intent.getIntExtra("cmd", -2), intent.getBundleExtra("data"));
		}
	};

	private final RemoteServiceStub binder = new RemoteServiceStub() {
		@Override
		public void register(String param, String token) {
			broadcastAction = token;
			onClientRegistered(param);
		}

		@Override
		public void login(String param, String channel, String token) {
		}

		@Override
		public void bindOthers(String param) {
		}

		@Override
		public String sActionStr(String param) {
			return getCommandAction();
		}

		@Override
		public boolean onNoAction(String param) {
			// the app's screens and its message pop-up share one results action (one package):
			// a pop-up that leaves does not end the results of the screens still listening
			return true;
		}

		@Override
		public int remotePID() {
			return Process.myPid();
		}

		@Override
		public String remoteClazz() {
			return BaseService.this.getClass().getName();
		}
	};

	/**
	 * Handles one command a client sent: cmd is the client's message id, data its bundle (null
	 * when the client sent none).
	 */
	protected abstract void onCommand(int cmd, Bundle data);

	/**
	 * A client (its package) registered; results sent from now on reach it.
	 */
	protected void onClientRegistered(String packageName) {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (taskExecutor == null) {
			taskExecutor = new TaskExecutor();
		}
		taskExecutor.worker.start();
		IntentFilter filter = new IntentFilter(getCommandAction());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(commandReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(commandReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		taskExecutor.worker.running = false;
		taskExecutor.worker.interrupt();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/** The action a client sends its commands to. */
	public final String getCommandAction() {
		return getClass().getName();
	}

	public String getBroadcastPermission() {
		return null;
	}

	/**
	 * Sends a result to the client: the bundle (a new one when null) carries its id under "cmd".
	 * Results are batched: the first one queued schedules a BundleSender, which broadcasts all
	 * that are queued 200 ms later.
	 */
	public final void sendResult(int id, Bundle data) {
		Bundle b = data == null ? new Bundle() : data;
		b.putInt("cmd", id);
		b.putBoolean("has_external", true);
		pendingQueue.offer(b);
		if (sending.compareAndSet(false, true)) {
			taskExecutor.enqueue(new BundleSender(this, 200L, TimeUnit.MILLISECONDS), false, 0);
		}
	}

	public static AtomicBoolean getSending(BaseService service) {
		return service.sending;
	}

	public static ConcurrentLinkedQueue<Bundle> getPendingQueue(BaseService service) {
		return service.pendingQueue;
	}

	public static String getBroadcastAction(BaseService service) {
		return service.broadcastAction;
	}

	public static void setLastSendTime(BaseService service, long time) {
		service.lastSendTime = time;
	}
}
