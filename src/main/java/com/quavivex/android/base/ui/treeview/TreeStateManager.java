package com.quavivex.android.base.ui.treeview;

import android.database.DataSetObserver;
import android.os.Handler;

import java.util.List;
import java.util.Set;

/**
 * The state of a tree shown as a list: its nodes (by id), which of them are open and which are
 * marked. Adapters that show it register as observers and are told when it changes.
 */
public interface TreeStateManager {
	void setNodeHandler(TreeNodeHandler handler);

	boolean contains(Object id);

	/** The ids of the node's children, in the order they were added. */
	List getChildren(Object id);

	TreeNodeInfo getNodeInfo(Object id);

	/** Opens (true) or closes (false) the node; a node opened without known children is loaded. */
	void setChecked(Object id, boolean expanded);

	/** The ids of the marked nodes; callers add and remove ids themselves. */
	Set getMarkedNodes();

	/** The ids of the rows to show: the top-level nodes, and the children of open nodes. */
	List getVisibleList();

	/** Adds a node, at the top level when parent is null. */
	void addNode(Object parent, Object id) throws TreeNodeException, TreeStateException;

	/** Removes every node. */
	void clear();

	/** A message sent to this handler, from any thread, tells the observers to show the tree anew. */
	Handler getHandler();

	/** Tells the observers to show the tree anew. */
	void refresh();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
