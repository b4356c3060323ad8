/*
 * Keeps one static registry of tab views keyed by their tab info name. registerTab replaces any
 * earlier view that has the same name. getTabView returns null for a name that was never
 * registered.
 */
package com.quavivex.android.ecp.customview;

import java.util.HashMap;

public class DynamicTab
{
  private static HashMap viewMap = new HashMap();

  /** The tab infos of the registered views. */
  public static unnamed.TagItem[] getTabInfos() {
    // The infos come out in the HashMap's iteration order, not in the order the views were
    // registered.
    unnamed.TagItem[] infos = new unnamed.TagItem[viewMap.size()];
    int i = 0;
    for (Object view : viewMap.values()) {
      infos[i++] = ((DynamicTabView)view).getTabInfo();
    }
    return infos;
  }

  public static DynamicTabView getTabView(String tabName) {
    return (DynamicTabView)viewMap.get(tabName);
  }

  public static void registerTab(DynamicTabView tabView) {
    viewMap.put(tabView.getTabInfo().name, tabView);
  }
}
