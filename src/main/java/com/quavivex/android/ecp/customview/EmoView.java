/*
 * LinearLayout subclass that can be built only by XML inflation, since its one constructor needs
 * an attribute set.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmoView extends LinearLayout
{
  public EmoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
