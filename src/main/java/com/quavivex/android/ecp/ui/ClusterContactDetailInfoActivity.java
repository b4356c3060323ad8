/*
 * Shows one cluster contact, loaded in onCreate through contactDao by the id in the
 * cluster_contact_id extra, with its name, phone and user id. The buttons open an ECP user chat or
 * a pab chat with the contact's user id, dial the phone, or send it an SMS. When no contact is
 * found, the fields stay as laid out and every click is ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

public class ClusterContactDetailInfoActivity extends BaseECPServiceActivity implements android.view.View.OnClickListener {
	private TextView nameValueView;
	private TextView numberValueView;
	private TextView surfingCcView;
	private View telInfoView;
	private View numberView;
	private ImageButton phoneCallButton;
	private ImageButton phoneSmsButton;
	private ImageButton conversationButton;
	private ImageButton scrawlButton;
	private ClusterContactInfo contactInfo;
	private TextView nameView;

	@Override
	public void onClick(View v) {
		// contactInfo stays null when the activity has no intent or the lookup finds nothing.
		if (contactInfo == null) {
			return;
		}
		switch (v.getId()) {
		default:
			break;
		case R.id.conversation_btn:
			// The chat opens only for a non-empty user id that is not the signed-in account, so
			// users cannot open a chat with themselves.
			if (!TextUtils.isEmpty(contactInfo.userId) && !contactInfo.userId.equals(currentUser.account)){
				MessageIntentHelper.openEcpUserChat(this, contactInfo.id, contactInfo.userId, contactInfo.name,ContactSource.CLUSTER.getValue());
			};
			break;
		case R.id.scrawl_btn:
			// Same guard as the case above, applied to the pab chat.
			if (!TextUtils.isEmpty(contactInfo.userId) && !contactInfo.userId.equals(currentUser.account)){
				MessageIntentHelper.openPabChat(this, contactInfo.id, contactInfo.userId, contactInfo.name);
			};
			break;
		// Tapping the number row and tapping the call button both dial contactInfo.phone.
		case R.id.cluster_number:
		case R.id.cluster_phone_call_btn:
			CommonUtil.dialNumber(this, contactInfo.phone);
			break;
		case R.id.cluster_phone_sms_btn:
			CommonUtil.sendSmsTo(this, contactInfo.phone);
			break;
		}
	}

	/**
	 * Service hooks required by the base activity; this screen needs none of them.
	 */
	@Override
	protected final void onTaskDone() {
		//do nothing
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		//do nothing
	}

	@Override
	protected final void dispatchMessage(Message msg) {
		//do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cluster_contact_info);
		nameValueView = (TextView) findViewById(R.id.cluster_contact_name_value);
		surfingCcView = (TextView) findViewById(R.id.cluster_surfing_cc_value);
		numberValueView = (TextView) findViewById(R.id.cluster_number_value);
		nameView =  (TextView) findViewById(R.id.cluster_contact_name);
		
		phoneCallButton = (ImageButton) findViewById(R.id.cluster_phone_call_btn);
		phoneSmsButton = (ImageButton) findViewById(R.id.cluster_phone_sms_btn);
		conversationButton = (ImageButton) findViewById(R.id.conversation_btn);
		scrawlButton = (ImageButton) findViewById(R.id.scrawl_btn);
		conversationButton.setOnClickListener(this);
		scrawlButton.setOnClickListener(this);
		telInfoView = findViewById(R.id.cluster_contact_tel_info);
		numberView = findViewById(R.id.cluster_number);
		phoneCallButton.setOnClickListener(this);
		phoneSmsButton.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {

			String contactId = intent
					.getStringExtra("cluster_contact_id");
			contactInfo = contactDao.getClusterContact(contactId);
			if (contactInfo != null) {

				ClusterContactInfo info = this.contactInfo;
				// The name appears twice: formatted through contact_name_card in the name row, and
				// plain in the header.
				nameValueView.setText(getString(R.string.contact_name_card,
						info.name));
				numberValueView.setText(info.phone);
				surfingCcView.setText(info.userId);
				nameView.setText(info.name);
				// The account row is hidden when the contact has no user id, judged by the text
				// just set.
				if (TextUtils.isEmpty(surfingCcView.getText()))
				{
					findViewById(R.id.cluster_contact_acc).setVisibility(View.GONE);
				}
				// 判断手机号码是否为空，若为空则不显示“手机号码”信息
				if (TextUtils.isEmpty(numberValueView.getText())){
					telInfoView.setVisibility(View.GONE);
				}
			}
		}
	}

}
