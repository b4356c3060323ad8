/*
 * Shows one roster contact's details and lets the user chat, doodle, dial, text, edit the
 * contact's note, move the contact to another group or delete the contact. Once the service binds,
 * the contact comes from the launching Intent or from the database and is bound into the views,
 * and empty sections are hidden. Click handlers open dialogs or start server requests, and server
 * replies come back as StatusEvent codes in dispatchMessage. On success the handler updates the
 * RosterProcessor cache, the database and other screens through broadcasts. Fields shared between
 * clicks and replies carry state across that round trip: contactInfo, phoneNumber/contactName,
 * group/groupSortKey and the progress views.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.LimitInputFilter;
import com.quavivex.android.base.util.NetworkUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.request.ModifyFriendNoteRequest;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;
import com.quavivex.android.ecp.a.SmileyParser;

import java.util.ArrayList;
import java.util.Date;

/**
 * 通讯录详细信息
 */
public class RosterContactDetailInfoActivity extends
BaseECPServiceActivity implements View.OnClickListener {
	/**
	 * Null until onServiceBound runs; afterwards it is non-null whenever the Intent had extras
	 * (possibly an empty RosterContactInfo), which is why every click path that reads it checks
	 * for null first.
	 */
	RosterContactInfo contactInfo;
	/**
	 * Section and row containers; bindContactInfo hides the three section views when all their
	 * rows are empty, and the row views are click targets.
	 */
	private View baseInfoView, telInfoView, addressInfoView, mobileView,
	surfingView, familyView, officeView, modifyNoteView, moveGroupView;
	/**
	 * bindContactInfo decides row visibility from whatever text these views hold at the moment it
	 * runs, not only from the fields it sets itself.
	 */
	private TextView nameView, birthView, companyView, positionView,
	mobileValueView, addressValueView, emailView, contactRemarkView,
	nameCardView, sexView, surfingCcView, surfingNumberView,
	familyPhoneView, deptView, officeAddrView, noteView, remarkTextView;
	private Button deleteButton, chatButton;
	private ImageButton modifyNoteButton, mobileCallButton, mobileSmsButton,
	surfingCcCallButton, surfingCcSmsButton, familyPhoneCallButton,
	familyPhoneSmsButton, officePhoneCallButton, officePhoneSmsButton,
	moveButton, conversationButton,scrawlButton;
	// --* 分组相关
	ArrayList groups;
	/**
	 * Target group of a move; its id and name are copied into contactInfo when the 1360 success
	 * reply arrives, so it must hold the chosen group by then.
	 */
	RosterGroupInfo group;
	/**
	 * Copied into contactInfo.indexId on a successful move.
	 */
	String groupSortKey = "";
	/**
	 * Preselected row of the group dialog; it is not reset per click, so if no group matches the
	 * contact's groupId the previous value (0 at first) is preselected.
	 */
	private int selectedGroupIndex;
	// --* callPhone，sendSms，modifyNote相关
	private String phoneNumber, contactName;
	/**
	 * Obtained when the note dialog opens, from CommonUtil.showSoftKeyboard.
	 */
	InputMethodManager inputMethodManager;
	/**
	 * Input field of the note dialog, prefilled with the current remarkName.
	 */
	EditText noteEditText;
	/** The note typed in the note dialog, sent to the server and kept until its reply. */
	String newRemark;
	/**
	 * Created once on the first no-network tap and reused after that, so repeated taps show the
	 * same Toast instance.
	 */
	private Toast toast;
	// --* 删除好友、修改备注相关成员变量
	View progressView;
	/**
	 * Built in initView with the "please wait" text; note replies, onTaskDone and note timeouts
	 * close it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Name card text falls back from nickName to account, while the name line prefers name, then
	 * nickName, then account. For example, name "", nickName "Li", account "u1" gives "Li" in both
	 * places. A contact with all three empty, such as a fresh RosterContactInfo, shows an empty
	 * name line.
	 */
	private void bindContactInfo(RosterContactInfo contactInfo) {
		String displayName;
		if (!TextUtils.isEmpty(contactInfo.nickName)) {// 昵称为空时以账号显示
			displayName = contactInfo.nickName;
		} else {
			displayName = contactInfo.account;
		}
		nameCardView.setText(getResources().getString(
				R.string.contact_name_card, displayName));

		String nickName = "";
		if (!TextUtils.isEmpty(contactInfo.name)) {
			nickName = contactInfo.name;
		} else if (!TextUtils.isEmpty(contactInfo.nickName)) {
			nickName = contactInfo.nickName;
		} else {
			nickName = contactInfo.account;
		}
		nameView.setText(nickName != null ? nickName : "");
		surfingCcView.setText(contactInfo.account);

		// Empty or null mobile becomes "" so the row-visibility test below sees it as empty.
		String mobili = contactInfo.mobile;
		if (TextUtils.isEmpty(contactInfo.mobile)) {
			mobili = "";
		}
		mobileValueView.setText(mobili);
		surfingNumberView.setText(contactInfo.ecpNumber);
		String remark = contactInfo.remark;
		if (TextUtils.isEmpty(contactInfo.remark)) {
			remark = "";
		}
		// Remark text goes through the smiley parser with a trailing space appended, so an empty
		// remark renders as a single space.
		SmileyParser.applySmileys(this, remarkTextView, remark + " ");
		noteView.setText(contactInfo.remarkName != null ? contactInfo.remarkName : "");
		// 头像
		ImageView conver = (ImageView) findViewById(R.id.roster_logo);
		// Avatar comes only from the in-memory head-bitmap cache keyed by account; on a miss the
		// layout's default image is kept.
		Bitmap bitmap = (Bitmap) RosterProcessor.headBitmaps.get(contactInfo.account);
		if(bitmap != null){
			conver.setImageBitmap(bitmap);
		}
		
		// 当基本信息一项都不存在隐藏和隐藏基本信息
		if (TextUtils.isEmpty(birthView.getText())
				&& TextUtils.isEmpty(companyView.getText())
				&& TextUtils.isEmpty(positionView.getText())
				&& TextUtils.isEmpty(sexView.getText())
				&& TextUtils.isEmpty(deptView.getText())) {
			baseInfoView.setVisibility(View.GONE);
		} else {// 若存在，则判断那一项不存在隐藏那一项
			if (TextUtils.isEmpty(birthView.getText())) {
				findViewById(R.id.roster_contant_birth).setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(companyView.getText())) {
				findViewById(R.id.roster_contant_company).setVisibility(
						View.GONE);
			}
			if (TextUtils.isEmpty(positionView.getText())) {
				findViewById(R.id.roster_contant_postion).setVisibility(
						View.GONE);
			}
			if (TextUtils.isEmpty(deptView.getText())) {
				findViewById(R.id.roster_contant_dept).setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(sexView.getText())) {
				findViewById(R.id.roster_contant_sex).setVisibility(View.GONE);
			}
		}

		// 当手机1的值和固定电话值都为空，手机信息一项隐藏
		if (TextUtils.isEmpty(mobileValueView.getText())
				&& TextUtils.isEmpty(familyPhoneView.getText())) {
			telInfoView.setVisibility(View.GONE);
		} else {// 存在则判断那一项不存在则隐藏
			if (TextUtils.isEmpty(mobileValueView.getText())) {
				findViewById(R.id.roster_moible_one).setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(familyPhoneView.getText())) {
				findViewById(R.id.roster_firm_family).setVisibility(View.GONE);
			}
		}

		// 当通讯信息都不存在，隐藏该栏
		if (TextUtils.isEmpty(addressValueView.getText())
				&& TextUtils.isEmpty(emailView.getText())
				&& TextUtils.isEmpty(contactRemarkView.getText())
				&& TextUtils.isEmpty(officeAddrView.getText())) {
			addressInfoView.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(emailView.getText())) {
				findViewById(R.id.roster_contact_email).setVisibility(
						View.GONE);
			}
			if (TextUtils.isEmpty(contactRemarkView.getText())) {
				findViewById(R.id.roster_contact_remark).setVisibility(
						View.GONE);
			}
			if (TextUtils.isEmpty(addressValueView.getText())) {
				findViewById(R.id.roster_contact_home_addr).setVisibility(
						View.GONE);
			}
			if (TextUtils.isEmpty(officeAddrView.getText())) {
				findViewById(R.id.roster_contact_office_addr).setVisibility(
						View.GONE);
			}

		}

		// 当冲浪卡号为空，隐藏
		if (TextUtils.isEmpty(surfingCcView.getText())) {
			findViewById(R.id.roster_contact_acc_info).setVisibility(View.GONE);
		}

	}

	/**
	 * Cancels only a dialog that is showing, so calling it when nothing is open does nothing.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Closes the wait dialog when the base class reports a task finished.
	 */
	@Override
	protected final void onTaskDone() {
		dismissProgress();
	}

	/**
	 * Loads the contact once the service is bound. A parcelable "roster_contact" is bound as-is.
	 * Otherwise the string "roster_contact_id" is looked up as an account, which needs a logged-in
	 * currentUser. Without a logged-in user, with an empty ID or with no database match, an empty
	 * RosterContactInfo is bound so later clicks find a non-null contact. With no extras at all,
	 * only a toast appears and contactInfo stays null.
	 */
	@Override
	protected final void onServiceBound(ComponentName className,
			IBinder service) {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			contactInfo = (RosterContactInfo) b
					.getParcelable("roster_contact");
			if (contactInfo != null) { // 1、直接通过Intent传有通讯录对象过来，直接绑定内部成员
				bindContactInfo(contactInfo);
			} else {// 2、只传了一个ID过来，直接从数据库中查询
				String contactID = b
						.getString("roster_contact_id");
				if (currentUser != null && !TextUtils.isEmpty(contactID)) {
					contactInfo = contactDao.getRosterContactByAccount(contactID);
				}
				if (contactInfo == null) {
					contactInfo = new RosterContactInfo();
				}
				bindContactInfo(contactInfo);
			}
		} else {
			CommonUtil.showToast(this, R.string.contact_info_is_null);
		}
	}

	/***
	 * 聊天界面返回后刷新会话
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the pair request 260 / result 261 triggers the rebroadcast; every result, including
		// that one, still reaches the base implementation.
		if (requestCode == 260 && resultCode == 261) {
			ConversationItem ci = data.getParcelableExtra("conv_item");
			Intent i = new Intent("refresh_conversation_action");
			i.putExtra("conv_item", ci);
			sendBroadcast(i);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/* ** 服务事件处理 */
	@Override
	protected final void dispatchMessage(Message msg) {
		// msg.obj is assumed to be a StatusEvent; its code selects the reply being handled.
		StatusEvent event = (StatusEvent) msg.obj;
		switch (event.code) {
		// Logs the completed call as a ctd CallRecord, using the number and name saved by the last
		// dial click and the current user as sender and owner.
		case 256:// CTD
			hideLoading();
			CallRecord callRecord = new CallRecord();
			callRecord.time = new Date();
			callRecord.content = "";
			callRecord.receiverId = phoneNumber;
			callRecord.receiverName = contactName;
			callRecord.type = ChannelType.ctd.getCode();
			callRecord.senderName = currentUser.account;
			callRecord.senderId = currentUser.account;
			callRecord.ownerId = currentUser.account;
			callRecord.relateType = "";
			contactDao.saveMessage(callRecord);
			break;
		 case 257:
			CommonUtil.showToast(this, R.string.ctd_fail);
			break;
		case 1029:// 删除好友成功
			// Contact is removed from the cache and the database before the screen finishes. Any
			// exception in these steps hides the spinner and shows the delete-failed toast
			// instead, and then no broadcast is sent.
			try {
				RosterProcessor.removeContact(contactInfo.groupId,
						contactInfo.account);
				// 本地删除好友信息
				contactDao.deleteContact(
						currentUser.account, contactInfo.id);
				CommonUtil.showToast(this,
						R.string.del_success);
				// finish() only requests closing, so the spinner hide and the delete_roster_action
				// broadcast below still run.
				finish();
				progressView.setVisibility(View.GONE);
				Intent intent = new Intent(
						"delete_roster_action");
				sendBroadcast(intent);
			} catch (Exception e) {
				progressView.setVisibility(View.GONE);
				CommonUtil.showToast(this,
						R.string.del_fail);
			}
			break;
		case 1030:// 删除好友失败
			progressView.setVisibility(View.GONE);
			CommonUtil.showToast(this,
					R.string.delete_roster_fail);
			break;
		case 1031:// 修改备注名称成功
			// Reads the note from contactInfo.remarkName as it is when the reply arrives.
			dismissProgress();
			noteView.setText(contactInfo.remarkName);
			// Conversation name prefers the note and falls back to nickName. For example,
			// remarkName "Boss" gives "Boss"; remarkName "" and nickName "Li" give "Li".
			String name = "";
			if (contactInfo.remarkName != null && !"".equals(contactInfo.remarkName)) {
				name = contactInfo.remarkName;
			} else {
				name = contactInfo.nickName;
			}
			// Name line keeps its order of name, nickName, then the note, then account. With name
			// "Wang" and remarkName "Boss", it still shows "Wang".
			String displayedName = "";
			if (!TextUtils.isEmpty(contactInfo.name)) {
				displayedName = contactInfo.name;
			} else if (!TextUtils.isEmpty(contactInfo.nickName)) {
				displayedName = contactInfo.nickName;
			} else if (!TextUtils.isEmpty(contactInfo.remarkName)) {
				displayedName = contactInfo.remarkName;
			} else {
				displayedName = contactInfo.account;
			}
			nameView.setText(displayedName != null ? displayedName : "");
			// 更新联系人信息与本地数据库
			RosterProcessor.updateContact(contactInfo);
			contactDao.updateRosterContact(contactInfo);
			// 刷新对应的会话名
			if(!TextUtils.isEmpty(name)){
				Intent intent = new Intent();
				intent.setAction("refresh_conversation_item_displayname_action");
				intent.putExtra(
						"conversation_item_useracc",
						contactInfo.account);
				intent.putExtra(
						"conversation_item_displayname",
						name);
				sendBroadcast(intent);
			}
			CommonUtil.showToast(this,
					R.string.roster_modify_note_success);
			break;
		case 1032:// 修改备注信息失败
			dismissProgress();
			CommonUtil.showToast(this,
					R.string.roster_modify_note_fail);
			break;
		case 1360:// 移动联系人分组成功
			// A null group or any failure in the cache or database update lands in the catch and
			// shows the move-failed toast.
			try {
					contactInfo.groupId = group.id;
					contactInfo.groupName = group.groupName;
					contactInfo.indexId = groupSortKey;
					RosterProcessor.updateContact(contactInfo);
					// 修改数据库
					contactDao
							.updateRosterContact(contactInfo);
				progressView.setVisibility(View.GONE);
				CommonUtil.showToast(this,
						R.string.roster_move_success);
			} catch (Exception e) {
				progressView.setVisibility(View.GONE);
				CommonUtil.showToast(this,
						R.string.roster_move_fail);
			}
			break;
		case 1361:// 移动联系人分组失败
			progressView.setVisibility(View.GONE);
			CommonUtil.showToast(this,
					R.string.roster_move_fail);
			break;
		}
	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		// The inline spinner is always hidden. The dialog is closed only for a ModifyFriendNoteRequest; any
		// other payload goes to the base handler. The timeout toast shows in both cases.
		progressView.setVisibility(View.GONE);
		// Distinguishes a timed-out note change, which used the dialog, from the requests that use
		// the inline spinner.
		StatusEvent event = (StatusEvent) msg.obj;
		if (event.message instanceof ModifyFriendNoteRequest) {
			dismissProgress();
		} else {
			super.onSystemTimeout(msg);
		}
		CommonUtil.showToast(this, R.string.system_out_time);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.conversation_btn:
		case R.id.roster_chat_btn:// 聊天
			// Chat and doodle both refuse, silently, a contact with an empty account or the
			// current user's own account.
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			if (!TextUtils.isEmpty(contactInfo.account)
					&& !contactInfo.account.equals(currentUser.account)) {
				// Chat title prefers the note, then name, nickName and account. For example,
				// remarkName "", name "Wang" gives "Wang".
				String displayName = "";
				if (!TextUtils.isEmpty(contactInfo.remarkName)) {
					displayName = contactInfo.remarkName;
				} else if (!TextUtils.isEmpty(contactInfo.name)) {
					displayName = contactInfo.name;
				} else if (!TextUtils.isEmpty(contactInfo.nickName)) {
					displayName = contactInfo.nickName;
				} else {
					displayName = contactInfo.account;
				}
				MessageIntentHelper.openEcpUserChat(this, contactInfo.id,
						contactInfo.account, displayName, ContactSource.ROSTER
								.getValue());
			}
			break;
		case R.id.scrawl_btn://涂鸦
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			if (!TextUtils.isEmpty(contactInfo.account)
					&& !contactInfo.account.equals(currentUser.account)) {
				String displayName = "";
				if (!TextUtils.isEmpty(contactInfo.remarkName)) {
					displayName = contactInfo.remarkName;
				} else if (!TextUtils.isEmpty(contactInfo.name)) {
					displayName = contactInfo.name;
				} else if (!TextUtils.isEmpty(contactInfo.nickName)) {
					displayName = contactInfo.nickName;
				} else {
					displayName = contactInfo.account;
				}
				MessageIntentHelper.openPabChat(this, contactInfo.id,
						contactInfo.account, displayName);
			}
			break;
		// Each dial path records contactName and phoneNumber before dialing, so a later 256 reply
		// logs this number.
		case R.id.roster_surfing_cc_call_btn:
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			contactName = contactInfo.nickName;
			phoneNumber = contactInfo.ecpNumber;
			CommonUtil.dialNumber(RosterContactDetailInfoActivity.this,
					phoneNumber);
			break;
		case R.id.roster_surfing:
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			contactName = contactInfo.nickName;
			phoneNumber = contactInfo.ecpNumber;
			CommonUtil.dialNumber(RosterContactDetailInfoActivity.this,
					phoneNumber);
			break;
		case R.id.roster_surfing_cc_sms_btn:// 发送短信
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			CommonUtil.sendSmsTo(this, contactInfo.ecpNumber);
			break;
		case R.id.roster_moible_one_call_btn:// 手机1拨打电话
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			contactName = contactInfo.nickName;
			phoneNumber = contactInfo.mobile;
			CommonUtil.dialNumber(RosterContactDetailInfoActivity.this,
					phoneNumber);
			break;
		case R.id.roster_mobile:
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			contactName = contactInfo.nickName;
			phoneNumber = contactInfo.mobile;
			CommonUtil.dialNumber(RosterContactDetailInfoActivity.this,
					phoneNumber);
			break;
		case R.id.roster_moible_one_value:
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			contactName = contactInfo.nickName;
			phoneNumber = contactInfo.mobile;
			CommonUtil.dialNumber(RosterContactDetailInfoActivity.this,
					phoneNumber);
			break;
		case R.id.roster_moible_one_sms_btn:// 发送短信
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			CommonUtil.sendSmsTo(this, contactInfo.mobile);
			break;
		case R.id.roster_contact_office_phone_ctd_btn:
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			contactName = contactInfo.nickName;
			phoneNumber = contactInfo.officePhone;
			CommonUtil.dialNumber(RosterContactDetailInfoActivity.this,
					phoneNumber);
			break;
		case R.id.roster_office:
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			contactName = contactInfo.nickName;
			phoneNumber = contactInfo.officePhone;
			CommonUtil.dialNumber(RosterContactDetailInfoActivity.this,
					phoneNumber);
			break;
		case R.id.roster_contact_office_phone_sms_btn:
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			CommonUtil.sendSmsTo(this, contactInfo.officePhone);
			break;

		case R.id.modify_contact_note:// 通讯录备注修改
		case R.id.roster_modify_contact_note:
			// Network is checked before the contact, so offline users see the network toast even
			// with no contact loaded.
			if (!ProxyConfig.isNetworkAvailable(this)) {
				if (toast == null) {
					toast = Toast.makeText(
							RosterContactDetailInfoActivity.this,
							R.string.ad_physicalnetwork_message,
							Toast.LENGTH_SHORT);
				}
				toast.show();
				return;
			}
			if (contactInfo == null) {
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			// Dialog confirm and cancel handlers receive this activity, so they can reach
			// noteEditText and the progress dialog through it.
			inputMethodManager = CommonUtil.showSoftKeyboard(this);
			LayoutInflater factory = LayoutInflater.from(this);
			final View roster_modify = factory.inflate(
					R.layout.modify_roster_note_custom, null);
			noteEditText = (EditText) roster_modify
					.findViewById(R.id.modify_note_value);
			String name = contactInfo.remarkName;
			noteEditText.setText(name);
			// Entry into the note field is limited by LimitInputFilter.
			noteEditText
					.setFilters(new InputFilter[] { new LimitInputFilter(this) });
			// 确定按钮相关
			ConfirmDialog dialog = new DialogBuilder(this)
			.setView(roster_modify)
			.setPositiveButton(R.string.btn_text_sure,
					new NameEditListener(this))
			.setNegativeButton(R.string.btn_text_cancel,
					new NoteCancelListener(this)).create();
			dialog.setTitle(R.string.contact_modify_note);
			dialog.show();
			break;

		case R.id.move_group_btn:// 移动联系人
		case R.id.roster_move_btn:
			if(contactInfo == null){
				CommonUtil.showToast(this,
						R.string.contact_info_is_null);
				return;
			}
			// An account is required because the move is made for that account.
			if(TextUtils.isEmpty(contactInfo.account)){
				CommonUtil.showToast(this,
						R.string.roster_acc_is_null);
				return;
			}
			// 1、从数据库获取当前用户的所有分组信息
			groups = contactDao.queryClusterGroups(
					new String[] { "user_id" },
							new String[] { currentUser.account });
			if (groups.isEmpty()) {
				CommonUtil.showToast(this,
						R.string.roster_group_is_null);
				return;
			}
			// 2、初始化选中分组
			String[] items = new String[groups.size()];
			// Builds the name list in query order and preselects the index of the group whose id
			// equals the contact's groupId. For example, groups [A(id "1"), B(id "2")] with
			// groupId "2" give index 1.
			for (int i = 0; i < groups.size(); i++) {
				RosterGroupInfo group = (RosterGroupInfo) groups.get(i);
				items[i] = group.groupName;
				// 当前联系人所在分组设为选中
				if (contactInfo.groupId.equals(group.id)) {
					selectedGroupIndex = i;
				}
			}
			// 3、构建分组选择对话框
			DialogBuilder builder = new DialogBuilder(this);
			builder.setTitle(getString(R.string.contact_move));
			builder.setSingleChoiceItems(items,
					selectedGroupIndex,
					new GroupSelectListener(this));
			builder.setPositiveButton(getString(R.string.btn_text_sure),
					new ConfirmChangeListener(this));
			builder.setNegativeButton(getString(R.string.btn_text_cancel),
					new NullifyDialogListener(this));
			builder.create().show();
			break;
		case R.id.roster_del_btn:// 删除联系人
			// Delete needs the network; the confirm dialog's positive handler is given this
			// activity.
			if (!ProxyConfig.isNetworkAvailable(this)) {
				if (toast == null) {
					toast = Toast.makeText(
							RosterContactDetailInfoActivity.this,
							R.string.ad_physicalnetwork_message,
							Toast.LENGTH_SHORT);
				}
				toast.show();
				return;
			}
			new DialogBuilder(this).setTitle(
					getString(R.string.title_word))
					.setMessage(getString(
							R.string.whether_del_roster))
					.setPositiveButton(getString(R.string.btn_text_sure),
							new DeleteContactListener(this))
							.setNegativeButton(getString(R.string.btn_text_cancel),
									new DeleteCancelListener(this))
									.show();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView fills every view field that bindContactInfo, dispatchMessage and
		// onSystemTimeout use, and it runs right after the layout is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roster_contact_info);
		initView();
	}

	/**
	 * Looks up views by id and registers this activity as the single click listener. Clicks on an
	 * id with no case in onClick fall through the switch with no action.
	 */
	private void initView() {
		nameCardView = (TextView) findViewById(R.id.roster_contact_name_value);
		nameView = (TextView) findViewById(R.id.roster_contact_name);
		birthView = (TextView) findViewById(R.id.roster_birth_value);
		companyView = (TextView) findViewById(R.id.roster_company_value);
		positionView = (TextView) findViewById(R.id.roster_postion_value);
		mobileValueView = (TextView) findViewById(R.id.roster_moible_one_value);
		addressValueView = (TextView) findViewById(R.id.roster_contact_arr_value);
		emailView = (TextView) findViewById(R.id.roster_contact_email_value);
		contactRemarkView = (TextView) findViewById(R.id.roster_contact_remark_value);
		sexView = (TextView) findViewById(R.id.roster_sex_value);
		deptView = (TextView) findViewById(R.id.roster_dept_value);
		officeAddrView = (TextView) findViewById(R.id.roster_contact_office_arr_value);

		mobileCallButton = (ImageButton) findViewById(R.id.roster_moible_one_call_btn);
		mobileSmsButton = (ImageButton) findViewById(R.id.roster_moible_one_sms_btn);
		baseInfoView = findViewById(R.id.roster_contact_baseinfo);
		telInfoView = findViewById(R.id.roster_contact_tel_info);
		addressInfoView = findViewById(R.id.roster_contact_website_or_address);
		deleteButton = (Button) findViewById(R.id.roster_del_btn);
		modifyNoteButton = (ImageButton) findViewById(R.id.roster_modify_contact_note);
		surfingCcCallButton = (ImageButton) findViewById(R.id.roster_surfing_cc_call_btn);
		surfingCcSmsButton = (ImageButton) findViewById(R.id.roster_surfing_cc_sms_btn);
		familyPhoneCallButton = (ImageButton) findViewById(R.id.roster_contact_family_phone_ctd_btn);
		familyPhoneSmsButton = (ImageButton) findViewById(R.id.roster_contact_family_phone_sms_btn);
		officePhoneCallButton = (ImageButton) findViewById(R.id.roster_contact_office_phone_ctd_btn);
		officePhoneSmsButton = (ImageButton) findViewById(R.id.roster_contact_office_phone_sms_btn);
		chatButton = (Button) findViewById(R.id.roster_chat_btn);
		surfingCcView = (TextView) findViewById(R.id.roster_surfing_cc_value);
		surfingNumberView = (TextView) findViewById(R.id.roster_surfing_number_value);
		familyPhoneView = (TextView) findViewById(R.id.roster_phonenum_family_value);
		mobileView = findViewById(R.id.roster_mobile);
		surfingView = findViewById(R.id.roster_surfing);
		familyView = findViewById(R.id.roster_family);
		officeView = findViewById(R.id.roster_office);
		modifyNoteView = findViewById(R.id.modify_contact_note);
		noteView = (TextView) findViewById(R.id.roster_note_value);
		moveButton = (ImageButton) findViewById(R.id.roster_move_btn);
		moveGroupView = findViewById(R.id.move_group_btn);
		remarkTextView = (TextView) findViewById(R.id.roster_remark_value);
		conversationButton = (ImageButton) findViewById(R.id.conversation_btn);
		scrawlButton = (ImageButton) findViewById(R.id.scrawl_btn);
		
		scrawlButton.setOnClickListener(this);
		conversationButton.setOnClickListener(this);
		modifyNoteView.setOnClickListener(this);
		mobileView.setOnClickListener(this);
		surfingView.setOnClickListener(this);
		familyView.setOnClickListener(this);
		officeView.setOnClickListener(this);

		surfingCcCallButton.setOnClickListener(this);
		surfingCcSmsButton.setOnClickListener(this);
		mobileCallButton.setOnClickListener(this);
		mobileSmsButton.setOnClickListener(this);
		officePhoneCallButton.setOnClickListener(this);
		officePhoneSmsButton.setOnClickListener(this);
		familyPhoneCallButton.setOnClickListener(this);
		familyPhoneSmsButton.setOnClickListener(this);

		mobileValueView.setOnClickListener(this);

		deleteButton.setOnClickListener(this);
		modifyNoteButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		moveGroupView.setOnClickListener(this);
		moveButton.setOnClickListener(this);
		mobileValueView.setOnClickListener(this);

		progressView = findViewById(R.id.progress_tools_roster);
		// The progress dialog is built once here and reused for every note request.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.pls_wait));
	}
}
