/*
 * Page that shows a title and message with an OK button, plus a loading dialog created with the
 * view. Clicking OK shows the dialog and dispatches message 6, using title as account and message
 * as password. restoreState handles the message 6 reply: it closes the dialog, then opens
 * DialMainPage on success or goes back otherwise. setContent must run before the view is first
 * built, because the texts are copied into the views only at inflation.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class LoginWaitPage extends BasePage
  implements View.OnClickListener
{
  /**
   * Also sent as the account when OK is clicked.
   */
  private String title;
  /**
   * Also sent as the password when OK is clicked.
   */
  private String message;
  /**
   * Null until the view is built, so showDialog and dismissDialog do nothing before then.
   */
  private LoadingDialog dialog = null;

  private LoginWaitPage(MainFrontActivity frontActivity)
  {
    super(frontActivity);
  }

  /**
   * Same construction as bindView and shares the rootView cache, so only the first builder
   * inflates.
   */
  private View createContentView(Activity hostActivity, int position)
  {
    if (this.rootView != null)
      return this.rootView;
    this.dialog = new LoadingDialog(hostActivity, R.style.animation2_dialog);
    this.dialog.setCancelable(true);
    this.rootView = LayoutInflater.from(hostActivity).inflate(R.layout.register_ok, null);
    ((TextView)this.rootView.findViewById(R.id.txt_user_phone_id)).setText(this.title);
    ((TextView)this.rootView.findViewById(R.id.txt_user_pwd)).setText(this.message);
    ((Button)this.rootView.findViewById(R.id.btn_register_OK)).setOnClickListener(this);
    return this.rootView;
  }

  /**
   * Affects only views inflated after this call; an existing rootView keeps its old texts.
   */
  private void setContent(String title, String message)
  {
    this.title = title;
    this.message = message;
  }

  private void dismissDialog()
  {
    if (this.dialog != null)
      this.dialog.closeDialog();
  }

  private void showDialog()
  {
    if (this.dialog != null)
      this.dialog.show();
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
   * owner must be an Activity or the cast throws; inflation happens once and later calls return
   * the cached view.
   */
  @Override
  public final View bindView(Object owner, int position)
  {
    Activity hostActivity = (Activity)owner;
    if (this.rootView != null)
      return this.rootView;
    this.dialog = new LoadingDialog(hostActivity, R.style.animation2_dialog);
    this.dialog.setCancelable(true);
    this.rootView = LayoutInflater.from(hostActivity).inflate(R.layout.register_ok, null);
    ((TextView)this.rootView.findViewById(R.id.txt_user_phone_id)).setText(this.title);
    ((TextView)this.rootView.findViewById(R.id.txt_user_pwd)).setText(this.message);
    ((Button)this.rootView.findViewById(R.id.btn_register_OK)).setOnClickListener(this);
    return this.rootView;
  }

  @Override
  public final void setType(int command)
  {
  }

  /**
   * data must be non-null for message 6. Other messages are ignored.
   */
  @Override
  public final void restoreState(int what, Bundle data)
  {
    switch (what)
    {
    case 6:
      if (this.dialog != null)
        this.dialog.closeDialog();
      // A missing flag reads as false, so the page goes back as if the login failed.
      if (data.getBoolean("ok"))
      {
        AppLog.logWarn("登录成功");
        DialMainPage mainPage = DialMainPage.getInstence((MainFrontActivity)this.activity);
        ((MainFrontActivity)this.activity).showPage(mainPage, -1);
        break;
      }
      ((MainFrontActivity)this.activity).onBackPressed();
      AppLog.logWarn("跳转主页");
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

  /**
   * The dialog stays up until the message 6 reply closes it in restoreState.
   */
  @Override
  public final void onClick(View view)
  {
    if (this.dialog != null)
      this.dialog.show();
    Bundle bundle = new Bundle();
    bundle.putString("account", this.title);
    bundle.putString("password", this.message);
    ((MainFrontActivity)this.activity).dispatchMessage(6, bundle);
  }
}
