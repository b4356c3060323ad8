package com.quavivex.android.base.ui.treeview;

import android.os.Parcelable;

public abstract class TreeNode implements Parcelable {
	public boolean selected;
	/** Whether the node's children have been fetched. */
	public boolean loaded;
	/** Whether the node's row shows a check box. */
	public boolean checkable = true;
	/**
	 * Each subclass decides how the given label is turned into the returned text.
	 */
	public abstract String formatLabel(String label);
}
