/*
 * Message row that shows an animated image. onFinishInflate finds the GifView and adds it to the
 * shared ShareUtils.pendingShares list. showGif maps the message's location field through
 * ShareUtils.lookupCode to a resource id for that view. gifView is null until inflation finishes,
 * so showGif works only after it.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import logic.extenal.android.bean.Message_History;

import unnamed.ShareUtils;

public class GifReceiveLayout extends LinearLayout
{
  public GifView gifView;
  private Context context;

  public GifReceiveLayout(Context context)
  {
    this(context, null);
  }

  public GifReceiveLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public final void showGif(Message_History message)
  {
    int i = ShareUtils.lookupCode(message.location);
    this.gifView.setImageResource(i);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.gifView = ((GifView)findViewById(R.id.giftext));
    // Each inflated layout adds its own view, so the shared list grows by one for every row that
    // is inflated.
    ShareUtils.pendingShares.add(this.gifView);
  }
}
