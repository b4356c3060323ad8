/*
 * Shows one text to be sent from the device's own SMS to many phone numbers at once, then sends it
 * and leaves the screen. onCreate sets the layout and places an inflated contacts table in the
 * targets frame. When the service binds, initViews wires the editor and send button, and
 * readIntentExtras fills the recipients, the text and a row of contact names. The send button's
 * listener leads to sendToRecipients, which starts one sending thread per number. The message-list
 * overrides here return null or 0 or do nothing, so this screen keeps no conversation list.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quavivex.android.base.ui.ProgressDialog2;
import com.quavivex.android.base.util.Pair;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;
import unnamed.StringUtils;
import com.quavivex.android.ecp.ui.ContactListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地卡群发短信界面
 */
public class TelMassSmsActivity extends MessageActivity{

	private FrameLayout targetsContainer;
	private TableLayout contactsTable;
	/**
	 * Numbers taken from the "des" extra in readIntentExtras; sendToRecipients loops over it, so
	 * it must be non-null by then.
	 */
	String[] recipients;

	/**
	 * Shows the sending dialog, starts one sending thread per recipient and closes the screen.
	 */
	static void sendToRecipients(TelMassSmsActivity activity) {
		// Uses the dialog held in sendingDialog so that onTaskDone can dismiss it.
		activity.sendingDialog = new ProgressDialog2(activity, (byte) 0);
		activity.sendingDialog.setMessage("正在发送");
		activity.sendingDialog.show();
		String content = activity.inputEditText.getText().toString();
		// Each number gets its own MassSmsSendThread carrying the same text, so sends run in
		// parallel and none waits for another.
		for (String number : activity.recipients) {
			new MassSmsSendThread(activity, content, number).start();
		}
		// onTaskDone runs right after the threads start, so the dialog is dismissed before any
		// send finishes, and the screen then closes.
		activity.onTaskDone();
		CommonUtil.showToast(activity, "邀请已发出");
		activity.onBackPressed();
	}

	@Override
	protected final MessageListAdapter createAdapter(Context context, ArrayList messageList) {
		return null;
	}

	@Override
	protected final List loadMessages(String threadId, int pageSize, int page) {
		return null;
	}

	ProgressDialog2 sendingDialog;
	
	@Override
	protected final void onTaskDone() {
		if(sendingDialog != null && sendingDialog.isShowing()) {
    		sendingDialog.dismiss();
    	}
	}
	
	PendingIntent sentIntent;
	PendingIntent deliveredIntent;
	
	@Override
	protected final void onServiceBound(ComponentName className, IBinder service) {
		// initViews must run first: readIntentExtras writes the incoming text into inputEditText,
		// which initViews assigns.
		initViews();
		readIntentExtras();
		
		// sent & delivered intent
		sentIntent = PendingIntent.getBroadcast(this, 0, new Intent(SENT_SMS_ACTION), 0);
		deliveredIntent = PendingIntent.getBroadcast(this,0,new Intent(DELIVERED_SMS_ACTION),0);
		
		// Both receivers listen for the plain action strings that the two PendingIntents above
		// broadcast.
		registerReceiver(new SmsResultReceiver(this), new IntentFilter(SENT_SMS_ACTION));
		registerReceiver(new SmsStatusReceiver(this), new IntentFilter(DELIVERED_SMS_ACTION));
	}
	
	static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	
	@Override
	protected final void dispatchMessage(Message msg) {
	}

	@Override
	protected final void markConversationRead(String data, MessageStatus read, Direction type) {
	}

	@Override
	protected final int countMessages(String threadId) {
		return 0;
	}

	@Override
	protected final ChannelType getChannelType() {
		return null;
	}

	@Override
	protected final String saveMessage(CallRecord msg) {
		return null;
	}

	@Override
	protected final void onServiceBound2(ComponentName className, IBinder service) {
	}

	@Override
	protected final void deleteMessageById(String messageId) {
	}

	@Override
	protected final String storeMessage(CallRecord msg) {
		return null;
	}

	@Override
	protected final void setSessionTag(String data) {
	}

	@Override
	protected final CallRecord findDraft(String threadId) {
		return null;
	}

	@Override
	protected final void readIntentExtras() {
		Bundle b = getIntent().getExtras();
		// Recipient numbers come from the "des" string-array extra and the prefilled text from
		// "content".
		recipients = b.getStringArray("des");
		String content = b.getString("content");
		inputEditText.setText(content);
		
		if (recipients != null && recipients.length > 0) {
			StringBuilder strBuilder = new StringBuilder();
			StringBuilder nameBuilder = new StringBuilder();
			for (int i = 0, len = recipients.length; i < len; i++) {
				String number = recipients[i];
				// Each entry gets a trailing comma, and the last one is cut off below; for ["138",
				// "139"] this gives "138,139".
				strBuilder.append(number).append(",");
				String name = ContactListView.getNameByPhone(number);
				// A number with no matching contact name is shown as the number itself.
				if(StringUtils.isEmpty(name)) {
					name = number;
				}
				nameBuilder.append(name).append(",");
			}
			String targetsStr = strBuilder.toString().substring(0, strBuilder.length() - 1);
			String nameStr  = nameBuilder.toString().substring(0, nameBuilder.length() - 1);
			// Names go into one inflated contact item, added to the content area of the table that
			// onCreate inflated, so onCreate must have run.
			final View layout = LinearLayout.inflate(this, R.layout.contactitem, null);
			final TextView numTextView = (TextView) layout.findViewById(R.id.num);
			numTextView.setText(nameStr);
			((RelativeLayout) contactsTable.findViewById(R.id.content)).addView(layout);
		}
		TextView tv = (TextView) findViewById(R.id.from);
		tv.setText("邀请好友");
	}
	
	@Override
	protected final void initViews() {
		inputEditText = (EditText) findViewById(R.id.embedded_text_editor);
		findViewById(R.id.sms_button_insert).setVisibility(View.GONE);
		sendButton = (Button) findViewById(R.id.send_button);
		// The button gets the second drawable of the pair from getSendButtonBackground and is
		// enabled at once, whatever the input holds.
		sendButton.setBackgroundResource((Integer) getSendButtonBackground().second);
		sendButton.setEnabled(true);
		sendButton.setOnClickListener(new TelMassClickListener(this));
	}
	

	@Override
	protected final Pair getSendButtonBackground() {
		return Pair.of(R.drawable.telsms_send_button_bg_disable,R.drawable.telsms_send_button_bg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telmasssms);
		targetsContainer = (FrameLayout) findViewById(R.id.targets);
		// The contacts table is kept in a field so that readIntentExtras can add the names row
		// into it later.
		contactsTable = (TableLayout) TableLayout.inflate(this, R.layout.telmasscontacts, null);
		targetsContainer.addView(contactsTable);
	}
	
}
