/*
 * Shows the signed-in account's conversation list, loads it 25 rows at a time and opens the right
 * chat screen for a tapped row. One shared page object is handed out by getInstence and is moved
 * to whichever host activity asks for it. bindView inflates the view once and picks the account,
 * then indexOf attaches the tab bar and requests the first page. Replies arrive in restoreState by
 * code: code 12 redraws the list from LoginState.groupList, and other codes request the first page
 * again. Picking several contacts runs a three-step group creation: a create request, then an
 * add-members request, then opening the group chat.
 */
package com.obdenix.android.framework.page.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertDialog;
import com.quavivex.android.ecp.customview.DynamicTabBottomGroupView;
import com.quavivex.android.ecp.customview.MainTabBottomView;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

import unnamed.ConversationCancelListener;
import unnamed.ConversationDeleteListener;
import unnamed.ConversationMenuClickListener;
import unnamed.ConversationDismissListener;
import unnamed.DialogBuilder;
import unnamed.TabSelectionListener;
import unnamed.ActivityContext;
import unnamed.ViewRow;
import unnamed.ContactType;
import unnamed.ContactCategory;
import unnamed.ConnectionState;
import unnamed.ChatType;
import unnamed.MessageSource;
import unnamed.WapPushDirection;
import unnamed.WeiboUserProvider;
import unnamed.SinaAuthCallback;
import unnamed.ResourceTask;
import unnamed.LoginState;
import unnamed.CommonUtils;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.AppLog;
import unnamed.ShareSdk;
import unnamed.ExitConfirmPage;
import unnamed.MessageHistoryAdapter;
import unnamed.AsyncTaskState;

public class ConversationPage extends ExitConfirmPage implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TabSelectionListener {
    /**
     * Rows asked for per request. It is also the threshold in onScrollStateChanged: another page
     * is requested only while the shared list already holds at least this many rows.
     */
    public static final int PAGE_SIZE = 25;
    private static final String TAG = "ConversationPage";
    /**
     * Shared by reconnect, showNetworkAlert and onClick so only one network-error alert is up at a
     * time. A new one is built only when none exists or the last one is no longer showing.
     */
    BaseAlertDialog alertDialog;
    private MessageHistoryAdapter adapter;
    /**
     * Last total item count reported by onScroll. It becomes the offset of the next page request.
     */
    private int scrollPosition;
    private ImageButton backButton;
    private ImageButton addButton;
    private TextView titleText;
    private RelativeLayout tipLayout;
    private TextView tipText;
    private ListView listView;
    private RelativeLayout tabContainer;
    private String accountName;
    /**
     * When true, the next refreshAdapter empties the adapter before adding rows. It is false only
     * between a scroll-driven page request and the refresh that follows it.
     */
    private boolean needReload = true;
    /**
     * Created on first use and reused with show() afterwards. It is cancelled when group creation
     * fails or finishes.
     */
    private ProgressDialog progressDialog;
    /**
     * Id from the last successful group-creation reply. The later add-members reply is acted on
     * only when its gid equals this value.
     */
    private String groupId;

    /**
     * Single page shared by every host; see getInstence.
     */
    private static ConversationPage instance;

    /**
     * Private, so pages are only obtained through getInstence.
     */
    private ConversationPage(MainFrontActivity host) {
        super(host);
    }

    /**
     * Static accessors that hand the page's inherited fields to code outside the class. All the
     * Context getters below return the same context field.
     */
    public static ActivityContext getHost(ConversationPage conversationPage) {
        return conversationPage.activity;
    }

