/*
 * List view that catches IllegalStateException in layoutChildren and reports it to an error
 * holder's onLayoutFailed. Every constructor installs a ListErrorHolder as the default, and
 * setErroHolder ignores null. A touch switch, when off, stops the list from intercepting or
 * handling touches.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ListErrorHolder;

public class EcpContactListView extends ListView
{
  private EcpContactListErroHolder errorHolder;
  /**
   * Starts true; setEn changes it.
   */
  private boolean touchEnabled = true;

  public EcpContactListView(Context context) {
    super(context);
    init();
  }

  public EcpContactListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EcpContactListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    this.errorHolder = new ListErrorHolder(this);
  }

  protected void layoutChildren() {
    try {
      super.layoutChildren();
    }
    catch (IllegalStateException e) {
      if (this.errorHolder != null)
        this.errorHolder.onLayoutFailed();
    }
  }

  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    if (this.touchEnabled) {
      return super.onInterceptTouchEvent(ev);
    }
    // Returning false here lets touch events pass on to the child rows instead of the list taking
    // them for scrolling.
    return false;
  }

  public boolean onTouchEvent(MotionEvent ev) {
    if (this.touchEnabled) {
      return super.onTouchEvent(ev);
    }
    // Returning false leaves the event unconsumed, so the list neither scrolls nor handles clicks
    // while touch is off.
    return false;
  }

  public void setEn(boolean enabled) {
    this.touchEnabled = enabled; }

  public void setErroHolder(EcpContactListErroHolder holder) {
    if (holder != null)
      this.errorHolder = holder;
  }
}
