package com.quavivex.android.base.ui.treeview;

import android.os.Parcelable;

public abstract class TreeNode implements Parcelable {
	public boolean selected;
	/**
	 * Each subclass decides how the given label is turned into the returned text.
	 */
	public abstract String formatLabel(String label);
}
