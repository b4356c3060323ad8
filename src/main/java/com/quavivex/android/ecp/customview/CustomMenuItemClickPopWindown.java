/*
 * Shows a popup menu below an anchor view, with one row per MenuNode in the list given to show.
 * Each row's title holds its index as a tag and a CustomMenuClickListener. handleMenuItemClick
 * turns an index into a Bundle with the node's pubId, cut at the first '@', and its rule, then
 * dispatches it to the host activity with code 146. The row layout is inflated once and refilled
 * on each show, while a new PopupWindow is built every time.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.R;

import java.util.List;

import unnamed.CustomMenuClickListener;
import unnamed.CustomMenuItemView;
import unnamed.CustomMenuTouchListener;
import unnamed.MenuNode;
import unnamed.ScreenConfig;

/**
 * 菜单项点击后弹出的 PopupWindow
 */
public class CustomMenuItemClickPopWindown {

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout menuLayout;
    private List ruleList = null;
    public PopupWindow popupWindow;
    private View anchorView;
    private BaseBusinessActivity activity;

    public CustomMenuItemClickPopWindown(Context context) {
        this.context = context;
        // The Context passed in must be a BaseBusinessActivity, or this cast throws
        // ClassCastException.
        this.activity = (BaseBusinessActivity) context;
        inflater = LayoutInflater.from(context);
        // Inflated once per instance; every show() call replaces the items in this same layout.
        menuLayout = (LinearLayout) inflater.inflate(R.layout.popup_menu_item_contact, null);
    }

    /**
     * 展示popwindwon
     * @param ruleList
     * @param anchor
     */
    public final void show(List ruleList, View anchor) {

        this.anchorView = anchor;

        if(this.ruleList != null) {
            this.ruleList = null;
        }
        // addMenuItems and handleMenuItemClick both index into this list, so it must be set before
        // rows are built and stay unchanged while the popup is open.
        this.ruleList = ruleList;

        //add menu items
        addMenuItems();

        // A new PopupWindow wraps the same menuLayout on every call. The touch interceptor
        // receives this instance.
        popupWindow = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_menu_item_bg));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new CustomMenuTouchListener(this));
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Drop offset is density times 10 in pixels, cast to int after multiplying: at density
        // 1.5 this gives 15 px, and at 2.0 it gives 20 px.
        popupWindow.showAsDropDown(anchorView, 0, (int) (ScreenConfig.density * 10));

    }

    private void showPopup(){

        popupWindow = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_menu_item_bg));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new CustomMenuTouchListener(this));
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        popupWindow.showAsDropDown(anchorView, 0, (int) (ScreenConfig.density * 10));
    }

    private void onMenuItemClicked(int position){
        Bundle data = new Bundle();
        String pubId = ((MenuNode) ruleList.get(position)).pubId;
        // A pubId of the form name@domain sends only "name" as the account; a pubId without '@' is
        // sent whole.
        int i = pubId.indexOf("@");
        if (i != -1) {
            pubId = pubId.substring(0, i);
        }
        data.putString("account", pubId);
        data.putString("ruleName", ((MenuNode)ruleList.get(position)).rule);
        activity.dispatchMessage(146, data);
    }

    private void addMenuItem(String menuItemName, int position){
        CustomMenuItemView itemView = new CustomMenuItemView(this, context);
        itemView.titleView.setText(menuItemName);
        itemView.titleView.setTag(position);

        itemView.titleView.setOnClickListener(new CustomMenuClickListener(this));

        // Only the last row hides its icon; with three rules that is the row at index 2.
        if(position == ruleList.size() - 1) {
            itemView.iconView.setVisibility(View.GONE);
        }

        menuLayout.addView(itemView.getContentView());
    }

    private void addMenuItems(){

        // Removes the previous show's rows so entries do not pile up in the reused layout.
        menuLayout.removeAllViews();

        for(int i=0;i < ruleList.size();i++) {

            String menuItemName = ((MenuNode)ruleList.get(i)).name;

             CustomMenuItemView itemView = new CustomMenuItemView(this, context);
                itemView.titleView.setText(menuItemName);
                // The row index goes into the title's tag, so a click can be mapped back to its
                // MenuNode.
                itemView.titleView.setTag(i);

                itemView.titleView.setOnClickListener(new CustomMenuClickListener(this));

             // As in addMenuItem, only the final row's icon is set GONE.
             if(i ==  ruleList.size() - 1) {
                 itemView.iconView.setVisibility(View.GONE);
             }
             menuLayout.addView(itemView.getContentView());
        }
    }

    /**
     * Static form of onMenuItemClicked that takes the popup instance; position must be a valid
     * index into the ruleList from the last show.
     */
    public static void handleMenuItemClick(CustomMenuItemClickPopWindown popWindow, int position)
    {
      Bundle data = new Bundle();
      String str = ((MenuNode) popWindow.ruleList.get(position)).pubId;
      int i = str.indexOf("@");
      if (i != -1)
        str = str.substring(0, i);
      data.putString("account", str);
      data.putString("ruleName", ((MenuNode) popWindow.ruleList.get(position)).rule);
      popWindow.activity.dispatchMessage(146, data);
    }

    public static LayoutInflater getInflater(CustomMenuItemClickPopWindown popWindow)
    {
      // Static accessor for the inflater created in the constructor.
      return popWindow.inflater;
    }
}
