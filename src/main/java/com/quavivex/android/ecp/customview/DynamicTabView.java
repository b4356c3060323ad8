/*
 * One tab of the bottom bar, whose state is read from the icon resource it currently shows.
 * currentIcon equals sortIndex when deselected, priority when plainly selected, level when
 * activated and flags when deactivated. A click goes to performClick. For a toggleable tab with a
 * listener it switches between activated and deactivated and reports the change to the listener;
 * for other tabs it selects only from the deselected icon. setTabInfo must come before any click
 * or state change, since every path reads tabInfo.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import unnamed.AppLog;
import unnamed.OnCheckedChangeCallback;
import unnamed.TagItem;

public class DynamicTabView
  implements View.OnClickListener
{
  /**
   * State is found by comparing this id with the tabInfo resource fields, so those ids must differ
   * for the states to be told apart.
   */
  private int currentIcon;
  private ImageView iconView;
  private ImageView badgeView;
  private TagItem tabInfo;
  private View rootView;
  private boolean toggleable;
  private OnCheckedChangeCallback listener;
  /**
   * Starts true and changes only in setActivated and setDeactivated. It holds the toggle's last
   * state, not whether the tab is highlighted.
   */
  private boolean selected = true;

  public DynamicTabView(Context context)
  {
    this.rootView = LayoutInflater.from(context).inflate(R.layout.dynamic_main_bottom_tab, null);
    this.rootView.setOnClickListener(this);
    this.iconView = ((ImageView)this.rootView.findViewById(R.id.dynamic_main_tab_icon));
    this.badgeView = ((ImageView)this.rootView.findViewById(R.id.dynamic_main_tab_notification));
  }

  private void findViews() {
    this.iconView = ((ImageView)this.rootView.findViewById(R.id.dynamic_main_tab_icon));
    this.badgeView = ((ImageView)this.rootView.findViewById(R.id.dynamic_main_tab_notification));
  }

  private void applySelectedState() {
    this.rootView.setBackgroundResource(R.drawable.tab_bottom_bg_press);
    this.iconView.setImageResource(this.tabInfo.priority);
    this.currentIcon = this.tabInfo.priority;
  }

  public final View getRootView() {
    return this.rootView; }

  public final void setListener(OnCheckedChangeCallback listener) {
    this.listener = listener; }

  public final void setTabInfo(TagItem tabInfo) {
    this.tabInfo = tabInfo;
    // This marks the tab as deselected for performClick, although the icon image itself is not
    // changed here.
    this.currentIcon = tabInfo.sortIndex;
  }

  public final void setToggleable(boolean toggleable) {
    this.toggleable = toggleable; }

  public final void setBadgeVisible(boolean visible) {
    this.badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final boolean isSelected() {
    return this.selected; }

  public final TagItem getTabInfo() {
    return this.tabInfo; }

  /**
   * A toggleable tab with a listener restores its last state when entered from deselected, and
   * flips between activated and deactivated when clicked again. Other tabs react only when
   * deselected. notifyGroup tells the group to deselect the rest.
   */
  public final void performClick(boolean notifyGroup) { if ((this.listener != null) && (this.toggleable)) {
      // Trace: a toggleable tab showing sortIndex with selected false calls setDeactivated and
      // shows flags. The next click, with currentIcon equal to flags and selected false, calls
      // setActivated.
      if (this.currentIcon == this.tabInfo.sortIndex) {
        if (!this.selected)
          setDeactivated();
        else
          setActivated();
      }
      else if (this.selected)
        setDeactivated();
      else {
        setActivated();
      }

      if (notifyGroup)
        DynamicTabBottomGroupView.selectTab(this);
    }
    else if (this.currentIcon == this.tabInfo.sortIndex) {
      this.rootView.setBackgroundResource(R.drawable.tab_bottom_bg_press);
      this.iconView.setImageResource(this.tabInfo.priority);
      this.currentIcon = this.tabInfo.priority;
      if (notifyGroup)
        DynamicTabBottomGroupView.selectTab(this);
    } else {
      AppLog.logError("重复点击，不鸟");
    }
  }

  public void onClick(View view) {
    performClick(true);
  }

  public final void setDeselected() {
    this.rootView.setBackgroundResource(R.drawable.tab_bottom_bg);
    this.iconView.setImageResource(this.tabInfo.sortIndex);
    this.currentIcon = this.tabInfo.sortIndex;
  }

  public final void setActivated() {
    // A level of 0 means there is no activated icon, so nothing changes and the listener is not
    // called. The same holds when the tab is already activated. The listener must be set, which
    // performClick ensures before it calls here.
    if ((this.tabInfo.level == 0) || (this.currentIcon == this.tabInfo.level)) {
      return;
    }
    this.iconView.setImageResource(this.tabInfo.level);
    this.currentIcon = this.tabInfo.level;
    this.selected = true;
    this.listener.onChecked(this.selected);
    this.rootView.setBackgroundResource(R.drawable.tab_bottom_bg_press);
  }

  public final void setDeactivated() {
    // A flags value of 0 means there is no deactivated icon, and the call does nothing; so does a
    // repeat call.
    if ((this.tabInfo.flags == 0) || (this.currentIcon == this.tabInfo.flags)) {
      return;
    }
    this.iconView.setImageResource(this.tabInfo.flags);
    this.currentIcon = this.tabInfo.flags;
    this.selected = false;
    this.listener.onChecked(this.selected);
    // A deactivated tab keeps the pressed background, so it still reads as the current tab.
    this.rootView.setBackgroundResource(R.drawable.tab_bottom_bg_press);
  }
}
