/*
 * Shows a fixed list of contact sources plus the top-level share tree nodes in a ListView, and
 * turns a tap on one into a UiCallback call. refresh rebuilds groupNames, which backs the rows and
 * maps positions to names. It also rebuilds treeNodes, the root nodes whose ids are passed on a
 * tap. onItemClick identifies an entry by comparing its text with localized resource strings, so a
 * node named like a built-in entry is handled as the built-in one.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.quavivex.android.base.ui.treeview.TreeNode;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Controller for presenting group-based contact list
 */
public final class ContactGroupListController implements OnItemClickListener {

    /**
     * Row labels in display order. An index here equals the row position seen in onItemClick.
     */
    ArrayList groupNames = new ArrayList();

    /**
     * Root nodes of ContactShareTree.shareNodes, kept to map a tapped name back to a node id.
     */
    private ArrayList treeNodes = new ArrayList();

    private ContactViewCallback listener;

    private ListView listView;

    private ContactListAdapter adapter;

    final Context context;

    /**
     * Binds the list view to the group names and loads them.
     *
     * @param listView
     *            the list that shows the groups
     * @param context
     *            the context
     * @param listener
     *            callback for selected groups
     */
    public ContactGroupListController (ListView listView, Context context, ContactViewCallback listener) {
        this.listView = listView;
        this.context = context;
        this.listener = listener;
        // The adapter is given this controller, and refresh fills the list once during
        // construction.
        this.adapter = new ContactListAdapter(this);
        this.listView.setAdapter(adapter);
        this.listView.setDivider(this.context.getResources().getDrawable(
                R.drawable.contact_list_divider));
        this.listView.setOnItemClickListener(this);
        refresh();
    }

    /**
     * Refresh the group list.
     */
    public final void refresh() {
        String localName = this.context.getResources().getString(R.string.local_contact);
        String companyName = this.context.getResources().getString(R.string.company_contact);
        String companyShare = this.context.getResources()
                .getString(R.string.company_share_contact);
        String singleName = this.context.getResources().getString(R.string.personal_contact);
        groupNames.clear();
        treeNodes.clear();
        groupNames.add(localName);
        // The company entry appears only when CommonUtil.isCurrentTimeInRange(31) holds, so the
        // list can differ between refreshes.
        if (CommonUtil.isCurrentTimeInRange(31)) {
            groupNames.add(companyName);
        }
        // 将几个节点的七七八八的东西加载进来
        for (TreeNode node : (Collection<TreeNode>) ContactShareTree.shareNodes.values()) {
            // Only nodes whose parent value is "0" become root rows, and their names follow the
            // fixed entries in map iteration order.
            if (node.formatLabel("parent").equals("0")) {
                this.treeNodes.add(node);
                new StringBuilder(String.valueOf(node.formatLabel("name"))).append("==================")
                        .append(node.formatLabel("id")).toString();
                groupNames.add(node.formatLabel("name"));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置列表是否显示。
     *
     * @param visible
     *            是否显示。
     */
    public final void setListVisible(boolean visible) {
        // A null list view leaves visibility unchanged.
        if (listView != null) {
            if (visible) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     *
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View,
     *      int,
     *      long)
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes groupNames directly, so the list must not change between display
        // and tap.
        String name = (String) groupNames.get(position);
        if (StringUtils.isEmpty(name)) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Built-in names map to fixed callbacks: company goes to onLoadSuccess, company share to
        // onLoadFailed with "0", local to onRefresh, and personal to onLoadStart.
        if (name.equals(this.context.getResources().getString(R.string.company_contact))) {
            this.listener.showBuddy();

        } else if (name.equals(this.context.getResources()
                .getString(R.string.company_share_contact))) {
            this.listener.showShare("0");

        } else if (name.equals(this.context.getResources().getString(R.string.local_contact))) {
            this.listener.showAllContact();

        } else if (name.equals(this.context.getResources().getString(
                R.string.personal_contact))) {
            this.listener.showPab();
        } else {
            // Any other name is looked up among the root nodes. Every node with that name triggers
            // onLoadFailed with its id, so duplicate names cause several calls.
            for (TreeNode node : (ArrayList<TreeNode>) treeNodes) {
                if (node.formatLabel("name").equals(name)) {
                    this.listener.showShare(node.formatLabel("id"));
                }
            }
        }
    }
}
