/*
 * Runs a reset-password screen whose layout bindView inflates once and caches in rootView. indexOf
 * must run after that, since it touches the cached step views and fields, and it also fetches the
 * InputMethodManager that showPasswordInput and the keyboard calls rely on. Watchers are attached
 * to all four fields, and AccountTextWatcher2 gates the send-code button. onClick validates input
 * before sending command 88 with a login and, on submit, the new password and code. restoreState
 * moves between steps on each reply and ends a successful reset by dispatching a login as command
 * 6.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

/**
 * Password-reset flow over four step views; the show helpers and indexOf keep exactly one of them
 * visible. Requests go out through dispatchCommand, and replies come
 * back in restoreState.
 */
public final class LoginPage extends BasePage
  implements View.OnClickListener {
  /**
   * Filled lazily by getInstance; being public and static, other code can read or replace it.
   */
  public static LoginPage instance;
  private View stepOneView;
  private View stepTwoView;
  /**
   * Shown by showStepThree when a failed 281 reply has neither network flag and a code other than
   * 1121 or 403, including a null code.
   */
  private View stepThreeView;
  private View stepFourView;
  private Button backButton;
  /**
   * Package-private so watchers in this package can toggle them, as AccountTextWatcher2 does with
   * sendCodeButton.
   */
  Button sendCodeButton;
  Button verifyCodeButton;
  Button countdownButton;
  Button submitButton;
  private EditText accountField;
  private EditText codeField;
  private EditText passwordField;
  private EditText confirmPasswordField;
  private TextView hintText;
  /**
   * Null until indexOf runs; showPasswordInput dereferences it directly, so the password step
   * needs indexOf to have run first.
   */
  private InputMethodManager inputMethodManager;
  /**
   * Read from the field on submit, then replaced by the reply's passwd value when a 281 reply
   * succeeds in reset mode.
   */
  private String newPassword;
  private String confirmPassword;
  /**
   * Copied into the account field each time indexOf runs; when null, setText leaves the field
   * empty.
   */
  private String accountName;
  /**
   * Set by a successful 197 reply or from the code field on next, and sent as smscode on submit;
   * indexOf does not reset it.
   */
  private String smsCode = null;
  private Handler handler = new Handler();
  /**
   * Set by submit and cleared by indexOf or by a 281 reply. It decides whether that
   * reply logs in with the new password or shows the code step.
   */
  private boolean resetMode = false;
  /**
   * Created with the layout; hideLoading and showLoading do nothing while it is null.
   */
  private LoadingDialog2 loadingDialog = null;

  public LoginPage(MainFrontActivity activity) {
    super(activity);
  }

  /**
   * Builds the same layout and wiring as bindView, using the activity argument only for the
   * inflater; type is ignored and a cached rootView is returned unchanged.
   */
  private View createContentView(Activity activity, int type) {
    if (this.rootView == null) {
      this.rootView = LayoutInflater.from(activity).inflate(R.layout.new_reset_pwd, null);
      this.stepOneView = this.rootView.findViewById(R.id.reset_one);
      this.stepTwoView = this.rootView.findViewById(R.id.reset_two);
      this.stepThreeView = this.rootView.findViewById(R.id.reset_two_error);
      this.stepFourView = this.rootView.findViewById(R.id.reset_three);
      this.hintText = ((TextView)this.rootView.findViewById(R.id.txt_sms_code));
      this.backButton = ((Button)this.rootView.findViewById(R.id.cancle_reset_btn));
      this.sendCodeButton = ((Button)this.rootView.findViewById(R.id.get_verify_btn));
      this.verifyCodeButton = ((Button)this.rootView.findViewById(R.id.next_btn));
      this.countdownButton = ((Button)this.rootView.findViewById(R.id.reget_verify_code_btn));
      this.submitButton = ((Button)this.rootView.findViewById(R.id.confirm_btn));
      this.backButton.setOnClickListener(this);
      this.sendCodeButton.setOnClickListener(this);
      this.verifyCodeButton.setOnClickListener(this);
      this.countdownButton.setOnClickListener(this);
      this.submitButton.setOnClickListener(this);
      this.accountField = ((EditText)this.rootView.findViewById(R.id.account_edt));
      // Each inflation attaches fresh watchers to the fresh fields, and each watcher keeps a
      // reference to this page.
      this.accountField.addTextChangedListener(new AccountTextWatcher2(this));
      this.codeField = ((EditText)this.rootView.findViewById(R.id.verify_code_num));
      this.codeField.addTextChangedListener(new ThirdButtonWatcher(this));
      this.passwordField = ((EditText)this.rootView.findViewById(R.id.new_pwd_edt));
      this.confirmPasswordField = ((EditText)this.rootView.findViewById(R.id.new_pwd_confirm_edt));
      this.passwordField.addTextChangedListener(new FirstButtonWatcher(this));
      this.confirmPasswordField.addTextChangedListener(new SecondButtonWatcher(this));
      // Built on this.activity, not on the activity argument.
      this.loadingDialog = new LoadingDialog2(this.activity);
    }
    return this.rootView;
  }

  /**
   * Only the first call's activity is used; later calls return that same page whatever they pass.
   */
  private static LoginPage getInstance(MainFrontActivity activity) {
    if (instance == null)
      instance = new LoginPage(activity);
    return instance;
  }

  private void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  /**
   * Builds the same login bundle that the 281 success branch builds inline; isFirstLogin comes
   * from isLauncherCreated, and the reply returns as command 6.
   */
  private void startLogin(String account, String password) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("isFirstLogin", CommonUtils.isLauncherCreated(this.activity));
    bundle.putString("account", account);
    bundle.putString("password", password);
    ((MainFrontActivity)this.activity).dispatchMessage(6, bundle);
  }

  /**
   * Rewires views from an already inflated rootView, which must not be null. setOnClickListener
   * replaces the earlier listener, but addTextChangedListener appends, so running this on an
   * already wired layout leaves each field with two watchers.
   */
  private void bindViews()
  {
    this.stepOneView = this.rootView.findViewById(R.id.reset_one);
    this.stepTwoView = this.rootView.findViewById(R.id.reset_two);
    this.stepThreeView = this.rootView.findViewById(R.id.reset_two_error);
    this.stepFourView = this.rootView.findViewById(R.id.reset_three);
    this.hintText = ((TextView)this.rootView.findViewById(R.id.txt_sms_code));
    this.backButton = ((Button)this.rootView.findViewById(R.id.cancle_reset_btn));
    this.sendCodeButton = ((Button)this.rootView.findViewById(R.id.get_verify_btn));
    this.verifyCodeButton = ((Button)this.rootView.findViewById(R.id.next_btn));
    this.countdownButton = ((Button)this.rootView.findViewById(R.id.reget_verify_code_btn));
    this.submitButton = ((Button)this.rootView.findViewById(R.id.confirm_btn));
    this.backButton.setOnClickListener(this);
    this.sendCodeButton.setOnClickListener(this);
    this.verifyCodeButton.setOnClickListener(this);
    this.countdownButton.setOnClickListener(this);
    this.submitButton.setOnClickListener(this);

    this.accountField = ((EditText)this.rootView.findViewById(R.id.account_edt));
    this.accountField.addTextChangedListener(new AccountTextWatcher2(this));
    this.codeField = ((EditText)this.rootView.findViewById(R.id.verify_code_num));
    this.codeField.addTextChangedListener(new ThirdButtonWatcher(this));
    this.passwordField = ((EditText)this.rootView.findViewById(R.id.new_pwd_edt));
    this.confirmPasswordField = ((EditText)this.rootView.findViewById(R.id.new_pwd_confirm_edt));
    this.passwordField.addTextChangedListener(new FirstButtonWatcher(this));
    this.confirmPasswordField.addTextChangedListener(new SecondButtonWatcher(this));
    this.loadingDialog = new LoadingDialog2(this.activity);
  }

  /**
   * Same visibility that indexOf sets, but without clearing fields or resetMode.
   */
  private void showStepOne() {
    this.stepOneView.setVisibility(View.VISIBLE);
    this.stepTwoView.setVisibility(View.GONE);
    this.stepThreeView.setVisibility(View.GONE);
    this.stepFourView.setVisibility(View.GONE);
  }

  /**
   * Moves to the code step and starts a countdown; restoreState calls it after a non-reset 281
   * success and after a 403 failure.
   */
  private void showCodeSent() {
    this.stepOneView.setVisibility(View.GONE);
    this.stepTwoView.setVisibility(View.VISIBLE);
    this.stepThreeView.setVisibility(View.GONE);
    this.stepFourView.setVisibility(View.GONE);
    String account = new String(this.accountField.getEditableText().toString().trim());
    // Masks the characters at index 3 to 6 of the account, so 13812345678 gives 138****5678. An
    // account shorter than 7 characters is shown unmasked.
    String maskedAccount = account.length() >= 7 ? account.substring(0, 3) + "****" + account.substring(7) : account;
    this.hintText.setText("验证码已发送至" + maskedAccount);
    // Greyed and disabled before a LoginCodeCountdownTimer of 10000 ms with 1000 ms ticks is
    // started; each call starts a new timer.
    this.countdownButton.setEnabled(false);
    this.countdownButton.setTextColor(((MainFrontActivity)this.activity).getResources().getColor(R.color.new_reget_verify_trans_btn));
    new LoginCodeCountdownTimer(this, 10000L, 1000L).start();
  }

  /**
   * Error step; it is private and only restoreState's 281 failure branch calls it.
   */
  private void showStepThree() {
    this.stepOneView.setVisibility(View.GONE);
    this.stepTwoView.setVisibility(View.GONE);
    this.stepThreeView.setVisibility(View.VISIBLE);
    this.stepFourView.setVisibility(View.GONE);
  }

  /**
   * Shows the password step and raises the keyboard; it needs inputMethodManager from indexOf.
   */
  private void showPasswordInput() {
    this.stepOneView.setVisibility(View.GONE);
    this.stepTwoView.setVisibility(View.GONE);
    this.stepThreeView.setVisibility(View.GONE);
    this.stepFourView.setVisibility(View.VISIBLE);
    this.passwordField.requestFocus();
    // Both calls force the keyboard up for the password field.
    this.inputMethodManager.showSoftInput(this.passwordField, InputMethodManager.SHOW_FORCED);
    this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  /**
   * The isShowing check makes repeated calls harmless, and before bindView creates the dialog the
   * call does nothing.
   */
  private void hideLoading() {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
  }

  /**
   * Skips show when the dialog is already up, so a second click during a request opens no second
   * dialog.
   */
  private void showLoading() {
    if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
      this.loadingDialog.show();
  }

  /**
   * onClick checks this before each of its three command 88 requests.
   */
  private boolean isNetworkAvailable() {
    return NetworkUtil.isNetworkAvailable(this.context);
  }

  /**
   * The four factories return new watchers of the kinds bindView attaches; each call makes a new
   * instance and attaches nothing.
   */
  private TextWatcher createAccountWatcher() {
    return new AccountTextWatcher2(this);
  }

  private TextWatcher createPasswordWatcher() {
    return new FirstButtonWatcher(this);
  }

  private TextWatcher createConfirmWatcher() {
    return new SecondButtonWatcher(this);
  }

  private TextWatcher createCodeWatcher() {
    return new ThirdButtonWatcher(this);
  }

  /**
   * Resets the page each time it is shown: first step, resetMode off, fields cleared, account
   * prefilled and focused. It dereferences the views, so bindView must have run. The edits fire
   * the fields' watchers, so an empty account disables the send-code button.
   */
  @Override
  public final int indexOf(ViewRow row) {
    this.stepOneView.setVisibility(View.VISIBLE);
    this.stepTwoView.setVisibility(View.GONE);
    this.stepThreeView.setVisibility(View.GONE);
    this.stepFourView.setVisibility(View.GONE);
    this.resetMode = false;
    // Fetched here rather than at bind time; showPasswordInput and the keyboard hiding in onClick
    // rely on it.
    this.inputMethodManager = ((InputMethodManager)((MainFrontActivity)this.activity).getSystemService("input_method"));
    this.accountField.setText(this.accountName);
    this.codeField.getEditableText().clear();
    this.passwordField.getEditableText().clear();
    this.confirmPasswordField.getEditableText().clear();
    this.accountField.setFocusable(true);
    this.accountField.requestFocus();
    return 0;
  }

  @Override
  public final View createView(int position, AsyncTaskState event) {
    return null;
  }

  /**
   * object must be an Activity, or the cast throws ClassCastException. Inflation happens only
   * while rootView is null, so later calls return the cached tree whatever object and type they
   * pass.
   */
  @Override
  public final View bindView(Object object, int type) {
    Activity activity = (Activity)object;
    if (this.rootView == null) {
      LayoutInflater inflater = LayoutInflater.from(activity);
      this.rootView = inflater.inflate(R.layout.new_reset_pwd, null);
      this.stepOneView = this.rootView.findViewById(R.id.reset_one);
      this.stepTwoView = this.rootView.findViewById(R.id.reset_two);
      this.stepThreeView = this.rootView.findViewById(R.id.reset_two_error);
      this.stepFourView = this.rootView.findViewById(R.id.reset_three);
      this.hintText = ((TextView)this.rootView.findViewById(R.id.txt_sms_code));
      this.backButton = ((Button)this.rootView.findViewById(R.id.cancle_reset_btn));
      this.sendCodeButton = ((Button)this.rootView.findViewById(R.id.get_verify_btn));
      this.verifyCodeButton = ((Button)this.rootView.findViewById(R.id.next_btn));
      this.countdownButton = ((Button)this.rootView.findViewById(R.id.reget_verify_code_btn));
      this.submitButton = ((Button)this.rootView.findViewById(R.id.confirm_btn));
      this.backButton.setOnClickListener(this);
      this.sendCodeButton.setOnClickListener(this);
      this.verifyCodeButton.setOnClickListener(this);
      this.countdownButton.setOnClickListener(this);
      this.submitButton.setOnClickListener(this);
      this.accountField = ((EditText)this.rootView.findViewById(R.id.account_edt));
      this.accountField.addTextChangedListener(new AccountTextWatcher2(this));
      this.codeField = ((EditText)this.rootView.findViewById(R.id.verify_code_num));
      this.codeField.addTextChangedListener(new ThirdButtonWatcher(this));
      this.passwordField = ((EditText)this.rootView.findViewById(R.id.new_pwd_edt));
      this.confirmPasswordField = ((EditText)this.rootView.findViewById(R.id.new_pwd_confirm_edt));
      this.passwordField.addTextChangedListener(new FirstButtonWatcher(this));
      this.confirmPasswordField.addTextChangedListener(new SecondButtonWatcher(this));
      // Uses this.activity rather than the cast argument.
      this.loadingDialog = new LoadingDialog2(this.activity);
    }
    return this.rootView;
  }

  @Override
  public final void setType(int type) {
  }

  /**
   * Handles replies by command: 6 for login, 197 for a code and 281 for the reset request; any
   * other command is ignored. A missing ok key reads as false.
   */
  @Override
  public final void restoreState(int command, Bundle bundle) {
    switch (command) {
    case 6: {
      boolean loginOk = bundle.getBoolean("ok");
      AppLog.logNotice("login result\t-\t-\t" + loginOk);
      if (loginOk) {
        hideLoading();
        // Preferences are keyed by the account in LoginState's login bundle, not by the field on
        // this page.
        DialPrefs accountManager = DialPrefs.getInstance(this.activity, LoginState.getLoginBundle().getString("account"));
        // An audio format of -1 starts a background sync before the next page is shown.
        if (accountManager.getAudioFormat() == -1)
          CommonUtils.startBackgroundSync(this.activity);
        // Picks the dial page when the launcher is created and the workspace page otherwise; both
        // are shown with -1.
        if (CommonUtils.isLauncherCreated(this.context)) {
          DialMainPage dialPage = DialMainPage.getInstence((MainFrontActivity)this.activity);
          ((MainFrontActivity)this.activity).showPage(dialPage, -1);
        } else {
          MainWorkSpacePage workSpacePage = MainWorkSpacePage.getInstance((MainFrontActivity)this.activity);
          ((MainFrontActivity)this.activity).showPage(workSpacePage, -1);
        }
      } else {
        hideLoading();
        CommonUtils.showToast(this.activity, "登录失败");
      }
      break;
    }
    case 197: {
      // A code reply fills the code field and refreshes the hint but leaves the current step as it
      // is.
      boolean codeOk = bundle.getBoolean("ok");
      AppLog.logNotice("获取重置密码验证码回来 isok\t\t-\t" + codeOk);
      hideLoading();
      if (codeOk) {
        String code = bundle.getString("sms");
        this.smsCode = code;
        AppLog.logNotice("获取重置密码验证码回来:code\t\t-\t***");
        // setText fires codeField's watcher as if the user had typed the code.
        this.codeField.setText(code);
        String account = new String(this.accountField.getEditableText().toString().trim());
        // Same masking as showCodeSent: 13812345678 shows as 138****5678, and a 6-character
        // account is shown in full.
        String maskedAccount = account.length() >= 7 ? account.substring(0, 3) + "****" + account.substring(7) : account;
        this.hintText.setText("验证码已发送至" + maskedAccount);
      } else {
        // On failure only a toast appears; smsCode and the field keep their earlier values.
        CommonUtils.showToast(this.activity, R.string.please_wait_get_sms);
      }
      break;
    }
    case 281: {
      boolean resetOk = bundle.getBoolean("ok");
      AppLog.logNotice("findpassword isok\t-\t-\t-\t" + resetOk);
      if (resetOk) {
        AppLog.logNotice("smscode_s\t-\t-\t***");
        // After a reset, the new password is saved through LoginAction and the user is logged
        // in with it; that login's reply arrives as command 6.
        if (this.resetMode) {
          // Takes the password echoed in the reply, replacing the one submit read from the field.
          this.newPassword = bundle.getString("passwd");
          AppLog.logNotice("newPsw\t-\t-\t***");
          Bundle updateBundle = new Bundle();
          updateBundle.putInt("cmd_int", 285);
          updateBundle.putString("passwd", this.newPassword);
          updateBundle.putString("account", this.accountField.getEditableText().toString().trim());
          // The loading dialog stays up here; the command 6 reply hides it in both of its
          // branches.
          new LoginAction((BaseBusinessActivity)this.activity).onData(updateBundle);
          // Cleared before the login goes out, so any later 281 success goes to the code step.
          this.resetMode = false;
          CommonUtils.showToast(this.activity, R.string.find_psw_success);
          String account = this.accountField.getEditableText().toString().trim();
          String password = this.newPassword;
          Bundle loginBundle = new Bundle();
          loginBundle.putBoolean("isFirstLogin", CommonUtils.isLauncherCreated(this.activity));
          loginBundle.putString("account", account);
          loginBundle.putString("password", password);
          ((MainFrontActivity)this.activity).dispatchMessage(6, loginBundle);
        } else {
          hideLoading();
          showCodeSent();
        }
      } else {
        // Every failure also clears resetMode, so the next success reply shows the code step
        // unless submit runs again.
        hideLoading();
        this.resetMode = false;
        boolean notConnected = bundle.getBoolean("apNotconnected");
        boolean timedOut = bundle.getBoolean("timeout");
        // Either flag gives a generic toast and leaves the current step visible.
        if ((notConnected) || (timedOut)) {
          CommonUtils.showToast(this.context, "网络连接失败或超时");
        } else {
          String code = bundle.getString("code");
          AppLog.logNotice("code\t-\t-\t" + code);
          // The literal comes first, so a null code skips these checks without throwing and
          // reaches showStepThree.
          if ("1121".equals(code))
            Toast.makeText(this.activity, R.string.you_input_acc_is_not_exit, Toast.LENGTH_SHORT).show();
          else if ("403".equals(code)) {
            CommonUtils.showToast(this.activity, R.string.check_num_is_error);
            // A 403 returns to the code step and starts a new countdown.
            showCodeSent();
          } else {
            showStepThree();
          }
        }
      }
      break;
    }
    default:
      break;
    }
  }

  @Override
  public final int compare(ViewRow row) {
    // Drops the cached view on this page so the next bindView inflates a fresh layout.
    this.rootView = null;
    // The step and field references still point at the old views until bindView inflates again, so
    // an indexOf call in between acts on the detached views.
    return 0;
  }

  /**
   * Each branch sends at most one command 88; a failed check shows a toast and sends nothing.
   */
  @Override
  public final void onClick(View view) {
    switch (view.getId()) {
    case R.id.next_btn:
      CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.codeField);
      // Stored trimmed, so " 1234 " becomes "1234" and a code of only spaces counts as empty.
      this.smsCode = this.codeField.getEditableText().toString().trim();
      if (!TextUtils.isEmpty(this.smsCode)) {
        showPasswordInput();
      } else {
        CommonUtils.showToast(this.context, "请输入您收到的验证码");
      }
      break;
    case R.id.cancle_reset_btn:
      CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.accountField);
      this.accountField.clearFocus();
      ((MainFrontActivity)this.activity).onBackPressed();
      break;
    case R.id.get_verify_btn:
      // The account is checked untrimmed, so "   " passes this check and is sent as is.
      if (TextUtils.isEmpty(this.accountField.getText().toString())) {
        CommonUtils.showToast(this.activity, "请输入翼聊帐号");
        break;
      }
      if (isNetworkAvailable()) {
        // Sent untrimmed here, while submit trims the login.
        String account = this.accountField.getText().toString();
        showLoading();
        Bundle requestBundle = new Bundle();
        requestBundle.putString("login", account);
        ((MainFrontActivity)this.activity).dispatchMessage(88, requestBundle);
      } else {
        CommonUtils.showToast(this.activity, R.string.connent_mode_unavailable);
      }
      break;
    // Resend path: the same request as get_verify_btn, but without the empty-account check.
    case R.id.reget_verify_code_btn:
      if (!isNetworkAvailable()) {
        CommonUtils.showToast(this.activity, R.string.connent_mode_unavailable);
      } else {
        showLoading();
        Bundle requestBundle = new Bundle();
        requestBundle.putString("login", this.accountField.getText().toString());
        ((MainFrontActivity)this.activity).dispatchMessage(88, requestBundle);
      }
      break;
    case R.id.confirm_btn:
      // The network check comes first, so when offline the password fields are not validated.
      if (!isNetworkAvailable()) {
        CommonUtils.showToast(this.activity, R.string.connent_mode_unavailable);
        break;
      }
      this.confirmPassword = this.confirmPasswordField.getEditableText().toString();
      this.newPassword = this.passwordField.getEditableText().toString();
      // Checks run in order: both filled, equal, then 6 to 16 characters; the first one that fails
      // picks the toast.
      if ((!TextUtils.isEmpty(this.newPassword)) && (!TextUtils.isEmpty(this.confirmPassword))) {
        if (this.newPassword.equals(this.confirmPassword)) {
          // Length counts the untrimmed text but passwd is sent trimmed: "abc123 " passes as 7
          // characters and goes out as "abc123", while "abc12" is rejected.
          if ((this.newPassword.length() >= 6) && (this.newPassword.length() <= 16)) {
            CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.passwordField);
            CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.confirmPasswordField);
            showLoading();
            Bundle requestBundle = new Bundle();
            requestBundle.putString("login", this.accountField.getEditableText().toString().trim());
            requestBundle.putString("passwd", this.newPassword.trim());
            requestBundle.putString("smscode", this.smsCode);
            // resetMode is set only when the request is sent, so the 281 reply to it takes the login
            // branch.
            this.resetMode = true;
            ((MainFrontActivity)this.activity).dispatchMessage(88, requestBundle);
          } else {
            CommonUtils.showToast(this.activity, R.string.user_password_length);
          }
        } else {
          CommonUtils.showToast(this.activity, "输入的密码不一致，请再次确认");
        }
      } else {
        CommonUtils.showToast(this.activity, R.string.user_pass_is_null);
      }
      break;
    default:
      break;
    }
  }
}
