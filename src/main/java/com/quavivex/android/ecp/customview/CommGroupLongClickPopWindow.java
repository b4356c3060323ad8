/*
 * Builds a focusable popup list of up to three menu labels for a long-pressed group entry. An
 * adapter, a touch interceptor and an item listener each receive this window and read its state
 * back through the public static accessors. The labels come from string resources. menuItems can
 * be reset to all three or narrowed to the third alone, and the adapter is notified either way.
 * The target item, group name and member name are held here for those helpers.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import unnamed.GroupLongClickTouchListener;
import unnamed.GroupLongClickItemListener;
import unnamed.ContactActionListener;
import unnamed.GroupLongClickAdapter;
import unnamed.ContactItem;
import unnamed.ScreenConfig;

public class CommGroupLongClickPopWindow {
	/**
	 * Shared with the adapter through getMenuItems, so any change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList menuItems = new ArrayList();
	private GroupLongClickAdapter itemAdapter;
	private ListView listView;
	public PopupWindow popupWindow;
	private int popupHeight = 0;
	private int popupWidth = 0;
	private Context context;
	private ContactActionListener actionListener;
	private ContactItem target;
	private String memberName;
	private String groupName;
	private String firstItemLabel;
	private String secondItemLabel;
	private String thirdItemLabel;


	/**
	 * The labels are added before buildPopup, because the list is measured there with the
	 * adapter's contents.
	 */
	private CommGroupLongClickPopWindow(Context context,
			ContactActionListener listener) {
		this.context = context;
		this.actionListener = listener;

		this.firstItemLabel = this.context.getResources().getString(R.string.group_member_manager);
		this.secondItemLabel = this.context.getResources().getString(R.string.rename_comm_group);
		this.thirdItemLabel = this.context.getResources().getString(R.string.destory_circle);

		menuItems.add(firstItemLabel);
		menuItems.add(secondItemLabel);
		menuItems.add(thirdItemLabel);

		this.buildPopup();
	}

	private void buildPopup() {
		listView = new ListView(context);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.setDivider(context.getResources()
				.getDrawable(R.drawable.ic_pop_list_item_divider));
		listView.setSelector(android.R.drawable.list_selector_background);
		listView.setCacheColorHint(0x00000000);
		listView.setDividerHeight(1);
		listView.setFadingEdgeLength(0);
		itemAdapter = new GroupLongClickAdapter(this);
		listView.setAdapter(itemAdapter);
		// Measures the list with unspecified specs to record its natural size. The popup itself
		// gets a fixed 150 dip width and a wrap-content height.
		listView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
		popupWidth = listView.getMeasuredWidth();
		popupHeight = listView.getMeasuredHeight();
		popupWindow = new PopupWindow(listView, ScreenConfig.dipToPx(150.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.ic_comm_group_longclick));
		popupWindow.setOutsideTouchable(true);
		// The interceptor receives touch events on the popup window before the list does.
		popupWindow.setTouchInterceptor(new GroupLongClickTouchListener(this));
		popupWindow.setFocusable(true);
		listView.setOnItemClickListener(new GroupLongClickItemListener(this));
	}

	private void addAllItems() {
		menuItems.add(firstItemLabel);
		menuItems.add(secondItemLabel);
		menuItems.add(thirdItemLabel);
	}

	/**
	 * Rebuilds the full list only when its size differs from three; the check is on size alone,
	 * not on the contents.
	 */
	private void restoreAllItems() {
		if (menuItems.size() != 3) {
			menuItems.clear();
			menuItems.add(firstItemLabel);
			menuItems.add(secondItemLabel);
			menuItems.add(thirdItemLabel);
		}

		itemAdapter.notifyDataSetChanged();
	}

	/**
	 * Narrows the list to the third label, again checking only the size before rebuilding.
	 */
	private void showOnlyThirdItem() {
		if (menuItems.size() != 1) {
			menuItems.clear();
			menuItems.add(thirdItemLabel);
		}

		itemAdapter.notifyDataSetChanged();
	}

	private int getPopupHeight() {
		return popupHeight;
	}

	private int getPopupWidth() {
		return popupWidth;
	}

	private void setTarget(ContactItem target) {
		this.target = target;
	}

	private void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	private void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	/**
	 * These static accessors let the helper classes, which hold a reference to this window, read
	 * its private fields.
	 */
	public static ArrayList getMenuItems(CommGroupLongClickPopWindow window) {
		return window.menuItems;
	}

	public static ContactActionListener getActionListener(CommGroupLongClickPopWindow window) {
		return window.actionListener;
	}

	public static String getGroupName(CommGroupLongClickPopWindow window) {
		return window.groupName;
	}

	public static String getMemberName(CommGroupLongClickPopWindow window) {
		return window.memberName;
	}

	public static String getFirstItemLabel(CommGroupLongClickPopWindow window){
		return window.firstItemLabel;
	}

	public static String getSecondItemLabel(CommGroupLongClickPopWindow window){
		return window.secondItemLabel;
	}

	public static String getThirdItemLabel(CommGroupLongClickPopWindow window){
		return window.thirdItemLabel;
	}

	public static Context getContext(CommGroupLongClickPopWindow popWindow) {
		return popWindow.context;
	}
}
