/*
 * Builds a paged emoji picker inside a ScrollLayout and keeps it as one static instance.
 * Construction loads icon ids and key names from ActivityHelper into two lists, inserts a delete
 * entry so each 18-item page ends with one, fills one six-column grid per page and draws one dot
 * per page. An EmojiPageListener set on the pager handles page changes, and one shared
 * EmojiItemClickListener handles taps. Static accessors give other classes access to the current
 * page, page size, selected index, listener and pager.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.impl.IEmojiSelectedListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.EmojiItemClickListener;
import unnamed.EmojiPageAdapter;
import unnamed.EmojiPageListener;

public class EmojiView
{
  public static EmojiView instance;
  private Context context;
  private IEmojiSelectedListener selectedListener;
  private ScrollLayout pager;
  private LinearLayout indicatorLayout;
  private int pageCount;
  private int currentPage;
  /**
   * The page whose dot is lit when the picker is built; it is static, so it is shared by every
   * instance.
   */
  public static int initialPage = 0;
  public static boolean enabled = true;
  private ImageView dotView;
  /**
   * -1 means no emoji is selected.
   */
  private int selectedIndex = -1;

  public static final int ITEMS_PER_PAGE = 18;
  /**
   * Kept as a float so the divisions below are float divisions that Math.ceil can round up. Its
   * value 18 matches ITEMS_PER_PAGE and the 18 written into the insert positions.
   */
  private float pageSize = 18.0F;

  public static final String DELETE_TAG = "/DEL";

  /**
   * emojiIds and emojiNames are kept index-aligned, delete entries included, so the same index
   * names the same entry in both.
   */
  List emojiIds = new ArrayList();
  public List emojiNames = new ArrayList();

  public AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);

  public static EmojiView getInstance(Context hostContext, IEmojiSelectedListener listener, ScrollLayout scrollLayout, LinearLayout dotLayout)
  {
    // Later calls return the first instance and ignore their arguments.
    if (instance == null) {
      instance = new EmojiView(hostContext, listener, scrollLayout, dotLayout);
    }
    return instance;
  }

  private EmojiView(Context hostContext, IEmojiSelectedListener listener, ScrollLayout scrollLayout, LinearLayout dotLayout) {
    this.context = hostContext;
    this.selectedListener = listener;
    this.pager = scrollLayout;
    this.indicatorLayout = dotLayout;
    loadEmojis();
    renderPages();
    this.pager.setPageListener(new EmojiPageListener(this));
    updateIndicator(initialPage);
  }

  private void loadEmojis()
  {
    if (this.emojiIds != null) {
      this.emojiIds.clear();
    }
    if (this.emojiNames != null) {
      this.emojiNames.clear();
    }

    // The lists fill only when both arrays are the same length. Otherwise both stay empty, which
    // gives zero pages and no dots.
    if (ActivityHelper.emojiIcons.length == ActivityHelper.emojiKeys.length) {
      for (int i = 0; i < ActivityHelper.emojiIcons.length; i++) {
        this.emojiIds.add(Integer.valueOf(ActivityHelper.emojiIcons[i]));
        this.emojiNames.add(ActivityHelper.emojiKeys[i].toString());
      }

      // Example: 40 emojis give ceil(40 / 17.0) = 3, so deletes go in at positions 17 and 35 and
      // one is appended, for 43 entries.
      int i = (int)Math.ceil(this.emojiIds.size() / (this.pageSize - 1));

      // a delete key closes every full page
      for (int j = 1; j < i; j++) {
        // Positions j * 18 - 1 already count the earlier inserts, so going up in order puts each
        // delete in the last slot of page j - 1.
        this.emojiIds.add(j * 18 - 1, Integer.valueOf(R.drawable.im_bottom_face_del));
        this.emojiNames.add(j * 18 - 1, "/DEL");
      }
      // The final page also ends with delete. With 34 emojis the deletes sit at 17 and 35, filling
      // exactly two pages; with none, one page holds only the delete entry.
      this.emojiIds.add(Integer.valueOf(R.drawable.im_bottom_face_del));
      this.emojiNames.add("/DEL");
    }
  }

  private void renderPages()
  {
    this.pager.removeAllViews();

    // Example: 43 entries give ceil(43 / 18.0) = 3 pages; updateIndicator draws one dot per page
    // from this count.
    this.pageCount = ((int)Math.ceil(this.emojiIds.size() / this.pageSize));
    for (int i = 0; i < this.pageCount; i++) {
      GridView grid = new GridView(this.context);
      grid.setOnItemClickListener(this.itemClickListener);
      // Each page's adapter gets the full id list together with its page index.
      grid.setAdapter(new EmojiPageAdapter(this.context, this.emojiIds, i));
      grid.setNumColumns(6);
      grid.setHorizontalSpacing(6);
      grid.setVerticalSpacing(6);
      grid.setVerticalScrollBarEnabled(false);
      this.pager.addView(grid);
    }
  }

  private void reload()
  {
    if (this.emojiIds != null) {
      this.emojiIds.clear();
    }
    if (this.emojiNames != null) {
      this.emojiNames.clear();
    }

    if (ActivityHelper.emojiIcons.length == ActivityHelper.emojiKeys.length) {
      for (int i = 0; i < ActivityHelper.emojiIcons.length; i++) {
        this.emojiIds.add(Integer.valueOf(ActivityHelper.emojiIcons[i]));
        this.emojiNames.add(ActivityHelper.emojiKeys[i].toString());
      }

      int i = (int)Math.ceil(this.emojiIds.size() / (this.pageSize - 1));

      for (int j = 1; j < i; j++) {
        this.emojiIds.add(j * 18 - 1, Integer.valueOf(R.drawable.im_bottom_face_del));
        this.emojiNames.add(j * 18 - 1, "/DEL");
      }
      this.emojiIds.add(Integer.valueOf(R.drawable.im_bottom_face_del));
      this.emojiNames.add("/DEL");
    }
    this.pager.removeAllViews();

    this.pageCount = ((int)Math.ceil(this.emojiIds.size() / this.pageSize));
    for (int i = 0; i < this.pageCount; i++) {
      GridView grid = new GridView(this.context);
      grid.setOnItemClickListener(this.itemClickListener);
      grid.setAdapter(new EmojiPageAdapter(this.context, this.emojiIds, i));
      grid.setNumColumns(6);
      grid.setHorizontalSpacing(6);
      grid.setVerticalSpacing(6);
      grid.setVerticalScrollBarEnabled(false);
      this.pager.addView(grid);
    }
    this.pager.setPageListener(new EmojiPageListener(this));
    updateIndicator(initialPage);
  }

  /**
   * Dot ids equal page indexes. The dot matching page gets the highlighted background, and an
   * out-of-range index highlights none.
   */
  public final void updateIndicator(int page)
  {
    // Every call rebuilds all the dots, and dotView is left holding the last one made.
    this.indicatorLayout.removeAllViews();
    for (int i = 0; i < this.pageCount; i++) {
      this.dotView = new ImageView(this.context);
      this.dotView.setBackgroundResource(R.drawable.moon_page_unselected);
      this.dotView.setId(i);
      if (this.dotView.getId() == page) {
        this.dotView.setBackgroundResource(R.drawable.moon_page_selected);
      }
      this.indicatorLayout.addView(this.dotView);
    }
  }

  public static int setCurrentPage(EmojiView emojiView, int page)
  {
    // Returns the value it stores, so a caller can set and use it in a single expression.
    emojiView.currentPage = page;
    return page;
  }

  public static ScrollLayout getPager(EmojiView emojiView) {
    return emojiView.pager;
  }

  public static int getCurrentPage(EmojiView emojiView) {
    return emojiView.currentPage;
  }

  public static float getPageSize(EmojiView emojiView) {
    return emojiView.pageSize;
  }

  public static int setSelectedIndex(EmojiView emojiView, int index) {
    emojiView.selectedIndex = index;
    return index;
  }

  public static IEmojiSelectedListener getSelectedListener(EmojiView emojiView) {
    return emojiView.selectedListener;
  }

  public static int getSelectedIndex(EmojiView emojiView) {
    return emojiView.selectedIndex;
  }
}
