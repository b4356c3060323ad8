/*
 * Shows a list of ContactAccount entries in a recommend area, either as one single entry or as
 * pages of up to four items in a ViewPager with dot indicators. setBooks chooses the layout from
 * the list size. showPages inflates each page, tags every item with its list index and starts
 * cover loads through ImageCache; BitmapLoadHandler then sets each cover. onClick reads that index
 * back and opens the entry's detail page. Several fields are shared with helper classes:
 * hideHandler with HideTimerThread, rootView with HideHandler, and pageViewPager and contactList
 * with ListTouchListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.android.framework.page.publicroster.PublicCustomViewPager;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.EcpContactListView;

import java.util.ArrayList;

public final class RecommendPanel implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private Context context;
	/**
	 * This is a float so that size / itemsPerPage keeps its fraction for Math.ceil. With int
	 * division, 6 items would give 1 page, not 2.
	 */
	private static final float itemsPerPage = 4.0F;
	/**
	 * Raw list whose elements are cast to ContactAccount wherever they are read.
	 */
	private ArrayList books = new ArrayList();
	/**
	 * Built in a field initializer, so this Handler binds to the Looper of the thread that
	 * constructs the panel. That thread must have a Looper.
	 */
	Handler hideHandler = new HideHandler(this);
	View rootView;
	PublicCustomViewPager pageViewPager;
	View singleBookButton;
	private ArrayList pageViews = new ArrayList();
	private ViewGroup indicatorContainer;
	private ViewPagerAdapter pageAdapter;
	private PageIndicator indicator;
	EcpContactListView contactList;
	/**
	 * Index of the next entry to place on a page. showPages resets it to 0, and each filled slot
	 * advances it by one.
	 */
	int nextIndex = 0;
	PageViewHolder currentHolder = null;
	View currentPageView = null;
	ImageView headerIcon;
	TextView headerTitle;
	ImageView singleBookCover;
	TextView singleBookTitle;
	TextView singleBookAuthor;

	/**
	 * With no network the recommend_container layout is hidden at once. Otherwise HideTimerThread
	 * sleeps ten seconds and then posts to hideHandler, which hides the same layout.
	 */
	public RecommendPanel(Context context, View v, EcpContactListView c) {
		this.context = context;
		this.rootView = v;
		this.contactList = c;
		if (!NetworkUtil.isNetworkAvailable(context)) {
			LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.recommend_container);
			if (layout != null) layout.setVisibility(View.GONE);
		} else {
			new HideTimerThread(this).start();
		}
	}

	/**
	 * Makes the single-entry button visible and clickable. It fills the title, account and cover
	 * only when exactly one entry is held.
	 */
	private void showSingleBook() {
		rootView.setVisibility(View.VISIBLE);
		singleBookButton = rootView.findViewById(R.id.recommend_single_book);
		singleBookButton.setVisibility(View.VISIBLE);
		singleBookButton.setOnClickListener(this);
		singleBookCover = (ImageView) rootView.findViewById(R.id.recommend_book_cover);
		singleBookTitle = (TextView) rootView.findViewById(R.id.recommend_book_title);
		singleBookAuthor = (TextView) rootView.findViewById(R.id.recommend_book_author);
		if (books.size() == 1) {
			singleBookTitle.setText(((ContactAccount) books.get(0)).name);
			singleBookAuthor.setText(((ContactAccount) books.get(0)).account);
			loadCover(((ContactAccount) books.get(0)).id, singleBookCover);
		}
	}

	/**
	 * The context must be an Activity, since pages are inflated through its LayoutInflater.
	 */
	private void showPages() {
		rootView.setVisibility(View.VISIBLE);
		// On later calls the existing adapter is emptied and reused, so the pager lookup,
		// listeners and touch listener are set up only once.
		if (pageAdapter != null) pageAdapter.clearViews();
		else {
			pageAdapter = new ViewPagerAdapter();
			pageViewPager = (PublicCustomViewPager) rootView.findViewById(R.id.recommend_book_pager);
			pageViewPager.setVisibility(View.VISIBLE);
			pageViewPager.setAdapter(pageAdapter);
			pageViewPager.setOnPageChangeListener(this);
			pageViewPager.setCurrentItem(0);
			attachTouchListener();
		}
		nextIndex = 0;
		// Worked example: 6 entries give ceil(6 / 4.0) = 2 pages. Page one holds indices 0 to 3.
		// Page two holds 4 and 5, and its third and fourth slots are GONE.
		int sum = (int) Math.ceil(books.size() / itemsPerPage);
		System.out.println("====listViews.size()=" + pageViews.size());
		System.out.println("=sum=" + sum);
		for (int i = 0; i < sum; i++) {
			ViewPagerAdapter adaper = pageAdapter;
			currentHolder = new PageViewHolder(this);
			currentPageView = ((Activity) context).getLayoutInflater().inflate(R.layout.subscribe_items_page, null);
			currentHolder.firstItem = currentPageView.findViewById(R.id.subscribe_item1);
			currentHolder.secondItem = currentPageView.findViewById(R.id.subscribe_item2);
			currentHolder.thirdItem = currentPageView.findViewById(R.id.subscribe_item3);
			currentHolder.fourthItem = currentPageView.findViewById(R.id.subscribe_item4);

			currentHolder.firstTitle = (TextView) currentHolder.firstItem.findViewById(R.id.recommend_item_title);
			currentHolder.secondTitle = (TextView) currentHolder.secondItem.findViewById(R.id.recommend_item_title);
			currentHolder.thirdTitle = (TextView) currentHolder.thirdItem.findViewById(R.id.recommend_item_title);
			currentHolder.fourthTitle = (TextView) currentHolder.fourthItem.findViewById(R.id.recommend_item_title);

			currentHolder.firstCover = (ImageView) currentHolder.firstItem.findViewById(R.id.recommend_item_cover);
			currentHolder.secondCover = (ImageView) currentHolder.secondItem.findViewById(R.id.recommend_item_cover);
			currentHolder.thirdCover = (ImageView) currentHolder.thirdItem.findViewById(R.id.recommend_item_cover);
			currentHolder.fourthCover = (ImageView) currentHolder.fourthItem.findViewById(R.id.recommend_item_cover);

			currentHolder.firstItem.setOnClickListener(this);
			currentHolder.secondItem.setOnClickListener(this);
			currentHolder.thirdItem.setOnClickListener(this);
			currentHolder.fourthItem.setOnClickListener(this);

			// The holder is kept as the page view's tag. Each item's own tag holds its entry index
			// as an Integer, which onClick parses back.
			currentPageView.setTag(currentHolder);
			if (nextIndex < books.size()) {
				currentHolder.firstItem.setTag(nextIndex);
				currentHolder.firstItem.setVisibility(View.VISIBLE);
				currentHolder.firstTitle.setText(((ContactAccount) books.get(nextIndex)).name);
				loadCover(((ContactAccount) books.get(nextIndex)).id, currentHolder.firstCover);
				nextIndex++;
			}
			else currentHolder.firstItem.setVisibility(View.GONE);
			if (nextIndex < books.size()) {
				currentHolder.secondItem.setTag(nextIndex);
				currentHolder.secondItem.setVisibility(View.VISIBLE);
				currentHolder.secondTitle.setText(((ContactAccount) books.get(nextIndex)).name);
				loadCover(((ContactAccount) books.get(nextIndex)).id, currentHolder.secondCover);
				nextIndex++;
			}
			else currentHolder.secondItem.setVisibility(View.GONE);
			if (nextIndex < books.size()) {
				currentHolder.thirdItem.setTag(nextIndex);
				currentHolder.thirdItem.setVisibility(View.VISIBLE);
				currentHolder.thirdTitle.setText(((ContactAccount) books.get(nextIndex)).name);
				loadCover(((ContactAccount) books.get(nextIndex)).id, currentHolder.thirdCover);
				nextIndex++;
			}
			else currentHolder.thirdItem.setVisibility(View.GONE);
			if (nextIndex < books.size()) {
				currentHolder.fourthItem.setTag(nextIndex);
				currentHolder.fourthItem.setVisibility(View.VISIBLE);
				currentHolder.fourthTitle.setText(((ContactAccount) books.get(nextIndex)).name);
				loadCover(((ContactAccount) books.get(nextIndex)).id, currentHolder.fourthCover);
				nextIndex++;
			}
			else currentHolder.fourthItem.setVisibility(View.GONE);
			adaper.addView2(currentPageView);
		}
		// Called once after all pages are added, so the pager sees the full page count.
		pageAdapter.notifyDataSetChanged();

		// Indicators are built only for two or more pages. Before a new indicator is made, the old
		// one's dot list is cleared and its container emptied.
		if (sum > 1) {
			if (indicator != null) {
				PageIndicator oldIndicator = indicator;
				oldIndicator.dots.clear();
				oldIndicator.container.removeAllViews();
			}
			indicatorContainer = (ViewGroup) rootView.findViewById(R.id.recommend_book_pager_indicator);
			indicatorContainer.setVisibility(View.VISIBLE);
			// The dot count comes from the adapter's page count, which matches sum here.
			this.indicator = new PageIndicator(context, indicatorContainer, this.pageAdapter.getCount(), R.drawable.page_indicator, R.drawable.page_indicator_focused);
		}
	}

	private void attachTouchListener() {
		pageViewPager.setOnTouchListener(new ListTouchListener(this));
	}

	/**
	 * A null list hides the recommend container and returns without touching the held entries.
	 * Otherwise the held entries are replaced by a copy of b's elements. More than one entry shows
	 * pages, exactly one shows the single view, and none hides rootView.
	 */
	public final void setBooks(ArrayList b) {
        if (b == null) {
        	LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.recommend_container);
    		if (layout != null) layout.setVisibility(View.GONE);
        	return;
        }
        if (books.size() > 0) books.clear();
		books.addAll(b);
		if (this.books.size() > 1) {
			showPages();
		} else if (this.books.size() == 1) {
			showSingleBook();
		} else
			rootView.setVisibility(View.GONE);
		// Runs in every non-null case, after the chosen layout has been set up.
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.recommend_container);
		if (layout != null) layout.setVisibility(View.GONE);
	}

	/**
	 * The context must be a BaseBusinessActivity. The detail page is stored on the application
	 * object, and the entry's id and name are passed with -1, an empty string and false, before
	 * SecondLeverPageActivity is started by explicit class.
	 */
	private void openBook(int index) {
		ContactDetailPage detailPage = new ContactDetailPage((BaseBusinessActivity) context);
		((EcpApp) (context.getApplicationContext())).helper = detailPage;
		detailPage.setContactInfo(-1, ((ContactAccount) books.get(index)).id, ((ContactAccount) books.get(index)).name, "", false);
		Intent intent1 = new Intent();
		intent1.setClass(context, SecondLeverPageActivity.class);
		context.startActivity(intent1);
	}

	/**
	 * Each call gets its own BitmapLoadHandler, so every result lands on the ImageView named here,
	 * even when several loads run at once.
	 */
	private void loadCover(String key, ImageView imageView) {
		ImageCache.loadImageByUrl(key, new BitmapLoadHandler(this, imageView));
	}

	/**
	 * Builds one page from nextIndex onward with the same slot logic as the loop in showPages. It
	 * advances nextIndex and returns the inflated view.
	 */
	private View createPageView() {
		currentHolder = new PageViewHolder(this);
		currentPageView = ((Activity) context).getLayoutInflater().inflate(R.layout.subscribe_items_page, null);
		currentHolder.firstItem = currentPageView.findViewById(R.id.subscribe_item1);
		currentHolder.secondItem = currentPageView.findViewById(R.id.subscribe_item2);
		currentHolder.thirdItem = currentPageView.findViewById(R.id.subscribe_item3);
		currentHolder.fourthItem = currentPageView.findViewById(R.id.subscribe_item4);

		currentHolder.firstTitle = (TextView) currentHolder.firstItem.findViewById(R.id.recommend_item_title);
		currentHolder.secondTitle = (TextView) currentHolder.secondItem.findViewById(R.id.recommend_item_title);
		currentHolder.thirdTitle = (TextView) currentHolder.thirdItem.findViewById(R.id.recommend_item_title);
		currentHolder.fourthTitle = (TextView) currentHolder.fourthItem.findViewById(R.id.recommend_item_title);

		currentHolder.firstCover = (ImageView) currentHolder.firstItem.findViewById(R.id.recommend_item_cover);
		currentHolder.secondCover = (ImageView) currentHolder.secondItem.findViewById(R.id.recommend_item_cover);
		currentHolder.thirdCover = (ImageView) currentHolder.thirdItem.findViewById(R.id.recommend_item_cover);
		currentHolder.fourthCover = (ImageView) currentHolder.fourthItem.findViewById(R.id.recommend_item_cover);

		currentHolder.firstItem.setOnClickListener(this);
		currentHolder.secondItem.setOnClickListener(this);
		currentHolder.thirdItem.setOnClickListener(this);
		currentHolder.fourthItem.setOnClickListener(this);

		currentPageView.setTag(currentHolder);
		if (nextIndex < books.size()) {
			currentHolder.firstItem.setTag(nextIndex);
			currentHolder.firstItem.setVisibility(View.VISIBLE);
			currentHolder.firstTitle.setText(((ContactAccount) books.get(nextIndex)).name);
			loadCover(((ContactAccount) books.get(nextIndex)).id, currentHolder.firstCover);
			nextIndex++;
		}
		else currentHolder.firstItem.setVisibility(View.GONE);
		if (nextIndex < books.size()) {
			currentHolder.secondItem.setTag(nextIndex);
			currentHolder.secondItem.setVisibility(View.VISIBLE);
			currentHolder.secondTitle.setText(((ContactAccount) books.get(nextIndex)).name);
			loadCover(((ContactAccount) books.get(nextIndex)).id, currentHolder.secondCover);
			nextIndex++;
		}
		else currentHolder.secondItem.setVisibility(View.GONE);
		if (nextIndex < books.size()) {
			currentHolder.thirdItem.setTag(nextIndex);
			currentHolder.thirdItem.setVisibility(View.VISIBLE);
			currentHolder.thirdTitle.setText(((ContactAccount) books.get(nextIndex)).name);
			loadCover(((ContactAccount) books.get(nextIndex)).id, currentHolder.thirdCover);
			nextIndex++;
		}
		else currentHolder.thirdItem.setVisibility(View.GONE);
		if (nextIndex < books.size()) {
			currentHolder.fourthItem.setTag(nextIndex);
			currentHolder.fourthItem.setVisibility(View.VISIBLE);
			currentHolder.fourthTitle.setText(((ContactAccount) books.get(nextIndex)).name);
			nextIndex++;
		}
		else currentHolder.fourthItem.setVisibility(View.GONE);

		return currentPageView;
	}

	/**
	 * Reads the "account" string from the login bundle and replaces the books reference with the
	 * DAO's list for it.
	 */
	private void loadBooks() {
		String account = LoginState.getLoginBundle().getString("account");
		PublicAccountDao dao = new PublicAccountDao(context);
		this.books = dao.getPublicAccounts(account);
	}

	@Override
	public final void onClick(View view) {
		// The four page items share this listener and are told apart only by their index tag. The
		// single-entry button always opens index 0.
		switch (view.getId()) {
		case R.id.subscribe_item1:
		case R.id.subscribe_item2:
		case R.id.subscribe_item3:
		case R.id.subscribe_item4:
			// The tag was set as an Integer, so toString followed by parseInt gives back the same
			// index.
			openBook(Integer.parseInt(view.getTag().toString()));
			break;
		case R.id.recommend_single_book:
			openBook(0);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	/**
	 * Records the new position on the indicator and redraws every dot: the dot at that position
	 * gets selectedRes and all others get normalRes.
	 */
	@Override
	public final void onPageSelected(int position) {
		PageIndicator pageIndicator = this.indicator;
		pageIndicator.currentIndex = position;
		for (int i = 0; i < pageIndicator.dots.size(); i++) {
			if (position == i) ((ImageView) pageIndicator.dots.get(i)).setImageResource(pageIndicator.selectedRes);
			else ((ImageView) pageIndicator.dots.get(i)).setImageResource(pageIndicator.normalRes);
		}
	}
}
