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

  public LetterScrollListener(ContactListView listView)
  {
    this.contactView = listView;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    try
    {
      // firstVisibleItem is the first visible position; any failure here, such as an empty list, is
      // swallowed and the header keeps its old text.
      String text = view.getItemAtPosition(firstVisibleItem).toString();
      this.contactView.sectionHeader.setText(CommonUtil.getPinyinInitialsLower(text).toUpperCase());
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Scroll state changes need no handling; the header changes only in onScroll.
   */
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
