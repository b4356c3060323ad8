package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class DiscussionGridVierw extends GridView
{
  public DiscussionGridVierw(Context paramContext)
  {
    super(paramContext);
  }

  public DiscussionGridVierw(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public DiscussionGridVierw(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Height is measured AT_MOST the largest size a MeasureSpec holds, so the grid takes the full
   * height of all its rows instead of scrolling.
   */
  protected void onMeasure(int paramInt1, int paramInt2) {
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }
}
