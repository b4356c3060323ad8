package com.quavivex.android.base.ui.treeview;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base of the adapters that show a TreeStateManager as a list: one row per visible node, indented
 * by its depth, with an indicator that shows whether it is open. A click on a row with children
 * opens or closes it. The adapter follows the manager's changes by itself.
 */
public abstract class AbstractTreeViewAdapter extends BaseAdapter {
	protected final Activity context;
	protected final LayoutInflater layoutInflater;
	private final TreeStateManager manager;
	private final int levelWidth;

	/** Whether rows with children can be opened and closed, and show the open/closed indicator. */
	protected boolean collapsible = true;
	protected Drawable expandedDrawable;
	protected Drawable collapsedDrawable;
	/** Indicator of a row when the tree cannot be opened and closed. */
	protected Drawable plainDrawable;
	/** Indicator of a marked row without children. */
	protected Drawable markedDrawable;
	/** Indicator of any other row without children. */
	protected Drawable defaultDrawable;
	protected Drawable rowBackgroundDrawable;

	public AbstractTreeViewAdapter(Activity activity, TreeStateManager manager) {
		this.context = activity;
		this.layoutInflater = LayoutInflater.from(activity);
		this.manager = manager;
		this.levelWidth = (int) (20 * activity.getResources().getDisplayMetrics().density);
		this.expandedDrawable = activity.getResources().getDrawable(android.R.drawable.arrow_up_float);
		this.collapsedDrawable = activity.getResources().getDrawable(android.R.drawable.arrow_down_float);
		manager.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	public TreeStateManager getManager() {
		return manager;
	}

	public Activity getActivity() {
		return context;
	}

	/** Indentation of one level, in pixels. */
	protected int getLevelWidth() {
		return levelWidth;
	}

	@Override
	public int getCount() {
		return manager.getVisibleList().size();
	}

	/** The id of the node shown in the row. */
	public Object getTreeId(int position) {
		return manager.getVisibleList().get(position);
	}

	public TreeNodeInfo getTreeNodeInfo(int position) {
		return manager.getNodeInfo(getTreeId(position));
	}

	/** A click on a row: a row with children is opened or closed. */
	public void handleItemClick(View view, Object id, int position) {
		expandCollapse(id);
	}

	/** Called when a row gets the selection: the row is bound as the selected one. */
	public void handleItemSelected(View view, int position) {
		bindView(view, position);
	}

	/** Binds the row of the selected node; subclasses show the selection on it. */
	protected void bindView(View view, int position) {
	}

	/** Called when a row is marked; subclasses keep the mark in the manager's marked nodes. */
	protected void markNode(Object id) {
	}

	/** Opens a closed node or closes an open one; a node without children stays as it is. */
	protected void expandCollapse(Object id) {
		TreeNodeInfo info = manager.getNodeInfo(id);
		if (info != null && info.isWithChildren()) {
			if (info.isExpanded())
				collapseItem(id);
			else
				expandItem(id);
		}
	}

	protected void expandItem(Object id) {
		manager.setChecked(id, true);
	}

	protected void collapseItem(Object id) {
		manager.setChecked(id, false);
	}

	/** The drawable to show for a given one; subclasses may replace it. */
	protected Drawable resolveDrawable(Drawable drawable) {
		return drawable;
	}

	/** The open/closed indicator of a node's row. */
	protected Drawable getIndicatorDrawable(TreeNodeInfo node) {
		if (!collapsible) {
			return plainDrawable;
		}
		if (!node.isWithChildren()) {
			return manager.getMarkedNodes().contains(node.getId()) ? markedDrawable : defaultDrawable;
		}
		return node.isExpanded() ? expandedDrawable : collapsedDrawable;
	}

	/** How far a node's row is indented, in pixels. */
	protected int calculateIndentation(TreeNodeInfo node) {
		return node.getLevel() * getLevelWidth();
	}
}
