/*
 * Shows a single-field screen for changing the signed-in user's email address and sends the change
 * through the hosting activity. getInstance keeps one page per activity and stores the starting
 * address. bindView inflates the layout once, then initViews finds and fills the widgets, and then
 * setListeners wires the buttons and the length watcher. Submitting opens a progress dialog, sends
 * a timeout message and dispatches a request. restoreState handles the reply under the same code
 * 184 by closing the dialog and either going back or showing a failure toast.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class EmailEditPage extends BaseTitlePage {
	
	/**
	 * Shared page that getInstance replaces whenever it is called with a different activity.
	 */
	private static EmailEditPage instance;
	EditText emailEdit;
	private ImageButton clearButton;
	private Button submitButton;
	private String originalEmail;
	private ProgressDialog progressDialog;
	
	/**
	 * Reuses the cached page for the same activity and otherwise builds a new one. The address is
	 * stored on every call. It is written into the field at once only when the view already
	 * exists; before that, initViews fills it during bindView.
	 */
	public static EmailEditPage getInstance(BaseBusinessActivity activity, String email) {  
	    if (instance == null || instance.activity != activity)
	        instance = new EmailEditPage(activity);
	    instance.originalEmail = email;
	    if (instance.rootView != null)
	    	instance.fillEmail();   
	    return instance;
	}

	/**
	 * 创建view
	 */
	private View createView(Activity activity, int type) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.item_email_edit, null);

		initViews(R.string.edit_email, -1, -1, false);
		setListeners();
		return rootView;
	}

    private EmailEditPage(BaseBusinessActivity activity) {
    	super(activity);
    }

	private void attachEditText() {
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.email_edit_holder);
		((ViewGroup) emailEdit.getParent()).removeAllViews();
		layout.removeAllViews();
		layout.addView(emailEdit);
		if (!emailEdit.hasFocus())
			emailEdit.requestFocus();
		CommonUtils.showSoftKeyboard(activity, emailEdit);
	}

	private void fillEmail() {
		emailEdit.setText(originalEmail);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews(int titleId, int leftBtnDrawable,
			int rightBtnDrawable, boolean showProgress) {
		super.initViews(titleId, leftBtnDrawable, rightBtnDrawable, showProgress);
		emailEdit = (EditText) rootView.findViewById(R.id.email_editor);
		clearButton = (ImageButton) rootView.findViewById(R.id.email_edit_clear);
		submitButton = (Button) rootView.findViewById(R.id.email_edit_submit);
		fillEmail();
		// Moves the cursor after the last character of the address that was just filled in.
		Selection.setSelection(emailEdit.getText(), emailEdit.getText().length());
	}

	@Override
	public void restoreState(int pageCode, Bundle bundle) {
		switch (pageCode) {
		case 184:	
		// 修改邮箱地址
		UserDao userDao = new UserDao(context);
		// Reloads the current user from the local store into the shared edited-user record,
		// whether the change succeeded or failed.
		UserInfoPage2.editedUser = userDao.getCurrentUser();
		if (bundle.getBoolean("ok")) {
        	// On success it cancels the pending task and closes the progress dialog before showing
        	// the toast and leaving the page.
        	CommonUtils.cancelPendingTask();
        	if (progressDialog != null)
        		progressDialog.cancel();
            CommonUtils.showToast(activity, R.string.edit_email_success);
            ((BaseBusinessActivity) activity).onBackPressed();
        } else {
        	// A failure is handled only while the progress dialog is still showing, so a reply
        	// that arrives after the dialog has closed changes nothing. The generic failure toast
        	// appears only when checkTimeoutState returns false.
        	if (progressDialog != null && progressDialog.isShowing()) {
        		progressDialog.cancel();
        		if(!CommonUtils.checkTimeoutState(activity, bundle)) {
        			CommonUtils.showToast(activity, R.string.edit_email_failed);
        		}
            }
        }
		
		}
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity) {
	}

	@Override
	public int compare(ViewRow viewRow) {
		return 0;
	}

	@Override
	public int indexOf(ViewRow viewRow) {
			// A view can have only one parent, and addView throws if the child is still attached
			// elsewhere. So the field is detached from its current parent before it is put into
			// the holder. The method always returns 0.
			LinearLayout localLinearLayout =  (LinearLayout)this.rootView.findViewById(R.id.email_edit_holder);
			((ViewGroup)this.emailEdit.getParent()).removeAllViews();
			localLinearLayout.removeAllViews();
			localLinearLayout.addView(this.emailEdit);
			if (!this.emailEdit.hasFocus()) {
				this.emailEdit.requestFocus();
			}
			CommonUtils.showSoftKeyboard(this.activity, this.emailEdit);
		return 0;
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		clearButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The watcher is attached only after initViews has filled the field, so the first fill
		// happens before the watcher is in place.
		this.emailEdit.addTextChangedListener(new EmailLengthWatcher(this));
	}

	@Override
	protected void onPrimaryAction() {
	}

	@Override
	public View createView(int viewType, AsyncTaskState event) {
		return null;
	}

	@Override
	public View bindView(Object bean,int id) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.item_email_edit, null);

		// initViews must run before setListeners, because setListeners calls methods on the
		// buttons and the field that initViews looks up.
		initViews(R.string.edit_email, -1, -1, false);
		setListeners();
		return rootView;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.email_edit_clear:
	            this.emailEdit.setText("");
			break;
		case R.id.email_edit_submit:
			// The keyboard is hidden first, whichever branch follows.
			InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
            imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
            String email = emailEdit.getText().toString();
            // An unchanged address just leaves the page, and no request is sent.
            if (originalEmail.equals(email)) {
            	((BaseBusinessActivity) activity).onBackPressed();
            }else if (!CommonUtils.isValidEmailAddress(email)&&!TextUtils.isEmpty(email)) {
            	// Only a non-empty invalid address is rejected. An empty field fails the validity
            	// test but skips this branch, so it is submitted as an empty address.
            	CommonUtils.showToast(context, R.string.register_mail_error);
            } else {
            	Bundle bundle = new Bundle();
            	// Assumes the login bundle is present. Its account and number go into the request
            	// along with the new address.
            	bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            	bundle.putString("ecpnumber", StringUtils.nullToEmpty(LoginState.getLoginBundle().getString("ecpnumber")));
	        	bundle.putString("email", email);
	        	// Without a network only an alert is shown, and no dialog, timeout or request is
	        	// started.
	        	if (!NetworkUtil.isNetworkAvailable(context)) {
	            	CommonUtils.showAlertDialog(context.getString(R.string.user_info_edit_network_failed, context.getResources().getString(R.string.email_address)), context, false);
	        	}else{
	            	progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.user_info_submitting), context);
	            	// The timeout message gets a cloned Bundle, separate from the one dispatched
	            	// next. It uses code 184, the same code restoreState handles.
	            	CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 184, (Bundle)bundle.clone());
	            	((SecondLeverPageActivity) activity).dispatchMessage(32, bundle);
	        	}
            }
			break;
		default:
			break;
		}
	}
}
