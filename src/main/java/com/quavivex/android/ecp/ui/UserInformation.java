/*
 * Shows a detailed profile screen (nickname, account, number, two mobiles, address, email and two
 * short-number rows) in which the mobile and email rows open an edit dialog. Saving validates the
 * entry, writes it into currentUser, remembers the old mobile and email, and calls
 * ecpSession.modifyUser. dispatchMessage then either saves and redisplays the user or restores the
 * remembered values, and records the outcome in the modified flag. That flag decides whether the
 * confirm button closes the screen, while the cancel button always does.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.event.StatusEvent;

public class UserInformation extends BaseECPServiceActivity implements
		View.OnClickListener {
	private TextView nickNameText;
	private TextView accountText;
	private TextView ecpNumberText;
	private TextView mobileNumberOneText;
	private TextView mobileNumberTwoText;
	private TextView homeAddressText;
	private TextView emailAddressText;
	private TextView shortNumberOneText;
	private TextView shortNumberTwoText;
	private View mobileNumberOneLayout;
	private View homeAddressLayout;
	private View emailAddressLayout;
	private Button sureButton;
	private Button cancelButton;
	ProgressDialog waitDialog;
	/**
	 * Set by the last modification reply: true after a success, false after a failure; the confirm
	 * button closes the screen only when it is true.
	 */
	private boolean modified = false;
	/**
	 * Mobile and email as they were before the latest save, used to undo it when the failure reply
	 * arrives.
	 */
	private String savedMobile;
	private String savedEmail;

	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void onServiceBound(ComponentName className, IBinder service) {
	}

	/**
	 * Unlike UserCenterActivity, this switches on the StatusEvent's count (its event id), so msg.obj must be a
	 * StatusEvent.
	 */
	@Override
	protected final void dispatchMessage(Message msg) {
		StatusEvent event = (StatusEvent) msg.obj;
		switch (event.count) {
		case 1333:// 修改用户信息成功
			// currentUser already holds the new value, so saving it and redisplaying the two
			// fields is all a success needs.
			contactDao.updateUser(currentUser);
			mobileNumberOneText.setText(currentUser.mobile);
			emailAddressText.setText(currentUser.getEmail());
			waitDialog.cancel();
			CommonUtil.showToast(this, R.string.modify_success);
			modified = true;
			break;
		case 1334:// 修改用户信息失败
			// Both fields are put back even though only one was edited, which works because both
			// were captured together before the change.
			currentUser.mobile = savedMobile;
			currentUser.email = savedEmail;
			waitDialog.cancel();
			CommonUtil.showToast(this, R.string.modify_fail);
			modified = false;
			break;
		}
	}

	/**
	 * 邮箱或手机
	 * 
	 * @param text
	 *            输入框初始显示的文字
	 * @param viewId
	 *            在哪个view弹出的dialog
	 */
	private void showEditDialog(String text, final int viewId) {
		View view = LayoutInflater.from(this).inflate(R.layout.modify_psw_or_nickname, null);
		final EditText editText = (EditText) view.findViewById(R.id.nickname_or_psw);
		editText.setText(text);
		DialogBuilder builder = new DialogBuilder(this);
		builder.setView(view)
				.setPositiveButton(R.string.save_edit_text,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String tips = getResources().getString(
										R.string.can_not_empty);
								String info = editText.getText().toString();
								// Unlike UserCenterActivity, an empty entry is rejected here, with
								// a hint matching the field being edited or the generic
								// can_not_empty text.
								if (TextUtils.isEmpty(info)) {
									if (viewId == R.id.user_mobile_number_one) {
										tips = getResources().getString(
												R.string.modify_err_input_mobile);
									} else if (viewId == R.id.user_email_address) {
										tips = getResources()
												.getString(
														R.string.userinfo_modify_err_input_email);
									}
									CommonUtil.showToast(UserInformation.this, tips);
									return;
								}

								else {
									savedMobile = currentUser.mobile;
									savedEmail = currentUser.email;
									if (viewId == R.id.user_mobile_number_one) {
										if (!CommonUtil.isValidMobileNumber(info)) {
											CommonUtil.showToast(UserInformation.this,
													R.string.modify_err_input_mobile);
											return;
										}
										// Same storage as in UserCenterActivity: the user's mobile
										// and email, shown again in the two short-number rows.
										currentUser.mobile = info;
									} else if (viewId == R.id.user_email_address) {
										if (!CommonUtil.isValidEmail(info)) {
											CommonUtil.showToast(UserInformation.this,
													R.string.userinfo_modify_err_input_email);
											return;
										}
										currentUser.email = info;
									}
									if (currentUser != null && service != null) {
										waitDialog
												.setMessage(getText(R.string.modifying));
										waitDialog.show();
										ecpSession.modifyUser(currentUser.nickname, currentUser.signature, currentUser.mobile, currentUser.email);
									}
								}
							}
						}).setNegativeButton(R.string.btn_text_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		if (viewId == R.id.user_mobile_number_one) {
			builder.setTitle(R.string.bind_mobile);
		} else if (viewId == R.id.user_email_address) {
			builder.setTitle(R.string.bind_email);
		}
		builder.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_user_mobile_number_one:
			showEditDialog(currentUser.mobile,
					R.id.user_mobile_number_one);
			break;
		case R.id.layout_user_email_address:
			showEditDialog(currentUser.getEmail(), R.id.user_email_address);
			break;
		case R.id.edit_sure:
			// With modified true there is no break, so control falls into the cancel case and
			// finishes the activity; otherwise the confirm button does nothing.
			if(modified){
			}else{
				break;
			}
		case R.id.edit_cancel:
			UserInformation.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_information_edit_info);
		// The dialog is created once here and reused for each request, with its message replaced
		// by modifying before each show.
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage(getString(R.string.pls_wait));
		nickNameText = (TextView) findViewById(R.id.user_nickname);
		nickNameText.setText(currentUser.nickname);
		accountText = (TextView) findViewById(R.id.user_account);
		accountText.setText(currentUser.account);
		ecpNumberText = (TextView) findViewById(R.id.user_ecpnumber);
		ecpNumberText.setText(currentUser.ecpNumber);
		mobileNumberOneText = (TextView) findViewById(R.id.user_mobile_number_one);
		mobileNumberOneText.setText(currentUser.mobile);
		mobileNumberOneLayout = findViewById(R.id.layout_user_mobile_number_one);
		mobileNumberTwoText = (TextView) findViewById(R.id.user_mobile_number_two);
		mobileNumberTwoText.setText(currentUser.secondMobile);
		homeAddressText = (TextView) findViewById(R.id.user_home_address);
		homeAddressText.setText(currentUser.address);
		homeAddressLayout = findViewById(R.id.layout_user_home_address);
		emailAddressText = (TextView) findViewById(R.id.user_email_address);
		emailAddressText.setText(currentUser.getEmail());
		emailAddressLayout = findViewById(R.id.layout_user_email_address);
		sureButton = (Button) findViewById(R.id.edit_sure);
		cancelButton = (Button) findViewById(R.id.edit_cancel);
		shortNumberOneText = (TextView) findViewById(R.id.user_short_number_one);
		shortNumberTwoText = (TextView) findViewById(R.id.user_short_number_two);
		shortNumberOneText.setText(currentUser.mobile);
		shortNumberTwoText.setText(currentUser.email);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		emailAddressLayout.setOnClickListener(this);
		mobileNumberOneLayout.setOnClickListener(this);
		homeAddressLayout.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
