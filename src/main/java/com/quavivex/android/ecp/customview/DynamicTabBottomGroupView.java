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
  private static HashMap tabViews = new HashMap();

  private static boolean loaded = false;
  private LinearLayout container;
  private MainFrontActivity activity;
  private String groupName;

  private DynamicTabBottomGroupView(Context paramContext)
  {
    this.container = ((LinearLayout)LayoutInflater.from(paramContext).inflate(2130903288, null));
  }

  /**
   * The context must be a MainFrontActivity. Every call replaces the stored activity and rebuilds
   * the tab row, though the container is inflated only on the first call.
   */
  public static DynamicTabBottomGroupView getInstance(Context paramContext, String paramString)
  {
    if (instance == null) {
      instance = new DynamicTabBottomGroupView(paramContext);
    }
    instance.activity = ((MainFrontActivity)paramContext);

    DynamicTabBottomGroupView localDynamicTabBottomGroupView = instance;
    TagItem[] arrayOfTagItem = TabStore.open(paramContext, paramString).load(paramContext);
    int i = arrayOfTagItem.length;
    localDynamicTabBottomGroupView.container.removeAllViews();
    for (int j = 0; j < i; j++) {
      // Each configured name must already be registered through DynamicTab.registerTab, or the
      // next lines throw NullPointerException.
      DynamicTabView localDynamicTabView = DynamicTab.getTabView(arrayOfTagItem[j].name);
      tabViews.put(Integer.valueOf(j), localDynamicTabView);
      // A view can have only one parent, so it is detached before addView; this empties the old
      // parent entirely.
      ViewGroup localViewGroup = (ViewGroup)localDynamicTabView.getRootView().getParent();
      if (localViewGroup != null) {
        localViewGroup.removeAllViews();
      }
      AppLog.logError("mView.getHeight()=-1");
      // Width 0 with weight 1 splits the row equally among the tabs; height -1 is MATCH_PARENT.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
      localLayoutParams.width = 0;
      localLayoutParams.weight = 1.0F;
      localDynamicTabView.getRootView().setLayoutParams(localLayoutParams);
      localDynamicTabBottomGroupView.container.addView(localDynamicTabView.getRootView());
    }
    return instance;
  }

  private void buildTabs(Context paramContext, String paramString) {
    TagItem[] arrayOfTagItem = TabStore.open(paramContext, paramString).load(paramContext);
    int i = arrayOfTagItem.length;
    this.container.removeAllViews();
    for (int j = 0; j < i; j++) {
      DynamicTabView localDynamicTabView = DynamicTab.getTabView(arrayOfTagItem[j].name);
      tabViews.put(Integer.valueOf(j), localDynamicTabView);
      ViewGroup localViewGroup = (ViewGroup)localDynamicTabView.getRootView().getParent();
      if (localViewGroup != null) {
        localViewGroup.removeAllViews();
      }
      AppLog.logError("mView.getHeight()=-1");
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
      localLayoutParams.width = 0;
      localLayoutParams.weight = 1.0F;
      localDynamicTabView.getRootView().setLayoutParams(localLayoutParams);
      this.container.addView(localDynamicTabView.getRootView());
    }
  }

  /**
   * Does nothing if the container is already in this parent. Otherwise both the old parent and the
   * target are emptied before the container is added.
   */
  public final void attachTo(ViewGroup paramViewGroup)
  {
    ViewGroup localViewGroup = (ViewGroup)this.container.getParent();
    if (localViewGroup != null)
    {
      if (localViewGroup == paramViewGroup)
      {
        AppLog.logError("不用重复操作了~~");
        return;
      }
      AppLog.logError("group != viewGroup");
      localViewGroup.removeAllViews();
    }
    paramViewGroup.removeAllViews();
    paramViewGroup.addView(this.container);
  }

  /**
   * Needs getInstance to have run first. The matched tab's name is loaded as a class, and its
   * static getInstence(MainFrontActivity) is called; an ExitConfirmPage result is shown. Every
   * other tab is deselected.
   */
  public static void selectTab(DynamicTabView paramDynamicTabView) {
    Iterator localIterator = tabViews.values().iterator();
    while (localIterator.hasNext()) {
      DynamicTabView localDynamicTabView = (DynamicTabView)localIterator.next();
      if (localDynamicTabView == paramDynamicTabView)
        try
        {
          Class localClass = Class.forName(paramDynamicTabView.getTabInfo().name);
          Method localMethod = localClass.getMethod("getInstence", new Class[] { MainFrontActivity.class });
          Object localObject = localMethod.invoke(null, new Object[] { instance.activity });
          if ((localObject instanceof ExitConfirmPage)) {
            AppLog.logError("DialMainPage=" + localObject);
            instance.activity.showPage((ExitConfirmPage)localObject, -1);
          }
        }
        catch (Exception localException) {
          // A failed lookup or call is printed, and the remaining tabs are still processed.
          localException.printStackTrace();
          continue;
        }
      else
        localDynamicTabView.setDeselected();
    }
  }
}
