/*
 * Group node of type 0x4065, whose copyTree starts from a fresh, empty ContactGroupNode.
 */
package unnamed;

public final class ContactGroupNode extends NodeGroup {

	public static final int GROUP_TYPE_CONTACT 	= 0x4065;
	
	@Override
	public final int getRetryCount() {
		return GROUP_TYPE_CONTACT;
	}

	@Override
	protected final NodeGroup createEmpty() {
		return new ContactGroupNode();
	}
}
