/*
 * Page where the user enters an SMS verification code for the logged-in account. bindView builds
 * the view once, and createContentView repeats it. The build shows the account's ecpnumber with
 * its last three characters masked and routes clicks to a VerifyClickListener. It also creates a
 * loading dialog and starts a 60-second resend countdown run by CountdownHandler. The listener
 * calls submitSmsCode or requestSmsCode, which show the dialog and dispatch messages 62 and 92
 * through the activity. Replies reach restoreState, which hides the dialog and then either moves
 * on to a SimpleBackPage with a LoginAction or marks the input with an error icon or a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

public final class SmsVerifyView extends BasePage {
	private static final int COUNTDOWN_MESSAGE = 1;

	/**
	 * Package-private so CountdownHandler and VerifyClickListener can reach it directly.
	 */
	Button resendButton;

	EditText smsInput;
	
	private TextView maskedPhoneText;
	
	private Button confirmButton;
	
	private Button backButton;

	private String ecpNumber;

	private LoadingDialog progressDialog = null;

	/**
	 * Starting value for every countdown. Nothing here changes it, so each start counts from 60.
	 */
	private int countdownSeconds = 60;

	/**
	 * Created with the page, so it uses the Looper of the thread that constructs the page, as the
	 * no-argument Handler constructor does.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	private View.OnClickListener clickListener = new VerifyClickListener(this);

	private String boundPhone;

	public SmsVerifyView(MainFrontActivity activity, String boundPhone) {
		super(activity);
		this.boundPhone = boundPhone;
	}

	/**
	 * Same steps as bindView; the Activity and int arguments are not read.
	 */
	private View createContentView(Activity mainFrontActivity, int i) {
		if (rootView != null) {
			return rootView;
		}
		
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sms_verify_page, null);
		ecpNumber = LoginState.getLoginBundle().getString("ecpnumber");
		smsInput = (EditText) rootView.findViewById(R.id.sms_verify_input);
		maskedPhoneText = (TextView) rootView.findViewById(R.id.sms_verify_phone); // 可见的手机号码
		confirmButton = (Button) rootView.findViewById(R.id.bt_login); // 确定按钮
		resendButton = (Button) rootView.findViewById(R.id.resend_verify_button); // 重发验证码按钮
		backButton = (Button) rootView.findViewById(R.id.back_button); // 返回按钮
		
		smsInput.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		// Values of three characters or fewer are left unmasked and the text view keeps its layout
		// text. For example, 12345678 has length 8, so substring(0, 5) gives 12345 and the view
		// shows 12345***.
		if (!TextUtils.isEmpty(ecpNumber) && ecpNumber.length() > 3) {
			// 以”***“ 掩藏手机号码后三位
			maskedPhoneText.setText(ecpNumber.substring(0,
					ecpNumber.length() - 3) + "***");
		}

		// Until this runs, progressDialog is null and showProgress and hideProgress do nothing.
		progressDialog = new LoadingDialog(activity, R.style.loading_dialog);
		progressDialog.setCancelable(true);
		// The countdown starts as soon as the view is built, so resend is disabled for the first
		// 60 seconds.
		startCountdown();
		return rootView;
	}

	/**
	 * Puts the drawable at the end of the input, or removes it when drawableRes is 0. This shows
	 * and clears the error mark.
	 */
	void setDrawableEnd(EditText input, int drawableRes) {
		Drawable drawable = null;
		if (drawableRes == 0) {
			drawable = null;
		} else {
			drawable = ((MainFrontActivity) activity).getResources().getDrawable(drawableRes);
		}
		input.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	/**
	 * Posts the first tick, carrying the full countdownSeconds, with no delay. CountdownHandler
	 * then reschedules each following tick itself.
	 */
	final void startCountdown() {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = countdownSeconds;
		countdownHandler.sendMessageDelayed(msg, 0);

	}

	/**
	 * Sends the account and the trimmed code as message 62. The dialog stays up until restoreState
	 * hides it.
	 */
	void submitSmsCode() {
		showProgress();
		Bundle msg = new Bundle();
		msg.putString("account", LoginState.getLoginBundle().getString("account"));
		msg.putString("sms", smsInput.getText().toString().trim());
		((MainFrontActivity) activity) .dispatchMessage(62, msg);
	}

	/**
	 * Restarts the countdown, then asks for a new code for the login bundle's ecpnumber via
	 * message 92. The type and useWhich values are passed as given.
	 */
	void requestSmsCode() {
		showProgress();
		startCountdown();
		Bundle msg = new Bundle();
		msg.putString("phone", LoginState.getLoginBundle().getString("ecpnumber"));
		msg.putInt("type", 4);

		msg.putInt("useWhich", 1);
		((MainFrontActivity) activity) .dispatchMessage(92, msg);
	}

	/**
	 * Null-guarded because the dialog exists only after the view is built.
	 */
	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.closeDialog();
		}
	}

	final void showProgress() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public final int indexOf(ViewRow what) {
		return 0;
	}

	@Override
	public final View createView(int i, AsyncTaskState event) {
		return null;
	}

	/**
	 * Builds the view on first call and returns the cached rootView afterwards, so the dialog and
	 * countdown are set up once per page.
	 */
	@Override
	public final View bindView(Object obj, int i) {
		if (rootView != null) {
			return rootView;
		}
		
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sms_verify_page, null);
		ecpNumber = LoginState.getLoginBundle().getString("ecpnumber");
		smsInput = (EditText) rootView.findViewById(R.id.sms_verify_input);
		maskedPhoneText = (TextView) rootView.findViewById(R.id.sms_verify_phone); // 可见的手机号码
		confirmButton = (Button) rootView.findViewById(R.id.bt_login); // 确定按钮
		resendButton = (Button) rootView.findViewById(R.id.resend_verify_button); // 重发验证码按钮
		backButton = (Button) rootView.findViewById(R.id.back_button); // 返回按钮
		
		smsInput.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		if (!TextUtils.isEmpty(ecpNumber) && ecpNumber.length() > 3) {
			// 以”***“ 掩藏手机号码后三位
			maskedPhoneText.setText(ecpNumber.substring(0, ecpNumber.length() - 3) + "***");
		}

		progressDialog = new LoadingDialog(activity, R.style.loading_dialog);
		progressDialog.setCancelable(true);
		startCountdown();
		return rootView;
	}

	@Override
	public final void restoreState(int messageId, Bundle data) {
		// Each handled reply hides the loading dialog first, whatever its outcome. Any other
		// message ID is ignored.
		switch (messageId) {
		case 110: //发送验证码
			//隐藏进度条（不管验证验证码是否成功）
			hideProgress();
			
			boolean result = data.getBoolean("ok");
			if (result) {
				String code = data.getString("code");
				// Success needs code I0013 and a non-null login bundle. If either fails, E0004
				// marks the input with the error icon and any other code shows an
				// activation-failed toast.
				if (!LoginResultCode.I0013.getValue().equals(code) || LoginState.getLoginBundle() == null) {
					if (LoginResultCode.E0004.getValue().equals(code)) {
						setDrawableEnd(smsInput, R.drawable.ic_error);
				    } else {
				    	Toast.makeText(activity, "激活失败", Toast.LENGTH_LONG).show();
				    }					
				} else {
					// On success, shows the SimpleBackPage, then hands a LoginAction command 171
					// with the returned code and the account.
					SimpleBackPage mSimpleBackPage = SimpleBackPage.getInstance((BaseBusinessActivity)activity);
					((MainFrontActivity) activity).showPage(mSimpleBackPage, -1);
				    LoginAction getUserInfo = new LoginAction((BaseBusinessActivity)activity);
				    Bundle actionInfo = new Bundle();				
				    actionInfo.putInt("cmd_int", 171);
				    actionInfo.putString("businesscode", code);
				    actionInfo.putString("account",  LoginState.getLoginBundle().getString ("account"));
				    getUserInfo.onData(actionInfo);
				}
			} else {
				String msg = data.getString("desc");
				// A failure whose desc is exactly this text proceeds like success, with code
				// I0013. It returns early so the error icon is not set.
				if ("业务已激活".equals(msg)) {
					SimpleBackPage mSimpleBackPage = SimpleBackPage.getInstance((BaseBusinessActivity)activity);
					((MainFrontActivity) activity).showPage(mSimpleBackPage, -1);
					LoginAction getUserInfo = new LoginAction((BaseBusinessActivity)activity);
				    Bundle actionInfo = new Bundle();				
				    actionInfo.putInt("cmd_int", 171);
				    actionInfo.putString("businesscode", LoginResultCode.I0013.getValue());
				    actionInfo.putString("account",  LoginState.getLoginBundle().getString ("account"));
				    getUserInfo.onData(actionInfo);
				    return;
				}  
				// Any other failure only marks the input with the error icon.
				setDrawableEnd(smsInput, R.drawable.ic_error);
			}
			break;
		case 152: //请求验证码
			hideProgress();
			//是否请求验证码过于频繁
			if ("501".equals(data.getString("code"))) {
				Toast.makeText(activity, "获取验证码频繁，请稍后再试!", Toast.LENGTH_SHORT).show();
			}
			break;
		case 197: //获取验证码
			hideProgress();
			// Clears any earlier error mark before showing the result.
			setDrawableEnd(smsInput, 0);
			boolean ok = data.getBoolean("ok");
			//返回成功
			if (ok) {
				// Fills the input with the returned code. The user still has to press confirm to
				// submit it.
				smsInput.setText(data.getString("sms"));
			} else {
				Toast.makeText(activity, "获取验证码失败，请重新获取!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final int compare(ViewRow row) {
		// Hides the soft keyboard for this page's view; the ViewRow argument is not read and the
		// result is always 0.
		InputMethodManager mInputMethodManager =  (InputMethodManager) ((MainFrontActivity) activity).getSystemService(Context.INPUT_METHOD_SERVICE);
		CommonUtils.hideSoftKeyboard(mInputMethodManager, rootView);
		return 0;
	}

	@Override
	public final void setType(int type) {
	}
}
