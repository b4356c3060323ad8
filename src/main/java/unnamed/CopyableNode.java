/*
 * Base for nodes kept as children of a NodeGroup: copy must return a separate node, and clone
 * delegates to it, which NodeGroup.copyTree relies on. Each subclass picks which of the protected
 * count, position and index fields its getChildCount and getKind report.
 */
package unnamed;

/**
 * Base class for copyable nodes of the contacts data tree.
 */
public abstract class CopyableNode extends AbstractResponse {
	
	protected static final int TYPE_A 		= 0x00004000;
	protected static final int TYPE_B 		= 0x00004001;	//PhoneEntryList
	protected static final int TYPE_C 		= 0x00004002;	//CallLogContact
	protected static final int TYPE_D 		= 0x00004003;	//EmptyNode
	protected static final int TYPE_E 		= 0x00004004;	//PhoneNumberEntry
	protected static final int TYPE_F 		= 0x00004005;

	protected int count;
	protected int position;
	protected int index;
	
	public CopyableNode() {
	}
	
	private int getPosition() {
		return position;
	}

	public abstract int getChildCount();


	@Override
	public Object clone() {
		return this.copy();
	}

	public abstract int getKind();
	public abstract CopyableNode copy();
}
