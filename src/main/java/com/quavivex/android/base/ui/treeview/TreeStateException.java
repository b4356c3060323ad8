package com.quavivex.android.base.ui.treeview;

/**
 * Thrown when a node is added under a parent that the tree does not hold.
 */
public class TreeStateException extends Exception {
	public TreeStateException(String message) {
		super(message);
	}
}
