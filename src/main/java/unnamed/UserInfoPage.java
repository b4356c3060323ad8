/*
 * Shows and edits the shared currentUser's nickname and account type, with a local option and an
 * ecp option that behave like a pair of radio buttons. bindView inflates the layout once, looks up
 * the views and makes the page their click listener. Message 243 in restoreState fills the views
 * from currentUser. Clicks change currentUser directly, and save hands it to a LoginAction with
 * command 257 for the account in the login bundle. restoreState answers code 257 with ok set by
 * showing a toast and closing the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import logic.extenal.android.bean.User;

/**
 * 个人设置界面
 */
public final class UserInfoPage extends BasePage implements View.OnClickListener {

	/** 输入法管理器 */
	private InputMethodManager inputMethodManager;

	/** 联系人姓名输入框 */
	EditText nameInput;

	/** 返回按钮 */
	ImageButton backButton;

	/**
	 * A TextView bound to tv_save that serves as the save control in onClick.
	 */
	TextView saveButton;

	/** 我的名称条目 */
	LinearLayout nameRow;

	/** 我的手机条目 */
	LinearLayout phoneRow;

	/** 本地账号勾框 */
	CheckedTextView localCheck;

	/** 本地账号条目 */
	LinearLayout localOptionRow;

	/** ECP账号条目 */
	LinearLayout ecpOptionRow;

	/** ECP账号勾框 */
	CheckedTextView ecpCheck;

	/**
	 * Static, so every instance reads and edits the same user. It must be set before the option
	 * clicks or save, since those write to it.
	 */
	public static User currentUser;

	/**
	 * Takes a MainFrontActivity because the back click and the 257 reply cast context to it to
	 * call onBackPressed.
	 */
	public UserInfoPage(MainFrontActivity context) {
		super(context);
	}

	/**
	 * Inflates once using the activity field rather than its argument, and wires the same views
	 * and listeners as bindView.
	 */
	private View inflateView(Activity context, int flags) {
		if ( rootView != null )
		    return rootView ;

		rootView = LayoutInflater.from( activity ).inflate(
		        R.layout.smssetting , null );
		backButton = (ImageButton) rootView
                .findViewById(R.id.back);
        nameRow = (LinearLayout) rootView
                .findViewById(R.id.layout_smssetting);
        saveButton = (TextView) rootView
                .findViewById(R.id.tv_save);
        ecpOptionRow = (LinearLayout) rootView
                .findViewById(R.id.layout_ecp);
        ecpCheck = (CheckedTextView) rootView
                .findViewById(R.id.check_ecp);
        localOptionRow = (LinearLayout) rootView
                .findViewById(R.id.layout_phone);
        localCheck = (CheckedTextView) rootView
                .findViewById(R.id.check_phone);
        phoneRow = (LinearLayout) rootView
                .findViewById(R.id.layout_sign);
        nameInput = (EditText) rootView
                .findViewById(R.id.seeting_sign);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        localCheck.setOnClickListener(this);
        ecpCheck.setOnClickListener(this);
        ecpOptionRow.setOnClickListener(this);
        localOptionRow.setOnClickListener(this);
		return rootView;
	}

	/**
	 * 显示提示信息
	 * 
	 * @param tip
	 *            提示信息
	 */
	private void showToast(String tip) {
		Toast.makeText( context , tip,
		        Toast.LENGTH_SHORT).show();
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		// Repeats bindView's lookups and listener setup against the current rootView, which must
		// already be inflated.
		backButton = (ImageButton) rootView
                .findViewById(R.id.back);
        nameRow = (LinearLayout) rootView
                .findViewById(R.id.layout_smssetting);
        saveButton = (TextView) rootView
                .findViewById(R.id.tv_save);
        ecpOptionRow = (LinearLayout) rootView
                .findViewById(R.id.layout_ecp);
        ecpCheck = (CheckedTextView) rootView
                .findViewById(R.id.check_ecp);
        localOptionRow = (LinearLayout) rootView
                .findViewById(R.id.layout_phone);
        localCheck = (CheckedTextView) rootView
                .findViewById(R.id.check_phone);
        phoneRow = (LinearLayout) rootView
                .findViewById(R.id.layout_sign);
        nameInput = (EditText) rootView
                .findViewById(R.id.seeting_sign);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        localCheck.setOnClickListener(this);
        ecpCheck.setOnClickListener(this);
        ecpOptionRow.setOnClickListener(this);
        localOptionRow.setOnClickListener(this);
	}

	/**
	 * 设置数据
	 */
	private void loadUserInfo() {
		// Does nothing while currentUser is null.
		if (currentUser != null) {
			User user = currentUser;
			String nickname = user.nickName;
			// accountType is read before the default is applied, so the empty check below still
			// sees the original value.
			String accountType = user.accountType;
			if (TextUtils.isEmpty(accountType)) {
				user.accountType = AccountType.local.getValue();
			}
			// The phone row is hidden once a valid mobile number is bound and shown otherwise.
			if (CommonUtils.isMobileNumber(user.bindPhone)) {
				phoneRow.setVisibility(View.GONE);
			} else {
				phoneRow.setVisibility(View.VISIBLE);
			}
			// An empty or local type selects the local option and ecp selects the other; any other
			// value leaves both boxes unchanged.
			if (AccountType.local.getValue().equals(accountType)
					|| TextUtils.isEmpty(accountType)) {
				user.accountType = AccountType.local.getValue();
				ecpCheck.setChecked(false);
				localCheck.setChecked(true);
			} else if (AccountType.ecp.getValue().equals(accountType)) {
				user.accountType = AccountType.ecp.getValue();
				ecpCheck.setChecked(true);
				localCheck.setChecked(false);
			}
			nameInput.setText(nickname);
		}
	}

