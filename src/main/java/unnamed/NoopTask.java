/*
 * Task whose execute does nothing and submits no result; its only constructor is private.
 */
package unnamed;

import android.content.Context;

public final class NoopTask extends Task {
	@Override
	public final int getRetryCount() {
		return 0xFF9FFFFF;
	}

	private NoopTask(Context context) {
		super(0x00000000);
	}

	@Override
	public final void execute() {
	}
}
