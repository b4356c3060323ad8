/*
 * Backs a page for picking up to 19 contacts for a multi-party call. Candidates and their
 * selection flags live in the static otherThirdList, which the list adapter displays and
 * onContactSelected toggles while the static selectedCount enforces the cap. Tapping the confirm
 * button reads the stored business status and runs navigateByStatus. That routes to phone binding,
 * the service options page, a status query or confirmSelection. A query sent as message 63 comes
 * back through restoreState case 109 into handleBusinessCode, which may call navigateByStatus
 * again. Picking extra contacts is a round trip to ContactSelectActivity under request code 4113,
 * handled in onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;

public final class MultiCallMemberPage
    extends BaseTitlePage
    implements View.OnClickListener, AbsListView.OnScrollListener, ContactSelectListener {
    /**
     * Static, so every instance of this page and the adapter built in initViews share one
     * candidate list, and it outlives any single page.
     */
    public static ArrayList<SelectOthreThird> otherThirdList;
    /**
     * Counts selections made through onContactSelected only; it is static and no shown method
     * resets it, so it carries over between page instances.
     */
    public static int selectedCount;
    /**
     * Updated by onScroll and used by onScrollStateChanged to know which rows were on screen when
     * scrolling stopped.
     */
    private int firstVisiblePos;
    private int visibleItemCount;
    private ContactSelectorAdapter adapter;
    private Button confirmButton;
    private ListView listView;
    private String businessCode;
    private ArrayList searchInfoList;
    private SelectMemberAction ctcSelectMemberAction;
    private LoadingDialog loadingDialog;
    private ArrayList<SelectOthreThird> selectedThirds;
    /**
     * When true, the next refreshVisibleItems also gathers the ids of up to ten visible rows; it
     * is cleared on use and by indexOf.
     */
    private boolean firstLoad;
    private final int maxMembers = 19;

    static {
        MultiCallMemberPage.otherThirdList = new ArrayList<SelectOthreThird>();
        MultiCallMemberPage.selectedCount = 0;
    }

    public MultiCallMemberPage(final BaseBusinessActivity activity) {
        super(activity);
        this.loadingDialog = null;
        this.selectedThirds = new ArrayList<SelectOthreThird>();
        this.firstLoad = false;
    }

    /**
     * Builds the view once and then keeps returning the cached rootView. The member action is
     * created before initViews, and setListeners runs after initViews because it needs listView
     * and confirmButton, which initViews assigns. searchInfoList must be set through
     * setSearchInfoList first, since its size is logged.
     */
    private View createContentView(final Activity activity, final int n) {
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.batch_members_add, null);
        if (this.ctcSelectMemberAction == null) {
            this.ctcSelectMemberAction = new SelectMemberAction((BaseBusinessActivity)this.activity, this.searchInfoList);
        }
        this.initViews(R.string.common_pop_item_ctc, -1, -1, true);
        this.setListeners();
        if (this.ctcSelectMemberAction != null) {
            AppLog.logNotice("getCtcSelectMemberAction start\t-\t-\t-\t");
            AppLog.logNotice("searchInfoList\t-\t-\t-\t" + this.searchInfoList.size());
            this.ctcSelectMemberAction.execute(null, this.activity);
        }
        return this.rootView;
    }

    /**
     * Handles the status reply from message 63. I0014 opens the service options page, I0013
     * re-runs navigateByStatus with the stored code, and E0014 and E0023 each show a toast. Any
     * other code, including null from a bundle without the key, does nothing beyond storing it.
     */
    private void handleBusinessCode(final Bundle bundle) {
        final String string = bundle.getString("businesscode");
        AppLog.logNotice("netQueryCtc businessCode\t-\t-\t" + string);
        this.businessCode = string;
        if (LoginResultCode.I0014.getValue().equals(this.businessCode)) {
            // The page is handed over through the application's helper field, and
            // SecondLeverPageActivity is then started to host it.
            final ServiceOptionsPage instance = ServiceOptionsPage.getInstance((BaseBusinessActivity) activity);
            ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = instance;
            ((BaseBusinessActivity)this.activity).startActivity(new Intent(this.activity, SecondLeverPageActivity.class));
            return;
        }
        if (LoginResultCode.I0013.getValue().equals(this.businessCode)) {
            this.navigateByStatus();
            return;
        }
        if (LoginResultCode.E0014.getValue().equals(this.businessCode)) {
            Toast.makeText(this.activity, "账号不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (LoginResultCode.E0023.getValue().equals(this.businessCode)) {
            Toast.makeText(this.activity, "业务不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls refreshVisibleItems again, but firstLoad has already been cleared by then, so the
     * second pass only notifies the adapter and does not recurse.
     */
    private void onVisibleItemsLoaded(final ArrayList<String> list) {
        AppLog.logNotice("--------------2");
        this.refreshVisibleItems();
    }

    private static void logVisibleItems(final ArrayList<String> list) {
    }

    private static void logSelectedItems(final ArrayList<SelectOthreThird> list) {
    }

    /**
     * Reruns the member load with the same action object and searchInfoList as createContentView
     * and bindView.
     */
    private void searchMembers() {
        if (this.ctcSelectMemberAction != null) {
            AppLog.logNotice("getCtcSelectMemberAction start\t-\t-\t-\t");
            AppLog.logNotice("searchInfoList\t-\t-\t-\t" + this.searchInfoList.size());
            this.ctcSelectMemberAction.execute(null, this.activity);
        }
    }

    /**
     * Moves every selected entry out of the shared list into selectedThirds and passes them to the
     * picker, which may return them with others under code 4113. The i-- after each removal makes
     * the loop re-check the slot that the next element slides into. For example, with [A selected,
     * B, C selected], A is removed at index 0, B is checked at index 0, and C is removed at index
     * 1.
     */
    private void startContactSelect() {
        this.selectedThirds.clear();
        for (int i = 0; i < MultiCallMemberPage.otherThirdList.size(); ++i) {
            final SelectOthreThird selectOthreThird = MultiCallMemberPage.otherThirdList.get(i);
            if (selectOthreThird.isSelected()) {
                MultiCallMemberPage.otherThirdList.remove(i--);
                this.selectedThirds.add(selectOthreThird);
            }
        }
        final Intent intent = new Intent();
        intent.setClass(this.activity, ContactSelectActivity.class);
        intent.putExtra("isAllowAddStange", true);
        intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
        // The picker's limit is the same 19 that confirmSelection and onContactSelected enforce.
        intent.putExtra("mlimit", 19);
        intent.putParcelableArrayListExtra("passToContactselectData", this.selectedThirds);
        ((BaseBusinessActivity)this.activity).startActivityForResult(intent, 4113);
    }

    /**
     * Always refreshes the adapter. Only when firstLoad is set does it also collect contact ids as
     * strings, for positions from the first visible one up to ten past it and capped at getCount.
     * For example, with first visible position 3 and 8 items, it takes positions 3 to 7.
     */
    private void refreshVisibleItems() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        AppLog.logNotice("isFirst:" + this.firstLoad);
        if (this.firstLoad) {
            AppLog.logNotice("----------------1");
            this.firstLoad = false;
            this.firstVisiblePos = this.listView.getFirstVisiblePosition();
            final int n = this.listView.getFirstVisiblePosition() + 10;
            final ArrayList<String> list = new ArrayList<String>();
            for (int i = this.firstVisiblePos; i < n; ++i) {
                if (i < this.adapter.getCount()) {
                    final SelectOthreThird selectOthreThird = (SelectOthreThird)this.adapter.getItem(i);
                    if (selectOthreThird != null) {
                        list.add(new StringBuilder().append(selectOthreThird.getContactId()).toString());
                    }
                }
            }
            this.onVisibleItemsLoaded(list);
        }
    }

    /**
     * Nothing happens when neither SDK feature check passes. Under feature 15, only the bound
     * phone decides between the binding page and confirmSelection. Under feature 26, a special
     * call number account skips the status check and goes straight to the same bind-or-confirm
     * choice.
     */
    private void navigateByStatus() {
        AppLog.logNotice("gotoCtc bussinessStatus\t-\t-\t-\t" + this.businessCode);
        if (CommonUtils.isSdkFeature15()) {
            if (TextUtils.isEmpty(LoginState.getLoginBundle().getString("bindPhone"))) {
                final PhoneBindPage instance = PhoneBindPage.getInstance((BaseBusinessActivity) activity);
                instance.setArgs("", LoginState.getLoginBundle().getString("account"), R.string.ctc_dialog_cancel);
                ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = instance;
                ((BaseBusinessActivity)this.activity).startActivity(new Intent(this.activity, SecondLeverPageActivity.class));
            }
            else {
                this.confirmSelection();
            }
        }
        else if (CommonUtils.isSdkFeature26()) {
            if (!CommonUtils.isSpecialCallNumber(LoginState.getLoginBundle().getString("account"))) {
                // A missing or UNKNOWN status, or any code not matched below, starts a fresh
                // status query. The reply arrives as restoreState 109, which closes the loading
                // dialog.
                if (this.businessCode == null) {
                    this.showLoading();
                    final Bundle bundle = new Bundle();
                    bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                    ((BaseBusinessActivity)this.activity).dispatchMessage(63, bundle);
                }
                else if (this.businessCode.equals(LoginResultCode.UNKNOWN.getValue())) {
                    this.showLoading();
                    final Bundle bundle2 = new Bundle();
                    bundle2.putString("account", LoginState.getLoginBundle().getString("account"));
                    ((BaseBusinessActivity)this.activity).dispatchMessage(63, bundle2);
                }
                else if (this.businessCode.equals(LoginResultCode.I0013.getValue())) {
                    // A status of I0013 is treated as usable, so the only remaining gate is
                    // whether a phone number is bound.
                    if (TextUtils.isEmpty(LoginState.getLoginBundle().getString("bindPhone"))) {
                        final PhoneBindPage instance2 = PhoneBindPage.getInstance((BaseBusinessActivity)this.activity);
                        instance2.setArgs("", LoginState.getLoginBundle().getString("account"), R.string.ctc_dialog_cancel);
                        ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = instance2;
                        ((BaseBusinessActivity)this.activity).startActivity(new Intent(this.activity, SecondLeverPageActivity.class));
                    }
                    else {
                        this.confirmSelection();
                    }
                }
                else if (this.businessCode.equals(LoginResultCode.E0004.getValue()) || this.businessCode.equals(LoginResultCode.I0014.getValue())) {
                    final ServiceOptionsPage instance3 = ServiceOptionsPage.getInstance((BaseBusinessActivity)this.activity);
                    ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = instance3;
                    ((BaseBusinessActivity)this.activity).startActivity(new Intent(this.activity, SecondLeverPageActivity.class));
                }
                else {
                    this.showLoading();
                    final Bundle bundle3 = new Bundle();
                    bundle3.putString("account", LoginState.getLoginBundle().getString("account"));
                    ((BaseBusinessActivity)this.activity).dispatchMessage(63, bundle3);
                }
            }
            else if (TextUtils.isEmpty(LoginState.getLoginBundle().getString("bindPhone"))) {
                final PhoneBindPage instance4 = PhoneBindPage.getInstance((BaseBusinessActivity)this.activity);
                instance4.setArgs("", LoginState.getLoginBundle().getString("account"), R.string.ctc_dialog_cancel);
                ((EcpApp)((BaseBusinessActivity)this.activity).getApplication()).helper = instance4;
                ((BaseBusinessActivity)this.activity).startActivity(new Intent(this.activity, SecondLeverPageActivity.class));
            }
            else {
                this.confirmSelection();
            }
        }
    }

    /**
     * Rebuilds selectedThirds from the flags in the shared list without removing anything, unlike
     * startContactSelect. An empty selection or one above 19 shows a toast and stays on the page.
     * Otherwise the confirm button is disabled before CallConfirmPage is shown, which blocks a
     * second tap from opening the confirm page twice.
     */
    private void confirmSelection() {
        this.selectedThirds.clear();
        for (int i = 0; i < MultiCallMemberPage.otherThirdList.size(); ++i) {
            final SelectOthreThird selectOthreThird = MultiCallMemberPage.otherThirdList.get(i);
            if (selectOthreThird.isSelected()) {
                this.selectedThirds.add(selectOthreThird);
            }
        }
        if (this.selectedThirds != null && this.selectedThirds.size() > 0) {
            if (this.selectedThirds.size() > 19) {
                Toast.makeText(this.activity, "已超过人限上数", Toast.LENGTH_LONG).show();
            }
            else {
                this.confirmButton.setEnabled(false);
                final CallConfirmPage callConfirmPage = new CallConfirmPage((BaseBusinessActivity)this.activity, LoginState.getLoginBundle().getString("bindPhone"));
                callConfirmPage.setContacts(this.selectedThirds);
                ((BaseBusinessActivity)this.activity).showPage(callConfirmPage, 0);
            }
        }
        else {
            Toast.makeText(this.activity, "请先添加联系人", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both dialog helpers do nothing until initViews has created loadingDialog.
     */
    private void hideLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.closeDialog();
        }
    }

    private void showLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    @Override
    public final int compare(final ViewRow viewRow) {
        return 0;
    }

    @Override
    public final View createView(final int n, final AsyncTaskState asyncTaskState) {
        return null;
    }

    @Override
    public final View bindView(final Object o, final int n) {
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.batch_members_add, null);
            if (this.ctcSelectMemberAction == null) {
                this.ctcSelectMemberAction = new SelectMemberAction((BaseBusinessActivity)this.activity, this.searchInfoList);
            }
            this.initViews(R.string.common_pop_item_ctc, -1, -1, true);
            this.setListeners();
            if (this.ctcSelectMemberAction != null) {
                AppLog.logNotice("getCtcSelectMemberAction start\t-\t-\t-\t");
                AppLog.logNotice("searchInfoList\t-\t-\t-\t" + this.searchInfoList.size());
                this.ctcSelectMemberAction.execute(null, this.activity);
            }
        }
        return this.rootView;
    }

    @Override
    public final void setType(final int n) {
    }

    @Override
    protected final void initViews(final int n, final int n2, final int n3, final boolean b) {
        // The title base sets up backButton and titleText, which are used below. A new adapter is
        // bound to the static list, and a cancelable loading dialog is created last, so the dialog
        // helpers only work once this method has run.
        super.initViews(n, n2, n3, b);
        this.confirmButton = (Button)this.rootView.findViewById(R.id.contact_choose_batch_circle_members);
        this.listView = (ListView)this.rootView.findViewById(R.id.cluster_members_list);
        this.adapter = new ContactSelectorAdapter(this.context, MultiCallMemberPage.otherThirdList);
        this.adapter.setListener(this);
        this.listView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        (this.loadingDialog = new LoadingDialog(this.activity, R.style.animation2_dialog)).setCancelable(true);
    }

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        switch (n) {
            case 4113: {
                if (intent == null) {
                    break;
                }
                final ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("passToContactselectData");
                if (parcelableArrayListExtra != null) {
                    this.selectedThirds.clear();
                    for (int i = 0; i < parcelableArrayListExtra.size(); ++i) {
                        ((SelectOthreThird)parcelableArrayListExtra.get(i)).setSelected(true);
                    }
                    MultiCallMemberPage.otherThirdList.addAll(parcelableArrayListExtra);
                    // The returned list is cleared only after its elements have been copied into
                    // otherThirdList.
                    parcelableArrayListExtra.clear();
                }
                AppLog.logNotice("onActivityResult OtherThird size\t-\t-\t" + MultiCallMemberPage.otherThirdList.size());
                this.refreshVisibleItems();
                break;
            }
        }
    }

    @Override
    public final void restoreState(final int n, final Bundle bundle) {
        switch (n) {
            case 140: {
                AppLog.logNotice("UPDATEUI_GET_CTC_SELECT_MEMBER OtherThird size\t-\t-\t" + MultiCallMemberPage.otherThirdList.size());
                this.refreshVisibleItems();
                break;
            }
            case 187: {
                AppLog.logNotice("成员界面有头像更新");
                this.refreshVisibleItems();
                break;
            }
            case 109: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.closeDialog();
                }
                if (bundle != null) {
                    this.handleBusinessCode(bundle);
                }
                break;
            }
            default: {}
        }
    }

    @Override
    public final void onContactSelected(final SelectOthreThird selectOthreThird) {
        if (!selectOthreThird.isSelected()) {
            if (MultiCallMemberPage.selectedCount >= 19) {
                CommonUtils.showToast(this.activity, "多人通话人数不能多于19人");
                return;
            }
            ++MultiCallMemberPage.selectedCount;
        }
        else {
            --MultiCallMemberPage.selectedCount;
        }
        selectOthreThird.setSelected(!selectOthreThird.isSelected());
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityAttached(final BaseBusinessActivity baseBusinessActivity) {
        if (this.ctcSelectMemberAction != null && this.ctcSelectMemberAction.hasContent()) {
            this.ctcSelectMemberAction.unregister();
            this.ctcSelectMemberAction = new SelectMemberAction((BaseBusinessActivity)this.activity, this.searchInfoList);
        }
    }

    /**
     * Must be called before the view is built, because the build logs searchInfoList.size() and
     * hands the list to SelectMemberAction.
     */
    public final void setSearchInfoList(final ArrayList searchInfoList) {
        this.searchInfoList = searchInfoList;
    }

    @Override
    public final int indexOf(final ViewRow viewRow) {
        this.firstLoad = false;
        return 0;
    }

    @Override
    protected final void setListeners() {
        super.setListeners();
        this.listView.setOnScrollListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    protected final void onPrimaryAction() {
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.contact_choose_batch_circle_members: {
                if (LoginState.getLoginBundle() != null) {
                    this.businessCode = LoginState.getLoginBundle().getString("businessstatus");
                }
                this.navigateByStatus();
            }
            default: {}
        }
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisiblePos, final int visibleItemCount, final int n) {
        this.firstVisiblePos = firstVisiblePos;
        this.visibleItemCount = visibleItemCount;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
        // Ids are gathered only when scrolling stops, not on
        // every onScroll call.
        if (n == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The end is one past the last visible row. For example, first position 5 with 8
            // visible rows covers positions 5 to 12.
            final int n2 = this.firstVisiblePos + this.visibleItemCount;
            final ArrayList<String> list = new ArrayList<String>();
            for (int i = this.firstVisiblePos; i < n2; ++i) {
                final SelectOthreThird selectOthreThird = (SelectOthreThird)this.adapter.getItem(i);
                if (selectOthreThird != null) {
                    list.add(new StringBuilder().append(selectOthreThird.getContactId()).toString());
                }
            }
            this.onVisibleItemsLoaded(list);
        }
    }
}
