/*
 * Shows a single-field screen for changing the signed-in user's nickname, limited to 16
 * characters, and sends the change through the hosting activity. getInstance keeps one page per
 * activity and stores the starting nickname. bindView inflates once and calls initViews, which
 * fills the field and attaches the length watcher; setListeners then wires the buttons. Submitting
 * trims, validates and dispatches the request with a timeout under code 184. restoreState handles
 * the reply under that code and, on success, copies the returned nickname into the login bundle.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public final class NicknameEditPage extends BaseTitlePage {
	
	/**
	 * Shared page that getInstance replaces whenever it is called with a different activity.
	 */
	private static NicknameEditPage instance;
	EditText nicknameEdit;
	private ImageButton clearButton;
	private Button submitButton;
	private String originalNickname;
	private ProgressDialog progressDialog;
	/**
	 * Created with the page but attached only in initViews, after the field has been filled.
	 */
	private TextWatcher lengthWatcher = new NicknameLengthWatcher2(this);
	
	/**
	 * Reuses the cached page for the same activity and otherwise builds a new one. The nickname is
	 * stored on every call and written into the field at once only when the view already exists.
	 */
	public static NicknameEditPage getInstance(BaseBusinessActivity host, String nickname) {  
	    if (instance == null || instance.activity != host)
	        instance = new NicknameEditPage(host);
	    instance.originalNickname = nickname;
	    if (instance.rootView != null)
	    	instance.fillNickname();   
	    return instance;
	}

	/**
	 * 创建view
	 */
	private View createView(Activity activity, int type) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.item_nickname_edit, null);
		initViews(R.string.edit_nickname, -1, -1, false);
		setListeners();
		return rootView;
	}

    private NicknameEditPage(BaseBusinessActivity activity) {
    	super(activity);
    }

	private void attachEditText() {
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.nickname_edit_holder);
		((ViewGroup) nicknameEdit.getParent()).removeAllViews();
		layout.removeAllViews();
		layout.addView(nicknameEdit);
		if (!nicknameEdit.hasFocus()){
			nicknameEdit.requestFocus();
		}
		CommonUtils.showSoftKeyboard(activity, nicknameEdit);
	}

	private void fillNickname() {
		nicknameEdit.setText(originalNickname);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews(int titleId, int leftBtnDrawable,
			int rightBtnDrawable, boolean showProgress) {
		super.initViews(titleId, leftBtnDrawable, rightBtnDrawable, showProgress);
		nicknameEdit = (EditText) rootView.findViewById(R.id.nickname_editor);
		clearButton = (ImageButton) rootView.findViewById(R.id.nickname_edit_clear);
		submitButton = (Button) rootView.findViewById(R.id.nickname_edit_submit);
		fillNickname();
		nicknameEdit.addTextChangedListener(this.lengthWatcher);
		// Puts the cursor after the last character of the filled nickname.
		Selection.setSelection(nicknameEdit.getText(), nicknameEdit.getText().length());
	}

	@Override
	public void restoreState(int what, Bundle bundle) {
		switch (what) {
		case 184:	
		UserDao userDao = new UserDao(context);
		// Reloads the current user from the local store into the shared edited-user record,
		// whatever the outcome.
		UserInfoPage2.editedUser = userDao.getCurrentUser();
		if (bundle.getBoolean("ok")) {
			CommonUtils.cancelPendingTask();
			if (progressDialog != null)
        		progressDialog.cancel();
            CommonUtils.showToast(activity, R.string.edit_nickname_success);
            // Stores the nickname returned in the reply bundle, not the text in the field. The
            // store is skipped when there is no login bundle.
            String nickName = bundle.getString("nickName");
            if (LoginState.getLoginBundle() != null) {
            	LoginState.getLoginBundle().putString("nickName", nickName);
            }
            ((BaseBusinessActivity) activity).onBackPressed();
        } else {
        	// A failure is handled only while the progress dialog is still showing. The generic
        	// toast appears only when checkTimeoutState returns false.
        	if (progressDialog != null && progressDialog.isShowing()) {
        		progressDialog.cancel();
        		if(!CommonUtils.checkTimeoutState(activity, bundle)) {
        			CommonUtils.showToast(activity, R.string.edit_nickname_failed);
        		}
            }
        }
		
		}
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity host) {
	}

	@Override
	public int compare(ViewRow viewRow) {
		return 0;
	}

	@Override
	public int indexOf(ViewRow viewRow) {
			// The field is detached from its current parent before it is added to the holder,
			// because a view can have only one parent. The method always returns 0.
			LinearLayout editHolder =  (LinearLayout)this.rootView.findViewById(R.id.nickname_edit_holder);
			((ViewGroup)this.nicknameEdit.getParent()).removeAllViews();
			editHolder.removeAllViews();
			editHolder.addView(this.nicknameEdit);
			if (!this.nicknameEdit.hasFocus()) {
				this.nicknameEdit.requestFocus();
			}
			CommonUtils.showSoftKeyboard(this.activity, this.nicknameEdit);
		return 0;
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		clearButton.setOnClickListener(this);
		// Only the buttons are wired here; initViews attaches the length watcher.
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onPrimaryAction() {
	}

	@Override
	public View createView(int type, AsyncTaskState host) {
		return null;
	}

	@Override
	public View bindView(Object bean,int id) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.item_nickname_edit, null);
		initViews(R.string.edit_nickname, -1, -1, false);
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
		case R.id.nickname_edit_clear:
			nicknameEdit.setText("");
		    break;
		case R.id.nickname_edit_submit:
			 InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
	         // The keyboard is hidden first, whichever branch follows.
	         imm.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
	         String nickname = nicknameEdit.getText().toString();
	         // Text is cut to 16 characters before any check. Twenty typed characters become the
	         // first 16, so input whose first 16 characters match the original counts as
	         // unchanged.
	         if (nickname.length() > 16) {
	         	nickname = nickname.substring(0, 16);
	         }	         
	         // An empty result is rejected with a toast, and nothing is sent.
	         if (TextUtils.isEmpty(nickname)) {
	        	 CommonUtils.showToast(context, R.string.register_name_error);
	         } else {
	        	 // An unchanged nickname leaves the page, shows a fixed message and sends nothing.
	        	 if (originalNickname.equals(nickname)) {
		        	((BaseBusinessActivity) activity).onBackPressed();
		        	CommonUtils.showToast(activity, "昵称未作修改");
		         } else {
			        	Bundle bundle = new Bundle();
			        	bundle.putString("nickName", nickname);
			        	// Unlike restoreState, this line assumes the login bundle is present.
			        	bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			        	bundle.putString("ecpnumber", StringUtils.nullToEmpty(LoginState.getLoginBundle().getString("ecpnumber")));
			        	// Without a network only an alert is shown, and no dialog or request is
			        	// started.
			        	if (!NetworkUtil.isNetworkAvailable(context)) {
			            	CommonUtils.showAlertDialog(context.getString(R.string.user_info_edit_network_failed, context.getResources().getString(R.string.edit_nickname)), context, false);
			        	}else{
			            	progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.user_info_summiting), context);
			            	// The timeout message gets a cloned Bundle and uses code 184, the case
			            	// restoreState handles.
			            	CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 184, (Bundle)bundle.clone());
			            	((SecondLeverPageActivity) activity).dispatchMessage(32, bundle);
			        	}
		            }
	        	}
			break;
		default:
			break;
		}
	}
}
