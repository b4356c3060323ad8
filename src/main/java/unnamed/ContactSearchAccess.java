package unnamed;

/**
 * Marks the public constructor of ContactSearchViewHolder that its adapter calls (with null) in place of the
 * private one.
 */
public final class ContactSearchAccess {
	private ContactSearchAccess() {
	}
}
