/*
 * Keeps ContactListView's section header in step with list scrolling. It shows the upper-cased
 * pinyin initials of the first visible row's text.
 */
package com.quavivex.android.ecp.ui;

import android.widget.AbsListView;

import com.quavivex.android.base.util.CommonUtil;

public final class LetterScrollListener
  implements AbsListView.OnScrollListener
{
  private ContactListView contactView;

  public LetterScrollListener(ContactListView paramContactListView)
  {
    this.contactView = paramContactListView;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    try
    {
      // paramInt1 is the first visible position; any failure here, such as an empty list, is
      // swallowed and the header keeps its old text.
      String str = paramAbsListView.getItemAtPosition(paramInt1).toString();
      this.contactView.sectionHeader.setText(CommonUtil.getPinyinInitialsLower(str).toUpperCase());
      return;
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Scroll state changes need no handling; the header changes only in onScroll.
   */
  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
