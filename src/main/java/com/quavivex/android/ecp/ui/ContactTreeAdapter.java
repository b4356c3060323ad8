/*
 * Draws contact tree rows, looking up each row's data by node id in the static
 * ContactShareTree.shareNodes map. getView inflates a new wrapper row or reuses one.
 * bindNodeLayout then fills the inner node content (label, checkbox, phone numbers), and
 * decorateItemLayout fills the wrapper (indent, expand indicator or avatar, action button, tags).
 * Checked state lives in checkedIds, and selection is tracked by selectedPosition and selectedView
 * so that one row at a time shows its action button. Clicks on branch rows expand or collapse
 * through the base class, and clicks on leaf contacts open a chat or a detail screen; redraws are
 * requested by posting message 0 to the manager's handler.
 */
package com.quavivex.android.ecp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.base.ui.treeview.AbstractTreeViewAdapter;
import com.quavivex.android.base.ui.treeview.TreeNode;
import com.quavivex.android.base.ui.treeview.TreeNodeInfo;
import com.quavivex.android.base.ui.treeview.TreeStateManager;
import com.quavivex.android.base.util.CommonUtil;
import unnamed.ScreenConfig;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

import java.util.HashSet;
import java.util.Set;

import junit.framework.Assert;

public final class ContactTreeAdapter extends AbstractTreeViewAdapter {
    /**
     * Caller-supplied listener; it is attached to every row checkbox and passed to the phone
     * binder, so the caller sees check changes.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final CompoundButton.OnCheckedChangeListener checkChangeListener;
    private final View.OnClickListener contactImageClickListener;
    /**
     * Ids of checked nodes. bindNodeLayout reads it to restore each checkbox, updateChecked edits
     * it, and setCheckedIds can swap in a set the caller holds.
     */
    private Set checkedIds;
    private final View.OnClickListener itemButtonClickListener;
    /**
     * Extra indent in pixels, added only to leaf rows: 24 density-independent pixels, so 48 px at
     * density 2.0.
     */
    private int indentWidth;
    private boolean showCheckBox;
    /**
     * Position whose action button is shown; -1 means no row has been selected yet.
     */
    private int selectedPosition;
    /**
     * Last selected row view, kept so its action button can be hidden when another row is chosen.
     */
    private View selectedView;

    public ContactTreeAdapter(Activity context, TreeStateManager model, boolean hasCheckBox, CompoundButton.OnCheckedChangeListener listener) {
        super(context, model);
        this.checkedIds = new HashSet();
        this.itemButtonClickListener = new TagClickListener(this);
        this.contactImageClickListener = new EbaContactClickListener(this);
        this.selectedPosition = -1;
        this.selectedView = null;
        this.checkChangeListener = new CheckedChangeListener(this);
        this.showCheckBox = hasCheckBox;
        this.checkedChangeListener = listener;
        // ScreenConfig must be initialised before its density is read for the indent below.
        ScreenConfig.init(context);
        this.indentWidth = (int) (24.0f * ScreenConfig.density);
    }

    /**
     * Fills the inner node layout for one node and returns it cast to LinearLayout, so the view
     * passed in must be one. The checkbox is shown only for a node that is in the shared map, is
     * checkable and is expanded, and only while checkboxes are on. With checkboxes on, a leaf
     * contact (no children and "isleaf" equal to "yes") gets its phone rows bound, and any other
     * node has the phone layout hidden.
     */
    private LinearLayout bindNodeLayout(View layout, TreeNodeInfo node) {
        LinearLayout content = (LinearLayout) layout;
        TextView tv = (TextView) content.findViewById(R.id.list_item_description);
        CheckBox checkbox = (CheckBox) content.findViewById(R.id.list_checkbox);
        String id = (String) node.getId();
        if (ContactShareTree.shareNodes.containsKey(id)) {
            TreeNode treeNode = (TreeNode) ContactShareTree.shareNodes.get(id);
            tv.setText(treeNode.formatLabel("name"));
            treeNode.formatLabel("isleaf").equals("false");
            tv.setTextColor(Color.BLACK);
        }
        TreeNode treeNode2 = (TreeNode) ContactShareTree.shareNodes.get(node.getId());
        checkbox.setOnCheckedChangeListener(this.checkedChangeListener);
        if (treeNode2 == null || !treeNode2.checkable) {
            checkbox.setVisibility(View.GONE);
        } else if (this.showCheckBox && node.isExpanded()) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        if (treeNode2 != null) {
            // The tag carries the TreeNode so a check listener can tell which node changed.
            checkbox.setTag(treeNode2);
            checkbox.setChecked(this.checkedIds.contains(treeNode2.formatLabel("id")));
            if (this.showCheckBox) {
                View phonesLayoutContent = content.findViewById(R.id.phoneslayout);
                if (node.isWithChildren() || !treeNode2.formatLabel("isleaf").equals("yes")) {
                    phonesLayoutContent.setVisibility(View.GONE);
                } else {
                    // Reached only for leaf nodes, whose shared entries are cast to
                    // EbaContactInfo; another type would throw ClassCastException here.
                    EbaContactInfo contactInfo = (EbaContactInfo) treeNode2;
                    // Throws AssertionFailedError when the contact id is null, before its phones
                    // are matched against checkedIds.
                    Assert.assertNotNull("eab " + contactInfo.name + "'s id is null", contactInfo.id);
                    ContactPhoneBinder.bindContactWithoutDividers(phonesLayoutContent, contactInfo, this.checkedChangeListener, this.checkedIds);
                }
            }
        }
        return content;
    }

