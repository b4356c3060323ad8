package unnamed;

/**
 * The login session of this process (its state lives in LoginState).
 */
public final class Session {
	private Session() {
	}

	/**
	 * Called once when the application starts: the process begins with an empty session.
	 */
	public static void init() {
		LoginState.clearAll();
	}
}
