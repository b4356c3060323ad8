package com.quavivex.android.base.ui.treeview;

/**
 * What a list row needs to know about a node: its id, depth and whether it has children and is open.
 */
public class TreeNodeInfo {
	private final Object id;
	private final int level;
	private final boolean withChildren;
	private final boolean expanded;

	public TreeNodeInfo(Object id, int level, boolean withChildren, boolean expanded) {
		this.id = id;
		this.level = level;
		this.withChildren = withChildren;
		this.expanded = expanded;
	}

	public Object getId() {
		return id;
	}

	/** 0 for a top-level node. */
	public int getLevel() {
		return level;
	}

	public boolean isWithChildren() {
		return withChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}
}
