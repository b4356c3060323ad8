package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ListErrorHolder;

public class EcpContactListView extends ListView
{
  private EcpContactListErroHolder errorHolder;
  private boolean touchEnabled = true;

  public EcpContactListView(Context paramContext) {
    super(paramContext);
    init();
  }

  public EcpContactListView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    init();
  }

  public EcpContactListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }

  private void init() {
    this.errorHolder = new ListErrorHolder(this);
  }

  /**
   * An IllegalStateException from layout is swallowed and reported through onLayoutFailed instead
   * of crashing.
   */
  protected void layoutChildren() {
    try {
      super.layoutChildren();
    }
    catch (IllegalStateException localIllegalStateException) {
      if (this.errorHolder != null)
        this.errorHolder.onLayoutFailed();
    }
  }

  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.touchEnabled) {
      return super.onInterceptTouchEvent(paramMotionEvent);
    }
    return false;
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    if (this.touchEnabled) {
      return super.onTouchEvent(paramMotionEvent);
    }
    return false;
  }

  /**
   * With false, the list neither intercepts nor handles touches, so it does not scroll or click,
   * but child views still receive events.
   */
  public void setEn(boolean paramBoolean) {
    this.touchEnabled = paramBoolean; }

  /**
   * Null is ignored, so the current holder is kept.
   */
  public void setErroHolder(EcpContactListErroHolder paramEcpContactListErroHolder) {
    if (paramEcpContactListErroHolder != null)
      this.errorHolder = paramEcpContactListErroHolder;
  }
}
