/*
 * Lets the user pick call recipients and start a call. onPrimaryAction opens ContactSelectActivity
 * with request 4113, and onActivityResult turns the returned contacts into SelectOthreThird
 * entries in recipients. The send button reads "businessstatus" from the login bundle into
 * businessCode, and handleBusinessStatus chooses the next step from it: bind a phone, open service
 * options, query again with message 63, or open CallConfirmPage. Replies come back through
 * restoreState, with 109 carrying a business code and 153 a bind-phone outcome. Other pages are
 * opened by storing them in EcpApp.helper before starting SecondLeverPageActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.List;

public final class RecipientSelectPage extends BaseTitlePage {

    /**
     * 联系人上限
     */
    public static final int    MAX_RECIPIENTS      = 19;

    /**
     * 列表适配器
     */
    private ContactAdapter     recipientAdapter;

    private List               unusedList;

    /**
     * 已选收件人列表
     */
    private ArrayList          recipients          = new ArrayList();

    /**
     * 实例
     */
    private static RecipientSelectPage instance;

    /**
     * The phone argument is not read, and getInstance passes null for it anyway.
     */
    private RecipientSelectPage(BaseBusinessActivity context, String phone) {
        super(context);
    }

    private ListView           recipientListView;

    private TextView           statusText;

    private Button             sendButton;

    private int                selectedCount;

    /**
     * Package-visible so BindPhoneConfirmListener can read it; it is set only when
     * showPhoneInputDialog inflates the dialog, and restoreState reads it again for a 413 reply.
     */
    EditText phoneInput;

    private String             pendingPhone;

    /**
     * Created on the first inflate with the activity of that moment; onActivityAttached replaces
     * it when hasContent() is false, and restoreState 153 runs it with command 229.
     */
    private LoginAction   contactHelper;

    /**
     * Null until initViews runs, so showProgress and dismissProgress do nothing before the page is
     * inflated.
     */
    private LoadingDialog      progressDialog      = null;

    /**
     * Holds the last status: "businessstatus" from the login bundle on a send click, or
     * "businesscode" from a 109 reply; handleBusinessStatus branches on it.
     */
    private String             businessCode;

    private String             bindPhone           = null;

    /**
     * The first caller's activity is bound to the instance for good; later calls return it
     * unchanged whatever context they pass, and the phone argument is never forwarded.
     */
    public static RecipientSelectPage getInstance(BaseBusinessActivity context,
                                                  String phone) {
        if (instance == null) {
            instance = new RecipientSelectPage(context, null);
        }

        return instance;
    }

    /**
     * Follows the 109 branch of restoreState without dismissing progress: I0014 opens service
     * options, I0013 continues into handleBusinessStatus, E0014 and E0023 show toasts, and any
     * other code, null included, does nothing.
     */
    private void handleQueryResult(Bundle result) {
        String code = result.getString("businesscode");
        AppLog.logNotice("netQueryCtc businessCode\t-\t-\t" + code);
        businessCode = code;

        if (LoginResultCode.I0014.getValue().equals(businessCode)) {
            ServiceOptionsPage serviceOptionsPage = ServiceOptionsPage
                    .getInstance((BaseBusinessActivity) activity);

            ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = serviceOptionsPage;

            // The target page is handed over through the application's helper field, so that
            // assignment has to happen before the activity starts.
            Intent intent = new Intent(activity, SecondLeverPageActivity.class);
            ((BaseBusinessActivity) activity).startActivity(intent);

        } else if (LoginResultCode.I0013.getValue().equals(businessCode)) {
            handleBusinessStatus();

        } else if (LoginResultCode.E0014.getValue().equals(businessCode)) {
            Toast.makeText(activity, "账号不存在", Toast.LENGTH_SHORT).show();

        } else if (LoginResultCode.E0023.getValue().equals(businessCode)) {
            Toast.makeText(activity, "业务不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void setPendingPhone(String phone) {
        pendingPhone = phone;
    }

    /**
     * Replaces the selection with the selector's items, each made into a SelectOthreThird of type
     * "handphone"; a null or empty list leaves recipients empty. The adapter is not refreshed
     * here; indexOf does that.
     */
    public void updateRecipients(List recipientList) {

        recipients.clear();
        if (recipientList != null && recipientList.size() > 0) {
            for (int i = 0; i < recipientList.size(); ++i) {
                // Each element must be a SearchInfo, or the cast throws ClassCastException.
                SearchInfo contactItem = (SearchInfo) recipientList.get(i);

                SelectOthreThird recipient = new SelectOthreThird(
                        contactItem.name, contactItem.phoneNum,
                        "handphone", contactItem.contactId, null);

                recipients.add(recipient);

                AppLog.logNotice("name\t-\t-\t" + recipient.getName());
                AppLog.logNotice("phoneNum\t-\t-\t" + recipient.getNumber());
                AppLog.logNotice("contactId\t-\t-\t" + recipient.getContactId());
            }
        }
        AppLog.logNotice("recipientList size\t-\t-\t-\t-\t" + recipients.size());

    }

    private void setSelectedCount(int count) {
        selectedCount = count;
    }

    /**
     * Builds the bind-phone dialog each time it is called; phoneInput is reassigned to the new
     * dialog's field, so the listeners always read the latest input.
     */
    private void showPhoneInputDialog() {

        DialogBuilder confirmBuilder = new DialogBuilder(context);
        confirmBuilder.setTitleResource(R.string.tips);

        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.call_fee_rechage_page, null);
        phoneInput = (EditText) dialogView.findViewById(R.id.phone_input);
        confirmBuilder.setView(dialogView);

        confirmBuilder.setPositiveButtonResource(
                R.string.global_confirm, new BindPhoneConfirmListener(this));

        confirmBuilder.setNegativeButtonResource(
                R.string.global_cancel, new DismissDialogListener3(this)).show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.closeDialog();
        }
    }

    void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * 处理信令返回的业务状态码
     */
    private void handleBusinessStatus() {

        AppLog.logNotice("gotoCtc bussinessStatus\t-\t-\t-\t" + businessCode);
        // Only two SDK feature checks are handled; when both are false, a send click does nothing.
        if (CommonUtils.isSdkFeature15()) {

            // Under feature 15 businessCode is ignored: with no bound phone the user is sent to
            // PhoneBindPage for the account, otherwise straight to sending.
            if (TextUtils.isEmpty(LoginState.getLoginBundle().getString(
                    "bindPhone"))) {
                PhoneBindPage phoneBindPage = PhoneBindPage
                        .getInstance((BaseBusinessActivity) activity);

                phoneBindPage.setArgs("",
                        LoginState.getLoginBundle().getString("account"),
                        R.string.book_detail);

                ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = phoneBindPage;

                Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                ((BaseBusinessActivity) activity).startActivity(intent);

            } else {
                sendToRecipients();
            }

        } else if (CommonUtils.isSdkFeature26()) {

            // Under feature 26, accounts that isSpecialCallNumber rejects go through the
            // business-code checks below; accepted ones go straight to the bind-phone check in the
            // else branch.
            if (!CommonUtils.isSpecialCallNumber(LoginState.getLoginBundle()
                    .getString("account"))) {
                // Null is tested first, so equals is never called on a null code; null and UNKNOWN
                // both show progress and query again with message 63 and the account.
                if (businessCode == null) {
                    showProgress();
                    Bundle args = new Bundle();
                    args.putString("account",
                            LoginState.getLoginBundle().getString("account"));
                    ((BaseBusinessActivity) activity).dispatchMessage(63, args);

                } else if (businessCode.equals(LoginResultCode.UNKNOWN.getValue())) {
                    showProgress();
                    Bundle args = new Bundle();
                    args.putString("account",
                            LoginState.getLoginBundle().getString("account"));
                    ((BaseBusinessActivity) activity).dispatchMessage(63, args);

                } else if (businessCode.equals(LoginResultCode.I0013.getValue())) {
                    // I0013 behaves like the feature-15 path: bind a phone first if none is
                    // stored, else send.
                    if (TextUtils.isEmpty(LoginState.getLoginBundle()
                            .getString("bindPhone"))) {
                        PhoneBindPage phoneBindPage = PhoneBindPage
                                .getInstance((BaseBusinessActivity) activity);

                        phoneBindPage.setArgs("",
                                LoginState.getLoginBundle().getString("account"),
                                R.string.book_detail);

                        ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = phoneBindPage;

                        Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                        ((BaseBusinessActivity) activity).startActivity(intent);

                    } else {
                        sendToRecipients();
                    }
                } else if (businessCode.equals(LoginResultCode.E0004.getValue())
                        || businessCode.equals(LoginResultCode.I0014.getValue())) {
                    ServiceOptionsPage serviceOptionsPage = ServiceOptionsPage
                            .getInstance((BaseBusinessActivity) activity);

                    ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = serviceOptionsPage;

                    Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                    ((BaseBusinessActivity) activity).startActivity(intent);

                } else { // 重新获取
                    showProgress();
                    Bundle args = new Bundle();
                    args.putString("account",
                            LoginState.getLoginBundle().getString("account"));
                    ((BaseBusinessActivity) activity).dispatchMessage(63, args);
                }
            } else {
                if (TextUtils.isEmpty(LoginState.getLoginBundle().getString(
                        "bindPhone"))) {
                    PhoneBindPage phoneBindPage = PhoneBindPage
                            .getInstance((BaseBusinessActivity) activity);

                    phoneBindPage.setArgs("",
                            LoginState.getLoginBundle().getString("account"),
                            R.string.book_detail);

                    ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = phoneBindPage;

                    Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                    ((BaseBusinessActivity) activity).startActivity(intent);
                } else {
                    sendToRecipients();
                }
            }
        }
    }

    /**
     * Sends only when the count is from 1 to MAX_RECIPIENTS. For example, 0 shows the add-contacts
     * toast, 20 shows the over-limit toast, and 19 proceeds.
     */
    private void sendToRecipients() {
        if (recipients == null || recipients.size() <= 0) {
            Toast.makeText(activity, "请先添加联系人", Toast.LENGTH_LONG).show();
        } else if (recipients.size() > MAX_RECIPIENTS) {
            Toast.makeText(activity, "已超过人限上数", Toast.LENGTH_LONG).show();
        } else {
            // Disabled so repeated taps cannot open more confirm pages; indexOf enables it again.
            sendButton.setEnabled(false);
            
            CallConfirmPage callConfirm = new CallConfirmPage(
                    (BaseBusinessActivity) activity,
                    LoginState.getLoginBundle().getString("bindPhone"));

            callConfirm.setContacts(recipients);
            ((BaseBusinessActivity) activity).showPage(callConfirm, 0);
        }

    }

    /**
     * Serves as the refresh hook. It re-enables send, writes the recipient count into the status
     * text and refreshes the adapter, creating one if it is missing. Needs initViews to have run,
     * or sendButton and statusText are null.
     */
    @Override
    public int indexOf(ViewRow row) {
        // 释放按键
        sendButton.setEnabled(true);

        statusText.setText(((BaseBusinessActivity) activity).getString(
                R.string.contact_status_text, recipients.size()));

        if (recipientAdapter != null) {
            recipientAdapter.notifyDataSetChanged();

        } else {
            recipientAdapter = new ContactAdapter(activity, recipients);
        }
        return 0;
    }

    /**
     * The first call creates contactHelper with the given activity, which must be a
     * BaseBusinessActivity, then runs initViews before setListeners, because setListeners uses
     * sendButton.
     */
    private View inflateView(Activity context, int type) {

        if (rootView == null) {
            rootView = LayoutInflater.from(this.context).inflate(
                    R.layout.contact_activity, null);

            contactHelper = new LoginAction((BaseBusinessActivity) context);
            initViews(R.string.contact_status_text, R.string.add_mate_button,
                    -1, true);

            setListeners();
        }
        return rootView;
    }

    @Override
    public View createView(int type, AsyncTaskState state) {
        return null;
    }

    @Override
    public View bindView(Object activity, int type) {
        // The host object must be an Activity for this cast.
        return inflateView((Activity) activity, type);
    }

    @Override
    public void setType(int state) {
    }

    /**
     * Runs after rootView is inflated. It finds the list, status text and send button, binds an
     * adapter over recipients, and creates the cancelable progress dialog.
     */
    @Override
    protected void initViews(int titleResId, int messageResId, int primaryIconResId,
                             boolean showSecondaryButton) {
        super.initViews(titleResId, messageResId, primaryIconResId,
                showSecondaryButton);

        recipientListView = (ListView)
                rootView.findViewById(R.id.contact_list);

        statusText = (TextView) rootView
                .findViewById(R.id.check_content);

        sendButton = (Button) rootView
                .findViewById(R.id.contact_backtomain_button);
        sendButton.setEnabled(true);

        recipientAdapter = new ContactAdapter(activity, recipients);
        recipientListView.setAdapter(recipientAdapter);

        progressDialog = new LoadingDialog(activity, R.style.dialog);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4113 is the request code used by onPrimaryAction; a null data intent leaves the current
        // list as it is.
        switch (requestCode) {
            case 4113:
                if (data != null) {
                    List recipientList = data
                            .getParcelableArrayListExtra("passToContactselectData");

                    updateRecipients(recipientList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void restoreState(int ret, Bundle result) {
        switch (ret) {
            case 109:
                dismissProgress();
                // 109 dismisses progress first and then handles the code like handleQueryResult; a
                // null result is skipped.
                if (result != null) {
                    businessCode = result.getString("businesscode");
                    AppLog.logNotice("netQueryCtc businessCode\t-\t-\t"
                            + businessCode);

                    if (LoginResultCode.I0014.getValue().equals(businessCode)) {
                        ServiceOptionsPage serviceOptionsPage = ServiceOptionsPage
                                .getInstance((BaseBusinessActivity) activity);

                        ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = serviceOptionsPage;

                        Intent intent = new Intent(activity,
                                SecondLeverPageActivity.class);

                        ((BaseBusinessActivity) activity).startActivity(intent);

                    } else if (LoginResultCode.I0013.getValue().equals(businessCode)) {
                        handleBusinessStatus();

                    } else if (LoginResultCode.E0014.getValue().equals(businessCode)) {
                        Toast.makeText(activity, "账号不存在", Toast.LENGTH_SHORT).show();

                    } else if (LoginResultCode.E0023.getValue().equals(businessCode)) {
                        Toast.makeText(activity, "业务不存在", Toast.LENGTH_SHORT).show();

                    }
                }
                break;

            case 153:
                // Unlike 109, this case does not null-check result before reading "ok".
                if (result.getBoolean("ok")) {
                    bindPhone = result.getString("bindPhone");

                    // Without a login bundle the number is still stored and the success toast
                    // still shows, but contactHelper is not run.
                    if (LoginState.getLoginBundle() != null) {

                        Bundle bundle = new Bundle();
                        bundle.putString("bindPhone", bindPhone);
                        bundle.putInt("cmd_int", 229);
                        bundle.putString("account",
                                LoginState.getLoginBundle().getString("account"));

                        // If the helper belongs to another activity, onActivityAttached first replaces it
                        // when it is not ready.
                        if (contactHelper.kernel == activity) {
                        } else {
                            onActivityAttached((BaseBusinessActivity) activity);
                        }

                        contactHelper.execute(bundle, activity);
                    }
                    dismissProgress();
                    Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();

                } else {
                    bindPhone = null;
                    String resultCodeString = result.getString("code");
                    // 413 tries the bind again through message 74 with a 0 prefixed to the typed
                    // number (for example 123 becomes 0123) and leaves progress showing; 200 opens
                    // VerifyCodePage; any other code shows a failure toast.
                    if ("413".equals(resultCodeString)) {
                        Bundle data = new Bundle();
                        data.putString("account",
                                LoginState.getLoginBundle().getString("account"));
                        // Relies on phoneInput having been set by an earlier showPhoneInputDialog
                        // call.
                        data.putString("bindPhone", "0"
                                + phoneInput.getText().toString());

                        ((BaseBusinessActivity) activity).dispatchMessage(74, data);
                    } else if ("200".equals(resultCodeString)) {
                        dismissProgress();
                        VerifyCodePage verifyCodePage = VerifyCodePage
                                .getInstance((BaseBusinessActivity) activity);

                        ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = verifyCodePage;

                        Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                        ((BaseBusinessActivity) activity).startActivity(intent);

                    } else {
                        dismissProgress();
                        Toast.makeText(activity, "账号绑定失败请重新绑定", Toast.LENGTH_LONG).show();
                    }
                }

            // The 153 case has no break and falls into this default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public void onActivityAttached(BaseBusinessActivity activity) {

        // 若contactHelper无法得到ready状态，则重现创建
        if (contactHelper != null && !contactHelper.hasContent()) {
            // Does nothing while contactHelper is null, that is, before the first inflate; the old
            // helper is unregistered before it is replaced.
            contactHelper.unregister();
            contactHelper = new LoginAction(activity);
        }
    }

    /**
     * Unlike updateRecipients, this copies the given items as they are without converting them; a
     * null list makes addAll throw NullPointerException.
     */
    public void setRecipients(ArrayList list) {
        recipients.clear();

        recipients.addAll(list);
        AppLog.logNotice("recipientList size\t-\t-"
                + recipients.size());
    }

    @Override
    public int compare(ViewRow row) {
        return 0;
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        // Send clicks are routed to this page's onClick.
        sendButton.setOnClickListener(this);
    }

    /**
     * Opens the contact selector with the current recipients, the MAX_RECIPIENTS limit and
     * isAllowAddStange set to true; the result comes back to onActivityResult with code 4113.
     */
    @Override
    protected void onPrimaryAction() {

        Intent intent = new Intent();

        intent.setClass(activity, ContactSelectActivity.class);

        // Needs a non-null login bundle, or this line throws NullPointerException.
        intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
        intent.putExtra("mlimit", MAX_RECIPIENTS);
        intent.putExtra("isAllowAddStange", true);

        intent.putParcelableArrayListExtra("passToContactselectData", recipients);
        ((BaseBusinessActivity) this.activity).startActivityForResult(intent,
                4113);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.contact_backtomain_button:

                // The status comes from the login bundle rather than a fresh query; without a
                // login bundle the click does nothing.
                if (LoginState.getLoginBundle() != null) {
                    businessCode = LoginState.getLoginBundle().getString(
                            "businessstatus");
                    handleBusinessStatus();
                }
        }
    }

}
