/*
 * Builds a paged emoji picker kept as a single shared instance. Emoji resource ids and names are
 * copied from ActivityHelper and split into GridView pages of at most six items inside the given
 * ScrollLayout. A row of page-indicator images mirrors the pages. GifjiPageListener and
 * GifjiItemClickListener receive this instance, and the static accessors expose its private page,
 * selection and listener state. Pages must be built before the indicator is drawn, because
 * updateIndicator loops over pageCount.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.impl.IEmojiSelectedListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.GifPageAdapter;
import unnamed.GifjiItemClickListener;
import unnamed.GifjiPageListener;

/**
 * 表情自定义布局
 * 
 */
public class GifjiView {
	public static GifjiView instance;
	private Context context;
	List emojiIds = new ArrayList();
	public List emojiNames = new ArrayList();
	public static final int DEFAULT_ITEMS_PER_PAGE = 6;
	
	/**
	 * A float, so the page-count division in buildPages happens in floating point before rounding
	 * up.
	 */
	private float itemsPerPage = DEFAULT_ITEMS_PER_PAGE;
	private int pageCount;
	private int selectedIndex = -1;
	public static int defaultPage = 0;// 默认显示页面
	private ImageView indicator;
	private int currentPage;
	private IEmojiSelectedListener listener;
	private LinearLayout indicatorLayout;
	private ScrollLayout pageLayout;
	public static boolean enabled = true;

	private GifjiView(Context context, IEmojiSelectedListener listener, ScrollLayout gifPageLayout, LinearLayout gifIndicatorLayout) {
		this.context = context;
		this.listener = listener;
		this.pageLayout = gifPageLayout;
		this.indicatorLayout = gifIndicatorLayout;
		loadEmojis();
		buildPages();
		pageLayout.setPageListener(new GifjiPageListener(this));
		updateIndicator(defaultPage);
	}

	/**
	 * Only the first call builds the view; later calls return it unchanged and ignore their
	 * arguments, including a different context or layouts.
	 */
	public static GifjiView getInstance(Context context, IEmojiSelectedListener listener, ScrollLayout gifPageLayout, LinearLayout gifIndicatorLayout) {
		if (instance == null) {
			instance = new GifjiView(context, listener, gifPageLayout, gifIndicatorLayout);
		}
		return instance;
	}

	public static int setCurrentPage(GifjiView view, int currentPage) {
		view.currentPage = currentPage;
		return currentPage;
	}

	public static ScrollLayout getPageLayout(GifjiView view) {
		return view.pageLayout;
	}

	public static int getCurrentPage(GifjiView view) {
		return view.currentPage;
	}

	public static int setSelectedIndex(GifjiView view, int selectedIndex) {
		view.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	public static float getItemsPerPage(GifjiView view) {
		return view.itemsPerPage;
	}

	public static IEmojiSelectedListener getListener(GifjiView view) {
		return view.listener;
	}

	public static int getSelectedIndex(GifjiView view) {
		return view.selectedIndex;
	}

	/**
	 * Rebuilds the indicator row from scratch with one image per page, its view id set to the page
	 * index. The image whose id equals selectedPage gets the current-page drawable, so pageCount 3
	 * with selectedPage 1 gives normal, current, normal. A selectedPage outside 0..pageCount-1
	 * highlights none.
	 */
	public final void updateIndicator(int selectedPage) {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			indicator = new ImageView(context);
			indicator.setBackgroundResource(R.drawable.page_indicator);
			indicator.setId(i);
			if (indicator.getId() == selectedPage) {
				indicator.setBackgroundResource(R.drawable.page_indicator_currently);
			}
			indicatorLayout.addView(indicator);
		}
	}

	/**
	 * The lists are filled only when the id and name arrays have the same length; otherwise both
	 * stay empty and no pages are built.
	 */
	private void loadEmojis() {
		if (emojiIds != null) {
			emojiIds.clear();
		}
		if (emojiNames != null) {
			emojiNames.clear();
		}
		if (ActivityHelper.gifjiResIds.length == ActivityHelper.gifjiNames.length) {
			for (int i = 0; i < ActivityHelper.gifjiResIds.length; i++) {
				emojiIds.add(ActivityHelper.gifjiResIds[i]);
				emojiNames.add(ActivityHelper.gifjiNames[i].toString());
			}
		}
	}

	private void buildPages() {
		pageLayout.removeAllViews();
		// Rounded up: 14 emojis give 14 / 6 = 2.33, so 3 pages, the last holding two items.
		pageCount = (int) Math.ceil(emojiIds.size() / itemsPerPage);
		for (int i = 0; i < pageCount; i++) {
			GridView gridPage = new GridView(context);
			// itemClickListener is already set here, because field initializers run before the
			// constructor body even though the field is declared further down.
			gridPage.setOnItemClickListener(itemClickListener);
			// Each page's adapter gets the whole id list plus its own page index.
			gridPage.setAdapter(new GifPageAdapter(context, emojiIds, i));
			gridPage.setNumColumns(3);
			gridPage.setHorizontalSpacing(6);
			gridPage.setVerticalSpacing(6);
			// 去掉滚动条
			gridPage.setVerticalScrollBarEnabled(false);
			pageLayout.addView(gridPage);
		}
	}

	/**
	 * 表情的点击事件监听器
	 * 
	 */
	public AdapterView.OnItemClickListener itemClickListener = new GifjiItemClickListener(this);

	/**
	 * Repeats loadEmojis and buildPages inline, then attaches a fresh page listener and resets the
	 * indicator to defaultPage, as the constructor does.
	 */
	private void rebuildPages() {

		if (emojiIds != null) {
			emojiIds.clear();
		}
		if (emojiNames != null) {
			emojiNames.clear();
		}
		if (ActivityHelper.gifjiResIds.length == ActivityHelper.gifjiNames.length) {
			for (int i = 0; i < ActivityHelper.gifjiResIds.length; i++) {
				emojiIds.add(ActivityHelper.gifjiResIds[i]);
				emojiNames.add(ActivityHelper.gifjiNames[i].toString());
			}
		}

		pageLayout.removeAllViews();
		pageCount = (int) Math.ceil(emojiIds.size() / itemsPerPage);
		for (int i = 0; i < pageCount; i++) {
			GridView gridPage = new GridView(context);
			gridPage.setOnItemClickListener(itemClickListener);
			gridPage.setAdapter(new GifPageAdapter(context, emojiIds, i));
			gridPage.setNumColumns(3);
			gridPage.setHorizontalSpacing(6);
			gridPage.setVerticalSpacing(6);
			// 去掉滚动条
			gridPage.setVerticalScrollBarEnabled(false);
			pageLayout.addView(gridPage);
		}
		pageLayout.setPageListener(new GifjiPageListener(this));
		updateIndicator(defaultPage);
	}
}
