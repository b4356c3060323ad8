/*
 * Restarts the app: when polled through isReady it starts MainFrontActivity as a new task, marks
 * itself done and kills its own process, so it never returns true. getRetryCount gives the task
 * the fixed code -8198.
 */
package unnamed;

import android.content.Intent;
import android.os.Process;

import com.quavivex.android.ecp.KernelService;
import com.quavivex.android.ecp.MainFrontActivity;

final class RestartAppTask
extends DelayedTask {
	final KernelService service;

	RestartAppTask(int delay, KernelService service) {
		super(1);
		this.service = service;
	}

	@Override
	protected final boolean isReady() {
		Intent startIntent = new Intent(this.service, MainFrontActivity.class);
		startIntent.setAction("android.intent.action.MAIN");
		startIntent.addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		this.service.startActivity(startIntent);
		markDone();
		Process.killProcess(Process.myPid());
		return false;
	}

	@Override
	public final int getRetryCount() {
		return -8198;
	}

}
