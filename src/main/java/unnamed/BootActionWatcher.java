/*
 * Ties a boot-action receiver to a bridge and a host. register first listens for boot actions,
 * then sends an ordered broadcast asking for the current one. The receiver updates bootAction and
 * changed, and consumeChanged reads the change flag once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * proxy for the bridge when a new boot fired
 */
public abstract class BootActionWatcher {
	private final BootActionReceiver receiver;
	private final Context context;
    protected final BaseServiceHandler bridge;
	protected final ServiceHost host;
	private final BootConfig config;
	/**
	 * Written by the receiver; null until the first boot action arrives.
	 */
	String bootAction;
	boolean changed;

	private BootActionWatcher(Context context, BaseServiceHandler middleware,
                              ServiceHost host, BootConfig provider) {
		this.context = context;
		this.receiver = new BootActionReceiver(this);
		this.bridge = middleware;
		this.host = host;
		this.config = provider;
	}

	public abstract void onBootAction();  // implementation by user

	private void register() {
		IntentFilter filter = new IntentFilter(config.getReceiverAction());
		// A null port accepts any port for this authority.
		filter.addDataAuthority(config.getDataAuthority(), null);
		filter.addDataScheme(config.getDataScheme());
		context.registerReceiver(receiver, filter, config.getReceiverPermission(), null);
		Intent broadcast = new Intent(config.getBootAction());
		broadcast.setData(Uri.parse(config.getBootUri()));
		context.sendOrderedBroadcast(broadcast, config.getBootPermission());
	}

	private void unregister() {
		context.unregisterReceiver(receiver);
	}

	/**
	 * Returns true at most once per change, since the flag is cleared as it is read.
	 */
	private boolean consumeChanged() {
		boolean status = changed;
		changed = false;
		return status;
	}
}
