/*
 * Settings page for who may find the user in search and whether word recommendations are on,
 * backed by a per-account DialPrefs. One page is kept per host activity in a static field, and
 * refreshContent drops it so the next getInstance builds a fresh one. bindView inflates the layout
 * once, loads the logged-in account's settings, wires every option view to one shared
 * SearchSettingClickListener and calls refreshState to tick the saved choices. The listener sends
 * change requests and shows progressDialog. restoreState takes the replies for types 258 and 259,
 * saves accepted values into DialPrefs and refreshes, or calls showError.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

/**
 * 查找设置页面
 * 
 */
public final class SearchSettingPage extends BasePage {

    private ImageButton backButton;

    /**
     * For codes "0", "1" and "2", refreshState checks exactly the matching view and clears the
     * other two.
     */
    private CheckedTextView searchOption0View, searchOption1View,
            searchOption2View;

    /**
     * 查找选项
     */
    String searchAllow = "";

    /**
     * 词汇推广
     */
    private String nominate = "";

    /**
     * 网络错误提示信息
     */
    String errorMessage = "";

    /**
     * 词汇推荐是否打开
     */
    CheckBox nominateCheckBox;

    /**
     * 进度对话框
     */
    ProgressDialog progressDialog;

    /**
     * settings is assigned in bindView, so compare and restoreState need the view to have been
     * built.
     */
    private DialPrefs settings;

    /**
     * 其他查找用户
     */
    private View searchOption0Row;

    /**
     * 所有人都可以找到我
     */
    private View searchOption2Row;

    /**
     * 让我通话记录中的人找到我
     */
    private View searchOption1Row;

    /**
     * 词汇推荐
     */
    private View nominateRow;

    /**
     * 得知词汇推荐信息详情
     */
    private View nominateInfoRow;
    private CheckBox nominateInfoBox;

    private String account;

    /**
     * Created on the first showError and reused afterwards, so later calls show that first dialog
     * again rather than one built with the passed text.
     */
    private BaseAlertDialog errorDialog;

    /**
     * Private; pages come from getInstance.
     */
    private SearchSettingPage(MainFrontActivity hostActivity) {
        super(hostActivity);
    }

    /**
     * Holds the last page built and is cleared by refreshContent.
     */
    private static SearchSettingPage instance;

    static SearchSettingPage getInstance(MainFrontActivity hostActivity) {
        // A new page is made when none exists or the cached one belongs to a different activity;
        // e.g. after the host activity is recreated, the new activity gets a page with no
        // rootView, so bindView inflates again.
        if (instance == null || instance.activity != hostActivity) {
            instance = new SearchSettingPage(hostActivity);
        }
        return instance;
    }

    /**
     * Created with the page, so every view wired in bindView shares this one listener and its
     * owner reference.
     */
    private View.OnClickListener clickListener = new SearchSettingClickListener(
            this);

