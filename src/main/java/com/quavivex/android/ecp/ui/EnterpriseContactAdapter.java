/*
 * Renders the enterprise contact tree as list rows on top of AbstractTreeViewAdapter, finding each
 * row's TreeNode in the shared static EabContactTreeView.nodeMap by its string id. getView
 * inflates a wrapper row once and nests a contact layout inside its frame. Recycled rows keep that
 * child, so bindContactView and decorateItemView run on every call to reset the name, checkbox,
 * phone list, indent, icons and item button. Tapping a department expands or collapses it through
 * the base class, while tapping a leaf contact opens a chat or a detail screen. selectedIds holds
 * checked ids, and selectedPosition with selectedView tracks the one row whose item button is
 * shown.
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

/**
 *企业通讯录Adapter 
 */
final class EnterpriseContactAdapter extends AbstractTreeViewAdapter {
	/**
	 * Ids of checked contacts, read when rows are bound and handed to ContactPhoneBinder.
	 * setSelectedIds replaces this object, so a caller holding the set sees later setItemSelected
	 * changes.
	 */
	private Set selectedIds = new HashSet();
	/**
	 * -1 means no row is selected yet, so no position matches until bindView or handleItemClick
	 * stores one.
	 */
	private int selectedPosition = -1;
	/**
	 * Row whose item button was last made visible; its button is set INVISIBLE before another row
	 * takes over.
	 */
	private View selectedView = null;
	private boolean showCheckBox;
	private int itemIndent;
	/**
	 * checkChangeListener is built here as a EnterpriseContactCheckListener; checkedChangeListener comes from
	 * the caller and is attached to every row checkbox and passed on for the phone entries.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener, checkedChangeListener;
	private View.OnClickListener itemButtonClickListener;
	private View.OnClickListener contactImageClickListener;
	
	public EnterpriseContactAdapter(Activity activity, TreeStateManager treeModel, boolean showCheckBox, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
		super(activity, treeModel);
		this.checkChangeListener = new EnterpriseContactCheckListener(this);
		this.itemButtonClickListener = new ClickTagListener(this);
		this.contactImageClickListener = new ContactDetailClickListener2(this);
		this.showCheckBox = showCheckBox;
		this.checkedChangeListener = checkedChangeListener;
		// ScreenUtil.init must run before density is read on the next line.
		ScreenConfig.init(activity);
		// 24 density-independent pixels in real pixels, e.g. density 1.5 gives 36;
		// computeItemIndent adds this to leaf rows only.
		itemIndent = (int) (24 * ScreenConfig.density);
	}
	
	//由于缓存原因，这里需要重新为需要显示的widget设置值
	private LinearLayout bindContactView(View v, TreeNodeInfo item) {
		LinearLayout contactView = (LinearLayout) v;
		TextView description = (TextView) contactView
				.findViewById(R.id.list_item_description);
		CheckBox checkBox = (CheckBox) contactView
				.findViewById(R.id.list_checkbox);
		
		String id = (String) item.getId();
		// The name is written only when the id is in nodeMap; otherwise a reused view keeps its
		// earlier text.
		if (EabContactTreeView.nodeMap.containsKey(id)) {
			TreeNode node = (TreeNode) EabContactTreeView.nodeMap.get(id);
			description.setText(node.formatLabel("name"));
			
			if (node.formatLabel("isleaf").equals("false")) {
				//侧边栏，部门字体颜色
				description.setTextColor(Color.BLACK);
			} else {
				description.setTextColor(Color.BLACK);
			}
		}
		
		// 设置各个子项
		TreeNode node = (TreeNode) EabContactTreeView.nodeMap.get(item.getId());
		checkBox.setOnCheckedChangeListener(checkedChangeListener);
		// The checkbox shows only for checkable nodes, when the adapter was built with
		// showCheckBox and the row is expanded; every other case hides it.
		if (node != null && node.checkable == true) {
			if (showCheckBox && item.isExpanded() ) {
				checkBox.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.GONE);
			}
		} else {
			checkBox.setVisibility(View.GONE);
		}

		if (node != null) {
			View phonesLayout;
			
			checkBox.setTag(node);
			// The checked state is restored from selectedIds using the node's "id" attribute,
			// since a reused checkbox would otherwise keep the previous row's state.
			checkBox.setChecked(selectedIds.contains(node.formatLabel("id")));
			if (showCheckBox) {
				phonesLayout = contactView.findViewById(R.id.phoneslayout);
				// Only childless nodes with isleaf "yes" are treated as contacts, and their phone
				// list is bound whether or not they have a userId (an ECP account).
				if (!item.isWithChildren()
						&& node.formatLabel("isleaf").equals("yes")) {
					ContactPhoneBinder.bindContactWithoutDividers(phonesLayout, (EbaContactInfo) node, checkedChangeListener, selectedIds);					
				} else {
					phonesLayout.setVisibility(View.GONE);
				}
			}
		}
		return contactView;
	}

	private LinearLayout decorateItemView(LinearLayout itemView, View v,
			TreeNodeInfo item, boolean addV, int position) {
		Drawable bd = rowBackgroundDrawable;
		itemView.setBackgroundDrawable(bd == null ? null
				: bd);

		// Indent width comes from computeItemIndent and the indent spans the full row height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				calculateIndentation(item), LinearLayout.LayoutParams.FILL_PARENT);
		// 取得树ListItem视图
		LinearLayout indent = (LinearLayout) itemView
				.findViewById(R.id.treeview_list_item_image_layout);
		indent.setLayoutParams(lp);
		
		// Despite its name, this is the node for this row's own id, or null when nodeMap lacks it.
		TreeNode parentNode = (TreeNode) EabContactTreeView.nodeMap.get(item.getId());

		ImageView image = (ImageView) itemView
				.findViewById(R.id.treeview_list_item_image);

		//联系人头像
		final View contactImageLayout = itemView.findViewById(R.id.contactimagelayout);
		final ImageView contactImage = (ImageView) contactImageLayout.findViewById(R.id.treeview_list_contact_item_image);
		// Leaf contacts show the avatar layout and hide the expand icon; departments and unknown
		// ids show the reverse.
		if (isLeafNode((String) item.getId())) {
			image.setImageDrawable(getIndicatorDrawable(item));
			image.setVisibility(View.GONE);
			contactImageLayout.setVisibility(View.VISIBLE);
		} else {
			image.setImageDrawable(getIndicatorDrawable(item));
			image.setVisibility(View.VISIBLE);
			contactImageLayout.setVisibility(View.GONE);
		}
		
		
		image.setScaleType(ImageView.ScaleType.CENTER);
		image.setTag(item.getId());
		contactImage.setTag(item.getId());
		// The avatar layout carries the node itself as its tag, while the icon and the avatar
		// image carry only the id.
		contactImageLayout.setTag(parentNode);
		contactImageLayout.setOnClickListener(contactImageClickListener);
		
		//设置头像
		if (null!=parentNode && (parentNode.formatLabel("isleaf").equals("yes")) && !StringUtils.isEmpty(((EbaContactInfo)parentNode).userId)) {

			// Reached only for leaf contacts with a non-empty ecpUserId. Status and client type
			// are queried before the avatar is set, and all other rows get the default head
			// drawable.
			RosterProcessor.getContactStatus(((EbaContactInfo)parentNode).userId);
			RosterProcessor.getClientType(((EbaContactInfo)parentNode).userId);
			RosterProcessor.setHeadImage(((EbaContactInfo)parentNode).userId, contactImage);
		} else {
			contactImage.setImageResource(R.drawable.main_contact_head);
		}
		
		ImageView itemBtn = (ImageView) itemView.findViewById(R.id.itembtn);
		itemBtn.setTag(item.getId());
		itemBtn.setOnClickListener(itemButtonClickListener);
		// Only department rows get an item button: visible on selectedPosition, INVISIBLE
		// elsewhere so the layout keeps its space, and GONE for leaves.
		if (!isLeafNode((String) item.getId())) {
			if (position == selectedPosition) {
				itemBtn.setVisibility(View.VISIBLE);
			} else {
				itemBtn.setVisibility(View.INVISIBLE);
			}
		} else {
			itemBtn.setVisibility(View.GONE);
		}
		FrameLayout content = null;
		content = (FrameLayout) itemView
				.findViewById(R.id.treeview_list_item_frame);
		itemView.setTag(item.getId());
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// addV is true only for a freshly inflated row. A reused row already holds the contact
		// view as the frame's child, and adding a view that already has a parent throws
		// IllegalStateException.
		if (addV) {
			content.addView(v, flp);
		}
		content.setTag(item.getId());
		
		return itemView;
	}

	/**
	 * Marks the given id as selected in the tree manager's selection manager.
	 */
	static void addMarkedNode(EnterpriseContactAdapter adapter, String id) {
		adapter.getManager().getMarkedNodes().add(id);
	}

