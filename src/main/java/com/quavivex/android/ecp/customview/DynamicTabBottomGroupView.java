/*
 * Builds one shared bottom tab bar. getInstance creates the static instance on its first call,
 * binds it to the given activity, and refills its row with the tab views named in the account's
 * stored tab list, each at equal width. attachTo moves the bar into a host view group. selectTab,
 * called from a clicked DynamicTabView, opens that tab's page through reflection and deselects the
 * other tabs. Because instance and tabViews are static, every caller shares one bar and one map
 * from position to view.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.MainFrontActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.AppLog;
import unnamed.ExitConfirmPage;
import unnamed.TabStore;
import unnamed.TagItem;

/**
 * Single shared bottom bar whose tab views come from DynamicTab, looked up by the names listed in
 * TabStore.
 */
public class DynamicTabBottomGroupView
{
  public static DynamicTabBottomGroupView instance;
  /**
   * Keys are tab positions 0..n-1 in the stored order; each getInstance call puts a view at every
   * position of the current list.
   */
  private static HashMap tabViews = new HashMap();

  private static boolean loaded = false;
  private LinearLayout container;
  private MainFrontActivity activity;
  private String groupName;

  private DynamicTabBottomGroupView(Context context)
  {
    this.container = ((LinearLayout)LayoutInflater.from(context).inflate(R.layout.main_bottom_tab_for_dynamic, null));
  }

  public static DynamicTabBottomGroupView getInstance(Context context, String account)
  {
    if (instance == null) {
      instance = new DynamicTabBottomGroupView(context);
    }
    // The context must be a MainFrontActivity or this cast throws. It is reassigned on every call,
    // so selectTab shows pages in the most recent activity.
    instance.activity = ((MainFrontActivity)context);

    DynamicTabBottomGroupView groupView = instance;
    TagItem[] tabItems = TabStore.open(context, account).load(context);
    int tabCount = tabItems.length;
    groupView.container.removeAllViews();
    for (int j = 0; j < tabCount; j++) {
      // Returns null for a name that is not registered in DynamicTab, and getRootView on the next
      // lines would then fail. So every stored tab name must be registered first.
      DynamicTabView tabView = DynamicTab.getTabView(tabItems[j].name);
      tabViews.put(Integer.valueOf(j), tabView);
      // A view can have only one parent, so its old parent is emptied before the view is added
      // here. This removes that parent's other children too.
      ViewGroup oldParent = (ViewGroup)tabView.getRootView().getParent();
      if (oldParent != null) {
        oldParent.removeAllViews();
      }
      AppLog.logError("mView.getHeight()=-1");
      // Width 0 with weight 1 splits the row equally among the tabs.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
      layoutParams.width = 0;
      layoutParams.weight = 1.0F;
      tabView.getRootView().setLayoutParams(layoutParams);
      groupView.container.addView(tabView.getRootView());
    }
    return instance;
  }

  private void buildTabs(Context context, String account) {
    TagItem[] tabItems = TabStore.open(context, account).load(context);
    int tabCount = tabItems.length;
    this.container.removeAllViews();
    for (int j = 0; j < tabCount; j++) {
      DynamicTabView tabView = DynamicTab.getTabView(tabItems[j].name);
      tabViews.put(Integer.valueOf(j), tabView);
      ViewGroup oldParent = (ViewGroup)tabView.getRootView().getParent();
      if (oldParent != null) {
        oldParent.removeAllViews();
      }
      AppLog.logError("mView.getHeight()=-1");
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
      layoutParams.width = 0;
      layoutParams.weight = 1.0F;
      tabView.getRootView().setLayoutParams(layoutParams);
      this.container.addView(tabView.getRootView());
    }
  }

  public final void attachTo(ViewGroup target)
  {
    // Nothing is done when the bar already sits in target. Otherwise the old parent loses all its
    // children, not just the bar, and all of target's existing children are removed before the bar
    // is added.
    ViewGroup oldParent = (ViewGroup)this.container.getParent();
    if (oldParent != null)
    {
      if (oldParent == target)
      {
        AppLog.logError("不用重复操作了~~");
        return;
      }
      AppLog.logError("group != viewGroup");
      oldParent.removeAllViews();
    }
    target.removeAllViews();
    target.addView(this.container);
  }

  /**
   * The selected tab's info name must be a fully qualified class name with a static
   * getInstence(MainFrontActivity) method. The page it returns is shown with -1 only when it is an
   * ExitConfirmPage. Any reflection failure is printed, and the loop goes on to the remaining
   * tabs.
   */
  public static void selectTab(DynamicTabView selected) {
    Iterator iterator = tabViews.values().iterator();
    while (iterator.hasNext()) {
      DynamicTabView tabView = (DynamicTabView)iterator.next();
      if (tabView == selected)
        try
        {
          Class pageClass = Class.forName(selected.getTabInfo().name);
          Method method = pageClass.getMethod("getInstence", new Class[] { MainFrontActivity.class });
          Object page = method.invoke(null, new Object[] { instance.activity });
          if ((page instanceof ExitConfirmPage)) {
            AppLog.logError("DialMainPage=" + page);
            instance.activity.showPage((ExitConfirmPage)page, -1);
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          continue;
        }
      else
        tabView.setDeselected();
    }
  }
}
