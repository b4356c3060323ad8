package com.quavivex.android.base.ui.treeview;

/**
 * Thrown when a node is added to a tree that already holds it.
 */
public class TreeNodeException extends Exception {
	public TreeNodeException(String message) {
		super(message);
	}
}
