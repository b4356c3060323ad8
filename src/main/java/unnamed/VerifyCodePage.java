/*
 * Drives an SMS code verification screen held as a single shared page. bindView inflates the
 * layout once: it creates a LoginAction and reads ecpnumber from the login bundle, then initViews
 * finds the widgets and builds the loading dialog before setListeners attaches the watcher and
 * click handlers. indexOf requests a code with message 92 and starts the resend countdown. The
 * confirm button sends message 62 with the account and the trimmed code, and the resend button
 * repeats the request. restoreState handles replies 110, 152 and 197; on one success path it
 * starts SecondLeverPageActivity and finishes the current activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class VerifyCodePage extends BaseTitlePage {
    /**
     * The shared page, which getInstance keeps returning along with the activity it was built
     * with.
     */
    private static VerifyCodePage instance;
    private String accountNumber;
    /**
     * Created in bindView and replaced in onActivityAttached; it stays null until the view is
     * built.
     */
    private LoginAction commandHelper;
    private TextView hintText;
    private EditText smsInput;
    /**
     * Package-private; SmsInputWatcher enables and disables it.
     */
    Button confirmButton;
    /**
     * Package-private; ResendTimer writes its text, colour and enabled state.
     */
    Button resendButton;
    private String ecpNumber;
    /**
     * Created in initViews; the null checks in showProgress and dismissProgress make both do
     * nothing before that.
     */
    private LoadingDialog progressDialog = null;

    private VerifyCodePage(BaseBusinessActivity activity) {
        super(activity);
    }

    /**
     * Builds the same view as bindView, using the activity argument for LoginAction.
     */
    private View initView(Activity activity, int code) {
        View result;
        if (this.rootView != null) {
            result = this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R2.layout.activation_verification, null);
            this.commandHelper = new LoginAction((BaseBusinessActivity) activity);
            Bundle loginBundle = LoginState.getLoginBundle();
            this.ecpNumber = loginBundle.getString("ecpnumber");
            initViews(R.string.new_ctc_register_verify_title, -1, -1, false);
            setListeners();
            result = this.rootView;
        }
        return result;
    }

    /**
     * Sets only the right-hand drawable; a resId of 0 clears it.
     */
    private void setCompoundIcon(EditText et, int resId) {
        et.setCompoundDrawablesWithIntrinsicBounds(null, null,
                resId == 0 ? null : ((BaseBusinessActivity) this.activity).getResources().getDrawable(resId), null);
    }

    /**
     * Later calls return the page built with the first activity passed.
     */
    public static VerifyCodePage getInstance(BaseBusinessActivity activity) {
        if (instance == null) {
            instance = new VerifyCodePage(activity);
        }
        return instance;
    }

    /**
     * Sends message 62 with the account and the trimmed code, the same request the confirm button
     * makes.
     */
    private void verifySms() {
        showProgress();
        Bundle data = new Bundle();
        Bundle loginBundle = LoginState.getLoginBundle();
        data.putString("account", loginBundle.getString("account"));
        data.putString("sms", smsInput.getText().toString().trim());
        ((BaseBusinessActivity) this.activity).dispatchMessage(62, data);
    }

    /**
     * Starts the countdown and sends message 92, using ecpnumber when it is present and otherwise
     * the current user's bound phone from UserDao.
     */
    private void requestSms() {
        showProgress();
        startCountdown();
        Bundle data = new Bundle();
        Bundle loginBundle = LoginState.getLoginBundle();
        String ecpNumber = loginBundle.getString("ecpnumber");
        String phone;
        if (!StringUtils.isEmpty(ecpNumber)) {
            phone = ecpNumber;
        } else {
            phone = new UserDao(this.context).getCurrentUser().bindPhone;
        }
        data.putString("phone", phone);
        data.putInt("type", 4);
        data.putInt("useWhich", 1);
        ((BaseBusinessActivity) this.activity).dispatchMessage(92, data);
    }

    /**
     * Disables resend before starting the timer, which enables it again when the ten seconds end;
     * resendButton must already exist.
     */
    private void startCountdown() {
        this.resendButton.setEnabled(false);
        this.resendButton.setTextColor(((BaseBusinessActivity) this.activity).getResources().getColor(R2.color.resetpwd_hint_color));
        new ResendTimer(this, 10000, 1000).start();
    }

    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.closeDialog();
        }
    }

    private void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    private TextWatcher createTextWatcher() {
        return new SmsInputWatcher(this);
    }

    /**
     * Requests a code only when the login bundle exists, but starts the countdown either way; the
     * countdown uses resendButton, so bindView must have run first.
     */
    @Override
    public final int indexOf(ViewRow pageEvent) {
        Bundle loginBundle = LoginState.getLoginBundle();
        if (loginBundle != null) {
            Bundle data = new Bundle();
            // Unlike the resend button, this sends ecpnumber with no UserDao fallback, so the
            // value may be null.
            data.putString("phone", LoginState.getLoginBundle().getString("ecpnumber"));
            data.putInt("type", 4);
            data.putInt("useWhich", 1);
            ((BaseBusinessActivity) this.activity).dispatchMessage(92, data);
        }
        startCountdown();
        return 0;
    }

    @Override
    public final View createView(int what, AsyncTaskState event) {
        return null;
    }

    /**
     * Inflates and wires the page once; later calls return the cached rootView. The argument must
     * be an Activity, and also a BaseBusinessActivity when inflating, or the casts throw.
     */
    @Override
    public final View bindView(Object activity, int backgroundRes) {
        Activity hostActivity = (Activity) activity;
        View result;
        if (this.rootView != null) {
            result = this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R2.layout.activation_verification, null);
            this.commandHelper = new LoginAction((BaseBusinessActivity) hostActivity);
            Bundle loginBundle = LoginState.getLoginBundle();
            // Read before initViews, which uses it for the masked hint.
            this.ecpNumber = loginBundle.getString("ecpnumber");
            initViews(R.string.new_ctc_register_verify_title, -1, -1, false);
            // setListeners needs the widgets that initViews finds, so these two calls must stay in
            // this order.
            setListeners();
            result = this.rootView;
        }
        return result;
    }

    @Override
    public final void setType(int type) {
    }

    /**
     * Finds the widgets after the base setup, writes the masked hint and creates a cancelable
     * loading dialog.
     */
    @Override
    protected final void initViews(int titleRes, int bgRes, int rightRes, boolean hiddenRight) {
        super.initViews(titleRes, bgRes, rightRes, hiddenRight);
        this.smsInput = (EditText) this.rootView.findViewById(R2.id.login_verify_input);
        this.hintText = (TextView) this.rootView.findViewById(R2.id.tips);
        this.confirmButton = (Button) this.rootView.findViewById(R2.id.btn_verification);
        this.resendButton = (Button) this.rootView.findViewById(R2.id.bt_resend);
        // Masks digits 3..6 of the number, so it needs at least seven characters
        if (!TextUtils.isEmpty(this.ecpNumber) && this.ecpNumber.length() >= 7) {
            // replaceAll treats the four characters as a pattern and replaces every match. For
            // example, "12345678901" gives the substring "4567", so the hint shows "123****8901".
            this.hintText.setText("验证码已发送至" + this.ecpNumber.replaceAll(this.ecpNumber.substring(3, 7), "****"));
        }
        this.progressDialog = new LoadingDialog(this.activity, R.style.common_loading_dialog);
        this.progressDialog.setCancelable(true);
    }

    /**
     * Every handled code first closes the loading dialog; other codes are ignored.
     */
    @Override
    public final void restoreState(int what, Bundle result) {
        switch (what) {
            case 110:
                dismissProgress();
                // An ok reply is checked by code: I0013 moves on to the next activity, while E0004
                // and any other code only show a toast.
                if (result.getBoolean("ok")) {
                    String resCode = result.getString("code");
                    // Needs the login bundle, whose account goes into command 171 along with the
                    // result code.
                    if (LoginResultCode.I0013.getValue().equals(resCode) && LoginState.getLoginBundle() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("cmd_int", 171);
                        bundle.putString("businesscode", resCode);
                        bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                        this.commandHelper.onData(bundle);
                        // Records the I0013 status in the shared login bundle before leaving, so
                        // later readers of businessstatus see it.
                        LoginState.getLoginBundle().putString("businessstatus", LoginResultCode.I0013.getValue());
                        SimpleBackPage backPage = SimpleBackPage.getInstance((BaseBusinessActivity) this.activity);
                        ((EcpApp) ((BaseBusinessActivity) this.activity).getApplication()).helper = backPage;
                        Intent intent = new Intent(this.activity, SecondLeverPageActivity.class);
                        ((BaseBusinessActivity) this.activity).startActivity(intent);
                        ((BaseBusinessActivity) this.activity).finish();
                        break;
                    }
                    if (LoginResultCode.E0004.getValue().equals(resCode)) {
                        Toast.makeText(this.activity, "验证码错误或失效", Toast.LENGTH_LONG).show();
                        break;
                    }
                    Toast.makeText(this.activity, "激活失败", Toast.LENGTH_LONG).show();
                    break;
                }
                // A failed reply whose desc matches this fixed text is handled like a success: the
                // back page is shown and command 171 is sent with code I0013 through a new
                // LoginAction.
                if ("业务已激活".equals(result.getString("desc"))) {
                    SimpleBackPage backPage = SimpleBackPage.getInstance((BaseBusinessActivity) this.activity);
                    ((BaseBusinessActivity) this.activity).showPage(backPage, -1);
                    LoginAction userAction = new LoginAction((BaseBusinessActivity) this.activity);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cmd_int", 171);
                    bundle.putString("businesscode", LoginResultCode.I0013.getValue());
                    bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                    userAction.onData(bundle);
                    break;
                }
                Toast.makeText(this.activity, "激活失败", Toast.LENGTH_LONG).show();
                break;
            case 152:
                dismissProgress();
                // Only code "501" shows a toast; other codes just close the dialog.
                if ("501".equals(result.getString("code"))) {
                    Toast.makeText(this.activity, "获取验证码频繁，请稍后再试!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 197:
                dismissProgress();
                // Fills the code field, and a non-empty code then enables the confirm button
                // through SmsInputWatcher.
                if (result.getBoolean("ok")) {
                    this.smsInput.setText(result.getString("sms"));
                    break;
                }
                Toast.makeText(this.activity, "获取验证码失败，请重新获取!", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Rebinds the helper to the new activity only when it exists and hasContent is false; before
     * bindView the helper is null and nothing happens.
     */
    @Override
    public final void onActivityAttached(BaseBusinessActivity activity) {
        if (this.commandHelper != null && !this.commandHelper.hasContent()) {
            this.commandHelper.unregister();
            this.commandHelper = new LoginAction(activity);
        }
    }

    @Override
    public final int compare(ViewRow pageEvent) {
        // "input_method" is the input method service name; its manager and the root view are
        // passed to hideSoftKeyboard.
        CommonUtils.hideSoftKeyboard((InputMethodManager) ((BaseBusinessActivity) this.activity).getSystemService("input_method"), this.rootView);
        return 0;
    }

    /**
     * Adds a new SmsInputWatcher on each run; bindView calls this once per inflation.
     */
    @Override
    protected final void setListeners() {
        super.setListeners();
        this.smsInput.addTextChangedListener(new SmsInputWatcher(this));
        this.confirmButton.setOnClickListener(this);
        this.resendButton.setOnClickListener(this);
    }

    @Override
    protected final void onPrimaryAction() {
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R2.id.btn_verification /*2131232055*/:
                // Trims before the empty check, so a code made only of spaces shows the toast
                // instead of being sent.
                if (!TextUtils.isEmpty(smsInput.getText().toString().trim())) {
                    showProgress();
                    Bundle data = new Bundle();
                    Bundle loginBundle = LoginState.getLoginBundle();
                    data.putString("account", loginBundle.getString("account"));
                    data.putString("sms", this.smsInput.getText().toString().trim());
                    ((BaseBusinessActivity) this.activity).dispatchMessage(62, data);
                    break;
                }
                Toast.makeText(this.activity, "请输入验证码!", Toast.LENGTH_SHORT).show();
                break;
            // Does the same as requestSms: it shows progress, restarts the countdown and sends
            // message 92 with ecpnumber or, when that is empty, the current user's bound phone.
            case R2.id.bt_resend /*2131232056*/: {
                showProgress();
                startCountdown();
                Bundle verificationBundle = new Bundle();
                String phone = LoginState.getLoginBundle().getString("ecpnumber");
                verificationBundle.putString("phone", StringUtils.isEmpty(phone) ? new UserDao(this.context).getCurrentUser().bindPhone : phone);
                verificationBundle.putInt("type", 4);
                verificationBundle.putInt("useWhich", 1);
                ((BaseBusinessActivity) this.activity).dispatchMessage(92, verificationBundle);
                break;
            }
            default:
                break;
        }
    }
}
