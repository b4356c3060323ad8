/*
 * Edits a group's name on a BaseTitlePage. getInstance binds the name and id, and bindView
 * inflates the layout once, wiring the confirm button, the clear button and a
 * GroupNameDialogWatcher. indexOf moves the input into its container, opens the keyboard and fills
 * the input with the name cut to ten characters. Confirming runs submitName, which arms a timeout
 * for message 44, dispatches message 133 and shows a progress dialog. restoreState handles the
 * command-44 reply, and compare hides the keyboard.
 */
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
   * Stops early in three cases: no network (an alert), a blank trimmed name (a toast), or a name
   * equal to the current one (it just goes back). Otherwise it sends the rename.
   */
  private void submitName() {
    String name = this.nameInput.getText().toString().trim();
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      String message = this.context.getString(R.string.dialog_title_network_disconnected, new Object[] { this.context.getResources().getString(R.string.submit_string) });
      CommonUtils.showAlertDialog(message, this.context, false);
      return;
    }
    if (!StringUtils.isNotBlank(name))
    {
      CommonUtils.showToast(this.activity, "群聊名不能为空");
      return;
    }
    if (name.equals(this.groupName))
    {
      ((BaseBusinessActivity)this.activity).onBackPressed();
      return;
    }
    Bundle request = new Bundle();
    // getLoginBundle is read without a null check, so a logged-in state is required here.
    request.putString("account", LoginState.getLoginBundle().getString("account"));
    request.putString("gid", this.groupId);
    request.putString("gname", name);
    // The timeout gets a clone, so it and message 133 hold separate Bundle objects.
    CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 44, (Bundle)request.clone());
    ((SecondLeverPageActivity)this.activity).dispatchMessage(133, request);
    this.progressDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.dialog_message_submitting, new Object[] { this.context.getString(R.string.multi_talk_gname) }), this.context);
  }

  /**
   * Detaches the input by clearing every child of its current parent, then adds it back as the
   * only child of the add_circle_name container and gives it focus.
   */
  private void layoutNameInput()
  {
    LinearLayout nameContainer = (LinearLayout)this.rootView.findViewById(R.id.add_circle_name);
    ((ViewGroup)this.nameInput.getParent()).removeAllViews();
    nameContainer.removeAllViews();
    nameContainer.addView(this.nameInput);
    if (!this.nameInput.hasFocus())
      this.nameInput.requestFocus();
  }

  /**
   * Inflates add_group only while rootView is null, then reads the input method service and sets
   * up the views and listeners; later calls return the same root, so listeners are attached once.
   */
  private View inflateView(Activity host, int type) {
    View view;
    Object owner;
    if (this.rootView != null) {
      view = this.rootView;
    }
    else {
      this.rootView = LayoutInflater.from(host).inflate(R.layout.add_group, null);
      owner = this.activity;
      this.inputMethodManager = ((InputMethodManager)((BaseBusinessActivity)owner).getSystemService("input_method"));
      // initViews must run before setListeners, because setListeners uses the buttons and input
      // that initViews finds.
      initViews(R.string.edit_group_name, -1, -1, false);
      setListeners();
      view = this.rootView;
    }
    return view;
    }

  public static GroupNameEditDialog getInstance(BaseBusinessActivity host, String name, String id)
  {
    // Reused only for the activity it is bound to, which then replaces just the name and id.
    if (instance == null || instance.activity != host)
      instance = new GroupNameEditDialog(host);
    instance.groupName = name;
    instance.groupId = id;
    return instance;
  }

  /**
   * Needs bindView to have run first, because nameInput is set only during inflation. It returns 0
   * in every case.
   */
  public int indexOf(ViewRow row)
  {
    layoutNameInput();
    CommonUtils.toggleSoftKeyboard(this.activity);
    // groupName itself is cut, so a twelve-character name becomes its first ten characters, and
    // submitName later compares the input against the cut name.
    if (this.groupName.length() > MAX_NAME_LENGTH)
      this.groupName = this.groupName.substring(0, MAX_NAME_LENGTH);
    this.nameInput.setText(this.groupName);
    Editable text = this.nameInput.getText();
    if (text != null)
      Selection.setSelection(text, text.length());
    return 0;
  }

  public View createView(int type, AsyncTaskState host)
  {
    return null;
  }

  public View bindView(Object host, int type)
  {
    return inflateView((Activity)host, type);
  }

  public void onActivityAttached(BaseBusinessActivity host)
  {
  }

  /**
   * Hides the keyboard through the manager obtained at inflation, and returns 0.
   */
  public int compare(ViewRow meta)
  {
    CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.nameInput);
    return 0;
  }

  public void setType(int type)
  {
  }

  protected void onPrimaryAction()
  {
  }

  public boolean isVisible()
  {
    return super.isVisible();
  }

  /**
   * Only command 44 is handled. On success the pending task is cancelled, the progress dialog
   * closed, a toast shown and the page left. On failure the toast appears only if the dialog was
   * still showing and checkTimeoutState returns false.
   */
  public void restoreState(int cmd, Bundle args)
  {
    switch (cmd)
    {
    case 44:
      boolean ok = args.getBoolean("ok");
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

  protected void initViews(int stringResId, int messageRes, int iconRes, boolean showContent)
  {
    super.initViews(stringResId, messageRes, iconRes, showContent);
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

  /**
   * Calls the base handler first. Clearing the input fires the watcher, which then hides the clear
   * button.
   */
  public void onClick(View v)
  {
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
