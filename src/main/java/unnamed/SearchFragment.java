/*
 * Builds and drives a search page that shows search results and a list of public accounts.
 * bindView inflates the root layout once and caches it, and wires the header buttons and a history
 * overlay whose click calls resetSearch. indexOf attaches a lazily created AccountBindPage, runs
 * or requests the search, and fills the panel header from historyItems. restoreState reacts to
 * typed events by rebinding results or reloading the account list. Search output lives in static
 * fields (searchResults, resultItems, historyItems), so every instance shares it, and
 * SearchTextWatcher2 reads resultItems while the user types.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

/**
 统一搜索入口。
 */
public final class SearchFragment extends BasePage implements View.OnClickListener {

    /**
     * Created on the first indexOf or showPanel call and added to contentContainer only once; the
     * null checks guard calls made before that happens.
     */
    public AccountBindPage searchPanel;
    public View resultView;

    private ImageButton backButton;
    public FrameLayout contentContainer;
    private TextView titleView;
    private LinearLayout contentBar;
    private ImageView searchIcon;
    private LinearLayout filterBar;

    /**
     * When true, isVisible empties the search input and reports true instead of deferring to the
     * base class.
     */
    private boolean clearOnBack = false;
    private ImageView clearIcon;
    private View placeholderView;
    View headerLayout;

    /**
     * Gates SearchTextWatcher2, which ignores every text change while this is false; resetSearch
     * sets it back to false.
     */
    boolean searching = false;
    /**
     * Becomes true once resultContent has replaced the container's children, so the watcher
     * rebuilds the container only on the first non-empty keyword.
     */
    boolean resultsShown = false;
    View defaultContent;
    View historyContent;
    View resultContent;
    Button cancelButton;
    EditText searchInput;
    ImageView clearButton;
    String keyword; // 当前的 key
    /**
     * The watcher reads and writes searching, keyword and resultsShown on this fragment, so those
     * fields are shared state between the two classes.
     */
    private TextWatcher textWatcher = new SearchTextWatcher2(this);
    private SearchInfo[] cachedResults;

    /**
     * Static, so a loaded account list survives across instances; indexOf reads it from
     * PublicAccountDao only when it is null or empty, and restoreState type 351 replaces it.
     */
    public static ArrayList historyItems = new ArrayList();

    public SearchFragment(BaseBusinessActivity activity) {
        super(activity);
    }

