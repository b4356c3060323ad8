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

/**
 * Search page kept as a single shared instance; the view is built once and reused.
 */
public final class FriendSearchPage
  extends BaseTitlePage
{
  private static FriendSearchPage instance = null;
  private ProgressDialog loadingDialog;
  private String keyword;
  private LinearLayout searchContainer;
  private ProgressDialog searchDialog;
  private AutoCompleteTextView searchInput;
  InputMethodManager inputMethod;

  private FriendSearchPage(MainFrontActivity paramMainFrontActivity)
  {
    super(paramMainFrontActivity);
  }

  private View inflateView(Activity paramActivity, int paramInt)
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
  private static String selectNonEmpty(String paramString1, String paramString2)
  {
    if (!StringUtils.isNotEmpty(paramString2))
    {
      if (StringUtils.isNotEmpty(paramString1))
        paramString2 = paramString1;
      else
        paramString2 = null;
    }
    return paramString2;
  }

  public static FriendSearchPage getInstance(MainFrontActivity paramMainFrontActivity)
  {
    // The activity is refreshed on each call because the instance outlives it; refreshContent clears
    // it.
    if (instance == null)
      instance = new FriendSearchPage(paramMainFrontActivity);
    instance.activity = paramMainFrontActivity;
    return instance;
  }

  private void openFriendDetail(AppInfo2 paramAppInfo)
  {
    FriendDetailPage localFriendDetailPage = FriendDetailPage.update((MainFrontActivity)this.activity, paramAppInfo);
    ((BaseBusinessActivity)this.activity).showPage(localFriendDetailPage, 0);
  }

  // Prefers the first value, falls back to the second, else null
  private static String firstNonEmpty(String paramString1, String paramString2)
  {
    if (!StringUtils.isNotEmpty(paramString1))
    {
      if (StringUtils.isNotEmpty(paramString2))
        paramString1 = paramString2;
      else
        paramString1 = null;
    }
    return paramString1;
  }

  private void openChat(AppInfo2 paramAppInfo)
  {
    ContactDetailPage localContactDetailPage = new ContactDetailPage((BaseBusinessActivity)this.activity);
    ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = localContactDetailPage;
    localContactDetailPage.setContactInfo(-1, paramAppInfo.title, paramAppInfo.url, paramAppInfo.packageName, paramAppInfo.checked);
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, SecondLeverPageActivity.class);
    ((BaseBusinessActivity)this.activity).startActivity(localIntent);
    ((BaseBusinessActivity)this.activity).overridePendingTransition(2130968576, 2130968577);
  }

  private void searchFriends()
  {
    // An empty keyword only shows a toast, and with no login bundle nothing happens at all.
    this.keyword = this.searchInput.getText().toString();
    if (StringUtils.isEmpty(this.keyword))
     CommonUtils.showToast(this.context, R.string.keyword_can_t_empty);
    else if (!NetworkUtil.isNetworkAvailable(this.context))
    {
     CommonUtils.showToast(this.context, R.string.network_err);
    }
    else if (LoginState.getLoginBundle() != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("account", LoginState.getLoginBundle().getString("account"));
      localBundle.putString("condition", "all");
      localBundle.putString("search", this.keyword.trim());
      // Asks for page 1 with per set to 30.
      localBundle.putInt("per", 30);
      localBundle.putInt("page", 1);
      // The timeout goes out with a copy of the Bundle so it and the dispatched request do not
      // share one object. It is registered under 104, the code onResult treats as the search
      // reply.
      CommonUtils.sendTimeoutMessage((BaseBusinessActivity)this.activity, 104, (Bundle)localBundle.clone());
      ((MainFrontActivity)this.activity).dispatchMessage(113, localBundle);
      this.searchDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.searching), this.context);
    }
  }

  private void focusSearchInput()
  {
    LinearLayout localLinearLayout = (LinearLayout)this.rootView.findViewById(R.id.main_top_left_container);
    ((ViewGroup)this.searchInput.getParent()).removeAllViews();
    localLinearLayout.removeAllViews();
    localLinearLayout.addView(this.searchInput);
    if (!this.searchInput.hasFocus())
      this.searchInput.requestFocus();
    this.inputMethod.showSoftInput(this.searchInput, 0);
  }

  public final int indexOf(ViewRow paramViewRow)
  {
    // Moves the search field into the top bar, focuses it and raises the keyboard each time the
    // page shows.
    this.searchInput.setHint("输入帐号或名字查找好友");
    LinearLayout localLinearLayout = (LinearLayout)this.rootView.findViewById(R.id.main_top_left_container);
    ((ViewGroup)this.searchInput.getParent()).removeAllViews();
    localLinearLayout.removeAllViews();
    localLinearLayout.addView(this.searchInput);
    if (!this.searchInput.hasFocus())
      this.searchInput.requestFocus();
    this.inputMethod.showSoftInput(this.searchInput, 0);
    return 0;
  }

  public final View createView(int paramInt, AsyncTaskState paramEvent)
  {
    return null;
  }

  public final View bindView(Object paramObject, int paramInt)
  {
    // Later calls return the cached view and skip initViews and setListeners.
    if (this.rootView != null)
      return this.rootView;
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.autocomplete_layout, null);
    this.inputMethod = ((InputMethodManager)((BaseBusinessActivity)this.activity).getSystemService("input_method"));
    initViews(R.string.wo_de_hao_you, -1, -1, false);
    setListeners();
    return this.rootView;
  }

  public final void setType(int paramInt)
  {
  }

  protected final void initViews(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
  {
    super.initViews(paramInt1, paramInt2, paramInt3, paramBoolean);
    this.searchContainer = ((LinearLayout)this.rootView.findViewById(R.id.search_img));
    this.searchInput = ((AutoCompleteTextView)this.rootView.findViewById(R.id.search_input));
    // Input is capped at 16 characters; the filter shows a toast when it refuses more.
    this.searchInput.setFilters(new InputFilter[] { new MaxLengthFilter3(this, this.activity, 16) });
    // Hides the keyboard whenever the field loses focus.
    this.searchInput.setOnFocusChangeListener(new SearchFocusListener2(this));
  }

  public final void restoreState(int paramInt, Bundle paramBundle)
  {
    switch (paramInt)
    {
    case 104:
      if (paramBundle.getBoolean("ok"))
      {
        // The pending timeout is cancelled before the results are used.
        CommonUtils.cancelPendingTask();
        CommonUtils.hideSoftKeyboard(this.inputMethod, this.searchInput);
        if (this.searchDialog != null)
        {
          this.searchDialog.dismiss();
          this.searchDialog = null;
        }
        String[] arrayOfString1 = paramBundle.getStringArray("account_array");
        String[] arrayOfString2 = paramBundle.getStringArray("name_array");
        String[] arrayOfString3 = paramBundle.getStringArray("dispname_array");
        String[] arrayOfString4 = paramBundle.getStringArray("businessTel_array");
        boolean[] arrayOfBoolean = paramBundle.getBooleanArray("isRoter_array");
        // Each array must hold at least this many entries or the loop throws.
        int i = paramBundle.getInt("search_roster_size");
        ArrayList localArrayList = new ArrayList();
        for (int j = 0; j < i; j++)
        {
          AppInfo2 localAppInfo = new AppInfo2();
          String str1 = arrayOfString1[j];
          String str2 = arrayOfString2[j];
          String str3 = arrayOfString3[j];
          String str4 = arrayOfString4[j];
          boolean bool = arrayOfBoolean[j];
          // The display url prefers the display name, then the name, else null.
          if (!StringUtils.isNotEmpty(str3))
          {
            if (StringUtils.isNotEmpty(str2))
              str3 = str2;
            else
              str3 = null;
          }
          localAppInfo.url = str3;
          // The title prefers the account, then the business phone, else null.
          localAppInfo.title = StringUtils.isNotEmpty(str1) ? str1 : StringUtils.isNotEmpty(str4) ? str4 : null;
          localAppInfo.checked = bool;
          localArrayList.add(localAppInfo);
        }
        // A single hit opens that person directly; any other count, including zero, goes to the
        // list page.
        if (localArrayList.size() == 1)
        {
          AppInfo2 localAppInfo = (AppInfo2)localArrayList.get(0);
          if (localAppInfo != null)
          {
            // Public accounts open the chat page directly
            if (localAppInfo.title.contains("@public.messenger.example"))
            {
              ContactDetailPage localContactDetailPage = new ContactDetailPage((BaseBusinessActivity)this.activity);
              ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = localContactDetailPage;
              localContactDetailPage.setContactInfo(-1, localAppInfo.title, localAppInfo.url, localAppInfo.packageName, localAppInfo.checked);
              Intent localIntent = new Intent();
              localIntent.setClass(this.activity, SecondLeverPageActivity.class);
              ((BaseBusinessActivity)this.activity).startActivity(localIntent);
              ((BaseBusinessActivity)this.activity).overridePendingTransition(2130968576, 2130968577);
              break;
            }
            FriendDetailPage localFriendDetailPage = FriendDetailPage.update((MainFrontActivity)this.activity, localAppInfo);
            ((BaseBusinessActivity)this.activity).showPage(localFriendDetailPage, 0);
            break;
          }
          CommonUtils.showToast(this.context, "该好友不存在");
          break;
        }
        FriendListPage2 localFriendListPage2 = FriendListPage2.show((MainFrontActivity)this.activity, localArrayList);
        ((BaseBusinessActivity)this.activity).showPage(localFriendListPage2, 0);
        break;
      }
      // On failure the dialog is only cancelled while still showing, and the timeout state is
      // checked only then.
      if ((this.searchDialog != null) && (this.searchDialog.isShowing()))
      {
        this.searchDialog.cancel();
        CommonUtils.checkTimeoutState(this.activity, paramBundle);
      }
      break;
    // Only logs the add-friend refresh result.
    case 320:
      AppLog.logWtf("添加好友后,取全量数据,刷新缓存,成功");
      break;
    default:
      break;
    }
  }

  public final void onActivityAttached(BaseBusinessActivity paramBaseBusinessActivity)
  {
  }

  public final void refreshContent()
  {
    super.refreshContent();
    // The next getInstance builds a fresh page.
    instance = null;
  }

  public final int compare(ViewRow paramViewRow)
  {
    // The keyboard is hidden whenever the page leaves.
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

  public final boolean isVisible()
  {
    // Clears the query on back so the shared instance comes back empty.
    this.searchInput.setText("");
    return false;
  }

  protected final void onPrimaryAction()
  {
  }

  public final void onClick(View paramView)
  {
    super.onClick(paramView);
    switch (paramView.getId())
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
        Bundle localBundle = new Bundle();
        localBundle.putString("account", LoginState.getLoginBundle().getString("account"));
        localBundle.putString("condition", "all");
        localBundle.putString("search", this.keyword.trim());
        localBundle.putInt("per", 30);
        localBundle.putInt("page", 1);
        CommonUtils.sendTimeoutMessage((BaseBusinessActivity)this.activity, 104, (Bundle)localBundle.clone());
        ((MainFrontActivity)this.activity).dispatchMessage(113, localBundle);
        this.searchDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.searching), this.context);
      }
      break;
    default:
      break;
    }
  }
}
