/*
 * Compares each incoming boot action with the one its watcher holds. A first action is recorded
 * and passed to the host. A repeat is ignored. A different one marks the watcher changed and
 * releases the bridge.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BootActionReceiver extends BroadcastReceiver {
	final BootActionWatcher watcher;

	BootActionReceiver(BootActionWatcher watcher) {
		super();
		this.watcher = watcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String bootAction = intent.getStringExtra("bootAction");

		// boot already
		if (watcher.bootAction != null && watcher.bootAction.equals(bootAction)) {
            return;
        }

		// the first boot.
		if (watcher.bootAction == null && watcher.bridge != null) {
			watcher.bootAction = bootAction;
			watcher.host.setBootAction(bootAction);
			return;
		}

		// rebooting
		if (watcher.bootAction != null && !watcher.bootAction.equals(bootAction)) {
			watcher.bootAction = bootAction;
            watcher.changed = true;
			watcher.bridge.release();
		}

	}
}