	/**
	 * True only when the id is in nodeMap and its isleaf attribute equals "yes", so unknown ids
	 * count as non-leaf.
	 */
	private static boolean isLeafNode(String contactId) {
		TreeNode node = findNode(contactId);
		return (null != node && node.formatLabel("isleaf").equals("yes"));
	}
	private static TreeNode findNode(String contactId) {
		return (TreeNode) EabContactTreeView.nodeMap.get(contactId);
	}
	
	@Override
	protected final Drawable resolveDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}else {
			return drawable;
		}
	}
	
	/**
	 * Checked in order: expandable nodes in a collapsible tree get the expanded or collapsed icon,
	 * a non-collapsible tree always gets indicatorBackgroundDrawable, and the rest get
	 * selectedDrawable or normalDrawable from the selection manager.
	 */
	@Override
	protected final Drawable getIndicatorDrawable(TreeNodeInfo item) {
		Drawable drawable;
		if (item.isWithChildren() && collapsible) {
			if (item.isExpanded()) {
				drawable = expandedDrawable;
			} else {
				drawable = collapsedDrawable;
			}
		} else if (!collapsible){
			drawable = plainDrawable;
			if(drawable == null){
				drawable = null;
			}
		} else if (getManager().getMarkedNodes().contains((String) item.getId())) {
			drawable = markedDrawable;
		} else {
			drawable = defaultDrawable;
		}
		return drawable;
	}
	
	/**
	 * Returns the live set held by the adapter, not a snapshot.
	 */
	public final Set getSelectedIds() {
		return selectedIds;
	}

	/**
	 * After the base binding, moves the item button to this row: hides it on the previous
	 * selectedView, shows it here for departments, records the position and view, then posts
	 * message 0 to the manager's handler, the same call refreshList makes.
	 */
	@Override
	protected final void bindView(View view, int position) {
		super.bindView(view, position);
		if (selectedView != null) {
			selectedView.findViewById(R.id.itembtn).setVisibility(
					View.INVISIBLE);
		}

		// 只对非叶子节点操作
		if (!isLeafNode((String) getTreeId(position))) {
			view.findViewById(R.id.itembtn).setVisibility(View.VISIBLE);
		}
		selectedPosition = position;
		selectedView = view;
		getManager().getHandler().sendEmptyMessage(0);
	}

	/**
	 * Moves the item button as bindView does. Departments go to the base class to expand or
	 * collapse. A leaf with an ecpUserId opens an ECP chat. Without one, a contact with neither
	 * mobile nor office phone opens EbaContactDetailActivity. Otherwise pickValidPhone is asked
	 * for a number: an empty result also opens the detail screen, and any number opens an SMS chat
	 * with it.
	 */
	@Override
	public final void handleItemClick(View view, Object node, int position) {
		if (selectedView != null) {
			selectedView.findViewById(R.id.itembtn).setVisibility(View.INVISIBLE);
		}

		selectedPosition = position;

		selectedView = view;
		
		// 展开或合上节点，打开按钮

		boolean isLeafNode = false;
		if (!isLeafNode((String) node)) {
			view.findViewById(R.id.itembtn).setVisibility(View.VISIBLE);
		} else {
			isLeafNode = true;
		}

		getManager().getHandler().sendEmptyMessage(0);

		// 打开子节点，展开节点
		if (!isLeafNode) {
			super.handleItemClick(view, node, position);
		} else {// end of " if not leaf node"
			TreeNode item = findNode((String) node);
			if (null != item && item.formatLabel("isleaf").equals("yes")) {
				EbaContactInfo contact = (EbaContactInfo) item;
				if (TextUtils.isEmpty(contact.userId)) {
					if (TextUtils.isEmpty(contact.mobile)&&TextUtils.isEmpty(contact.officePhone)) {
						final Intent intent = new Intent();
						final Bundle bundle = new Bundle();  

						intent.setClass(context, EbaContactDetailActivity.class);
						bundle.putParcelable("eba_contact",
								contact);
						intent.putExtras(bundle);
						context.startActivity(intent);
					} else {
						String number = CommonUtil.pickValidPhone(contact.mobile, contact.officePhone);
						if (TextUtils.isEmpty(number)) {
							final Intent intent = new Intent();
							final Bundle bundle = new Bundle();  

							intent.setClass(context, EbaContactDetailActivity.class);
							bundle.putParcelable("eba_contact",
									contact);
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else {
							MessageIntentHelper.openSmsChatWithType(context, contact.userId, number, contact.name, ContactSource.EBA.getValue());
						}
					}
				} else {
					MessageIntentHelper.openEcpUserChat(context, contact.userId, contact.userId, contact.name, ContactSource.EBA.getValue());
				}
			}

		}
	}
	/**
	 * Any exception from the base expansion is caught and dropped, so callers never see it.
	 */
	@Override
	protected final void expandItem(Object node) {
		String nodeIdStr = (String) node;
		// 展开
		try {
			super.expandItem(nodeIdStr);
		} catch (Exception ex) {

		}
	}
	/**
	 * Same as expandItem, but takes the id as a String directly.
	 */
	protected final void expandItemById(String id) {
		// 展开
		try {
			super.expandItem(id);
		} catch (Exception ex) {

		}
	}
	public final void setSelectedIds(Set selectedIds) {
		this.selectedIds = selectedIds;
	}
	
	/**
	 * Adds or removes one id; a duplicate add or a missing remove leaves the HashSet unchanged.
	 */
	public final void setItemSelected(boolean selected, String id) {
		if (selected) {
			selectedIds.add(id);
		} else {
			selectedIds.remove(id);
		}
	}

	/**
	 * Example: indent width 20, level 2 and a collapsible tree give 20 * (2 + 1) = 60 for a
	 * department; a leaf adds itemIndent, e.g. 36, for 96.
	 */
	@Override
	protected final int calculateIndentation(TreeNodeInfo itemInfo) {
		int indent = 0;
		//如果是叶子节点的缩进
		if(isLeafNode((String) itemInfo.getId())){
			indent = getLevelWidth() * (itemInfo.getLevel() + (collapsible ? 1 : 0)) + itemIndent;
		} else {
			indent = getLevelWidth() * (itemInfo.getLevel() + (collapsible ? 1 : 0));
		}
		return indent;
	}

	public final void refreshList() {
		getManager().getHandler().sendEmptyMessage(0);
	}
	
	/**
	 * Collapses through the base class. When the node is not in the selection, it is deselected
	 * and, if it has children, expanded again, with errors from that expansion dropped.
	 */
	@Override
	protected final void collapseItem(Object node) {
		String nodeIdStr = (String) node;
		// 1.关闭树视图
		super.collapseItem(nodeIdStr);
	
		if (!getManager().getMarkedNodes().contains(nodeIdStr)) {
			// 2.从选择激活中清除
			if (getManager().getMarkedNodes() != null) {
				getManager().getMarkedNodes().remove(nodeIdStr);
			}
			
			// 3.有子节点时重新展开
			if (getManager().getNodeInfo(nodeIdStr).isWithChildren()) {
				try{
					super.expandItem(nodeIdStr);
				}catch(Exception ex){

				} 
			}
		}
	}

	/**
	 * Items are the tree ids of the visible rows, not the nodes.
	 */
	@Override
	public final Object getItem(int position) {
		return getTreeId(position);
	}

	/**
	 * The row position serves as the id, so ids follow row order rather than nodes.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TreeNodeInfo itemInfo = getTreeNodeInfo(position);
		int layoutId;
		LinearLayout itemView = null;

		// 若Convert View为空，则由Inflater填充
		if (null == convertView) {
			itemView = (LinearLayout) layoutInflater.inflate(
					R.layout.tree_list_item_wrapper, null);
			// The focus listener is attached only once, when the wrapper is first inflated.
			itemView.setOnFocusChangeListener(new ItemFocusListener(this, itemView));
			View contactView;
			// The layout is picked only at inflate time; showCheckBox is fixed in the constructor,
			// so reused rows always match it.
			if (showCheckBox) {
				layoutId = R.layout.contact_enterprise_check_listnode_item;
			} else {
				layoutId = R.layout.contact_enterprise_listnode_item;
			}
			contactView = getActivity().getLayoutInflater().inflate(layoutId, null);
			
			bindContactView(contactView, itemInfo);

			itemView = decorateItemView(itemView, contactView, itemInfo, true,
					position);
		} else {
			itemView = (LinearLayout) convertView;
			
			FrameLayout contentFrame = (FrameLayout) itemView.findViewById(R.id.treeview_list_item_frame);
			// Child 0 is the contact view added to the frame when this row was first inflated.
			View contentChild = contentFrame.getChildAt(0);
			bindContactView(contentChild, itemInfo);
			itemView = decorateItemView(itemView, contentChild, itemInfo, false,
					position);
		}
		return itemView;

	}
	
	
}
