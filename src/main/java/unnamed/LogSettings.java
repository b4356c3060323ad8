package unnamed;

/**
 * The log switch of AppLog. The log methods write nothing in this build; each asks here first,
 * and nothing is turned on.
 */
public final class LogSettings {
	private LogSettings() {
	}

	public static void check() {
	}
}
