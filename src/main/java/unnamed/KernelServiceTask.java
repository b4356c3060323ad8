package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Holds the service and overrides only logDebugMarker, which prints to standard output.
 */
public final class KernelServiceTask extends Task {
	final KernelService service;

	public KernelServiceTask(
			KernelService service) {
		this.service = service;
	}

	@Override
	protected final void logDebugMarker() {
		System.out.println("--------------88888-----------");
	}
}
