/*
 * Lets the logged-in user set, replace or clear the phone number bound to the account. Save checks
 * the typed number, sends it with the account as message 74 and waits on a progress dialog.
 * restoreState handles the reply on event 153: it stores the number and goes back, re-sends it
 * with a leading 0 on code 413, or shows a failure toast. Clearing the field marks the page
 * unbound, which isVisible turns into a local dial call type.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

public final class PhoneBindPage extends BaseTitlePage {
    private static PhoneBindPage instance;
    /**
     * Set by clearing the number or confirming unbind, and cleared by indexOf and by a successful
     * save; isVisible reads it.
     */
    boolean unbound = false;

    private Button saveButton;
    private InputMethodManager inputManager;
    EditText phoneEdit;
    ImageView clearButton;
    /**
     * Shown after a valid save and dismissed on event 153; while it shows, further save taps are
     * ignored.
     */
    private ProgressDialog progressDialog;

    /**
     * Preset by setArgs and shown by indexOf; replaced by the field text on save.
     */
    private String phone;

    private String accountName;
    public int mode;
    private PhoneBindPage(BaseBusinessActivity activity) {
        super(activity);
    }

    /**
     * Inflates and wires the view once, and later calls return the same root. The input manager
     * fetched here is what compare uses to hide the keyboard; flag is ignored.
     */
    private View buildView(Activity activity, int flag) {
        View result;
        if(this.rootView != null) {
            result = rootView;
        } else {
            this.rootView =  LayoutInflater.from(activity)
                .inflate(R.layout.bookshelf_phonebind, null);
            inputManager = (InputMethodManager)((BaseBusinessActivity)activity)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            initViews(R.string.listen_terminal, -1, -1, false);
            setListeners();
            result = rootView;
        }
        return result;
    }

    /**
     * Created with the page, so it exists before initViews attaches it to the phone field.
     */
    private TextWatcher watcher = new ClearVisibilityWatcher(this);

    BaseAlertDialog confirmDialog;

    private void showToast(String str) {
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * A different activity gets a new page, and so a fresh view.
     */
    public static PhoneBindPage getInstance(BaseBusinessActivity activity) {
        if(instance==null || instance.activity != activity) {
            instance = new PhoneBindPage(activity);
        }
        return instance;
    }

    private void showUnbindDialog() {

        if(confirmDialog == null || !confirmDialog.isShowing()) {
            DialogBuilder alertBuilder = new DialogBuilder(context);
            alertBuilder.setMessageResource(R.string.bind_phone_unobutd_warn);
            alertBuilder.setTitleResource(R.string.bookshelf_dial);
            alertBuilder.setPositiveButtonResource(R.string.bookshelf_dialog_rebuild_cancel, new CancelDialogListener6(this))
            .setNegativeButtonResource(mode, new UnbindConfirmListener(this));
            confirmDialog = alertBuilder.create();
            confirmDialog.show();
        }
    }


    @Override
    public int indexOf(ViewRow from) {
        // Resets the unbound flag. A preset non-empty number fills the field and reveals the clear
        // button.
        unbound = false;
        if(phone != null && phone.length() > 0) {
            phoneEdit.setText(phone);
            clearButton.setVisibility(View.VISIBLE);
        }

        return 0;
    }

    @Override
    public View createView(int flag, AsyncTaskState state) {
        return null;
    }

    @Override
    public View bindView(Object data, int flag) {
        return buildView((Activity) activity, flag);
    }

    @Override
    public void setType(int event) {

    }

    @Override
    protected void initViews(int titleRes, int leftRes, int rightRes,
            boolean primary) {
        super.initViews(titleRes, leftRes, rightRes, primary);
        phoneEdit = (EditText)rootView.findViewById(R.id.phone);
        phoneEdit.addTextChangedListener(watcher);
        
        saveButton = (Button)rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        
        clearButton = (ImageView) rootView.findViewById(R.id.bt_clear);
        clearButton.setOnClickListener(new ClearTextListener3(this));
    }

    @Override
    public void restoreState(int event, Bundle result) {
        switch(event) {
            // Only event 153 is handled; the progress dialog is closed whatever the outcome.
            case 153:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A missing ok flag counts as failure. On success the returned number replaces the
                // login bundle's bindPhone and the page goes back.
                if(result.getBoolean("ok")) {
                    showToast("保存成功!");
                    unbound = false;
                    LoginState.getLoginBundle().putString("bindPhone", 
                            result.getString("bindPhone"));
                    ((BaseBusinessActivity)activity).onBackPressed();
                } else {
                    // Code 413 re-sends message 74 with the returned number prefixed by 0, so a
                    // returned 12345 is sent as 012345; no new progress dialog is shown for it.
                    if("413".equals(
                            result.getString("code"))){
                        String preBindPhone = "0" 
                                    + result.getString("bindPhone");
                        Bundle data = new Bundle();
                        data.putString("account", LoginState.getLoginBundle().getString("account"));
                        data.putString("bindPhone", preBindPhone);
                        ((BaseBusinessActivity)activity).dispatchMessage(74, data);
                    } else {
                        showToast("保存失败!");
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityAttached(BaseBusinessActivity activity) {

    }

    /**
     * Must be called before indexOf for the number to appear; accountName and mode are only stored
     * here.
     */
    public void setArgs(String num, String accountName, int mode) {
        this.phone = num;
        this.accountName = accountName;
        this.mode = mode;
    }

    /**
     * Needs buildView to have run so the input manager and field exist; always returns 0.
     */
    @Override
    public int compare(ViewRow to) {
        CommonUtils.hideSoftKeyboard(inputManager, phoneEdit);
        return 0;
    }

    /**
     * When the page was marked unbound, resets the account's dial call type to local; the result
     * is always false.
     */
    @Override
    public boolean isVisible() {
        if(unbound) {
            DialPrefs.getInstance(context, 
                    LoginState.getLoginBundle().getString("account"))
            .setDialCallType(AccountType.local.getValue());
        }

        return false;
    }

    @Override
    protected void onPrimaryAction() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.save:
                // Skips repeated taps while a save is in flight, so message 74 is not sent twice.
                if(progressDialog != null && progressDialog.isShowing()) {
                    break;
                }
                phone = phoneEdit.getText().toString();
                // An empty field means unbind: bindPhone becomes empty in the login bundle and the
                // page goes back without sending any message.
                if(StringUtils.isEmpty(phone)) {
                    unbound = true;
                    LoginState.getLoginBundle().putString("bindPhone", "");
                    ((BaseBusinessActivity)activity).onBackPressed();
                    break;
                }
                if(!CommonUtils.isPhoneNumber(phone)) {
                    showToast("请输入正确的号码!");
                } else {
                    Bundle b = new Bundle();
                    b.putString("account", LoginState.getLoginBundle().getString(
                            "account"));
                    b.putString("bindPhone", phone);
                    ((BaseBusinessActivity)activity).dispatchMessage(
                            74, b);
                    progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.in_process_of_please_wait,
                            context.getString(R.string.new_ctc_wait)), context);
                }
                break;
        }
    }
}
