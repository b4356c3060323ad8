/*
 * Singleton registration flow: a form with name, phone, code and agreement fields, whose button
 * clicks RegisterClickListener handles. restoreState drives the steps, and phone, key, realName
 * and password carry data between them. An ok message 13 supplies phone and key; a six-digit
 * password is then generated and registration is sent as message 21 under a progress dialog. An ok
 * message 14 schedules DelayedLoginTask 5 seconds later, which logs in with message 6. The message
 * 6 reply closes the progress dialog and opens DialMainPage on success.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

import java.security.SecureRandom;

public final class RegisterPage extends BasePage
{
  /**
   * Created lazily by getInstance; the activity passed on the first call is the one kept.
   */
  private static RegisterPage instance;
  private View.OnClickListener clickListener = new RegisterClickListener(this);
  /**
   * Package-visible so RegisterClickListener and DelayedLoginTask can read and write these fields
   * directly.
   */
  String authCode;
  EditText codeInput = null;
  EditText nameInput = null;
  /**
   * Set in this class only by generatePassword.
   */
  String password;
  EditText phoneInput = null;
  String phone;
  /**
   * Received in the message 13 reply and sent back with the message 21 request.
   */
  private String key;
  String realName;
  CheckBox agreeBox = null;
  /**
   * Replaced by each new dialog, so dismissProgress reaches only the most recent one.
   */
  private ProgressDialog progressDialog = null;

  private RegisterPage(MainFrontActivity frontActivity)
  {
    super(frontActivity);
  }

  /**
   * Same construction as bindView and shares the rootView cache; the layout root must be a
   * ScrollView for the cast to hold.
   */
  private View createContentView(Activity hostActivity, int position)
  {
    if (this.rootView != null)
      return this.rootView;
    this.rootView = ((ScrollView)LayoutInflater.from(this.context).inflate(R.layout.register_by_sms, null));
    this.nameInput = ((EditText)this.rootView.findViewById(R.id.etxt_user_name_register_sms));
    this.nameInput.setText("");
    this.phoneInput = ((EditText)this.rootView.findViewById(R.id.etxt_user_phone_id_register_sms));
    this.codeInput = ((EditText)this.rootView.findViewById(R.id.etxt_code_register_sms));
    this.agreeBox = ((CheckBox)this.rootView.findViewById(R.id.cbo_article_register_sms));
    // Ticked by default, so the middle button's agreement check passes unless the user unticks it.
    this.agreeBox.setChecked(true);
    this.rootView.findViewById(R.id.btn_register_sms_code).setOnClickListener(this.clickListener);
    this.rootView.findViewById(R.id.btn_register_ok_sms).setOnClickListener(this.clickListener);
    this.rootView.findViewById(R.id.servicetext_register_sms).setOnClickListener(this.clickListener);
    return this.rootView;
  }

  /**
   * Later calls ignore their argument and return the first page.
   */
  private static RegisterPage getInstance(MainFrontActivity frontActivity)
  {
    if (instance == null)
      instance = new RegisterPage(frontActivity);
    return instance;
  }

  /**
   * Creates a new indeterminate, cancelable dialog on each call and overwrites the field without
   * dismissing an earlier one.
   */
  private void showProgress(String message)
  {
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage(message);
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.setCancelable(true);
    this.progressDialog.show();
  }

  /**
   * Rewires the existing rootView; it must already be inflated or findViewById throws.
   */
  private void initViews()
  {
    this.nameInput = ((EditText)this.rootView.findViewById(R.id.etxt_user_name_register_sms));
    this.nameInput.setText("");
    this.phoneInput = ((EditText)this.rootView.findViewById(R.id.etxt_user_phone_id_register_sms));
    this.codeInput = ((EditText)this.rootView.findViewById(R.id.etxt_code_register_sms));
    this.agreeBox = ((CheckBox)this.rootView.findViewById(R.id.cbo_article_register_sms));
    this.agreeBox.setChecked(true);
    this.rootView.findViewById(R.id.btn_register_sms_code).setOnClickListener(this.clickListener);
    this.rootView.findViewById(R.id.btn_register_ok_sms).setOnClickListener(this.clickListener);
    this.rootView.findViewById(R.id.servicetext_register_sms).setOnClickListener(this.clickListener);
  }

  /**
   * Does nothing when there is no dialog or it is already hidden.
   */
  private void dismissProgress()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  /**
   * Falls back to the name field when realName is empty, requires all four values, then requires a
   * password of 6 to 16 characters; an already-showing progress dialog only gets its message
   * updated rather than a second dialog.
   */
  private void submitRegistration()
  {
    if (StringUtils.isEmpty(this.realName))
      this.realName = this.nameInput.getText().toString();
    if ((StringUtils.isEmpty(this.password)) || (StringUtils.isEmpty(this.phone)) || (StringUtils.isEmpty(this.key)) || (StringUtils.isEmpty(this.realName)))
    {
      CommonUtils.showToast(this.activity, R.string.text_register_32);
      return;
    }
    if ((this.password.length() >= 6) && (this.password.length() <= 16))
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      {
        this.progressDialog.setMessage(((MainFrontActivity)this.activity).getString(R.string.text_register_30));
      }
      else
      {
        String message = ((MainFrontActivity)this.activity).getString(R.string.text_register_30);
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(message);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
      }
      Bundle bundle = new Bundle();
      bundle.putString("phone", this.phone);
      bundle.putString("key", this.key);
      bundle.putString("realName", this.realName);
      bundle.putString("password", this.password);
      bundle.putString("username", this.phone);
      ((MainFrontActivity)this.activity).dispatchMessage(21, bundle);
      AppLog.logWarn("开户命令发送");
      return;
    }
    CommonUtils.showToast(this.activity, R.string.text_register_31);
  }

  // Six random digits used as the initial account password
  private void generatePassword()
  {
    // nextInt(10) yields 0 to 9, and building a String keeps leading zeros, so draws 0,7,3,0,1,9
    // give "073019": always six characters.
    SecureRandom random = new SecureRandom();
    String s = "";
    for (int i = 0; i < 6; i++)
      s = s + random.nextInt(10);
    this.password = s;
  }

  @Override
  public final int indexOf(ViewRow row)
  {
    return 0;
  }

  @Override
  public final View createView(int position, AsyncTaskState state)
  {
    return null;
  }

  /**
   * Inflates and wires on the first call only; later calls return the cached rootView whatever
   * owner and position are.
   */
  @Override
  public final View bindView(Object owner, int position)
  {
    if (this.rootView != null)
      return this.rootView;
    this.rootView = ((ScrollView)LayoutInflater.from(this.context).inflate(R.layout.register_by_sms, null));
    this.nameInput = ((EditText)this.rootView.findViewById(R.id.etxt_user_name_register_sms));
    this.nameInput.setText("");
    this.phoneInput = ((EditText)this.rootView.findViewById(R.id.etxt_user_phone_id_register_sms));
    this.codeInput = ((EditText)this.rootView.findViewById(R.id.etxt_code_register_sms));
    this.agreeBox = ((CheckBox)this.rootView.findViewById(R.id.cbo_article_register_sms));
    this.agreeBox.setChecked(true);
    this.rootView.findViewById(R.id.btn_register_sms_code).setOnClickListener(this.clickListener);
    this.rootView.findViewById(R.id.btn_register_ok_sms).setOnClickListener(this.clickListener);
    this.rootView.findViewById(R.id.servicetext_register_sms).setOnClickListener(this.clickListener);
    return this.rootView;
  }

  @Override
  public final void setType(int command)
  {
  }

  @Override
  public final void restoreState(int what, Bundle data)
  {
    // Read before the switch, so data must be non-null for every message, and a missing flag
    // counts as false.
    boolean ok = data.getBoolean("ok");
    switch (what)
    {
    case 6:
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        this.progressDialog.dismiss();
      // On failure only a log line is written and the page stays shown.
      if (ok)
      {
        AppLog.logWarn("登录成功");
        data.getString("uuid");
        DialMainPage mainPage = DialMainPage.getInstence((MainFrontActivity)this.activity);
        ((MainFrontActivity)this.activity).showPage(mainPage, -1);
        break;
      }
      AppLog.logWarn("跳转主页");
      break;
    case 13:
      if (ok)
      {
        // The phone from the reply replaces the typed one and is used as both phone and username
        // in message 21.
        this.phone = data.getString("phone");
        this.key = data.getString("key");
        AppLog.logWarn("获取到的注册key : ***");
        // A fresh password is drawn on every ok message 13, so repeating this step changes the
        // password that DelayedLoginTask later sends.
        generatePassword();
        if (StringUtils.isEmpty(this.realName))
          this.realName = this.nameInput.getText().toString();
        if ((StringUtils.isEmpty(this.password)) || (StringUtils.isEmpty(this.phone)) || (StringUtils.isEmpty(this.key)) || (StringUtils.isEmpty(this.realName)))
        {
          CommonUtils.showToast(this.activity, R.string.text_register_32);
          break;
        }
        // Always true for a generated six-digit password; the range check matters only if password
        // is set elsewhere.
        if ((this.password.length() >= 6) && (this.password.length() <= 16))
        {
          if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
          {
            this.progressDialog.setMessage(((MainFrontActivity)this.activity).getString(R.string.text_register_30));
          }
          else
          {
            String message = ((MainFrontActivity)this.activity).getString(R.string.text_register_30);
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage(message);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
          }
          Bundle bundle = new Bundle();
          bundle.putString("phone", this.phone);
          bundle.putString("key", this.key);
          bundle.putString("realName", this.realName);
          bundle.putString("password", this.password);
          bundle.putString("username", this.phone);
          ((MainFrontActivity)this.activity).dispatchMessage(21, bundle);
          AppLog.logWarn("开户命令发送");
          break;
        }
        CommonUtils.showToast(this.activity, R.string.text_register_31);
        break;
      }
      AppLog.logWarn("获取key失败...");
      break;
    case 14:
      if (ok)
      {
        // The no-argument Handler posts to the current thread's looper; the progress dialog stays
        // open through the 5000 ms wait until the message 6 reply closes it, and the reply bundle
        // is reused to carry the login values.
        new Handler().postDelayed(new DelayedLoginTask(this, data), 5000L);
        break;
      }
      // On failure the progress dialog is closed here, since no login follows.
      dismissProgress();
      AppLog.logWarn("注册失败...");
      break;
    default:
      break;
    }
  }

  @Override
  public final int compare(ViewRow row)
  {
    return 0;
  }
}
