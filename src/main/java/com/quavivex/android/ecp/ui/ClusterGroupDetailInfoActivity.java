/*
 * Shows one cluster group together with a per-group message switch. The group comes from the
 * roster_group parcelable extra or, failing that, from contactDao by the roster_group_id extra. If
 * neither yields a group, a toast is shown and the activity finishes. The switch is stored in the
 * SharedPreferences file named after the signed-in account, keyed by groupId with true as the
 * default; it is written on each change and re-read in onResume. The chat button starts
 * GPIMActivity for a result, and a result of 261 is passed on as a refresh_conversation_action
 * broadcast.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.ui.message.GPIMActivity;

public class ClusterGroupDetailInfoActivity extends BaseECPServiceActivity implements
		android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView nameValueView;
	private TextView nameView;
	private CheckBox messageSwitch;
	private Button chatButton;
	private ClusterGroupInfo groupInfo;
	private ImageButton contactButton;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private View contactInfoView;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (groupInfo != null) {
			// The box already holds isChecked, so this setChecked changes nothing and fires no
			// second callback. commit writes the value before returning.
			messageSwitch.setChecked(isChecked);
			prefsEditor.putBoolean(groupInfo.groupId, messageSwitch.isChecked());
			prefsEditor.commit();
		} else {
			CommonUtil.showToast(this, R.string.cluster_group_info_is_null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		// Both the button and the info row open the group's contact list, passing the group as the
		// roster_group extra.
		case R.id.show_cluster_contact_btn:// 集团群组联系人列表
		case R.id.show_cluster_group_contact_info:// 集团群组联系人列表
			if (groupInfo != null) {
				Intent intent = new Intent(this,
						ShowClusterGroupContactDetailInfoActivity.class);
				intent.putExtra("roster_group", groupInfo);
				startActivity(intent);
			} else {
				CommonUtil.showToast(this, R.string.cluster_group_info_is_null);
			}
			break;
		case R.id.roster_group_chat_btn:
			if (groupInfo != null) {
				Intent intent = new Intent(this,GPIMActivity.class);
				// SINGLE_TOP and REORDER_TO_FRONT bring an existing chat screen forward instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("receiver_senderid", groupInfo.groupId);
				intent.putExtra("receiver_name", groupInfo.groupName);
				intent.putExtra("receiver_id", groupInfo.groupId);
				// Request code 260 is the one matched in onActivityResult.
				this.startActivityForResult(intent,260);
			} else {
				CommonUtil.showToast(this, R.string.cluster_group_info_is_null);
			}
			
			break;
		}
	}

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
		setContentView(R.layout.roster_group_info);
		Intent intent = getIntent();
		groupInfo = intent.getParcelableExtra("roster_group");
		if(groupInfo == null)
		{
			String rosterGroupId = intent.getStringExtra("roster_group_id");
			if(TextUtils.isEmpty(rosterGroupId)){
				CommonUtil.showToast(this, R.string.cluster_group_info_is_null);
				finish();
				return;
			}
			// The lookup is scoped to the signed-in account.
			groupInfo = contactDao.getClusterGroup(currentUser.account, rosterGroupId);
		}
		
		if(groupInfo != null) {
			nameValueView = (TextView) findViewById(R.id.roster_group_name_value);
			nameView = (TextView) findViewById(R.id.roster_group_name);
			messageSwitch = (CheckBox) findViewById(R.id.roster_group_message_setting);
			chatButton = (Button) findViewById(R.id.roster_group_chat_btn);
			contactButton = (ImageButton) findViewById(R.id.show_cluster_contact_btn);
			contactInfoView = findViewById(R.id.show_cluster_group_contact_info);
			chatButton.setOnClickListener(this);
			// The listener is set before the stored value is applied below. If that value changes
			// the box's state, the callback runs and writes the same value back.
			messageSwitch.setOnCheckedChangeListener(this);
			contactButton.setOnClickListener(this);
			contactInfoView.setOnClickListener(this);
			prefs = getSharedPreferences(currentUser.account, Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
			// Defaults to true, so a group with no stored entry shows the switch on.
			messageSwitch.setChecked(prefs.getBoolean(groupInfo.groupId, true));
			
		
			nameValueView.setText(getString(R.string.roster_group_card_info, groupInfo.groupName));
			nameView.setText(groupInfo.groupName);
		}else
		{
			CommonUtil.showToast(this, R.string.cluster_group_info_is_null);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 261 for request 260 is relayed, and the broadcast carries the conv_item
		// returned by the chat.
		if (requestCode == 260 && resultCode == 261) {
			ConversationItem conversationItem = data.getParcelableExtra("conv_item");
			Intent intent2 = new Intent("refresh_conversation_action");
			intent2.putExtra("conv_item", conversationItem);
			sendBroadcast(intent2);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		// Re-reads the stored switch so the box matches the stored value whenever the screen
		// returns. groupInfo and messageSwitch are non-null here because every path in onCreate
		// that leaves them null calls finish(), and finishing in onCreate skips onResume.
		prefs = getSharedPreferences(currentUser.account, Context.MODE_PRIVATE);
		messageSwitch.setChecked(prefs.getBoolean(groupInfo.groupId, true));
		super.onResume();
	}

}
