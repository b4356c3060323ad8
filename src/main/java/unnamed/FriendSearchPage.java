/*
 * A single shared friend-search page. The user types into an autocomplete box moved into the top
 * bar, and a tap on the search icon sends the search. Sending checks for a keyword, network and
 * login, dispatches code 113 with a timeout message of code 104, and shows a progress dialog.
 * restoreState handles the 104 result by building one AppInfo2 per hit. A single hit opens a chat
 * or detail page, and any other count opens a list page. A failed result cancels the dialog and
 * passes the data to the timeout check.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;

public final class FriendSearchPage
  extends BaseTitlePage
{
  private static FriendSearchPage instance = null;
  private ProgressDialog loadingDialog;
  private String keyword;
  private LinearLayout searchContainer;
  /**
   * Shown while a search runs; restoreState dismisses or cancels it.
   */
  private ProgressDialog searchDialog;
  private AutoCompleteTextView searchInput;
  /**
   * Set in bindView, which must run before the focus listener or the keyboard calls use it.
   */
  InputMethodManager inputMethod;

  private FriendSearchPage(MainFrontActivity mainFrontActivity)
  {
    super(mainFrontActivity);
  }

  private View inflateView(Activity host, int type)
  {
    if (this.rootView != null)
      return this.rootView;
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.autocomplete_layout, null);
    this.inputMethod = ((InputMethodManager)((BaseBusinessActivity)this.activity).getSystemService("input_method"));
    initViews(R.string.wo_de_hao_you, -1, -1, false);
    setListeners();
    return this.rootView;
  }

  // Prefers the second value, falls back to the first, else null
  private static String selectNonEmpty(String fallback, String preferred)
  {
    if (!StringUtils.isNotEmpty(preferred))
    {
      if (StringUtils.isNotEmpty(fallback))
        preferred = fallback;
      else
        preferred = null;
    }
    return preferred;
  }

  public static FriendSearchPage getInstance(MainFrontActivity mainFrontActivity)
  {
    // The activity is refreshed on each call because the instance outlives it; refreshContent clears
    // it.
    if (instance == null)
      instance = new FriendSearchPage(mainFrontActivity);
    instance.activity = mainFrontActivity;
    return instance;
  }

  private void openFriendDetail(AppInfo2 friend)
  {
    FriendDetailPage detailPage = FriendDetailPage.update((MainFrontActivity)this.activity, friend);
    ((BaseBusinessActivity)this.activity).showPage(detailPage, 0);
  }

  // Prefers the first value, falls back to the second, else null
  private static String firstNonEmpty(String preferred, String fallback)
  {
    if (!StringUtils.isNotEmpty(preferred))
    {
      if (StringUtils.isNotEmpty(fallback))
        preferred = fallback;
      else
        preferred = null;
    }
    return preferred;
  }

  private void openChat(AppInfo2 friend)
  {
    ContactDetailPage detailPage = new ContactDetailPage((BaseBusinessActivity)this.activity);
    ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = detailPage;
    detailPage.setContactInfo(-1, friend.title, friend.url, friend.packageName, friend.checked);
    Intent intent = new Intent();
    intent.setClass(this.activity, SecondLeverPageActivity.class);
    ((BaseBusinessActivity)this.activity).startActivity(intent);
    ((BaseBusinessActivity)this.activity).overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
  }

  /**
   * Per 30 and page 1 are fixed; only the keyword changes between searches.
   */
  private void searchFriends()
  {
    this.keyword = this.searchInput.getText().toString();
    if (StringUtils.isEmpty(this.keyword))
     CommonUtils.showToast(this.context, R.string.keyword_can_t_empty);
    else if (!NetworkUtil.isNetworkAvailable(this.context))
    {
     CommonUtils.showToast(this.context, R.string.network_err);
    }
    else if (LoginState.getLoginBundle() != null)
    {
      Bundle request = new Bundle();
      request.putString("account", LoginState.getLoginBundle().getString("account"));
      request.putString("condition", "all");
      request.putString("search", this.keyword.trim());
      request.putInt("per", 30);
      request.putInt("page", 1);
      // The timeout message gets a clone, so it holds its own Bundle apart from the one dispatched
      // with code 113.
      CommonUtils.sendTimeoutMessage((BaseBusinessActivity)this.activity, 104, (Bundle)request.clone());
      ((MainFrontActivity)this.activity).dispatchMessage(113, request);
      // Kept so restoreState can close it when the 104 result arrives.
      this.searchDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.searching), this.context);
    }
  }

  private void focusSearchInput()
  {
    // A view can have only one parent, so the input is detached from its current one before it is
    // added to the top bar.
    LinearLayout topBar = (LinearLayout)this.rootView.findViewById(R.id.main_top_left_container);
    ((ViewGroup)this.searchInput.getParent()).removeAllViews();
    topBar.removeAllViews();
    topBar.addView(this.searchInput);
    if (!this.searchInput.hasFocus())
      this.searchInput.requestFocus();
    this.inputMethod.showSoftInput(this.searchInput, 0);
  }

  /**
   * Sets the hint, moves the input into the top bar, focuses it and opens the keyboard.
   */
  public final int indexOf(ViewRow row)
  {
    this.searchInput.setHint("输入帐号或名字查找好友");
    LinearLayout topBar = (LinearLayout)this.rootView.findViewById(R.id.main_top_left_container);
    ((ViewGroup)this.searchInput.getParent()).removeAllViews();
    topBar.removeAllViews();
    topBar.addView(this.searchInput);
    if (!this.searchInput.hasFocus())
      this.searchInput.requestFocus();
    this.inputMethod.showSoftInput(this.searchInput, 0);
    return 0;
  }

  public final View createView(int type, AsyncTaskState host)
  {
    return null;
  }

  /**
   * Inflates on the first call and returns the cached root after that, so the input manager, views
   * and listeners are set up once.
   */
  public final View bindView(Object host, int type)
  {
    if (this.rootView != null)
      return this.rootView;
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.autocomplete_layout, null);
    this.inputMethod = ((InputMethodManager)((BaseBusinessActivity)this.activity).getSystemService("input_method"));
    initViews(R.string.wo_de_hao_you, -1, -1, false);
    setListeners();
    return this.rootView;
  }

  public final void setType(int type)
  {
  }

  protected final void initViews(int titleRes, int messageRes, int iconRes, boolean showContent)
  {
    super.initViews(titleRes, messageRes, iconRes, showContent);
    this.searchContainer = ((LinearLayout)this.rootView.findViewById(R.id.search_img));
    this.searchInput = ((AutoCompleteTextView)this.rootView.findViewById(R.id.search_input));
    // The filter gets this page so it can show its toast on the page's activity.
    this.searchInput.setFilters(new InputFilter[] { new FriendSearchLengthFilter(this, this.activity, 16) });
    this.searchInput.setOnFocusChangeListener(new FriendSearchFocusListener(this));
  }

  /**
   * Handles 104, the search result or its timeout, and 320, which is only logged.
   */
  public final void restoreState(int what, Bundle data)
  {
    switch (what)
    {
    case 104:
      if (data.getBoolean("ok"))
      {
        CommonUtils.cancelPendingTask();
        CommonUtils.hideSoftKeyboard(this.inputMethod, this.searchInput);
        if (this.searchDialog != null)
        {
          this.searchDialog.dismiss();
          this.searchDialog = null;
        }
        // These are parallel arrays indexed by hit, and search_roster_size gives the count. Each
        // array must hold at least that many entries.
        String[] accounts = data.getStringArray("account_array");
        String[] names = data.getStringArray("name_array");
        String[] displayNames = data.getStringArray("dispname_array");
        String[] businessPhones = data.getStringArray("businessTel_array");
        boolean[] rosterFlags = data.getBooleanArray("isRoter_array");
        int count = data.getInt("search_roster_size");
        ArrayList friends = new ArrayList();
        for (int j = 0; j < count; j++)
        {
          AppInfo2 friend = new AppInfo2();
          String account = accounts[j];
          String name = names[j];
          String displayName = displayNames[j];
          String businessPhone = businessPhones[j];
          boolean inRoster = rosterFlags[j];
          // The display name falls back to name, else null: an empty dispname with name "abc"
          // gives "abc".
          if (!StringUtils.isNotEmpty(displayName))
          {
            if (StringUtils.isNotEmpty(name))
              displayName = name;
            else
              displayName = null;
          }
          friend.url = displayName;
          // The title prefers the account and falls back to the business phone, else null.
          friend.title = StringUtils.isNotEmpty(account) ? account : StringUtils.isNotEmpty(businessPhone) ? businessPhone : null;
          // The roster flag goes into checked and is passed on to the chat page.
          friend.checked = inRoster;
          friends.add(friend);
        }
        // Exactly one hit jumps straight to that contact; zero or several hits open the list page.
        if (friends.size() == 1)
        {
          AppInfo2 friend = (AppInfo2)friends.get(0);
          if (friend != null)
          {
            // Public accounts open the chat page directly
            if (friend.title.contains("@public.messenger.example"))
            {
              // The page is placed on the application object before SecondLeverPageActivity
              // starts.
              ContactDetailPage detailPage = new ContactDetailPage((BaseBusinessActivity)this.activity);
              ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = detailPage;
              detailPage.setContactInfo(-1, friend.title, friend.url, friend.packageName, friend.checked);
              Intent intent = new Intent();
              intent.setClass(this.activity, SecondLeverPageActivity.class);
              ((BaseBusinessActivity)this.activity).startActivity(intent);
              ((BaseBusinessActivity)this.activity).overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
              break;
            }
            FriendDetailPage detailPage = FriendDetailPage.update((MainFrontActivity)this.activity, friend);
            ((BaseBusinessActivity)this.activity).showPage(detailPage, 0);
            break;
          }
          CommonUtils.showToast(this.context, "该好友不存在");
          break;
        }
        // Shows all hits, or an empty list when nothing matched.
        FriendListPage2 listPage = FriendListPage2.show((MainFrontActivity)this.activity, friends);
        ((BaseBusinessActivity)this.activity).showPage(listPage, 0);
        break;
      }
      // When ok is false, only an open dialog triggers the cancel and the timeout check, so a
      // result arriving after the dialog has closed is ignored.
      if ((this.searchDialog != null) && (this.searchDialog.isShowing()))
      {
        this.searchDialog.cancel();
        CommonUtils.checkTimeoutState(this.activity, data);
      }
      break;
    case 320:
      AppLog.logWtf("添加好友后,取全量数据,刷新缓存,成功");
      break;
    default:
      break;
    }
  }

  public final void onActivityAttached(BaseBusinessActivity host)
  {
  }

  /**
   * The next getInstance then builds a fresh page with a new root view.
   */
  public final void refreshContent()
  {
    super.refreshContent();
    instance = null;
  }

  /**
   * Closes the loading dialog if one exists and hides the keyboard; returns 0 regardless.
   */
  public final int compare(ViewRow row)
  {
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    CommonUtils.hideSoftKeyboard(this.inputMethod, this.searchInput);
    return 0;
  }

  protected final void setListeners()
  {
    super.setListeners();
    this.searchContainer.setOnClickListener(this);
  }

  /**
   * Empties the search box and always returns false, unlike FriendListPage, which defers to its
   * base class.
   */
  public final boolean isVisible()
  {
    this.searchInput.setText("");
    return false;
  }

  protected final void onPrimaryAction()
  {
  }

  public final void onClick(View view)
  {
    super.onClick(view);
    switch (view.getId())
    {
    case R.id.search_img:
      // Same checks and request as searchFriends, but blanks alone no longer pass the check.
      this.keyword = this.searchInput.getText().toString().trim();
      if (StringUtils.isEmpty(this.keyword))
       CommonUtils.showToast(this.context, R.string.keyword_can_t_empty);
      else if (!NetworkUtil.isNetworkAvailable(this.context))
      {
       CommonUtils.showToast(this.context, R.string.network_err);
      }
      else if (LoginState.getLoginBundle() != null)
      {
        Bundle request = new Bundle();
        request.putString("account", LoginState.getLoginBundle().getString("account"));
        request.putString("condition", "all");
        request.putString("search", this.keyword.trim());
        request.putInt("per", 30);
        request.putInt("page", 1);
        CommonUtils.sendTimeoutMessage((BaseBusinessActivity)this.activity, 104, (Bundle)request.clone());
        ((MainFrontActivity)this.activity).dispatchMessage(113, request);
        this.searchDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.searching), this.context);
      }
      break;
    default:
      break;
    }
  }
}
