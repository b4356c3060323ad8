/*
 * Builds and holds an ExpandableListView of call-log entries, shown through a
 * DialContactExpandableAdapter over the items list. Group clicks, child clicks and the long-press
 * context menu go to separate listener classes built with this object, and the static accessors
 * expose the expanded group, selected number, callback, context and menu adapter to code outside
 * the class. Only one expanded group is tracked, with -1 meaning none, and refreshList or
 * collapseExpandedGroup close it. The same items object is handed to each adapter, so replaceItems
 * and clearItems edit it in place, while release drops both the list and the view.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogChildClickListener;
import unnamed.CallLogContextMenuListener;
import unnamed.CallLogGroupClickListener;
import unnamed.DeleteCallLogAction;

public class CallLogExpandList {
	/**
	 * Passed to each adapter built here; replaceItems and clearItems change this object rather
	 * than assigning a new one.
	 */
	public List items = new ArrayList<>();
	private Context context;
	private ExpandableListView listView;
	protected boolean selectionMode = false;
	private int expandedGroup = -1; // 当前展开的项的groupPosition
	private String selectedNumber = ""; // 当前选定的号码
	private IDialViewCallBack callBack;
	protected DialContactExpandableAdapter adapter;
	public DeleteCallLogAction dialog;
	// 上下文菜单
	String[] menuItems = {"复制号码", "删除记录", "通话记录"};
	private ArrayAdapter menuAdapter;

	private CallLogExpandList(Context context, boolean manage) {
		this.context=context;
		// The context is cast to MainFrontActivity, so any other context throws ClassCastException
		// here.
		dialog = new DeleteCallLogAction((MainFrontActivity) context);
		// Each context-menu row uses the calllog_option_dialog layout with one of the three
		// menuItems labels.
		menuAdapter = new ArrayAdapter(context, R.layout.calllog_option_dialog, menuItems);
		// Inflated with no parent, so the view stands alone until a caller adds it to a layout.
		listView = (ExpandableListView)((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calllog_fragment, null);
		listView.setDivider(this.context.getResources().getDrawable(R.drawable.contact_list_divider));
		// A divider one pixel high between rows.
		listView.setDividerHeight(1);
		adapter = new DialContactExpandableAdapter(this.context, items, manage);
		listView.setAdapter(adapter);
		// 去掉显示在右边 的滑动条
		listView.setVerticalScrollBarEnabled(false);
		// 指定ExpandableListView的点击事件监听器
		listView.setOnGroupClickListener(new CallLogGroupClickListener(this));
		listView.setOnChildClickListener(new CallLogChildClickListener(this));
		// 注册上下文菜单
		listView.setOnCreateContextMenuListener(new CallLogContextMenuListener(this));
	}

	public static int getExpandedGroup(CallLogExpandList list) {
		return list.expandedGroup;
	}

	/**
	 * Stores the expanded group and returns the same value; -1 means no group is open.
	 */
	public static int setExpandedGroup(CallLogExpandList list, int expandedGroup) {
		list.expandedGroup = expandedGroup;
		return expandedGroup;
	}

	private Object getFirstGroupItem(){
		// Expects the adapter to have at least one group.
		return adapter.getGroup(0);
	}

	public static String setSelectedNumber(CallLogExpandList list, String number) {
		list.selectedNumber = number;
		return number;
	}

	private void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	private boolean isSelectionMode() {
		return selectionMode;
	}

	public static ExpandableListView getListView(CallLogExpandList list) {
		return list.listView;
	}

	public static IDialViewCallBack getCallBack(CallLogExpandList list) {
		return list.callBack;
	}

	public static Context getContext(CallLogExpandList list) {
		return list.context;
	}

	public static ArrayAdapter getMenuAdapter(CallLogExpandList list) {
		return list.menuAdapter;
	}

	private List getItems() {
		return items;
	}

	// 重新创建列表视图
	private void rebuildListView(boolean manage) {
		// Repeats the constructor's setup with a new manage flag, replacing both the view and the
		// adapter; the delete action and menu adapter stay as they were.
		listView = (ExpandableListView)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calllog_fragment, null);
		listView.setDivider(context.getResources().getDrawable(R.drawable.contact_list_divider));
		listView.setDividerHeight(1);
		adapter = new DialContactExpandableAdapter(context, items, manage);
		listView.setAdapter(adapter);
		// 去掉显示在右边 的滑动条
		listView.setVerticalScrollBarEnabled(false);
		// 指定ExpandableListView的点击事件监听器
		listView.setOnGroupClickListener(new CallLogGroupClickListener(this));
		listView.setOnChildClickListener(new CallLogChildClickListener(this));
		// 注册上下文菜单
		listView.setOnCreateContextMenuListener(new CallLogContextMenuListener(this));
	}

	/**
	 * @return the listView
	 */
	private ExpandableListView getListView() {
		return listView;
	}

	/**
	 * 收起展开的项并刷新列表
	 */
	private void refreshList() {
		// Collapses only if the tracked group is still open; if it was closed some other way,
		// expandedGroup keeps its old index.
		if (expandedGroup != -1 && listView.isGroupExpanded(expandedGroup)) {
			listView.collapseGroup(expandedGroup);
			expandedGroup = -1;
		}
		// Redraws after the collapse, so rows reflect the current items.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 将展开的项关闭
	 */
	private void collapseExpandedGroup() {
		// Same collapse as refreshList, but the adapter is not notified.
		if (expandedGroup != -1 && listView.isGroupExpanded(expandedGroup)) {
			listView.collapseGroup(expandedGroup);
			expandedGroup = -1;
		}
	}

	private void setCallBack(IDialViewCallBack callBack) {
		this.callBack = callBack;
		// Stored here for the accessor and handed to the adapter as well.
		adapter.setCallBack(callBack);
	}

	private void applyFilter(String filter) {
		if (adapter != null) {
			// setKeyword is static, so the filter is set on the adapter class for every instance;
			// the null check only decides whether it is set.
			DialContactExpandableAdapter.setKeyword(filter);
		}
	}

	private void replaceItems(final List items) {
		// items is null after release, so this and clearItems then do nothing; the passed list's
		// elements are copied into items.
		if (this.items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
	}

	private void clearItems() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	/**
	 * Sets items and listView to null; the adapter, menu adapter and delete action are left in
	 * place.
	 */
	private void release() {
		if (items != null) {
			items.clear();
			items = null;
		}
		if (listView != null) {
			listView.destroyDrawingCache();
			listView.removeAllViewsInLayout();
			listView = null;
		}
	}
}
