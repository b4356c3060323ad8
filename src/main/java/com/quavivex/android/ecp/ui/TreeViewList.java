package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavivex.android.base.ui.treeview.AbstractTreeViewAdapter;

/**
 * The list that shows an address-book tree: its adapter is an AbstractTreeViewAdapter, which
 * handles a tapped row (opening or closing an organization, or the contact's own action) and a
 * selected row.
 */
public class TreeViewList extends ListView {
	AbstractTreeViewAdapter treeAdapter;

	public TreeViewList(Context context) {
		super(context);
	}

	public TreeViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TreeViewList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		treeAdapter = (AbstractTreeViewAdapter) adapter;
		super.setAdapter(adapter);
		setOnItemClickListener(new TreeItemClickListener(this));
		setOnItemSelectedListener(new TreeItemSelectedListener(this));
	}
}
