/*
 * Shows a form where the logged-in user types a new password twice and submits it. One shared
 * instance inflates its layout once and keeps it, and getInstance only swaps in the latest
 * activity as context. On save, onClick hides the keyboard and checks that the two entries match
 * and are 6 to 15 letters, digits or underscores. It then shows a progress dialog, sends the
 * request as message 110, and passes a copy to CommonUtils.sendTimeoutMessage under code 185.
 * restoreState receives code 185, closes the dialog, and either stores the new password in the
 * login bundle and goes back or reports failure.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * 更改密码页面
 */

public final class PasswordChangePage extends BaseTitlePage implements
        CompoundButton.OnCheckedChangeListener {

    /** 新密码输入框 */
    private EditText newPasswordInput;
    /** 确认密码输入框 */
    private EditText confirmInput;
    /** 提交按钮 */
    private Button submitButton;
    /** 输入法管理器 */
    private InputMethodManager inputMethodManager;
    /** 显示密码复选框 */
    private CheckBox showPasswordCheck;

    /** 密码最大长度 */
    private static final int MAX_PASSWORD_LENGTH = 16;

    /** 等待修改密码、正在提交的进度框 */
    private ProgressDialog progressDialog;

    /** 单例 */
    private static PasswordChangePage instance;

    /**
     * {@inheritDoc}
     */
    @Override
    public View bindView(Object o, int flags) {
        // Passes a null activity. inflateView ignores that argument and inflates with the context
        // field, so getInstance must have set it first.
        return inflateView(null, flags);
    }

    /**
     * Inflates only on the first call and returns the cached rootView afterwards. Views, filters
     * and listeners are therefore set up once per instance, even if the page is bound again under
     * another activity.
     */
    private View inflateView(Activity c, int flags) {
        if ( rootView != null )
            return rootView ;

        rootView = LayoutInflater.from( context ).inflate(
                R.layout.set_resetpwd_page , null );
        // The input method manager comes from the context current at first inflation, and every
        // later show and hide reuses it.
        inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // initViews and setListeners both look views up in rootView, so they must run after the
        // inflation above.
        initViews( R.string.setting_resetpwd,
                -1, -1, false);
        setListeners();

        return rootView;
    }

    /**
     * Applies the same checks, in the same order, and sends the same request as the save branch of
     * onClick, but without that branch's network check.
     */
    private void submitPassword(String password) {
        // 隐藏键盘
        if (newPasswordInput.hasFocus()) {
            CommonUtils.hideSoftKeyboard(inputMethodManager,
                    newPasswordInput);
        }
        if (confirmInput.hasFocus()) {
            CommonUtils.hideSoftKeyboard(inputMethodManager, confirmInput);
        }

        String newPasswordString = newPasswordInput.getText().toString()
                .trim();
        String confirmString = confirmInput.getText().toString().trim();
        // The checks stop at the first failure. Two empty fields are equal, so they pass the match
        // test and are reported as empty by the next check.
        if (!newPasswordString.equals(confirmString)) {
            CommonUtils.showToast(activity, R.string.user_password_sure_error);
        } else if (TextUtils.isEmpty(confirmString)) {
            CommonUtils.showToast(activity, R.string.user_pass_is_null);
        } else if (confirmString.length() < 6) {
            CommonUtils.showToast(activity, R.string.short_psw);
        } else if (confirmString.length() >= MAX_PASSWORD_LENGTH) {
            CommonUtils.showToast(activity, R.string.max_psw_length);
        } else if (isAlphanumeric(confirmString)) {
            progressDialog = CommonUtils
                    .showProgressDialog(
                            activity.getString(
                                    R.string.in_process_of_please_wait,
                                    activity.getResources().getString(R.string.modify_psw)), activity);

            // 调用接口重置密码
            if (LoginState.getLoginBundle() != null) {
                Bundle resetBundle = new Bundle();
                resetBundle.putString("newPasswd", confirmString);
                resetBundle.putString("account", LoginState.getLoginBundle()
                        .getString("account"));
                resetBundle.putString("ecpnumber", LoginState.getLoginBundle()
                        .getString("ecpnumber"));
                // The timeout call gets a clone so that it does not share the Bundle object handed
                // to dispatchMessage. Bundle.clone makes a shallow copy of the mapping.
                CommonUtils.sendTimeoutMessage((BaseBusinessActivity) context, 185,
                        (Bundle) resetBundle.clone());
                ( (BaseBusinessActivity)context ).dispatchMessage(110,
                        resetBundle);
            }
        } else {
            CommonUtils.showToast(activity, R.string.user_password_error);
        }
    }

    @Override
    public void initViews(int resourcesId, int no, int no2, boolean no3) {
        super.initViews(resourcesId, no, no2, no3);
        // Looks the views up in rootView, so this runs only after inflateView has assigned it.
        showPasswordCheck = (CheckBox) rootView.findViewById(R.id.set_reset_pwd_showpwd_check);
        newPasswordInput = (EditText) rootView.findViewById(R.id.set_reset_pwd_new);
        // Both fields get a LengthLimitFilter built with MAX_PASSWORD_LENGTH, which is 16.
        newPasswordInput.setFilters(new InputFilter[] { new LengthLimitFilter(
                context, MAX_PASSWORD_LENGTH) });
        confirmInput = (EditText) rootView.findViewById(R.id.set_reset_pwd_new_sure);
        confirmInput.setFilters(new InputFilter[] { new LengthLimitFilter(context,
                MAX_PASSWORD_LENGTH) });
        submitButton = (Button) rootView.findViewById(R.id.set_reset_pwd_save);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // The page itself receives the button click in onClick and the checkbox change in
        // onCheckedChanged.
        submitButton.setOnClickListener(this);
        showPasswordCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Reuses one instance across activities. The context field is overwritten on each call, while
     * rootView and the views in it stay as first inflated.
     */
    public static PasswordChangePage getInstance(BaseBusinessActivity ctx) {
        if (instance == null)
            instance = new PasswordChangePage(ctx);
        instance.context = ctx;
        return instance;
    }

    private PasswordChangePage(BaseBusinessActivity ctx) {
        super(ctx);
    }

    @Override
    public View createView(int flag, AsyncTaskState e) {
        return null;
    }

    @Override
    protected void onPrimaryAction() {

    }

    @Override
    public void setType(int newState) {

    }

    @Override
    public void restoreState(int messageCode, Bundle data) {

        // Only code 185 is handled, the same code passed to sendTimeoutMessage on submit; all
        // other codes fall through and are ignored.
        switch (messageCode) {
        case 185:
            if (data.getBoolean("ok")) {
                // On success the pending task is cancelled and the dialog closed first. Then the
                // new password is written into the login bundle under the key "password", and the
                // page leaves via onBackPressed.
                CommonUtils.cancelPendingTask();
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                CommonUtils.showToast(context, R.string.modify_psw_success);
                String newPasswd = data.getString("newPasswd");
                LoginState.getLoginBundle().putString("password", newPasswd);
                ((BaseBusinessActivity) context).onBackPressed();
            } else {
                // 仅在进度框仍显示时处理失败结果
                if (null != progressDialog && progressDialog.isShowing()) {
                    // The dialog is cancelled first. The failure toast then appears only when
                    // CommonUtils.checkTimeoutState returns false for this data.
                    progressDialog.cancel();
                    // 检测超时状态
                    if (!CommonUtils.checkTimeoutState(context, data))
                        CommonUtils.showToast(context, R.string.modify_psw_fail);
                }
            }
            break;

        default:
            break;
        }

    }

    @Override
    public void onActivityAttached(BaseBusinessActivity ctx) {

    }

    /** 
     * 视图显示 
     */ 
    @Override
    public int indexOf(ViewRow data) {
        // 聚焦到新密码输入框
        LinearLayout newPasswordView = (LinearLayout)rootView.findViewById( R.id.set_reset_pwd_new_view );
        ((ViewGroup) newPasswordInput.getParent()).removeAllViews();
        
        // newPasswordInput is first detached by emptying its current parent, which drops any
        // siblings too. It is then put back as the only child of set_reset_pwd_new_view, because
        // addView throws for a view that still has a parent.
        newPasswordView.removeAllViews();
        newPasswordView.addView( newPasswordInput );
        
        if (!newPasswordInput.hasFocus())
            newPasswordInput.requestFocus();
        // Requests the soft keyboard for the field that now holds focus.
        inputMethodManager.showSoftInput(newPasswordInput, 0);
        // Both fields are reset to masked input on every show, matching the unchecked box that
        // compare leaves behind.
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        return 0 ;
    }

    /**
     * 视图隐藏
     */
    @Override
    public int compare(ViewRow data) {
        // Uses the manager obtained in inflateView, so the page must have been bound before it is
        // hidden.
        CommonUtils.hideSoftKeyboard(inputMethodManager, newPasswordInput);
        // Unchecking fires onCheckedChanged only if the box was checked, and that call masks both
        // fields again.
        showPasswordCheck.setChecked(false);
        return 0 ;
    }

    @Override
    public boolean isVisible() {
        // 清除用户输入
        newPasswordInput.setText("");
        confirmInput.setText("");
        // Both fields are emptied each time visibility is queried, before the superclass gives its
        // answer.
        return super.isVisible();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches both fields together between visible and masked password variants, so they
        // always show or hide as a pair.
        if (isChecked) {
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // The superclass sees the click first; here only the save button is handled.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.set_reset_pwd_save: {
            // 提交
            if( LoginState.getLoginBundle() == null )
                break ;
            // With no network an alert is shown and nothing is sent, before any field is read.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                CommonUtils.showAlertDialog(
                        activity.getString(R.string.please_check_net_is_error, activity
                                .getResources().getString(R.string.modify_psw)), activity, true);
                break;
            }

            StringUtils
                    .normalize(LoginState.getLoginBundle().getString("password"));

            // 隐藏键盘
            if (newPasswordInput.hasFocus()) {
                CommonUtils.hideSoftKeyboard(inputMethodManager,
                        newPasswordInput);
            }
            if (confirmInput.hasFocus()) {
                CommonUtils.hideSoftKeyboard(inputMethodManager, confirmInput);
            }

            // 判断密码控件输入的两次密码是否一致
            String newPasswordString = newPasswordInput.getText().toString()
                    .trim();
            String confirmString = confirmInput.getText().toString().trim();
            if (!newPasswordString.equals(confirmString)) {
                CommonUtils.showToast(activity, R.string.user_password_sure_error);
                break;
            }

            // 判断密码是否为空
            if (TextUtils.isEmpty(confirmString)) {
                CommonUtils.showToast(activity, R.string.user_pass_is_null);
                break;
            }

            // The minimum is 6 characters after trimming. For example, " abc12 " trims to 5
            // characters and is rejected here.
            if (confirmString.length() < 6) {
                CommonUtils.showToast(activity, R.string.short_psw);
                break;
            }
            // Rejects 16 characters or more, so 15 is the longest password that is sent.
            if (confirmString.length() >= MAX_PASSWORD_LENGTH) {
                CommonUtils.showToast(activity, R.string.max_psw_length);
                break;
            }
            // 判断新密码格式是否满足要求
            if (isAlphanumeric(confirmString)) {
                // 合法的密码
            } else {
                // 不合法的密码
                CommonUtils.showToast(activity, R.string.user_password_error);
                break;
            }
            // The dialog is stored so restoreState can close it when the code 185 result arrives.
            // restoreState also checks whether it is still showing before reporting a failure.
            progressDialog = CommonUtils
                    .showProgressDialog(
                            activity.getString(
                                    R.string.in_process_of_please_wait,
                                    activity.getResources().getString(R.string.modify_psw)), activity);

            // 调用接口重置密码
            if (LoginState.getLoginBundle() != null) {
                Bundle resetBundle = new Bundle();
                resetBundle.putString("newPasswd", confirmString);
                resetBundle.putString("account", LoginState.getLoginBundle()
                        .getString("account"));
                resetBundle.putString("ecpnumber", LoginState.getLoginBundle()
                        .getString("ecpnumber"));
                // The new password, account and ecpnumber go out as message 110, while the clone
                // goes to sendTimeoutMessage with code 185.
                CommonUtils.sendTimeoutMessage((BaseBusinessActivity) context, 185,
                        (Bundle) resetBundle.clone());
                ( (BaseBusinessActivity)context ).dispatchMessage(110,
                        resetBundle);
            }

        }
            break;
        default:
            break;
        }
    }

    /**
     * 判断是否只含字母、数字和下划线
     */
    private static boolean isAlphanumeric(String s) {
        // The pattern uses *, so an empty string also matches; callers reject empty input before
        // this point. For example, "pass_01" matches and "pass-01" does not.
        return s.matches("[0-9A-Za-z_]*");
    }

    /**
     * Performs the detach, re-attach, focus and keyboard steps of indexOf, without resetting the
     * input types.
     */
    private void focusInput() {
        LinearLayout newPasswordView = (LinearLayout)rootView.findViewById( R.id.set_reset_pwd_new_view );
        ((ViewGroup) newPasswordInput.getParent()).removeAllViews();
        
        newPasswordView.removeAllViews();
        newPasswordView.addView( newPasswordInput );
        
        if (!newPasswordInput.hasFocus())
            newPasswordInput.requestFocus();
        inputMethodManager.showSoftInput(newPasswordInput, 0);
    }

}
