package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Holds the service and runs only a marker, which it prints to standard output.
 */
public final class KernelServiceTask extends Task {
	final KernelService service;

	public KernelServiceTask(
			KernelService service) {
		super(0);
		this.service = service;
	}

	@Override
	public final int getRetryCount() {
		return kind;
	}

	@Override
	public final void execute() {
		System.out.println("--------------88888-----------");
	}
}
