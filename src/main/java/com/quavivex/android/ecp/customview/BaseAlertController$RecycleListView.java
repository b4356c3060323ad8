package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表显示数据的ListView
 */
public class BaseAlertController$RecycleListView extends ListView
{
  /**
   * Defaults to true and is read through the private isRecycleEnabled.
   */
  public boolean recycleEnabled = true;

  public BaseAlertController$RecycleListView(Context context)
  {
    super(context);
  }

  public BaseAlertController$RecycleListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * All three ListView constructors are provided, so XML inflation works with or without a default
   * style.
   */
  public BaseAlertController$RecycleListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  private boolean isRecycleEnabled()
  {
    return this.recycleEnabled;
  }
}