    /**
     * Fills the wrapper row around the node content. The indent column width comes from
     * calculateIndentation. Leaf rows show the avatar area and hide the expand indicator, and
     * other rows do the reverse. The node content is added to the frame only when add is true,
     * which is the case for a freshly inflated wrapper; a reused wrapper already holds it as the
     * frame's first child.
     */
    private LinearLayout decorateItemLayout(LinearLayout wrapper, View nodeLayout, TreeNodeInfo node, boolean add, int position) {
        LinearLayout.LayoutParams indentLayoutParam;
        ImageView nodeIcon;
        Drawable backgroundDrawable = this.rowBackgroundDrawable;
        if (backgroundDrawable == null) {
            backgroundDrawable = null;
        }
        wrapper.setBackgroundDrawable(backgroundDrawable);
        indentLayoutParam = new LinearLayout.LayoutParams(calculateIndentation(node), ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout) wrapper.findViewById(R.id.treeview_list_item_image_layout)).setLayoutParams(indentLayoutParam);
        nodeIcon = (ImageView) wrapper.findViewById(R.id.treeview_list_item_image);
        View imageLayout = wrapper.findViewById(R.id.contactimagelayout);
        ImageView contactImg = (ImageView) imageLayout.findViewById(R.id.treeview_list_contact_item_image);
        nodeIcon.setImageDrawable(getIndicatorDrawable(node));
        if (isLeafNode((String) node.getId())) {
            nodeIcon.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            nodeIcon.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        }
        nodeIcon.setScaleType(ImageView.ScaleType.CENTER);
        // The id tags on icon, avatar, button, wrapper and frame let listeners recover which node
        // a view belongs to.
        nodeIcon.setTag(node.getId());
        contactImg.setTag(node.getId());
        TreeNode treeNode2 = (TreeNode) ContactShareTree.shareNodes.get(node.getId());
        // The avatar area's tag holds the TreeNode itself, possibly null, for the contact image
        // click listener.
        imageLayout.setTag(treeNode2);
        imageLayout.setOnClickListener(this.contactImageClickListener);
        // The short-circuit means the cast to EbaContactInfo happens only for leaf nodes; a leaf
        // with an empty account still gets the default head image.
        if (treeNode2 == null || !treeNode2.formatLabel("isleaf").equals("yes") || StringUtils.isEmpty(((EbaContactInfo) treeNode2).account)) {
            contactImg.setImageResource(R.drawable.main_contact_head);
        } else {
            RosterProcessor.getContactStatus(((EbaContactInfo) treeNode2).account);
            RosterProcessor.getClientType(((EbaContactInfo) treeNode2).account);
            RosterProcessor.setHeadImage(((EbaContactInfo) treeNode2).account, contactImg);
        }
        ImageView btn = (ImageView) wrapper.findViewById(R.id.itembtn);
        btn.setTag(node.getId());
        btn.setOnClickListener(this.itemButtonClickListener);
        // Leaves never show the action button; branches show it only at the selected position and
        // otherwise keep it INVISIBLE so the row layout does not shift.
        if (isLeafNode((String) node.getId())) {
            btn.setVisibility(View.GONE);
        } else if (position == this.selectedPosition) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.INVISIBLE);
        }
        wrapper.setTag(node.getId());
        FrameLayout frame = (FrameLayout) wrapper.findViewById(R.id.treeview_list_item_frame);
        FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (add) {
            frame.addView(nodeLayout, frameLayoutParam);
        }
        frame.setTag(node.getId());
        return wrapper;
    }

    /**
     * Static helper that lets other classes unmark a node by removing its id from the manager's
     * marked set.
     */
    static void removeMarkedNode(ContactTreeAdapter adapter, String id) {
        adapter.getManager().getMarkedNodes().remove(id);
    }

    /**
     * True only when the id is in the shared map and its "isleaf" label equals "yes"; unknown ids
     * count as branches.
     */
    private static boolean isLeafNode(String id) {
        TreeNode treeNode = findTreeNode(id);
        return (treeNode == null || !treeNode.formatLabel("isleaf").equals("yes")) ? false : true;
    }

    private static TreeNode findTreeNode(String id) {
        return (TreeNode) ContactShareTree.shareNodes.get(id);
    }

    @Override
    protected final Drawable resolveDrawable(Drawable drawable) {
        return drawable == null ? null : drawable;
    }

    /**
     * When the tree is not collapsible, the plain drawable is used. A childless node in a
     * collapsible tree gets the marked or default drawable, depending on whether its id is in the
     * manager's marked set. Otherwise the expanded or collapsed drawable follows the node's state.
     */
    @Override
    protected final Drawable getIndicatorDrawable(TreeNodeInfo node) {
        Drawable d;
        if (!node.isWithChildren() || !collapsible) {
            if (!collapsible) {
                d = plainDrawable;
                if (d == null) {
                    d = null;
                }
            } else if (getManager().getMarkedNodes().contains((String) node.getId())) {
                d = markedDrawable;
            } else {
                d = defaultDrawable;
            }
        } else if (node.isExpanded()) {
            d = this.expandedDrawable;
        } else {
            d = collapsedDrawable;
        }
        return d;
    }

    /**
     * Returns the live set, so changes the caller makes show up the next time rows are bound.
     */
    public final Set getCheckedIds() {
        return this.checkedIds;
    }

    /**
     * Moves the visible action button from the previous selected row to this one (branches only),
     * records the new selection and posts a redraw.
     */
    @Override
    public final void handleItemSelected(View itemLayout, int position) {
        super.handleItemSelected(itemLayout, position);
        if (this.selectedView != null) {
            this.selectedView.findViewById(R.id.itembtn).setVisibility(View.INVISIBLE);
        }
        if (!isLeafNode((String) getTreeId(position))) {
            itemLayout.findViewById(R.id.itembtn).setVisibility(View.VISIBLE);
        }
        this.selectedPosition = position;
        this.selectedView = itemLayout;
        getManager().getHandler().sendEmptyMessage(0);
    }

    /**
     * Updates the selection the same way as handleItemSelected, then passes branch clicks to the
     * base class. A leaf contact with an account opens a user chat. Without an account it opens an
     * SMS chat using the number CommonUtil.pickValidPhone picks from mobile and office phone. It
     * falls back to the detail screen when both phones are empty or no number is picked.
     */
    @Override
    public final void handleItemClick(View itemLayout, Object expandedNodeId, int position) {
        boolean isLeafNode;
        if (this.selectedView != null) {
            this.selectedView.findViewById(R.id.itembtn).setVisibility(View.INVISIBLE);
        }
        this.selectedPosition = position;
        this.selectedView = itemLayout;
        if (!isLeafNode((String) expandedNodeId)) {
            itemLayout.findViewById(R.id.itembtn).setVisibility(View.VISIBLE);
            isLeafNode = false;
        } else {
            isLeafNode = true;
        }
        // The redraw is posted before the branch or leaf handling, so the button change is shown
        // in both cases.
        getManager().getHandler().sendEmptyMessage(0);
        if (!isLeafNode) {
            super.handleItemClick(itemLayout, expandedNodeId, position);
            return;
        }
        TreeNode treeNode = findTreeNode((String) expandedNodeId);
        if (treeNode != null && treeNode.formatLabel("isleaf").equals("yes")) {
            EbaContactInfo eBAInfo = (EbaContactInfo) treeNode;
            if (TextUtils.isEmpty(eBAInfo.account)) {
                if (TextUtils.isEmpty(eBAInfo.mobile) && TextUtils.isEmpty(eBAInfo.officePhone)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, EbaContactDetailActivity.class);
                    bundle.putParcelable("eba_contact", eBAInfo);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    return;
                }
                String number = CommonUtil.pickValidPhone(eBAInfo.mobile, eBAInfo.officePhone);
                if (TextUtils.isEmpty(number)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, EbaContactDetailActivity.class);
                    bundle.putParcelable("eba_contact", eBAInfo);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    return;
                }
                MessageIntentHelper.openSmsChatWithType(context, eBAInfo.id, number, eBAInfo.name, ContactSource.EBA.getValue());
                return;
            }
            MessageIntentHelper.openEcpUserChat(context, eBAInfo.id, eBAInfo.account, eBAInfo.name, ContactSource.EBA.getValue());
        }
    }

    /**
     * Any exception from the base expand or collapse is swallowed, so a failing toggle reports
     * nothing.
     */
    @Override
    protected final void expandCollapse(Object scrolledNodeId) {
        String id = (String) scrolledNodeId;
        try {
            super.expandCollapse(id);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the checked set with the caller's own set, which updateChecked then edits in place.
     */
    public final void setCheckedIds(Set selectedDocuments) {
        this.checkedIds = selectedDocuments;
    }

    /**
     * Adding an id already present or removing one that is absent leaves the set unchanged.
     */
    public final void updateChecked(boolean isSelected, String docId) {
        if (isSelected) {
            this.checkedIds.add(docId);
        } else {
            this.checkedIds.remove(docId);
        }
    }

    /**
     * A branch is indented by (level, plus one if collapsible) times the level width, and a leaf
     * adds indentWidth. Example: collapsible, level 2, level width 30 px, density 1.5 gives
     * 3*30=90 px for a branch and 90+36=126 px for a leaf.
     */
    @Override
    protected final int calculateIndentation(TreeNodeInfo node) {
        if (isLeafNode((String) node.getId())) {
            return ((this.collapsible ? 1 : 0) + node.getLevel()) * getLevelWidth() + this.indentWidth;
        }
        return getLevelWidth() * ((!this.collapsible ? 0 : 1) + node.getLevel());
    }

    /**
     * Posts the same message 0 redraw request used after selection changes.
     */
    public final void refresh() {
        getManager().getHandler().sendEmptyMessage(0);
    }

    /**
     * If the id is not in the marked set after the base class runs, it is added here, and a node
     * with children is also toggled, with any exception swallowed.
     */
    @Override
    protected final void markNode(Object clickedNodeId) {
        String id = (String) clickedNodeId;
        super.markNode(id);
        if (!getManager().getMarkedNodes().contains(id)) {
            if (getManager().getMarkedNodes() != null) {
                getManager().getMarkedNodes().add(id);
            }
            if (getManager().getNodeInfo(id).isWithChildren()) {
                try {
                    super.expandCollapse(id);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Items are node ids rather than node objects.
     */
    @Override
    public final Object getItem(int idx) {
        return getTreeId(idx);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * With no convertView, a new wrapper is inflated and given a focus listener. The checkbox or
     * plain content layout is then inflated according to showCheckBox, bound and placed in the
     * frame. A recycled wrapper rebinds the content it already holds as the frame's first child.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View nodeContent;
        TreeNodeInfo node = getTreeNodeInfo(position);
        if (convertView == null) {
            LinearLayout treeListItem = (LinearLayout) layoutInflater.inflate(R.layout.tree_list_item_wrapper, null);
            treeListItem.setOnFocusChangeListener(new ItemButtonFocusListener(this, treeListItem));
            nodeContent = getActivity().getLayoutInflater().inflate(this.showCheckBox ? R.layout.contact_enterprise_check_listnode_item : R.layout.contact_enterprise_listnode_item, null);
            nodeContent = decorateItemLayout(treeListItem, bindNodeLayout((LinearLayout) nodeContent, node), node, true, position);
        } else {
            LinearLayout contactLayout = (LinearLayout) convertView;
            View nodeLayout = ((FrameLayout) contactLayout.findViewById(R.id.treeview_list_item_frame)).getChildAt(0);
            bindNodeLayout(nodeLayout, node);
            nodeContent = decorateItemLayout(contactLayout, nodeLayout, node, false, position);
        }
        return nodeContent;
    }
}
