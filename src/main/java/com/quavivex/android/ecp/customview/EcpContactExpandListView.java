/*
 * Expandable list whose layoutChildren catches the IllegalStateException thrown by the framework's
 * layout pass and calls the error holder's resetList instead of letting it propagate. Every
 * constructor installs an ExpandListErrorHolder as the default. setErroHolder replaces it and
 * ignores null.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import unnamed.AppLog;
import unnamed.ExpandListErrorHolder;

public class EcpContactExpandListView extends ExpandableListView
{
  private EcpContactListErroHolder errorHolder;

  public EcpContactExpandListView(Context context)
  {
    super(context);
    init();
  }

  public EcpContactExpandListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EcpContactExpandListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init()
  {
    this.errorHolder = new ExpandListErrorHolder(this);
  }

  protected void layoutChildren() {
    try {
      super.layoutChildren();
    }
    catch (IllegalStateException e) {
      if (this.errorHolder != null) {
        AppLog.logDebug("out", "======resetExpandList=====");
        this.errorHolder.resetList();
      }
    }
  }

  public void setErroHolder(EcpContactListErroHolder holder) {
    if (holder != null)
      this.errorHolder = holder;
  }
}