    /**
     * Opens the contact picker only when the network is up and a login bundle exists. With no
     * login bundle nothing happens and no message is shown. The picked contacts come back to the
     * host under request code 4106.
     */
    private void openContactSelector(int showSilent, boolean needPostponeSetContent) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            CommonUtils.showToast(activity, R.string.contact_select_activity_not_network);
        } else {
            if (LoginState.getLoginBundle() != null) {
                Intent intent = new Intent();
                intent.setClass(activity, ContactSelectActivity.class);
                intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
                intent.putExtra("showPhoneOrAccount", true);
                intent.putExtra("mlimit", 199);
                activity.startActivityForResult(intent, 4106);
            }
        }
    }

    public static Context getContext(ConversationPage conversationPage) {
        return conversationPage.context;
    }

    /**
     * The "size" key carries the starting offset, not a count. For example, loadConversations(0)
     * asks for rows 0 to 24. Rows are read later from LoginState.groupList by refreshAdapter.
     * Setting needReload here makes an ordinary request replace the list. A scroll request must
     * clear the flag after this call, not before, or it would be overwritten.
     */
    private void loadConversations(int offset) {
        needReload = true;
        Bundle params = new Bundle();
        params.putString("account", accountName);
        params.putInt("size", offset);
        params.putInt("page_size", PAGE_SIZE);
        params.putBoolean("need_split", true);
        activity.dialPresenter.onData(params);
    }

    /**
     * Sends a create request for a temporary group; without a login bundle nothing is sent. A
     * clone goes to sendTimeoutMessage under code 41, so the timeout keeps its own copy apart from
     * the dispatched bundle. restoreState handles the reply under the same code.
     */
    private void createGroup(String groupName) {
        Bundle loginBundle = LoginState.getLoginBundle();
        if (loginBundle != null) {
            Bundle bundle = new Bundle();
            bundle.putString("account", accountName);
            bundle.putString("type", ContactCategory.TEMPORARY.getValue());
            bundle.putString("gname", groupName);
            bundle.putString("dispname", loginBundle.getString("nickName"));
            bundle.putString("bulletin", null);
            bundle.putString("subject", null);
            CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 41, (Bundle) bundle.clone());
            activity.dispatchMessage(17, bundle);
            if (progressDialog == null) {
                progressDialog = CommonUtils.showProgressDialog(CommonUtils.getFormattedStringRes(activity, R.string.createTempGroup), activity);
            } else {
                progressDialog.show();
            }
        }
    }

    public static Context getAppContext(ConversationPage conversationPage) {
        return conversationPage.context;
    }

    /**
     * Shows the group-creation progress text, building the dialog only the first time.
     */
    private void showProgress(int message) {
        if (progressDialog == null) {
            progressDialog = CommonUtils.showProgressDialog(CommonUtils.getFormattedStringRes(activity, R.string.createTempGroup), activity);
        } else {
            progressDialog.show();
        }
    }

    public static Dialog getDialog(ConversationPage conversationPage) {
        return conversationPage.dialog;
    }

    public static Context getPageContext(ConversationPage conversationPage) {
        return conversationPage.context;
    }

    /**
     * Builds a new dialog on every call and stores it in the dialog field, where getDialog can
     * reach it. The OK button gets the requestCode, which onItemClick passes as the helper
     * platform index 0, 1 or 2. Cancel only dismisses. The dialog is cancelable, so the back key
     * also closes it.
     */
    private void showConfirmDialog(final int requestCode) {
        dialog = new Dialog(context, R.style.Theme_Dialog_TranslucentNotTitle);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.page_alert_dialog);
        ((TextView) dialog.findViewById(R.id.alertTitle)).setText(R.string.alert_pop_title);
        ((TextView) dialog.findViewById(R.id.message_text)).setText(R.string.message_pop_content);
        Button positiveButton = (Button) dialog.findViewById(R.id.positive_btn);
        positiveButton.setText(R.string.ok);
        Button negativeButton = (Button) dialog.findViewById(R.id.negative_btn);
        negativeButton.setText(R.string.cancel);
        positiveButton.setOnClickListener(new ConversationMenuClickListener(this, requestCode));
        negativeButton.setOnClickListener(new ConversationDismissListener(this));
        dialog.show();
    }

    public static Context getViewContext(ConversationPage conversationPage) {
        return conversationPage.context;
    }

    /**
     * Looks every view up from rootView, so it must run after inflation; inflatePageView calls it
     * once.
     */
    private void initViews() {
        // titlebar
        backButton = ((ImageButton) rootView.findViewById(R.id.title_left_icon));
        // The left icon and its layout are hidden, so the back branch in onClick cannot be tapped.
        backButton.setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.title_left_icon_layout).setVisibility(View.INVISIBLE);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText("消息");
        addButton = (ImageButton) rootView.findViewById(R.id.title_right_icon);
        addButton.setImageResource(R.drawable.selector_btn_message_add);

        tipLayout = (RelativeLayout) rootView.findViewById(R.id.tip_bar_layout);
        tipText = (TextView) rootView.findViewById(R.id.tip_text_view);

        listView = (ListView) rootView.findViewById(R.id.content_list_view);
        tipLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // 数据显示相关
        this.adapter = new MessageHistoryAdapter(activity);
        listView.setAdapter(adapter);
        // Seeds the adapter before any data has loaded.
        adapter.addMessages((ArrayList<Message_History>) null);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    public static Context getRootContext(ConversationPage conversationPage) {
        return conversationPage.context;
    }

    /**
     * Rebuilds the list from LoginState.groupList. For example, after a scroll request at 25 rows,
     * needReload is false, the old 25 rows stay and the next 25 are added, giving 50.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            new RuntimeException("ConversationPage adapter为空");
        }
        if (needReload) {
            adapter.clearMessages();
        }
        // Only the reply to a scroll's page request is appended; later refreshes replace the rows.
        needReload = true;
        // 刷新数据
        adapter.addMessages(LoginState.groupList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the page on first call. A later call from a different host object (compared by
     * reference) rebinds the page to that host.
     */
    public static ConversationPage getInstence(MainFrontActivity host) {
        if (instance == null) {
            instance = new ConversationPage(host);
        } else if (host != instance.activity) {
            instance.setActivity(host);
        }

        // Once the view exists, the stored pending status is applied again so the tip bar matches
        // the current connection state.
        if (instance.rootView != null) {
            instance.onConnectionStatusChanged(LoginState.pendingToken);
        }


        return instance;
    }

    public static Context getMessageContext(ConversationPage conversationPage) {
        return conversationPage.context;
    }

    /**
     * Without a network it only raises the network-error alert. Otherwise it shows the logging-in
     * text and sends messages 7 and 124.
     */
    private void reconnect() {
        // 判断网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if( alertDialog == null || !alertDialog.isShowing() ) {
                DialogBuilder builder = new DialogBuilder(context);
                builder.setMessageResource(R.string.main_page_net_error_content);
                builder.setTitleResource(R.string.main_page_net_error_title);
                builder.setPositiveButtonResource(R.string.main_page_net_error_posivite ,new ConversationDeleteListener(this))
                        .setNegativeButtonResource(R.string.main_page_net_error_nagitive, new ConversationCancelListener(this));
                alertDialog = builder.create();
                alertDialog.show();
            }
            return;
        }
        tipText.setText(R.string.conversation_page_loging_server);
        activity.dispatchMessage(7, null);
        activity.dispatchMessage(124, null);
        // Disabling the tip bar stops repeated taps from resending the login messages.
        // updateTipState enables it again on the next status change.
        tipLayout.setEnabled(false);
    }

    /**
     * Same guard as reconnect: no second alert while one is showing.
     */
    private void showNetworkAlert() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            DialogBuilder builder = new DialogBuilder(context);
            builder.setMessageResource(R.string.main_page_net_error_content);
            builder.setTitleResource(R.string.main_page_net_error_title);
            builder.setPositiveButtonResource(R.string.main_page_net_error_posivite, new ConversationDeleteListener(this))
                    .setNegativeButtonResource(R.string.main_page_net_error_nagitive, new ConversationCancelListener(this));
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Attaches the bottom tab bar, then requests the first page and at once redraws from the
     * cached shared list. It always returns 0. MainFrontActivity.resumedFlag chooses between the
     * dynamic tab group and tab view 3 of the main tab bar.
     */
    @Override
    public final int indexOf(ViewRow r) {
        tabContainer = (RelativeLayout) this.rootView.findViewById(R.id.tab_bar_container);
        if (MainFrontActivity.resumedFlag) {
            DynamicTabBottomGroupView tabView = DynamicTabBottomGroupView.getInstance(activity, accountName);
            tabView.attachTo(tabContainer);
        } else {
            tabContainer.removeAllViews();
            MainTabBottomView tabView = MainTabBottomView.getInstance(activity, (TabSelectionListener) activity);
            // An Android view can have only one parent, so tab view 3 is removed from its old
            // container before it is added here. Adding a child that still has a parent throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) tabView.getBottomView(3).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            tabContainer.addView(MainTabBottomView.getInstance(activity, (TabSelectionListener) activity).getBottomView(3));
            // The two badges on the tab bar follow LoginState.enableVibrate and
            // LoginState.enableNotify.
            MainTabBottomView.getInstance(activity, (TabSelectionListener) activity).setNewMessageVisible(LoginState.enableVibrate);
            MainTabBottomView.getInstance(activity, (TabSelectionListener) activity).setNewAppVisible(LoginState.enableNotify);
        }
        loadConversations(0);
        refreshAdapter();
        return 0;
    }

    @Override
    public final int compare(ViewRow r) {
        return 0;
    }

    /**
     * Returns null for every view type; the page's view comes from bindView.
     */
    @Override
    public final View createView(int viewType, AsyncTaskState data) {
        return null;
    }

    @Override
    public final void setType(int type) {
    }

    /**
     * The host must be an Activity, and inflatePageView further casts it to MainFrontActivity. A
     * host of any other type throws ClassCastException.
     */
    @Override
    public final View bindView(Object hostObject, int pageType) {
        return inflatePageView((Activity) hostObject, pageType);
    }

    /**
     * Inflates the layout only once; later binds reuse the same rootView and only switch the
     * activity. The account name comes from the login bundle and falls back to local info when
     * that is empty. With no login bundle, an earlier non-empty name is kept.
     */
    public final View inflatePageView(Activity activity, int pageType) {
        this.activity = (MainFrontActivity) activity;
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.page_conversations, null);
            initViews();
        }
        if (LoginState.getLoginBundle() != null) {
            accountName = LoginState.getLoginBundle().getString("account");
        }
        if (StringUtils.isEmpty(accountName)) {
            accountName = CommonUtils.getLocalInfo(activity);
        }

        return rootView;
    }

    /**
     * Handles replies by code. Codes 41 and 42 drive group creation; 44, 52, 54, 57, 82 and 282,
     * and 47 when "need_get_fuse" is set, request the first page again. Unknown codes are ignored.
     */
    @Override
    public final void restoreState(int viewType, Bundle data) {
        switch (viewType) {
            case 12:
                refreshAdapter();
                break;
            case 41:
                if (data.getBoolean("ok")) {
                    // Stops the timeout that createGroup or setSelectedContacts started under code
                    // 41.
                    CommonUtils.cancelPendingTask();
                    groupId = data.getString("gid");
                    String group = data.getString("gname");
                    AppLog.logError("新建讨论组成功GID : " + groupId);
                    if (selectedContacts != null) {
                        ArrayList<String> rosterId = new ArrayList<String>();
                        ArrayList<String> dispName = new ArrayList<String>();
                        // Each entry is cast to SelectOthreThird. Entries lacking a name or a
                        // number are left out and only logged, so the two lists stay the same
                        // length and aligned.
                        for (SelectOthreThird o : (ArrayList<SelectOthreThird>) selectedContacts) {
                            if (StringUtils.isNotEmpty(o.getName()) && StringUtils.isNotEmpty(o.getNumber())) {
                                rosterId.add(o.getNumber());
                                dispName.add(o.getName());
                            } else {
                                AppLog.logError("不是Ecp账号");
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("account", accountName);
                        bundle.putString("gid", groupId);
                        bundle.putString("gname", group);
                        bundle.putStringArrayList("rosterid_array", rosterId);
                        bundle.putStringArrayList("dispname_array", dispName);
                        // Same pattern as creation: the timeout copy is registered under 42, and
                        // the reply comes back here as case 42.
                        CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 42, (Bundle) bundle.clone());
                        activity.dispatchMessage(18, bundle);
                    }
                } else {
                    // The failure toast is shown only while the progress dialog is up, and not
                    // when checkTimeoutState returns true for the reply.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                        if (!CommonUtils.checkTimeoutState(activity, data)) {
                            CommonUtils.showToast(activity, R.string.chat_page_create_group_failed);
                        }
                    }
                }
                break;
            case 42:
                String gid = data.getString("gid");
                boolean ok = data.getBoolean("ok");
                // Replies for any other gid, or arriving when no group was created, are ignored.
                if (StringUtils.isNotEmpty(groupId) && groupId.equals(gid)) {
                    if (!ok) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                            if (!CommonUtils.checkTimeoutState(activity, data)) {
                                CommonUtils.showToast(activity, R.string.chat_page_create_group_failed);
                            }
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        CommonUtils.cancelPendingTask();
                        CommonUtils.showToast(activity, R.string.chat_page_create_group_success);
                        Intent intent = new Intent();
                        intent.setClass(activity, MessageMain.class);
                        // Opens the new group as a temporary-group chat (page code 257) with the
                        // group id under "phone" and an empty name.
                        intent.putExtra("page_code", 257);
                        intent.putExtra("phone", groupId);
                        intent.putExtra("gname", "");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(
                                R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
                break;
            case 44:
            case 82:
                loadConversations(0);
                AppLog.logError("会话列表界面获取群修改群名:@" + System.currentTimeMillis());
                break;
            case 47:
                if (data.getBoolean("need_get_fuse")) {
                    loadConversations(0);
                }
                break;
            case 52:
            case 54:
            case 57:
                loadConversations(0);
                break;
            case 282:
                loadConversations(0);
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty status is ignored. Offline or login-event shows the tip with text 0, and
     * online leaves the tip bar untouched. Logging-in or connecting gives 1, connect-failed 2,
     * soft-connect-failed 3 and AP-connect-failed 4. Any other value hides the bar. For example,
     * the ConnectFaild value leads to updateTipState(false, 2), which shows the bar with the
     * connect-failed text.
     */
    public final void onConnectionStatusChanged(String statusValue) {
        if (StringUtils.isNotEmpty(statusValue)) {
            if (ConnectionState.OffLine.getValue().equals(statusValue) || ConnectionState.LoginEvent.getValue().equals(statusValue)) {
                this.updateTipState(false, 0);
            } else if (ConnectionState.OnLine.getValue().equals(statusValue) || ConnectionState.LoginEvent.getValue().equals(statusValue)) {
                // online: tip bar left as it is
            } else if (ConnectionState.LoginIng.getValue().equals(statusValue) || ConnectionState.ConnectIng.getValue().equals(statusValue)) {
                this.updateTipState(false, 1);
            } else if (ConnectionState.ConnectFaild.getValue().equals(statusValue)) {
                this.updateTipState(false, 2);
            } else if (ConnectionState.SoftConnectFaild.getValue().equals(statusValue)) {
                this.updateTipState(false, 3);
            } else if (ConnectionState.APConnectFaild.getValue().equals(statusValue)) {
                this.updateTipState(false, 4);
            } else {
                this.updateTipState(true, 0);
            }
        }
    }

    /**
     * Raw list from the contact picker. It is replaced by setSelectedContacts and read in
     * restoreState case 41 to build the member lists.
     */
    private ArrayList selectedContacts = new ArrayList();

    /**
     * The list is stored first, even when it is null or empty, and then nothing else happens. One
     * contact opens a one-to-one chat (page code 255, mode 1). Two or more start a temporary-group
     * creation, like createGroup.
     */
    public final void setSelectedContacts(ArrayList arrayList) {
        selectedContacts = arrayList;
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        if (arrayList.size() == 1) {
            ((SelectOthreThird) arrayList.get(0)).getName();
            String phone = ((SelectOthreThird) arrayList.get(0)).getNumber();
            Intent intent = new Intent();
            intent.setClass(activity, MessageMain.class);
            intent.putExtra("page_code", 255);
            intent.putExtra("phone", phone);
            intent.putExtra("mode", 1);
            activity.startActivity(intent);
            activity.overridePendingTransition(
                    R.anim.push_right_in, R.anim.push_right_out);
        } else {
            String myName = LoginState.getLoginBundle().getString("nickName");
            String userName = ((SelectOthreThird) arrayList.get(0)).getName();
            // The group name is the own nickname, a comma and the first contact's name, cut to 10
            // characters. For example, "abcd" and "efghijkl" give "abcd,efghijkl" (13 chars),
            // which is cut to "abcd,efghi".
            String group = myName + "," + userName;
            if (group.length() > 10) {
                group = group.substring(0, 10);
            }
            Bundle loginBundle = LoginState.getLoginBundle();
            if (loginBundle != null) {
                Bundle bundle = new Bundle();
                bundle.putString("account", accountName);
                bundle.putString("type", ContactCategory.TEMPORARY.getValue());
                bundle.putString("gname", group);
                bundle.putString("dispname", loginBundle.getString("nickName"));
                bundle.putString("bulletin", null);
                bundle.putString("subject", null);
                CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 41, (Bundle) bundle.clone());
                activity.dispatchMessage(17, bundle);
                if (progressDialog == null) {
                    progressDialog = CommonUtils.showProgressDialog(CommonUtils.getFormattedStringRes(activity, R.string.createTempGroup), activity);
                } else {
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * Passing true hides the bar (GONE) and false shows it. Each call enables the bar again,
     * undoing the disable from a reconnect tap. States 0 to 4 pick the text; any other state keeps
     * the current text.
     */
    public final void updateTipState(boolean visibility, int state) {
        tipLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
        tipLayout.setEnabled(true);

        switch (state) {
            case 0:
                tipText.setText(R.string.conversation_page_conected);
                break;
            case 1:
                tipText.setText(R.string.conversation_page_loging_server);
                break;
            case 2:
                tipText.setText(R.string.conversation_page_connect_faild);
                break;
            case 3:
                tipText.setText(R.string.conversation_page_softconnect_faild);
                break;
            case 4:
                tipText.setText(R.string.conversation_page_apconnect_faild);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTabSelected(int tabIndex) {
    }

    private Dialog dialog;

    /**
     * Sets up the shared sharing SDK and its server URL, then starts authorization against the
     * host activity. The result goes to a SinaAuthCallback.
     */
    public final void initAnalytics() {
        ShareSdk shareSdk = ShareSdk.getInstance();
        ShareSdk.init("YOUR_APP_KEY", "YOUR_APP_SECRET");
        shareSdk.setServerUrl(SinaAuthCallback.serverUrl);
        shareSdk.authorize(activity, new SinaAuthCallback(context));
    }

    /**
     * The tip bar case runs the same steps as reconnect. The right icon runs the same steps as
     * openContactSelector.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_icon:
                activity.onBackPressed();
                return;
            case R.id.tip_bar_layout:
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    if (alertDialog == null || !alertDialog.isShowing()) {
                        DialogBuilder builder = new DialogBuilder(context);
                        builder.setMessageResource(R.string.main_page_net_error_content);
                        builder.setTitleResource(R.string.main_page_net_error_title);
                        builder.setPositiveButtonResource(R.string.main_page_net_error_posivite, new ConversationDeleteListener(this))
                                .setNegativeButtonResource(R.string.main_page_net_error_nagitive, new ConversationCancelListener(this));
                        alertDialog = builder.create();
                        alertDialog.show();
                    }
                    return;
                }
                tipText.setText(R.string.conversation_page_loging_server);
                activity.dispatchMessage(7, null);
                activity.dispatchMessage(124, null);
                tipLayout.setEnabled(false);
                return;
            case R.id.title_right_icon:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    CommonUtils.showToast(activity, R.string.contact_select_activity_not_network);
                } else {
                    if (LoginState.getLoginBundle() != null) {
                        Intent intent = new Intent();
                        intent.setClass(activity, ContactSelectActivity.class);
                        intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
                        intent.putExtra("showPhoneOrAccount", true);
                        intent.putExtra("mlimit", 199);
                        activity.startActivityForResult(intent, 4106);
                    }
                }
                return;
        }
    }

    /**
     * Chooses the target screen from the row's source value in fileName and an owner taken after
     * the last '@' of attachmentUrl. For example, "abc@def" gives "def". With no '@', lastIndexOf
     * returns -1 and the whole string is used. Branch order matters: an sms row whose groupName is
     * "10000" skips the first branch and reaches the helper branch with mode 2.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Message_History messageHistory = adapter.getMessage(i);
        if (messageHistory == null) {
            new RuntimeException("会话列表点击进入聊天界面的时候对象为空");
        }
        String owner = messageHistory.attachmentUrl.substring(messageHistory.attachmentUrl.lastIndexOf("@") + 1);
        Intent intent = new Intent();
        intent.setClass(activity, MessageMain.class);
        if (MessageSource.im.getValue().equals(messageHistory.fileName)
                || (MessageSource.sms.getValue().equals(messageHistory.fileName) && !messageHistory.groupName.equals("10000"))
                || MessageSource.ecpsms.getValue().equals(messageHistory.fileName)) { // 1V1、1V1短信
            intent.putExtra("page_code", 255);
            intent.putExtra("phone", messageHistory.groupName);
            if (ChatType.I.getValue().equals(messageHistory.thumbPath)
                    && MessageSource.sms.getValue().equals(messageHistory.fileName)
                    && !WapPushDirection.wappush_recv.equals(messageHistory.errorMessage)) {
                intent.putExtra("mode", 2);
            } else {
                intent.putExtra("mode", 1);
            }
        } else if (MessageSource.tgpim.getValue().equals(messageHistory.fileName) || ContactType.tempgroup.getValue().equals(owner)) { // 临时群
            intent.putExtra("page_code", 257);
            intent.putExtra("phone", messageHistory.localPath);
            intent.putExtra("gname", messageHistory.remotePath);
        } else if (MessageSource.gpim.getValue().equals(messageHistory.fileName) || ContactType.group.getValue().equals(owner)) { // 多人群
            intent.putExtra("page_code", 258);
            intent.putExtra("phone", messageHistory.localPath);
            intent.putExtra("gname", messageHistory.remotePath);
        } else if (MessageSource.batchmsgecpsms.getValue().equals(messageHistory.fileName) || MessageSource.batchmsgim.getValue().equals(messageHistory.fileName) || MessageSource.batchmsgsms.getValue().equals(messageHistory.fileName)) { // 群发给多人
            intent.putExtra("page_code", 256);
            intent.putExtra("phone", messageHistory.localPath);
        } else if (MessageSource.publicrichmedia.getValue().equals(messageHistory.fileName) || MessageSource.publicim.getValue().equals(messageHistory.fileName)) { // 公共号
            intent.putExtra("page_code", 259);
            intent.putExtra("phone", messageHistory.groupName);
            intent.putExtra("name", messageHistory.groupId);
        } else if (MessageSource.yiliaohelper.getValue().equals(messageHistory.fileName) || messageHistory.groupName.equals("10000")) { // 小助手、客服
            intent.putExtra("phone", messageHistory.groupName);
            if (MessageSource.yiliaohelper.getValue().equals(messageHistory.fileName)) {
                intent.putExtra("name", "翼聊小助手");
                intent.putExtra("mode", 1);
            } else {
                intent.putExtra("name", "中国电信客服");
                intent.putExtra("mode", 2);
            }
            intent.putExtra("page_code", 260);
        } else if (MessageSource.sinahelper.getValue().equals(messageHistory.fileName)) {
            // WeiBo
            new ResourceTask();
            // Looks up the stored token record for this account and platform index 0. A record is
            // expired once the current time passes startTime plus endTime; the confirm dialog is
            // then shown and no chat is opened. With no record, the chat opens without tokens.
            ResourceTask data = new WeiboUserProvider(activity).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 0);
            intent.putExtra("page_code", 261);
            intent.putExtra("helper_platform", 0);
            if (data != null) {
                // 判断有没过期
                if (System.currentTimeMillis() > data.startTime + data.endTime) {
                    showConfirmDialog(0);
                    return;
                } else {
                    intent.putExtra("access_token", data.author);
                    intent.putExtra("access_secret", data.coverUrl);
                }
            }
        } else if (MessageSource.tencenthelper.getValue().equals(messageHistory.fileName)) {
            // WeiBo
            new ResourceTask();
            ResourceTask data = new WeiboUserProvider(activity).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 1);
            intent.putExtra("page_code", 261);
            intent.putExtra("helper_platform", 1);
            if (data != null) {
                // 判断有没过期
                if (System.currentTimeMillis() > data.startTime + data.endTime) {
                    showConfirmDialog(1);
                    return;
                } else {
                    intent.putExtra("access_token", data.author);
                    intent.putExtra("access_secret", data.coverUrl);
                }
            }
        } else if (MessageSource.renren.getValue().equals(messageHistory.fileName)) {
            new ResourceTask();
            // Platform 2 passes four token fields under its own keys instead of an access token
            // and secret.
            ResourceTask data = new WeiboUserProvider(activity).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 2);
            intent.putExtra("page_code", 261);
            intent.putExtra("helper_platform", 2);
            if (data != null) {
                // 判断有没过期
                if (System.currentTimeMillis() > data.startTime + data.endTime) {
                    showConfirmDialog(2);
                    return;
                } else {
                    intent.putExtra("accessToken", data.tag);
                    intent.putExtra("refreshToken", data.extra);
                    intent.putExtra("tokenStartTime", data.startTime);
                    intent.putExtra("tokenDuration", data.endTime);
                }
            }
        } else {
            new RuntimeException("未知属性--" + messageHistory.fileName);
        }
        // Every opened chat receives the row's attachmentUrl as its lookup key.
        intent.putExtra("look_up_key", messageHistory.attachmentUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int totalItemCount) {
        // Only the total item count is kept; the visible range is ignored.
        scrollPosition = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Runs each time scrolling stops, wherever the list rests. For example, with 25 rows
        // loaded it asks for rows from offset 25.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (LoginState.groupList != null) {
                if (LoginState.groupList.size() >= PAGE_SIZE) {
                    loadConversations(scrollPosition);
                    // Must come after loadConversations, which sets the flag to true, so the reply
                    // to this request is appended instead of replacing the list.
                    needReload = false;
                }
            }
        }
    }
}
