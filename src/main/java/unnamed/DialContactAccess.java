package unnamed;

/**
 * Marks the public constructor of ContactItemHolder that its adapter calls (with null) in place of the
 * private one.
 */
public final class DialContactAccess {
	private DialContactAccess() {
	}
}
