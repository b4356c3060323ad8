/*
 * Node with no state: getChildCount and getKind report 0, and both copy and clone build a new
 * EmptyNode, so copies share nothing.
 */
package unnamed;

/**
 * Node without content; its child count and kind are 0.
 */
public final class EmptyNode extends CopyableNode {

	public static final int TYPE_EMPTY = 0x00004003;

	@Override
	public final int getRetryCount() {
		return TYPE_EMPTY;
	}

	@Override
	public final int getChildCount() {
		return 0;
	}
	
	@Override
	public final Object clone() {
		return new EmptyNode();
	}
	
	@Override
	public final int getKind() {
		return 0;
	}
	
	@Override
	public final CopyableNode copy() {
		return new EmptyNode();
	}
}