    /**
     * Inflates only on the first call and returns the cached rootView afterwards, so listeners are
     * not wired again; neither argument is read.
     */
    private View buildView(Activity activity, int i) {
        if (this.rootView != null)
            return this.rootView;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.publicroster_main_view, null);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.contactContainer);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.public_roster_header_layout);
        backButton = (ImageButton) rootView.findViewById(R.id.common_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.common_title_tv);
        titleView.setText(context.getString(R.string.title_public_roster));
        contentBar = (LinearLayout) rootView.findViewById(R.id.common_rigth_function_lv);
        contentBar.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.common_rigth_function_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.img_divider2).setVisibility(View.VISIBLE);
        filterBar = (LinearLayout) rootView.findViewById(R.id.lay_contact_head_right);
        filterBar.setOnClickListener(this);
        filterBar.setVisibility(View.VISIBLE);
        searchIcon = (ImageView) rootView.findViewById(R.id.common_rigth_function_iv);
        searchIcon.setImageResource(R.drawable.ic_add_public_icon);
        historyContent = LayoutInflater.from(context).inflate(R.layout.maskbg, null);
        // Tapping the overlay calls resetSearch through ResetClickListener.
        historyContent.setOnClickListener(new ResetClickListener(this));
        return this.rootView;
    }

    private static void trackSearch(String keyword) {
    }

    public static long selectedId = -1L;

    /* 默认状态 */
    void resetSearch() {
        // searching is cleared before setText runs, so a SearchTextWatcher2 attached to
        // searchInput ignores that change and does not add historyContent back. headerLayout,
        // contentContainer, defaultContent, searchInput and cancelButton must all be set before
        // this runs.
        searching = false;
        resultsShown = false;
        headerLayout.setVisibility(View.VISIBLE);
        contentContainer.removeAllViews();
        contentContainer.addView(defaultContent);
        keyword = "";
        searchInput.setText(keyword);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Shows exactly one of the two views: true shows resultView and hides placeholderView, and
     * false does the reverse.
     */
    private void setPlaceholderVisible(boolean visible) {
        if (visible) {
            placeholderView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
        } else {
            placeholderView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats the header and history wiring from bindView against an already inflated rootView, so
     * rootView must be non-null. Unlike bindView, it runs again on every call and inflates a new
     * historyContent each time.
     */
    private void initViews() {
        contentContainer = (FrameLayout) rootView.findViewById(R.id.contactContainer);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.public_roster_header_layout);
        backButton = (ImageButton) rootView.findViewById(R.id.common_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.common_title_tv);
        titleView.setText(context.getString(R.string.title_public_roster));
        contentBar = (LinearLayout) rootView.findViewById(R.id.common_rigth_function_lv);
        contentBar.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.common_rigth_function_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.img_divider2).setVisibility(View.VISIBLE);
        filterBar = (LinearLayout) rootView.findViewById(R.id.lay_contact_head_right);
        filterBar.setOnClickListener(this);
        filterBar.setVisibility(View.VISIBLE);
        searchIcon = (ImageView) rootView.findViewById(R.id.common_rigth_function_iv);
        searchIcon.setImageResource(R.drawable.ic_add_public_icon);
        historyContent = LayoutInflater.from(context).inflate(R.layout.maskbg, null);
        historyContent.setOnClickListener(new ResetClickListener(this));
    }

    /**
     * Does only the header part of that wiring and leaves contentContainer and historyContent
     * untouched.
     */
    private void initHeader() {
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.public_roster_header_layout);
        backButton = (ImageButton) rootView.findViewById(R.id.common_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.common_title_tv);
        titleView.setText(context.getString(R.string.title_public_roster));
        contentBar = (LinearLayout) rootView.findViewById(R.id.common_rigth_function_lv);
        contentBar.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.common_rigth_function_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.img_divider2).setVisibility(View.VISIBLE);
        filterBar = (LinearLayout) rootView.findViewById(R.id.lay_contact_head_right);
        filterBar.setOnClickListener(this);
        filterBar.setVisibility(View.VISIBLE);
        searchIcon = (ImageView) rootView.findViewById(R.id.common_rigth_function_iv);
        searchIcon.setImageResource(R.drawable.ic_add_public_icon);
    }

    /* 初始化历史记录页 */
    private void initHistoryView() {
        historyContent = LayoutInflater.from(context).inflate(R.layout.maskbg, null);
        historyContent.setOnClickListener(new ResetClickListener(this));
    }

    /**
     * Uses the same lazy creation as the start of indexOf: the panel is built and attached once,
     * then marked shown on every call.
     */
    private void showPanel() {
        if (searchPanel == null) {
            View contentView = View.inflate(context, R.layout.localcontactview_layout, null);
            searchPanel = new AccountBindPage(activity, contentView, R.id.indexlist);
            contentContainer.addView(searchPanel.getRootView());
        }
        if (searchPanel != null) {
            searchPanel.setShown(true);
        }
    }

    private void refreshPanel() {
        if (this.searchPanel != null) {
            this.searchPanel.setShown(true);
        }
    }

    public UpdateFrame frame;

    /**
     * activity must be a MainFrontActivity for the cast to succeed; the page opens through
     * showPage with 0 as its second argument.
     */
    private void openSearchPage() {
        PublicSearchPage page = PublicSearchPage.getInstance((MainFrontActivity)this.activity);
        ((BaseBusinessActivity)this.activity).showPage(page, 0);
    }

    /**
     * Sets the soft input mode to SOFT_INPUT_ADJUST_PAN, ensures the panel exists, then
     * loads search data and the public account list. contentContainer must already be set by
     * bindView. Always returns 0.
     */
    @Override
    public final int indexOf(ViewRow event) {
        ((BaseBusinessActivity) activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (searchPanel == null) {
            View contentView = View.inflate(context, R.layout.localcontactview_layout, null);
            searchPanel = new AccountBindPage(activity, contentView, R.id.indexlist);
            contentContainer.addView(searchPanel.getRootView());
        }
        if (searchPanel != null) {
            searchPanel.setShown(true);
        }
        // While the search data still needs initializing, the request is handed to statPresenter
        // with the account and ALL_GROUP_ID. restoreState type 30 is where needsSearchInit is
        // cleared and results are bound. Otherwise the search runs here synchronously.
        if (ContactSearchTask2.needsSearchInit) {
            Bundle bundle = new Bundle();
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            bundle.putString("groupId", ALL_GROUP_ID);
            ((MainFrontActivity) activity).statPresenter.onData(bundle);
        } else {
            GroupStore groupDao = new GroupStore(activity);
            // The lastTime of this group is what gets passed to searchPy.search below.
            ContactItem group = groupDao.getGroup(LoginState.getLoginBundle().getString("account"), ALL_GROUP_ID);
            SearchPy searchPy = ((MainFrontActivity) activity).messageSearchPy;
            // 直接搜索结果
            searchResults = searchPy.search(group.lastTime, SearchResultAdapter.cache, 1);
            // This also copies row 0 into the static resultItems, replacing its previous contents.
            setSearchResults(searchResults);
            if (searchPanel != null) {
                bindResults();
                searchPanel.initContactList();
            }
        }
        searchPanel.setShown(true);
        if (searchPanel != null) {
            searchPanel.initContactList();
        }
        // The header receives the cached list when one exists; the database is read only when that
        // cache is null or empty.
        if (historyItems != null && historyItems.size() > 0) {
            if (this.searchPanel != null) {
                if (searchPanel.header != null) {
                    searchPanel.header.setBooks(historyItems);
                }
            }
        } else {
            PublicAccountDao batchDao = new PublicAccountDao(activity);
            historyItems = batchDao.getPublicAccounts(LoginState.getLoginBundle().getString("account"));
            // When the database also has no accounts, message 149 is dispatched with the account
            // instead. restoreState type 351 reloads the list from the same DAO when its Bundle
            // has ok set.
            if (historyItems == null || historyItems.size() == 0) {
                Bundle bundle;
                bundle = new Bundle();
                bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                ((BaseBusinessActivity) activity).dispatchMessage(149, bundle);
            } else {
                if (this.searchPanel != null) {
                    if (this.searchPanel.header != null) {
                        searchPanel.header.setBooks(historyItems);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Always returns null.
     */
    @Override
    public final View createView(int i, AsyncTaskState e) {
        return null;
    }

    /**
     * Inflates only on the first call and returns the cached rootView after that; both arguments
     * are ignored. It wires the back button and filter bar to this onClick, hides the right-hand
     * text item, sets the add icon, and prepares historyContent without attaching it to any
     * container.
     */
    @Override
    public final View bindView(Object obj, int count) {
        if (this.rootView != null)
            return this.rootView;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.publicroster_main_view, null);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.contactContainer);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.public_roster_header_layout);
        backButton = (ImageButton) rootView.findViewById(R.id.common_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.common_title_tv);
        titleView.setText(context.getString(R.string.title_public_roster));
        contentBar = (LinearLayout) rootView.findViewById(R.id.common_rigth_function_lv);
        contentBar.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.common_rigth_function_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.img_divider2).setVisibility(View.VISIBLE);
        filterBar = (LinearLayout) rootView.findViewById(R.id.lay_contact_head_right);
        filterBar.setOnClickListener(this);
        filterBar.setVisibility(View.VISIBLE);
        searchIcon = (ImageView) rootView.findViewById(R.id.common_rigth_function_iv);
        searchIcon.setImageResource(R.drawable.ic_add_public_icon);
        /* 初始化历史记录页 */
        historyContent = LayoutInflater.from(context).inflate(R.layout.maskbg, null);
        historyContent.setOnClickListener(new ResetClickListener(this));
        return this.rootView;
    }

    @Override
    public final void setType(int i) {
    }

    /**
     * Handles events by type and ignores any other type; data is read only for type 351.
     */
    @Override
    public final void restoreState(int type, Bundle data) {
        switch (type) {
            case 30: // 搜索相关数据初始化完成
                // Clearing the flag makes later indexOf and loadResults calls search locally
                // instead of asking statPresenter again.
                ContactSearchTask2.needsSearchInit = false;
                if (this.searchPanel != null) {
                    bindResults();
                    searchPanel.initContactList();
                }
                break;
            case 35:
                if (searchPanel != null) {
                    searchPanel.loaded = false;
                    searchPanel.initContactList();
                }
            case 187:
                if (searchPanel != null) {
                    searchPanel.initContactList();
                }
                break;
            case 351:
                // A Bundle with ok set to true reloads historyItems and shows them. A null Bundle
                // or a false flag clears the header by passing null.
                if (data != null && data.getBoolean("ok")) {
                    historyItems = new PublicAccountDao(activity).getPublicAccounts(LoginState.getLoginBundle().getString("account"));
                    if (this.searchPanel != null && searchPanel != null) {
                        if (searchPanel.header != null) {
                            searchPanel.header.setBooks(historyItems);
                        }
                    }
                } else {
                    if (searchPanel != null) {
                        if (searchPanel.header != null) {
                            searchPanel.header.setBooks(null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
    }

    /**
     * Calls recycle on every non-null item the adapter holds before the new arrays replace them,
     * so those old SearchInfo objects should not be used afterwards. Row 0 goes to setItems and
     * row 1 to updateItems, and a null searchResults clears both. searchPanel must be non-null,
     * and every caller checks this first.
     */
    private void bindResults() {
        AccountBindPage panel = this.searchPanel;
        if (panel.adapter.items != null) {
            for (SearchInfo info : panel.adapter.items) {
                if (info != null) {
                    info.recycle();
                }
            }
        }

        if (searchResults == null) {
            this.searchPanel.setItems((SearchInfo[]) null);
            this.searchPanel.updateItems(null);
        } else {
            this.searchPanel.setItems(searchResults[0]);
            this.searchPanel.updateItems(searchResults[1]);
        }
    }
                          // 直接搜索结果
    public static SearchInfo[][] searchResults;
    /**
     * Group id sent with search requests and used to look up the group whose lastTime drives the
     * local search.
     */
    public static final String ALL_GROUP_ID = "-2";
    public static ArrayList pendingItems = new ArrayList();
    /**
     * Holds a copy of searchResults row 0 that setSearchResults refills. SearchTextWatcher2
     * forwards it to appPresenter only when it is non-empty.
     */
    public static java.util.ArrayList resultItems = new java.util.ArrayList();

    /**
     * Stores the array statically. Only when it has exactly two rows is row 0 copied into
     * resultItems, replacing what the list held before.
     */
    public static void setSearchResults(SearchInfo[][] searchResults) {
        // A null argument still replaces the static field but leaves resultItems as it was. For
        // example, a 2×3 array puts its three row-0 items into resultItems, while a 1-row array
        // leaves resultItems unchanged.
        SearchFragment.searchResults = searchResults;
        if (searchResults != null && searchResults != null && searchResults.length == 2) {
            resultItems.clear();
            for (int i = 0; i < SearchFragment.searchResults[0].length; i++) {
                resultItems.add(SearchFragment.searchResults[0][i]);
            }
        }
    }

    /**
     * Runs the same search step as the middle of indexOf but skips the soft input and account list
     * handling. It either hands the request to statPresenter, or searches locally and rebinds the
     * panel when the panel exists.
     */
    private void loadResults() {
        Bundle data;
        if (ContactSearchTask2.needsSearchInit) {
            data = new Bundle();
            data.putString("account", LoginState.getLoginBundle().getString("account"));
            data.putString("groupId", ALL_GROUP_ID);
            ContactSearchAction3 presenter = ((MainFrontActivity) this.activity).statPresenter;
            presenter.onData(data);
        } else {
            GroupStore groupDao = new GroupStore(this.activity);
            ContactItem group = groupDao.getGroup(LoginState.getLoginBundle().getString("account"), ALL_GROUP_ID);
            SearchPy searchPy = ((MainFrontActivity) this.activity).messageSearchPy;
            // 直接搜索结果
            searchResults = searchPy.search(group.lastTime, SearchResultAdapter.cache, 1);
            setSearchResults(searchResults);
            if (this.searchPanel != null) {
                bindResults();
                this.searchPanel.initContactList();
            }
        }
    }

    /**
     * Always returns 0.
     */
    @Override
    public final int compare(ViewRow event) {
        return 0;
    }

    /**
     * When clearOnBack is set, this empties the input and returns true without asking the base
     * class.
     */
    @Override
    public final boolean isVisible() {
        boolean visible;
        // 搜索中按返回键时只清空输入框
        if (clearOnBack) {
            searchInput.setText("");
            visible = true;
        } else {
            visible = super.isVisible();
        }
        return visible;
    }

    /**
     * Dispatches by view id: the clean button empties the input, the filter bar opens the public
     * search page, and the back button forwards to the activity's onBackPressed. Any other id is
     * ignored.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_search_box_clean: {
                searchInput.setText("");
                break;
            }
            case R.id.lay_contact_head_right: {
                openSearchPage();
                break;
            }
            case R.id.common_back_btn: {
                ((BaseBusinessActivity) activity).onBackPressed();
                break;
            }
            default:
                break;
        }
    }
}