	/**
	 * 保存用户信息
	 */
	private void saveUserInfo() {
		// Sends nothing without a login bundle. Otherwise LoginAction gets currentUser and a
		// bundle holding the account and cmd_int 257.
		if (LoginState.getLoginBundle() != null) {
			LoginAction userUpdateAction = new LoginAction( (BaseBusinessActivity)context );
			userUpdateAction.setUser(currentUser);
			Bundle bResult = new Bundle();
			bResult.putString("account", LoginState.getLoginBundle()
					.getString("account"));
			bResult.putInt("cmd_int",
					257 );
			userUpdateAction.onData(bResult);
		}
	}

	/** 
	 * 视图显示
	 */
	@Override
	public int indexOf( ViewRow viewData) {
	    // The input method manager is fetched each time the page shows. compare uses it, so it
	    // relies on indexOf having run first.
	    inputMethodManager = (InputMethodManager) ((MainFrontActivity) context)
	            .getSystemService(Context.INPUT_METHOD_SERVICE);
		return 0;
	}

	@Override
	public View createView(int arg, AsyncTaskState e) { 
		return null;
	}

	/** 
	 * 初始化视图
	 */
	@Override
	public View bindView(Object ctx, int flags) {
	    // The first call inflates and wires the views; later calls return the cached rootView and
	    // ignore both arguments.
	    if ( rootView != null )
            return rootView ;

        rootView = LayoutInflater.from( activity ).inflate(
                R.layout.smssetting , null );
        backButton = (ImageButton) rootView
                .findViewById(R.id.back);
        nameRow = (LinearLayout) rootView
                .findViewById(R.id.layout_smssetting);
        saveButton = (TextView) rootView
                .findViewById(R.id.tv_save);
        ecpOptionRow = (LinearLayout) rootView
                .findViewById(R.id.layout_ecp);
        ecpCheck = (CheckedTextView) rootView
                .findViewById(R.id.check_ecp);
        localOptionRow = (LinearLayout) rootView
                .findViewById(R.id.layout_phone);
        localCheck = (CheckedTextView) rootView
                .findViewById(R.id.check_phone);
        phoneRow = (LinearLayout) rootView
                .findViewById(R.id.layout_sign);
        nameInput = (EditText) rootView
                .findViewById(R.id.seeting_sign);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        localCheck.setOnClickListener(this);
        ecpCheck.setOnClickListener(this);
        ecpOptionRow.setOnClickListener(this);
        localOptionRow.setOnClickListener(this);
        return rootView;
	}

	@Override
	public void setType(int type) {

	}

	/** 
	 * 处理消息
	 */
	@Override
	public void restoreState(int handlerID, Bundle bd) {
		  switch (handlerID) {
			case 257: 
				// Only a reply with ok true is acted on; a failed save leaves the page open with
				// no message.
				if (bd.getBoolean("ok")) {
					Toast.makeText( context, "保存成功!", Toast.LENGTH_SHORT).show();
					( (MainFrontActivity) context ).onBackPressed();
				}
				break;
			// Refreshes the views from currentUser using the same rules as loadUserInfo.
			case 243: {
	            if (currentUser != null) {
	                String nickname = currentUser.nickName;
	                String accountType = currentUser.accountType;
	                if (TextUtils.isEmpty(accountType)) {
	                    currentUser.accountType = AccountType.local.getValue();
	                }
	                if (CommonUtils.isMobileNumber(currentUser.bindPhone)) {
	                    phoneRow.setVisibility(View.GONE);
	                } else {
	                    phoneRow.setVisibility(View.VISIBLE);
	                }
	                if (AccountType.local.getValue().equals(accountType)
	                        || TextUtils.isEmpty(accountType)) {
	                    currentUser.accountType = AccountType.local.getValue();
	                    ecpCheck.setChecked(false);
	                    localCheck.setChecked(true);
	                } else if (AccountType.ecp.getValue().equals(accountType)) {
	                    currentUser.accountType = AccountType.ecp.getValue();
	                    ecpCheck.setChecked(true);
	                    localCheck.setChecked(false);
	                }
	                nameInput.setText(nickname);
	            }
	            break;
			} 

		}
	}

	/** 
	 * 视图隐藏
	 */
	@Override
	public int compare(ViewRow data ) {
		// 隐藏键盘
		CommonUtils.hideSoftKeyboard(inputMethodManager, nameInput);
		return 0;
	}

	@Override
	public void onClick(View v) {
		// Back closes the page. The option rows and their boxes update currentUser straight away,
		// before any save.
		switch (v.getId()) {
		case R.id.back:
			( (MainFrontActivity) context ).onBackPressed();
			break;
		case R.id.layout_phone:
		case R.id.check_phone:
			// Checking one box always unchecks the other, so exactly one option stays checked.
			ecpCheck.setChecked(false);
			localCheck.setChecked(true);
			currentUser.accountType = AccountType.local.getValue();
			break;
		case R.id.layout_ecp:
		case R.id.check_ecp: 
			ecpCheck.setChecked(true);
			localCheck.setChecked(false);
			currentUser.accountType = AccountType.ecp.getValue();
			break;
		case R.id.tv_save:
			// The nickname is copied from the field without trimming. The update is then sent only
			// when a login bundle exists.
			currentUser.nickName = nameInput.getText().toString();
			if (LoginState.getLoginBundle() != null) {
				LoginAction userUpdateAction = new LoginAction( (BaseBusinessActivity)context );
				userUpdateAction.setUser(currentUser);
				Bundle bResult = new Bundle();
				bResult.putString("account", LoginState.getLoginBundle()
						.getString("account"));
				bResult.putInt("cmd_int",
						257 );
				userUpdateAction.onData(bResult);
			}
			break;
		}
	}
}
