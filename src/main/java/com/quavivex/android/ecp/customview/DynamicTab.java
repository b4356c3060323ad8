package com.quavivex.android.ecp.customview;

import java.util.HashMap;

public class DynamicTab
{
  private static HashMap viewMap = new HashMap();

  public static DynamicTabView getTabView(String paramString) {
    return (DynamicTabView)viewMap.get(paramString);
  }

  /**
   * A later view with the same tab name replaces the earlier one.
   */
  public static void registerTab(DynamicTabView paramDynamicTabView) {
    viewMap.put(paramDynamicTabView.getTabInfo().name, paramDynamicTabView);
  }
}
