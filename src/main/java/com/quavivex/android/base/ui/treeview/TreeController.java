package com.quavivex.android.base.ui.treeview;

/**
 * Builds up a tree in a TreeStateManager.
 */
public class TreeController {
	private final TreeStateManager manager;

	public TreeController(TreeStateManager manager) {
		this.manager = manager;
	}

	public void addRoot(Object id) throws TreeNodeException, TreeStateException {
		manager.addNode(null, id);
	}

	public void addChild(Object parent, Object child) throws TreeNodeException, TreeStateException {
		manager.addNode(parent, child);
	}

	public void clear() {
		manager.clear();
	}
}
