package com.quavivex.android.base.ui.treeview;

/**
 * The owner of a tree's data: it tells which nodes are leaves and brings in the children of a node
 * that is opened before they are known.
 */
public interface TreeNodeHandler {
	/** Whether the node can have no children at all. */
	boolean isLeafNode(Object id);

	/** Adds the node's children from what is stored, on the UI thread. */
	void loadOnUiThread(Object id);

	/** Fetches the node's children from the server. */
	void startContactRequest(Object id);
}
