/*
 * Screen for finding public roster entries by keyword. The view is inflated once into rootView,
 * and the input is capped by MaxLengthFilter and hides the keyboard on blur. The search button
 * sends message 114 with account, match and paging fields to the MainFrontActivity while a
 * progress dialog shows. The reply comes back through restoreState with code 105 as parallel
 * arrays, which become AppInfo2 entries: a single hit opens the contact detail screen, and any
 * other count opens AddFriendPage. One shared instance is kept, rebound to the latest activity and
 * dropped by refreshContent.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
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

public final class PublicSearchPage extends BaseTitlePage {

    private AutoCompleteTextView searchInput;

    private LinearLayout searchButton;

    private ProgressDialog progressDialog;

    /**
     * Last text read from the input; onClick trims it before checking, search does not.
     */
    private String keyword;

    /**
     * Shared page handed out by getInstance and reset to null by refreshContent.
     */
    private static PublicSearchPage instance;

    /**
     * Package-visible so SearchFocusListener can hide the keyboard; set when the view is first
     * built.
     */
    InputMethodManager inputMethod;

    private PublicSearchPage(BaseBusinessActivity activity) {
        super(activity);
    }

    /**
     * Same steps as bindView. rootView must exist before initViews looks up views in it, and
     * setListeners must follow initViews, which assigns searchButton.
     */
    private View createViewForActivity(Activity hostActivity, int position) {
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.add_or_invited_view, null);
        this.inputMethod = (InputMethodManager) ((BaseBusinessActivity) this.activity)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews(R.string.query_publicroster, -1, -1, false);
        setListeners();
        return this.rootView;
    }

    /**
     * Prefers the friend's nickname, then the name.
     */
    private static String pickDisplayName(String name, String nickName) {
        // Returns null when both are empty; ("Li", "") gives "Li".
        if (StringUtils.isNotEmpty(nickName))
            return nickName;
        else if (StringUtils.isNotEmpty(name))
            return name;
        return null;
    }

    private void openContactDetail(AppInfo2 friend) {
        // The detail page is stored in the application's helper field before
        // SecondLeverPageActivity is started.
        ContactDetailPage contactDetail = new ContactDetailPage(
                (BaseBusinessActivity) activity);
        ((EcpApp) ((BaseBusinessActivity) activity)
                .getApplication()).helper = contactDetail;
        // Arguments follow the restoreState mapping: title holds account or phone, url the display
        // name, packageName the phone and checked the roster flag.
        contactDetail.setContactInfo(-1, friend.title, friend.url,
                friend.packageName, friend.checked);

        Intent contactDetailIntent = new Intent();
        contactDetailIntent.setClass(activity,
                SecondLeverPageActivity.class);
        ((BaseBusinessActivity) activity).startActivity(contactDetailIntent);

        ((BaseBusinessActivity) activity).overridePendingTransition(
                R.anim.activity_push_left_in, R.anim.activity_push_left_out);
    }

    public static PublicSearchPage getInstance(BaseBusinessActivity activity) {
        // Built once; each call then swaps in the given activity, so the page uses the most recent
        // one.
        if (instance == null)
            instance = new PublicSearchPage(activity);
        instance.activity = activity;
        return instance;
    }

    /**
     * Prefers the account, then the phone number.
     */
    private static String pickAccount(String account, String phone) {
        // Returns null when both are empty.
        if (StringUtils.isNotEmpty(account))
            return account;
        else if (StringUtils.isNotEmpty(phone))
            return phone;
        return null;
    }

    private void showFriendPage(AppInfo2 friend) {
        // The cast requires the activity to be a MainFrontActivity.
        FriendInfoPage friendPage = FriendInfoPage.updateFriend(
                (MainFrontActivity) activity, friend);
        ((BaseBusinessActivity) activity).showPage(friendPage, 0);
    }

    private void search() {
        this.keyword = this.searchInput.getText().toString();
        // Checks run in order: empty keyword, then network, then login. A missing login bundle
        // returns with no message.
        if (StringUtils.isEmpty(this.keyword)) {
            CommonUtils.showToast(this.context, R.string.search_ecplive_input);
        } else if (!NetworkUtil.isNetworkAvailable(this.context)) {
            CommonUtils.showToast(this.context, R.string.ad_physicalnetwork_message);
        } else if (LoginState.getLoginBundle() != null) {
            // Request holds the user's account, the trimmed keyword, filter all, 30 results per
            // page and the first page.
            Bundle bundle = new Bundle();
            bundle.putString("account", LoginState.getLoginBundle().getString(
                    "account"));
            bundle.putString("match", this.keyword.trim());
            bundle.putString("filter", "all");
            bundle.putInt("per", 30);
            bundle.putInt("page", 1);
            Log.d("publicRoster", "page search_followeesAction srart");
            ((MainFrontActivity) activity).dispatchMessage(114, bundle);
            // Kept so the 105 handler or compare can dismiss it.
            this.progressDialog = CommonUtils.showProgressDialog(
                    this.context.getString(R.string.find_roster_toast), this.context);
        }
    }

    private void showSearchInput() {
        LinearLayout container = (LinearLayout) this.rootView
                .findViewById(R.id.autocomplete_search_container);
        ((ViewGroup) this.searchInput.getParent()).removeAllViews();
        container.removeAllViews();
        container.addView(this.searchInput);
        if (!this.searchInput.hasFocus())
            this.searchInput.requestFocus();
        this.inputMethod.showSoftInput(this.searchInput, 0);
    }

    @Override
    public final int indexOf(ViewRow row) {
        // Same steps as showSearchInput with a hint set first; returns 0.
        this.searchInput.setHint(this.context.getString(R.string.search_ecplive_hint));
        LinearLayout container = (LinearLayout) this.rootView
                .findViewById(R.id.autocomplete_search_container);
        ((ViewGroup) this.searchInput.getParent()).removeAllViews();
        container.removeAllViews();
        container.addView(this.searchInput);
        if (!this.searchInput.hasFocus())
            this.searchInput.requestFocus();
        this.inputMethod.showSoftInput(this.searchInput, 0);
        return 0;
    }

    @Override
    public final View createView(int position, AsyncTaskState state) {
        return null;
    }

    @Override
    public final View bindView(Object data, int position) {
        // Ignores data and position; the layout is inflated on the first call and the same
        // rootView is returned afterwards.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.add_or_invited_view, null);
        this.inputMethod = (InputMethodManager) ((BaseBusinessActivity) this.activity)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews(R.string.query_publicroster, -1, -1, false);
        setListeners();
        return this.rootView;
    }

    @Override
    public final void setType(int position) {
    }

    @Override
    protected final void initViews(int page_id_res, int leftBtnId, int right_btn_id,
            boolean isHideOperBtn) {
        super.initViews(page_id_res, leftBtnId, right_btn_id, isHideOperBtn);

        this.searchButton = (LinearLayout) rootView
                .findViewById(R.id.public_search_seartch_button);
        this.searchInput = ((AutoCompleteTextView) rootView
                .findViewById(R.id.public_search_content_input));

        // Caps input at 16 characters and toasts through this page when the field is full.
        this.searchInput
                .setFilters(new InputFilter[] { new MaxLengthFilter(this, activity,
                        16) });

        this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    @Override
    public final void restoreState(int what, Bundle data) {
        // Code 105 carries the search reply; ok false means the search failed.
        switch (what) {
        case 105:
            if (!data.getBoolean("ok")) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // When checkTimeoutState does not handle the error, a busy toast shows for any
                // code; code must be numeric or parseInt throws NumberFormatException.
                if (!CommonUtils.checkTimeoutState(activity, data)) {
                    String code = data.getString("code");
                    switch (Integer.parseInt(code)) {
                    case 500:
                        CommonUtils.showToast(activity, "服务器繁忙，请稍后再试");
                        return;
                    default:
                        CommonUtils.showToast(activity, "服务器繁忙，请稍后再试");
                    }
                }
                return;
            } else {
                CommonUtils.hideSoftKeyboard(inputMethod, searchInput);
                String[] accountArray;
                String[] nameArray;
                String[] nickNameArray;
                String[] phoneArray;
                boolean[] isRoterArray;
                int i = 0;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // The arrays are parallel, and each must hold at least search_roster_size entries.
                accountArray = data.getStringArray("account_array");

                nameArray = data.getStringArray("name_array");

                nickNameArray = data.getStringArray("nickname_array");

                phoneArray = data.getStringArray("number_array");

                isRoterArray = data.getBooleanArray("isRoter_array");

                int size = data.getInt("search_roster_size");

                ArrayList<AppInfo2> searchFriendss = new ArrayList<AppInfo2>();
                for (; i < size; i++) {
                    AppInfo2 info = new AppInfo2();

                    String account = accountArray[i];
                    String nickName = nameArray[i];
                    String friendNickName = nickNameArray[i];

                    String phone = phoneArray[i];

                    boolean isRoter = isRoterArray[i];

                    // Display name is the nickname, else the name, else null; nickname "" with
                    // name "Li" sets url to "Li".
                    if (StringUtils.isNotEmpty(friendNickName))
                        info.url = friendNickName;
                    else if (StringUtils.isNotEmpty(nickName)) {
                        info.url = nickName;
                    } else {
                        info.url = null;
                    }
                    // Title is the account, else the phone, else null; the phone is also kept in
                    // packageName.
                    if (StringUtils.isNotEmpty(account)) {
                        info.title = account;
                    } else if (StringUtils.isNotEmpty(phone)) {
                        info.title = phone;
                    } else {
                        info.title = null;
                    }
                    info.checked = isRoter;
                    info.packageName = phone;

                    searchFriendss.add(info);
                }

                // Exactly one hit goes straight to contact detail by the same steps as
                // openContactDetail. Zero or several hits, an empty list included, open
                // AddFriendPage.
                if (searchFriendss.size() == 1) {
                    AppInfo2 friend = searchFriendss.get(0);

                    ContactDetailPage contactDetail = new ContactDetailPage(
                            (BaseBusinessActivity) activity);
                    ((EcpApp) ((BaseBusinessActivity) activity)
                            .getApplication()).helper = contactDetail;
                    contactDetail.setContactInfo(-1, friend.title, friend.url,
                            friend.packageName, friend.checked);

                    Intent contactDetailIntent = new Intent();
                    contactDetailIntent.setClass(activity,
                            SecondLeverPageActivity.class);
                    ((BaseBusinessActivity) activity).startActivity(contactDetailIntent);

                    ((BaseBusinessActivity) activity).overridePendingTransition(
                            R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                } else {
                    AddFriendPage addFriendPage = AddFriendPage.open(
                            (MainFrontActivity) activity, searchFriendss);
                    ((BaseBusinessActivity) activity).showPage(addFriendPage, 0);
                }

                return;
            }
        case 320:
            // Code 320 is only logged and then falls into default, which does nothing.
            AppLog.logWtf("添加好友后,取全量数据,刷新缓存,成功");
        default:
        }
    }

    @Override
    public final void onActivityAttached(BaseBusinessActivity activity) {
    }

    @Override
    public final void refreshContent() {
        // Dropping the shared instance makes the next getInstance build a fresh page and view.
        super.refreshContent();
        instance = null;
    }

    @Override
    public final int compare(ViewRow row) {
        // Dismisses any pending progress dialog and hides the keyboard; returns 0.
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
        CommonUtils.hideSoftKeyboard(this.inputMethod, this.searchInput);
        return 0;
    }

    @Override
    protected final void setListeners() {
        super.setListeners();
        // The page itself handles clicks, and onClick picks out the search button.
        this.searchButton.setOnClickListener(this);
    }

    @Override
    public final boolean isVisible() {
        // Clears the search text and reports false.
        this.searchInput.setText("");
        return false;
    }

    @Override
    protected final void onPrimaryAction() {
    }

    @Override
    public final void onClick(View v) {
        // The base class handles its own buttons first.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        case R.id.public_search_seartch_button:
            // Trimmed before the empty check, so input of only spaces is rejected.
            this.keyword = this.searchInput.getText().toString().trim();
            if (StringUtils.isEmpty(this.keyword)) {
                CommonUtils.showToast(this.context,
                        R.string.search_ecplive_input);
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(this.context)) {
                CommonUtils.showToast(this.context, R.string.ad_physicalnetwork_message);
                return;
            }
            // Without a login bundle the click is ignored silently.
            if (LoginState.getLoginBundle() == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putString("account", LoginState.getLoginBundle().getString(
                    "account"));
            bundle.putString("match", this.keyword.trim());

            bundle.putString("filter", "all");
            bundle.putInt("per", 30);
            bundle.putInt("page", 1);
            Log.d("publicRoster", "page search_followeesAction srart");
            ((MainFrontActivity) activity).dispatchMessage(114, bundle);
            this.progressDialog = CommonUtils.showProgressDialog(
                    this.context.getString(R.string.find_roster_toast), this.context);
            break;
        }
        return;
    }
}
