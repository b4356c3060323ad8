/*
 * Registration step that lets the user pick local numbers, uploads them as contacts, and then
 * opens MainActivity. onCreate reads a boolean intent flag into autoMobile, builds the contact
 * selector and, when the flag is set, shows a dialog with the current user's id and password.
 * Confirm turns every selected number into a SelectedContact, passes the list to the session
 * upload and navigates to MainActivity at once, while cancel navigates without uploading. In both
 * paths autoMobile adds an "isAutoMobile" extra. Upload result codes arriving in dispatchMessage
 * close the progress dialog and show a toast.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.ProgressDialog2;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.SelectedContact;
import com.quavivex.android.ecp.com.util.Base64Encoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择本机联系人上传，完成后进入主界面
 */
public class SelectActivityForRegister extends BaseSelectActivtiy {
	private ContactListView localSelector;
	private RelativeLayout rootLayout;
	private boolean autoMobile;
	
	private ProgressDialog2 progressDialog;
	
	/**
	 * 返回匹配条目中号码之前的部分
	 * @param number
	 * @return
	 */
	private String getPrefix(String number){
		// Returns the text before the first occurrence of number in the first selectedNames key
		// containing it; for key "abc123" and number "123" the result is "abc". If no key matches,
		// the result is an empty string, and when several keys match, the map's key iteration
		// order decides which one wins.
		Set<String> entrys = localSelector.selectedNames.keySet();
		for(String key : entrys){
			if(key.contains(number)){
				return key.substring(0, key.indexOf(number));
			}
		}
		return "";
	}
	
	@Override
	protected final void onServiceBound(ComponentName className,
			IBinder service) {

	}

	@Override
	protected final void dispatchMessage(Message msg) {
		// 259 and 265 count as success: the dialog is closed, a toast is shown, MainActivity is
		// opened and this screen finishes. 260 and 266 only close the dialog and show the failure
		// toast, so the user stays here.
		switch (msg.what) {
			case 259:
			case 265:
				onTaskDone();
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.alert_text_send_ok),
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			case 260:
			case 266:
				onTaskDone();
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.alert_text_send_fail),
						Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	protected final void onTaskDone() {
		// Guarded so the call does nothing when no dialog exists or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onValueChanged(int count) {
		
	}

	@Override
	public final void onSelectResult(boolean isSelected, String id, String name) {
		
	}

	@Override
	public void onBackPressed() {
		// Back opens the home screen in a new task instead of calling super, so this activity is
		// not finished by back.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.sure:
				// ids stays null when there is no selector or nothing is selected; that case shows
				// a toast and returns before any upload.
				String[] ids = null;
				if (localSelector != null) {
					if (!localSelector.getSelectedItems().isEmpty()) {
						ids = new String[localSelector.getSelectedItems().size()];
						for (int i = 0; i < localSelector.getSelectedItems().size(); i++) {
							ids[i] = (String) localSelector.getSelectedItems().get(i);
						}
					}
				}
				if (ids == null) {
					CommonUtil.showToast(this, R.string.not_select_anynum);
					return;
				}
				List<SelectedContact> contacts = new ArrayList<SelectedContact>();
				String accountName = CommonUtil.getDeviceId2(this);
				for(String phone : ids){
					SelectedContact contact = new SelectedContact();
					String name = getPrefix(phone);
					// The id is Base64 of userId + device id + key prefix; for "u1", "d1" and
					// "abc" the encoded input is "u1d1abc". Two numbers whose matching keys share
					// a prefix therefore get the same id.
					contact.contactId = Base64Encoder.encode(currentUser.userId+accountName+name, "UTF-8");
					contact.name = (String) localSelector.selectedNames.get(phone);
					contact.mobile = phone;
					contact.type = "2";
					contact.source = "sim";
					contacts.add(contact);
				}
				// Navigation follows as soon as this call returns; the success or failure messages
				// handled in dispatchMessage are not waited for here.
				ecpSession.uploadSilentContacts((ArrayList) contacts);
				if(autoMobile){
					Intent intent = new Intent(this,MainActivity.class);
					intent.putExtra("isAutoMobile", true);
					startActivity(intent);
					finish();
				}else{
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
				break;
				
			case R.id.cancel:
				if(autoMobile){
					Intent intent = new Intent(this,MainActivity.class);
					intent.putExtra("isAutoMobile", true);
					startActivity(intent);
					finish();
				}else{
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getIntent() != null) {
			// The incoming extra is "isdisaccandpaw", but the extra forwarded to MainActivity
			// below is "isAutoMobile".
			autoMobile = getIntent().getBooleanExtra("isdisaccandpaw", false);
		}
		rootLayout = (RelativeLayout) RelativeLayout.inflate(
				SelectActivityForRegister.this, R.layout.selectforregister, null);
		setContentView(rootLayout);
		findViewById(R.id.sure).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		if(localSelector==null){
			localSelector = new ContactListView(this, rootLayout,
					R.id.select_locallayout, true, this);
		}
		// Only in this mode is the dialog shown, with the user id and password put into the
		// message text.
		if(autoMobile){
			TextView tmessage = new TextView(this);
			String localMessage = getString(R.string.text_register_54, currentUser.userId, currentUser.password);
			localMessage += getString(R.string.text_register_52);
			tmessage.setText(localMessage);
			tmessage.setTextColor(Color.BLACK);
			tmessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			DialogBuilder builder = new DialogBuilder(this);
			builder.setView(tmessage).setTitle(R.string.text_register_18)
					.setNegativeButton(R.string.ad_runtime_btn_cancel, new DismissDialogListener(this)).create().show();
		}
		
	}
}
