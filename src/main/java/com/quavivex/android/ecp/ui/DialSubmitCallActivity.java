/*
 * Places a call to the number passed in the intent and shows its progress. onCreate shows the
 * progress view, with the ring-up button set to finish the screen. Once the service binds, the
 * number and optional name are read and shown, and a phone request is sent. Message 256 switches
 * to the speaking state, shows a success toast, saves an outgoing call record and finishes.
 * Message 257 and a system timeout both switch to the failure state, and a timeout also rebinds
 * the ring-up button to DialCloseListener.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.Direction;

import java.util.Date;

public class DialSubmitCallActivity extends BaseECPServiceActivity {
	private String phoneNumber;
	private String contactName;
	private View progressTools;
	private View textTools;
	private TextView stateText;
	private Button ringUpButton;

	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		phoneNumber = getIntent().getStringExtra("phoneNum");
		contactName = getIntent().getStringExtra("strName");
		// When no name came with the intent it is resolved from the number; an empty result hides
		// the name line instead of showing an empty label.
		String displayName = contactName;
		if (TextUtils.isEmpty(contactName)) {
			ECPApplication application = (ECPApplication) getApplicationContext();

			displayName = application.dataEngine.resolveAccount(this, ecpSession.getUser()
					.userId, phoneNumber, "");
		}
		TextView dialing_number = (TextView) this.findViewById(R.id.dialing_name);
		if(TextUtils.isEmpty(displayName)){
			dialing_number.setVisibility( View.INVISIBLE);
		}else{
			dialing_number.setText(getString(R.string.dialing_name, displayName));
		}
		String phoneStart = getString(R.string.dialing, phoneNumber);
		TextView dialing = (TextView) this.findViewById(R.id.dialing);
		dialing.setText(phoneStart);
		// Dialing starts only after binding because it goes through the service client.
		ecpSession.sendPhoneRequest(phoneNumber);
	}

	@Override
	protected final void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 256:
			
			progressTools.setVisibility(View.INVISIBLE);
			textTools.setVisibility(View.VISIBLE);
			stateText.setText(R.string.speaking);

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 118);
			toast.setDuration(Toast.LENGTH_LONG);
			new View(this);

			View toastView = View.inflate(this, R.layout.toast_submit_successful, null);
			toast.setView(toastView);
			toast.show();

			// The record is saved only on success: outgoing, on the ctd channel, from the user's
			// phone, with the contact name as receiver name or the number when the name is empty.
			CallRecord record = new CallRecord();
			record.type = Direction.O.getCode();
			record.ownerId = currentUser.account;
			record.senderId = currentUser.phone;
			record.chatType = ChannelType.ctd.getCode();
			record.receiverName = TextUtils.isEmpty(contactName) ? phoneNumber : contactName;
			record.receiverId = phoneNumber;
			record.time = new Date();
			contactDao.saveMessage(record);
			finish();
			break;

		// Failure leaves the screen open and keeps the finishing listener set in onCreate.
		case 257:

			progressTools.setVisibility(View.INVISIBLE);
			Toast.makeText(this, getString(R.string.dial_fail), Toast.LENGTH_SHORT).show();

			textTools.setVisibility(View.VISIBLE);
			stateText.setText(R.string.speak_fail);
			break;
		}
	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		progressTools.setVisibility(View.INVISIBLE);

		textTools.setVisibility(View.VISIBLE);
		stateText.setText(R.string.speak_fail);
		ringUpButton.setBackgroundResource(R.drawable.btn_ctc_call_ing);
		ringUpButton.setOnClickListener(new DialCloseListener(this));
		Toast.makeText(this, getString(R.string.dial_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dial_submit_activity);
		ringUpButton = (Button) this.findViewById(R.id.btn_ringup_return);
		progressTools =  this.findViewById(R.id.progress_tools_lay);
		textTools =  this.findViewById(R.id.text_tools_lay);
		stateText = (TextView) this.findViewById(R.id.text_ctc_phonestate);
		
		setProgressBarVisibility(true);
		ringUpButton.setBackgroundResource(R.drawable.btn_ctc_call_ing);
		ringUpButton.setOnClickListener(new FinishClickListener(this));
	}

}
