package com.quavivex.android.base.ui;

/**
 * The view around a DropView: it refreshes the drop-down's items before they open, and is told
 * which row was picked.
 */
public interface DropViewCallback {
	void loadContactCategories();

	void onCategorySelected(int position);
}
