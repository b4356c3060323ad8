/*
 * Lets the user finish a password reset with a verification code sent to their phone. onCreate
 * shows the masked phone number and wires the confirm and cancel buttons. The confirm button opens
 * a dialog for the new password, and its OK listener receives the password field. The service's
 * answer arrives in dispatchMessage: code 1555 returns the account to the login screen with result
 * code 308 and closes this screen, while code 1556 reports either a wrong code (server result 403)
 * or a general failure. Both paths dismiss the progress dialog if one exists.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.LimitInputFilter;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.protocol.request.SendPhoneResponse;

public class InputCheckNumberActivity extends BaseECPServiceActivity implements View.OnClickListener {

	EditText gainCheckValue;//验证码
	String account;//ecp账号
	String phone;
	/** The new password, as typed in the reset dialog. */
	String password;
	/**
	 * Null until showProgressDialog runs; dispatchMessage checks for null before dismissing.
	 */
	ProgressDialog progressDialog = null;

	/** 显示可取消的等待对话框 */
	static void showProgressDialog(InputCheckNumberActivity activity, String message) {
		// Overwrites any earlier reference, so dispatchMessage can only dismiss the most recent
		// dialog.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(message);
		activity.progressDialog.setIndeterminate(true);
		// Cancelable, so the user can close the wait without a reply from the service.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
	}
	
	@Override
	protected final void dispatchMessage(Message msg) {
		// Cast once before the switch; only the 1556 branch reads the event's source.
		StatusEvent event = (StatusEvent) msg.obj;
		switch (msg.what) {
		// Success: the caller receives the account, and the phone field carried in orgName,
		// through the "curphone" extra.
		case 1555://重置密码
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			ECPUser user = new ECPUser();
			user.account = account;
			user.orgName = phone;
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("curphone", user);
			// 308 is the result code the caller receives for a successful reset.
			setResult(308, intent);
			CommonUtil.showToast(this, R.string.find_psw_success);
			finish();
			break;
			
		case 1556:
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			SendPhoneResponse response = (SendPhoneResponse) event.getSource();
			if(response.resultCode==403){//验证码错误
				CommonUtil.showToast(this, R.string.check_num_is_error);
			}else{
			    CommonUtil.showToast(this, R.string.find_psw_fail);
			}
			break;
		}
	}

	@Override
	protected final void onTaskDone() {

	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_input:
			DialogBuilder dialog = new DialogBuilder(InputCheckNumberActivity.this);
			View view = LayoutInflater.from(this).inflate(R.layout.input_psw_dialog, null);
			dialog.setView(view);
			final EditText newPswEditText = (EditText) view.findViewById(R.id.new_psw);//新密码输入框
			CheckBox showPsw = (CheckBox) view.findViewById(R.id.show_psw);
			// The checkbox toggles how the new password is shown, through a listener that holds
			// the password field.
			showPsw.setOnCheckedChangeListener(new PasswordVisibilityListener2(this, newPswEditText));
			InputFilter inputFilter = new LimitInputFilter(this);
			newPswEditText.setFilters(new  InputFilter[]{inputFilter});//设置输入过滤器
			// The confirm listener gets the password field itself, so it reads the text when OK is
			// pressed, not when the dialog is built.
			dialog.setTitle(R.string.modify_psw).setPositiveButton(R.string.ctc_dialog_ok, new CheckNumberConfirmListener(this, newPswEditText))
					.setNegativeButton(R.string.ctc_dialog_cancel, new CancelDialogListener4(this));
			newPswEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置明文显示
			dialog.show();
			break;
			
		case R.id.cancle_input:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_gain_check);
		
		Button sureInput = (Button) findViewById(R.id.sure_input);	
        Button cancle = (Button) findViewById(R.id.cancle_input);
        TextView userNumber = (TextView) findViewById(R.id.user_number_value);
        gainCheckValue = (EditText) findViewById(R.id.gain_check_value);
        
        Intent intent = getIntent();
        // The "phone" extra is only displayed; the "account" extra is kept for the result sent
        // back on success.
        String phoneNumber = intent.getStringExtra("phone");//电话号
        account = intent.getStringExtra("account");//ecp账号
        
        // Four digits in the middle are masked. With 11 digits, "13812345678" -> "138****5678".
        // With 12 digits, characters 4 to 7 are masked instead; only those four (replaceAll masked
        // every occurrence of them). Other lengths are shown unmasked.
        if(!TextUtils.isEmpty(phoneNumber)){
        	if(phoneNumber.length() == 11){
        		phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        	}else if(phoneNumber.length() == 12){
        		// Example: "010123456789" becomes "0101" + "****" + "6789".
        		phoneNumber = phoneNumber.substring(0, 4) + "****" + phoneNumber.substring(8);
        	}        
        }        
        userNumber.setText(getString(R.string.please_receiver_check, phoneNumber));
		sureInput.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}
}
