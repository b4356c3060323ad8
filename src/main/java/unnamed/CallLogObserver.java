/*
 * Watches for content changes and, on each change, prints a marker line and asks the service's
 * call-log task to handle data with a null bundle.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.quavivex.android.ecp.KernelService;

public final class CallLogObserver extends ContentObserver {
	final KernelService service;
	
	public CallLogObserver(KernelService service, Handler handler) {
		super(null);
		this.service = service;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		System.out.println("--------------calllog come in-----------");
		service.callLogTask.handleData(null);
	}
}
