package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;

/**
 * Only one instance is kept. getInstance reuses it only when asked by the activity it is bound to
 * (the host that shows it attaches it), and otherwise builds a new one.
 */
public final class GroupNameEditDialog extends BaseTitlePage
{
  private static final int MAX_NAME_LENGTH = 10;
  public static ArrayList groupList = new ArrayList();
  private static GroupNameEditDialog instance;
  private Button confirmButton;
  private String groupId;
  private String groupName;
  private InputMethodManager inputMethodManager;
  EditText nameInput;
  private ProgressDialog progressDialog;
  ImageView clearButton;
  private TextWatcher watcher = new GroupNameDialogWatcher(this);

  private GroupNameEditDialog(BaseBusinessActivity page) {
    super(page);
  }

  /**
   * Checks run in this order: network, then blank name, then unchanged name. The name is trimmed
   * first.
   */
  private void submitName() {
    String str1 = this.nameInput.getText().toString().trim();
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      String str2 = this.context.getString(R.string.dialog_title_network_disconnected, new Object[] { this.context.getResources().getString(R.string.submit_string) });
      CommonUtils.showAlertDialog(str2, this.context, false);
      return;
    }
    if (!StringUtils.isNotBlank(str1))
    {
      CommonUtils.showToast(this.activity, "群聊名不能为空");
      return;
    }
    // Compared against groupName as indexOf left it, which may be truncated. A 14-character name
    // becomes 10 there, so submitting it unchanged just goes back.
    if (str1.equals(this.groupName))
    {
      ((BaseBusinessActivity)this.activity).onBackPressed();
      return;
    }
    Bundle localBundle = new Bundle();
    localBundle.putString("account", LoginState.getLoginBundle().getString("account"));
    localBundle.putString("gid", this.groupId);
    localBundle.putString("gname", str1);
    // A clone is sent here so the two sends do not share one bundle.
    CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 44, (Bundle)localBundle.clone());
    ((SecondLeverPageActivity)this.activity).dispatchMessage(133, localBundle);
    // Kept so onResult can close it.
    this.progressDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.dialog_message_submitting, new Object[] { this.context.getString(2131493966) }), this.context);
  }

  private void layoutNameInput()
  {
    LinearLayout localLinearLayout = (LinearLayout)this.rootView.findViewById(R.id.add_circle_name);
    ((ViewGroup)this.nameInput.getParent()).removeAllViews();
    localLinearLayout.removeAllViews();
    localLinearLayout.addView(this.nameInput);
    if (!this.nameInput.hasFocus())
      this.nameInput.requestFocus();
  }

  private View inflateView(Activity paramActivity, int paramInt) {
    View localView;
    Object localObject;
    // The view is inflated and listeners are bound only on the first call, so the watcher is added
    // once.
    if (this.rootView != null) {
      localView = this.rootView;
    }
    else {
      this.rootView = LayoutInflater.from(paramActivity).inflate(R.layout.add_group, null);
      localObject = this.activity;
      this.inputMethodManager = ((InputMethodManager)((BaseBusinessActivity)localObject).getSystemService("input_method"));
      initViews(R.string.edit_group_name, -1, -1, false);
      setListeners();
      localView = this.rootView;
    }
    return localView;
    }

  public static GroupNameEditDialog getInstance(BaseBusinessActivity paramActivity, String paramString1, String paramString2)
  {
    // Reused only for the activity it is bound to, which then replaces just the name and id.
    if (instance == null || instance.activity != paramActivity)
      instance = new GroupNameEditDialog(paramActivity);
    instance.groupName = paramString1;
    instance.groupId = paramString2;
    return instance;
  }

  public int indexOf(ViewRow paramViewRow)
  {
    layoutNameInput();
    CommonUtils.toggleSoftKeyboard(this.activity);
    // This shortens the stored groupName itself, not just the text shown. The caret is then placed
    // at the end.
    if (this.groupName.length() > 10)
      this.groupName = this.groupName.substring(0, 10);
    this.nameInput.setText(this.groupName);
    Editable localEditable = this.nameInput.getText();
    if (localEditable != null)
      Selection.setSelection(localEditable, localEditable.length());
    return 0;
  }

  public View createView(int paramInt, AsyncTaskState paramAsyncTaskState)
  {
    return null;
  }

  public View bindView(Object paramObject, int paramInt)
  {
    return inflateView((Activity)paramObject, paramInt);
  }

  public void onActivityAttached(BaseBusinessActivity paramBaseBusinessActivity)
  {
  }

  public int compare(ViewRow meta)
  {
    CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.nameInput);
    return 0;
  }

  public void setType(int paramInt)
  {
  }

  protected void onPrimaryAction()
  {
  }

  public boolean isVisible()
  {
    return super.isVisible();
  }

  public void restoreState(int cmd, Bundle args)
  {
    switch (cmd)
    {
    case 44:
      boolean ok = args.getBoolean("ok");
      // On success onSaved runs first, then the dialog closes and the page goes back.
      if (ok) {
        CommonUtils.cancelPendingTask();
        if (this.progressDialog != null) {
          this.progressDialog.cancel();
        }
        CommonUtils.showToast(this.activity, R.string.toast_circle_edit);
        args.getString("gname");
        ((BaseBusinessActivity)this.activity).onBackPressed();
      } else
      {
        // A failure toast appears only when the progress dialog was still showing and
        // checkTimeoutState returns false.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
          this.progressDialog.cancel();
          if (!CommonUtils.checkTimeoutState(this.activity, args))
            CommonUtils.showToast(this.activity, R.string.network_exception_please_wait);
        }
      }
      break;
    default:
      break;
    }
  }

  protected void initViews(int stringResId, int paramInt2, int paramInt3, boolean paramBoolean)
  {
    super.initViews(stringResId, paramInt2, paramInt3, paramBoolean);
    this.confirmButton = ((Button)this.rootView.findViewById(R.id.add_circle_confrim_button));
    this.nameInput = ((EditText)this.rootView.findViewById(R.id.add_circle_edit_text));
    this.clearButton = ((ImageView)this.rootView.findViewById(R.id.add_circle_name_clear));
  }

  protected void setListeners()
  {
    super.setListeners();
    this.confirmButton.setOnClickListener(this);
    this.clearButton.setOnClickListener(this);
    this.nameInput.addTextChangedListener(this.watcher);
  }

  public void onClick(View v)
  {
    // The base class handles its own clicks first.
    super.onClick(v);
    switch (v.getId())
    {
    case R.id.add_circle_confrim_button:
      submitName();
      break;
    case R.id.add_circle_name_clear:
      this.nameInput.setText("");
      break;
    default:
      break;
    }
  }
}
