/*
 * Base for group nodes whose children live in a LinkedList; subclasses give only a type code and
 * createEmpty. copyTree makes an empty group of the same subclass and adds a copy of each child,
 * so the two trees share no nodes. refreshContent releases every child and then sets children to
 * null, so the group must not be used after it.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Group node holding a collection of child nodes.
 */
public abstract class NodeGroup extends AbstractResponse {

	public static final int GROUP_TYPE_A 	= 0x4064;
	protected static final int GROUP_TYPE_B 	= 0x4065;	//ContactGroupNode
	protected static final int GROUP_TYPE_C 	= 0x4066;	//CallLogGroup
	protected static final int GROUP_TYPE_D 	= 0x4067;	//SearchGroup
	protected static final int GROUP_TYPE_E 	= 0x4068;	//FavoriteGroup
	protected static final int GROUP_TYPE_F 	= 0x4069;
	
	public Collection children = new LinkedList();
	
	
	public final void addChild(CopyableNode child) {
		// A null child is dropped, so getChildCount counts only real nodes.
		if(child == null)
			return;
		children.add(child);
	}
	
	@Override
	public final void refreshContent() {
		if(children != null) {
			for(Iterator it = children.iterator(); it.hasNext(); )
				((CopyableNode) it.next()).refreshContent();
			children.clear();
		}
		children = null;
	}
	
	public final int getChildCount() {
		return children.size();
	}
	
	@Override
	public Object clone() {
		return this.copyTree();
	}

	public final NodeGroup copyTree() {
		NodeGroup tree = createEmpty();
		for(Iterator it = children.iterator(); it.hasNext(); )
			tree.children.add(((CopyableNode) it.next()).copy());
		return tree;
	}

	protected abstract NodeGroup createEmpty();

}
