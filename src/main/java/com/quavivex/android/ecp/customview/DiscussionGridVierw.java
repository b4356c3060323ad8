/*
 * Grid view that replaces the height spec its parent passes with a fixed spec when measuring.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class DiscussionGridVierw extends GridView
{
  public DiscussionGridVierw(Context context)
  {
    super(context);
  }

  public DiscussionGridVierw(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DiscussionGridVierw(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's height limit is dropped and a spec built from these two constants is measured
    // against instead, so the grid's height no longer follows the parent's limit.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }
}
