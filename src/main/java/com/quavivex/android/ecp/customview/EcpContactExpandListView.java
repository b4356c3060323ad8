package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import unnamed.AppLog;
import unnamed.ExpandListErrorHolder;

/**
 * Catches the IllegalStateException that list layout throws, for example when adapter content
 * changes without a notification, and asks the error holder to reset the list.
 */
public class EcpContactExpandListView extends ExpandableListView
{
  private EcpContactListErroHolder errorHolder;

  public EcpContactExpandListView(Context paramContext)
  {
    super(paramContext);
    init();
  }

  public EcpContactExpandListView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    init();
  }

  public EcpContactExpandListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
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
    catch (IllegalStateException localIllegalStateException) {
      if (this.errorHolder != null) {
        AppLog.logDebug("out", "======resetExpandList=====");
        this.errorHolder.resetList();
      }
    }
  }

  /**
   * Null is ignored, so the current holder is kept.
   */
  public void setErroHolder(EcpContactListErroHolder paramEcpContactListErroHolder) {
    if (paramEcpContactListErroHolder != null)
      this.errorHolder = paramEcpContactListErroHolder;
  }
}
