/*
 * Unpacks the bundle list from a batched broadcast and handles each bundle in turn. The bridge's
 * handleCommand runs first, then a Message carrying the command code goes to the bridge's handler.
 * CMD_ALL is the exception: it only flushes pending work.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import java.util.List;

final class CommandReceiver extends BroadcastReceiver {
	final BaseServiceHandler service;

	CommandReceiver(BaseServiceHandler service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final List<Bundle> queue = intent
				.getParcelableArrayListExtra("bundle");
		for (final Bundle data : queue) {
			final Message msgDispatch = Message.obtain();
			final int cmd = data.getInt("cmd", IpcConstants.CMD_NONE);
			final boolean hasExternal = data.getBoolean(
					"has_external", false);
			msgDispatch.what = cmd;
			msgDispatch.arg1 = 0;
			switch (cmd) {
			case IpcConstants.CMD_NONE:
				// arg1 is 1 only for CMD_NONE, which is also the code used when a bundle has no
				// cmd.
				msgDispatch.arg1 = 1;
				break;
			case IpcConstants.CMD_ALL:
				while (service.flushing.get()
						&& !service.flushing.compareAndSet(true, false)) {
				}
				BaseServiceHandler.flushPending(this.service, null);
				// continue skips handleCommand and sending the message for this bundle.
				continue;
			default:
				break;
			}
			service.handleCommand(cmd, data);
			if (hasExternal) {
				msgDispatch.setData(data); // extra data exists, pass the bundle
			}
			if (service.handler != null) {
				service.handler.sendMessage(msgDispatch);
			} else {
				System.err.println("recevierHandler is null!");
			}
		}
	}
}