    private View initView(Activity activity, int type) {
        // The early return stops a second inflation for the same page instance.
        if (rootView != null) {
            return rootView;
        }

        rootView = LayoutInflater.from(context).inflate(
                R.layout.search_setting_view, null);

        // getLoginBundle() is used without a null check, so a login bundle must exist before the
        // view is built.
        account = LoginState.getLoginBundle().getString("account");
        // Preferences are fetched for this account, so the codes read and written here belong to
        // it.
        settings = DialPrefs.getInstance(activity, account);

        // errorMessage is formatted from _net_error with the search setting title and is used for
        // every network error on this page.
        errorMessage = context.getString(
                R.string._net_error,
                context.getResources().getString(
                        R.string.dialUpSetting_search_setting));

        backButton = (ImageButton) rootView
                .findViewById(R.id.return_common_button);
        searchOption0View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype0_checktextView);
        searchOption1View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype1_checktextView);
        searchOption2View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype2_checktextView);
        nominateCheckBox = (CheckBox) rootView
                .findViewById(R.id.nominate_checkbox);
        nominateRow = rootView.findViewById(R.id.nominate_rowView);

        searchOption0Row = rootView.findViewById(R.id.searchtype0_rowView);
        searchOption1Row = rootView.findViewById(R.id.searchtype1_rowView);
        searchOption2Row = rootView.findViewById(R.id.searchtype2_rowView);

        backButton.setOnClickListener(clickListener);

        searchOption1View.setOnClickListener(clickListener);
        searchOption0View.setOnClickListener(clickListener);
        searchOption2View.setOnClickListener(clickListener);
        nominateRow.setOnClickListener(clickListener);
        searchOption0Row.setOnClickListener(clickListener);
        searchOption1Row.setOnClickListener(clickListener);
        searchOption2Row.setOnClickListener(clickListener);

        // All options start unchecked; refreshState then checks the one matching the saved code,
        // if any.
        searchOption1View.setChecked(false);
        searchOption0View.setChecked(false);
        searchOption2View.setChecked(false);

        nominateInfoRow = rootView.findViewById(R.id.nominate_info_rowView);
        nominateInfoBox = (CheckBox) rootView
                .findViewById(R.id.nominate_info_checkbox);
        nominateInfoBox.setChecked(false);
        nominateInfoRow.setOnClickListener(clickListener);

        refreshState();

        return rootView;
    }

    /**
     * 显示错误提示
     * 
     * @param error
     */
    void showError(String error) {
        // Nothing happens unless a progress dialog is showing; that is why the listener raises one
        // before calling this while offline.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            if (errorDialog == null) {
                errorDialog = CommonUtils.showAlertDialog(error,
                        activity, true);
            } else {
                errorDialog.show();
            }
        }
    }

    /**
     * Re-finds every view and re-registers the listener on the existing rootView; it needs
     * rootView set and neither reloads settings nor calls refreshState.
     */
    private void bindViews() {
        errorMessage = context.getString(
                R.string._net_error,
                context.getResources().getString(
                        R.string.dialUpSetting_search_setting));

        backButton = (ImageButton) rootView
                .findViewById(R.id.return_common_button);
        searchOption0View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype0_checktextView);
        searchOption1View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype1_checktextView);
        searchOption2View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype2_checktextView);
        nominateCheckBox = (CheckBox) rootView
                .findViewById(R.id.nominate_checkbox);
        nominateRow = rootView.findViewById(R.id.nominate_rowView);

        searchOption0Row = rootView.findViewById(R.id.searchtype0_rowView);
        searchOption1Row = rootView.findViewById(R.id.searchtype1_rowView);
        searchOption2Row = rootView.findViewById(R.id.searchtype2_rowView);

        backButton.setOnClickListener(clickListener);

        searchOption1View.setOnClickListener(clickListener);
        searchOption0View.setOnClickListener(clickListener);
        searchOption2View.setOnClickListener(clickListener);
        nominateRow.setOnClickListener(clickListener);
        searchOption0Row.setOnClickListener(clickListener);
        searchOption1Row.setOnClickListener(clickListener);
        searchOption2Row.setOnClickListener(clickListener);

        searchOption1View.setChecked(false);
        searchOption0View.setChecked(false);
        searchOption2View.setChecked(false);

        nominateInfoRow = rootView.findViewById(R.id.nominate_info_rowView);
        nominateInfoBox = (CheckBox) rootView
                .findViewById(R.id.nominate_info_checkbox);
        nominateInfoBox.setChecked(false);
        nominateInfoRow.setOnClickListener(clickListener);
    }

    /**
     * 刷新状态
     */
    private void refreshState() {
        // A searchAllow other than "0", "1" or "2" leaves all three options as they were, and a
        // nominate other than "0" or "1" leaves the checkbox unchanged.
        searchAllow = settings.getSearchMeCode();
        nominate = settings.getRecommCode();
        if (searchAllow.equals("0")) {
            searchOption0View.setChecked(true);
            searchOption1View.setChecked(false);
            searchOption2View.setChecked(false);
        } else if (searchAllow.equals("1")) {
            searchOption0View.setChecked(false);
            searchOption1View.setChecked(true);
            searchOption2View.setChecked(false);
        } else if (searchAllow.equals("2")) {
            searchOption0View.setChecked(false);
            searchOption1View.setChecked(false);
            searchOption2View.setChecked(true);
        }
        if (nominate.equals("0")) {
            nominateCheckBox.setChecked(false);
        } else if (nominate.equals("1")) {
            nominateCheckBox.setChecked(true);
        }
    }

    @Override
    public final int compare(ViewRow o) {
        // compare writes the current fields back to DialPrefs as a side effect and returns 0.
        settings.setSearchMeCode(searchAllow);
        settings.setRecommCode(nominate);
        return 0;
    }

    @Override
    public final View createView(int type, AsyncTaskState state) {
        return null;
    }

    @Override
    public final int indexOf(ViewRow o) {
        return 0;
    }

    @Override
    public final void restoreState(int type, Bundle data) {
        // Type 258 carries a search_allow result and 259 a nominate result, the same types the
        // click listener dispatches.
        switch (type) {
        case 258:
            boolean isOk = data.getBoolean("ok");
            // On success the dialog is cancelled here; on failure showError cancels it itself if
            // it is still showing.
            if (progressDialog != null && isOk) {
                progressDialog.cancel();
            }
            if (isOk) {
                // Example: a reply with ok true and search_allow "1" stores "1" in DialPrefs, and
                // refreshState checks option 1 only.
                searchAllow = data.getString("search_allow");
                settings.setSearchMeCode(searchAllow);
                refreshState();
            } else {
                showError(errorMessage);
            }
            break;
        case 259:
            isOk = data.getBoolean("ok");
            if (progressDialog != null && isOk) {
                progressDialog.cancel();
            }
            if (isOk) {
                // The accepted nominate code is saved, then refreshState ticks the box for "1" or
                // clears it for "0".
                nominate = data.getString("nominate");
                settings.setRecommCode(nominate);
                refreshState();
            } else {
                showError(errorMessage);
            }
            break;
        // Other types are ignored.
        default:
            break;
        }
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final View bindView(Object o, int type) {
        // Inflation, settings loading and wiring happen only on the first call; o and type are not
        // read.
        if (rootView != null) {
            return rootView;
        }

        rootView = LayoutInflater.from(context).inflate(
                R.layout.search_setting_view, null);

        account = LoginState.getLoginBundle().getString("account");
        settings = DialPrefs.getInstance(activity, account);

        errorMessage = context.getString(
                R.string._net_error,
                context.getResources().getString(
                        R.string.dialUpSetting_search_setting));

        backButton = (ImageButton) rootView
                .findViewById(R.id.return_common_button);
        searchOption0View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype0_checktextView);
        searchOption1View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype1_checktextView);
        searchOption2View = (CheckedTextView) rootView
                .findViewById(R.id.searchtype2_checktextView);
        nominateCheckBox = (CheckBox) rootView
                .findViewById(R.id.nominate_checkbox);
        nominateRow = rootView.findViewById(R.id.nominate_rowView);

        searchOption0Row = rootView.findViewById(R.id.searchtype0_rowView);
        searchOption1Row = rootView.findViewById(R.id.searchtype1_rowView);
        searchOption2Row = rootView.findViewById(R.id.searchtype2_rowView);

        backButton.setOnClickListener(clickListener);

        searchOption1View.setOnClickListener(clickListener);
        searchOption0View.setOnClickListener(clickListener);
        searchOption2View.setOnClickListener(clickListener);
        nominateRow.setOnClickListener(clickListener);
        searchOption0Row.setOnClickListener(clickListener);
        searchOption1Row.setOnClickListener(clickListener);
        searchOption2Row.setOnClickListener(clickListener);

        searchOption1View.setChecked(false);
        searchOption0View.setChecked(false);
        searchOption2View.setChecked(false);

        nominateInfoRow = rootView.findViewById(R.id.nominate_info_rowView);
        nominateInfoBox = (CheckBox) rootView
                .findViewById(R.id.nominate_info_checkbox);
        nominateInfoBox.setChecked(false);
        nominateInfoRow.setOnClickListener(clickListener);

        refreshState();

        return rootView;
    }

    @Override
    public final void refreshContent() {
        // After the base refresh, clearing instance forces getInstance to build a new page with
        // fresh views next time.
        super.refreshContent();
        instance = null;
    }
}
