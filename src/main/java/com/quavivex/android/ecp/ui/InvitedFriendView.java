/*
 * A view for finding and inviting friends. It inflates find_friend_header into itself and handles
 * clicks on its buttons and on the result list. A search checks the typed account, clears the old
 * results, shows waitView and sends the account through ECPService.connection.sendPing. Invites
 * send an SMS through MessageIntentHelper. In selection mode, the operation button adds a contact,
 * and tapping a row opens its details. The constructor has to run initView, then initData, then
 * initListener, because initListener uses the views and the adapter that the first two create.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.NetworkUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友
 * 
 */
public class InvitedFriendView extends LinearLayout implements
		android.view.View.OnClickListener, OnItemClickListener {

	private Context context;

	/**
	 * Subtracted from list positions in onItemClick to get adapter indices; initView adds 0, so
	 * positions map to the adapter unchanged.
	 */
	private int headerCount = 0;

	private ProgressDialog progressDialog = null;

	public ListView contactList; // 好友列表
	private List friends = new ArrayList(); // MODEL列表
	public FriendListAdapter adapter; // 通讯录列表适配器

	public View searchNullView; // 没找到通讯录提示
	public View inviteLayout; // 输入好友账号layout
	
	public View waitView; // 等待查询

	public EditText ecpInput; // 输入账号框
	
	private EditText phoneInput; // 输入电话号码框

	private Button searchButton; // 查找按钮
	private Button inviteButton; // 输入ECP/手机号邀请按钮 和 手机号邀请按钮
	private Button recommendButton; // 推荐页面发送邀请按钮

	private ProgressDialog waitDialog; // 等待对话框

	private InputMethodManager inputMethodManager;

	private View buildCircleView; // 创建圈子

	private int pageSize = 10;

	private boolean loading = false;

	public InvitedFriendView(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.find_friend_header, this);
		// The wait dialog is shown by the invite branch of onClick and closed through
		// dismissWaitDialog.
		waitDialog = new ProgressDialog(context);
		waitDialog.setMessage(this.context.getResources().getString(
				R.string.please_wait_for));
		initView(view);
		initData();
		initListener();
	}

	private void initListener() {
		// Needs the adapter from initData, so initData must run before this method.
		this.contactList.setAdapter(adapter);
		this.contactList.setOnItemClickListener(this);

		searchButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);;
		// The list is set VISIBLE here and GONE below, so it starts hidden.
		contactList.setVisibility(View.VISIBLE);
		// The input method manager is fetched here; onClick later uses it to restart input and
		// hide the keyboard.
		inputMethodManager = (InputMethodManager) context
				.getSystemService(BaseECPActivity.INPUT_METHOD_SERVICE);
		buildCircleView.setOnClickListener(this);
		contactList.setVisibility(View.GONE);
		ecpInput.setOnClickListener(this);
	}

	private void initData() {
		adapter = new FriendListAdapter(context, this);
	}
	
	private void initView(View view) {
		contactList = (ListView) view.findViewById(R.id.lookup_contact);
		inviteLayout = view.findViewById(R.id.handinvitelayout);
		searchButton = (Button) view.findViewById(R.id.search_friend);
		inviteButton = (Button) view.findViewById(R.id.invite);
		searchNullView = view.findViewById(R.id.searchnull);
		searchNullView.setVisibility(View.GONE);
		// The recommend button lives inside the "not found" view, so it only shows when that view
		// is visible.
		recommendButton = (Button) searchNullView.findViewById(R.id.recommend);
		ecpInput = (EditText) view.findViewById(R.id.please_input_ecp);
		ecpInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		phoneInput = (EditText) view.findViewById(R.id.please_input_phonenum);
		waitView = view.findViewById(R.id.waitview);
		waitView.setVisibility(View.GONE);
		headerCount += 0;
		buildCircleView = view.findViewById(R.id.build_circle_view);
	}
	
	// 隐藏等待对话框
	public final void dismissWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.cancel();
		}
	}

	
	/** 联系人查询超时 */
	public final void showQueryTimeout() {
		waitView.setVisibility(View.GONE);
		((BaseECPActivity) context).hideLoading();
		CommonUtil.showToast(context, R.string.contact_querynet_timeout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_friend:
			showShareFriendWays();
			break;
		case R.id.recommend:
			// Reads the account box, not the phone box; empty input sends nothing, and text that
			// is not a valid mobile number only shows a format error.
			String ecp = ecpInput.getText().toString();
			String message = getResources().getString(
					R.string.text_hope_invite_you2);
			if (!StringUtils.isEmpty(ecp)) { // 非空检查
				if (!CommonUtil.isValidMobileNumber(ecp)) {
					CommonUtil.showToast(context,
							R.string.alert_text_format_error);
					return;
				}
				MessageIntentHelper.sendSms(context, ecp, message);
			}
			break;
		case R.id.please_input_ecp:
			// The keyboard action is DONE while the invite layout is hidden and NEXT while it is
			// shown; restartInput makes the new action take effect.
			if(inviteLayout.getVisibility() == View.GONE){
				ecpInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
				inputMethodManager.restartInput(ecpInput);
			}else{
				ecpInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				inputMethodManager.restartInput(ecpInput);
			}
			break;
		case R.id.search_friend:
			String ecpNumber = ecpInput.getText().toString().trim();
			if (StringUtils.isEmpty(ecpNumber)) {
				CommonUtil.showToast(context, R.string.search_num_none);
				return;
			}
			// 纯数字账号至少六位，非数字至少2个字符
			if (CommonUtil.isAllDigits(ecpNumber)) {
				if (ecpNumber.length() < 6) {
					CommonUtil.showToast(context,
							R.string.search_friend_num_limit);
					return;
				}
			} else {
				if (ecpNumber.length() < 2) {
					CommonUtil.showToast(context,
							R.string.search_friend_notnum_limit);
					return;
				}
			}
			// 去除首尾空格后提交
			ecpNumber = ecpNumber.trim();
			if (ecpInput.getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						ecpInput.getWindowToken(), 0);
			}
			// 清空上次查询的结果
			List friends = new ArrayList();
			adapter.setItems((ArrayList) friends);
			adapter.notifyDataSetChanged();
			waitView.setVisibility(View.VISIBLE);
			// waitView stays visible after this; showQueryTimeout is one path that hides it again.
			ECPService.connection.sendPing(ecpNumber);
			break;
		case R.id.invite:
			String phoneNumber = phoneInput.getText().toString();
			message = getResources().getString(R.string.text_hope_invite_you2);
			// The network check comes first, so without a network the keyboard stays open and none
			// of the input checks run.
			if (!ProxyConfig.isNetworkAvailable(context)) {
				CommonUtil.showToast(context, R.string.contact_download_fail);
				return;
			}
			if (StringUtils.isEmpty(phoneNumber)) { // 非空检查
				CommonUtil.showToast(context, R.string.invite_num_none);
			} else if (!CommonUtil.isValidMobileNumber(phoneNumber)) {
				CommonUtil.showToast(context,
						R.string.no_invited_phone_number);
			} else{
				// The dialog is shown before the SMS intent and stays up until dismissWaitDialog
				// is called.
				waitDialog.show();
				MessageIntentHelper.sendSms(context, phoneNumber, message);
			}
			// The keyboard is hidden after either a validation toast or a send.
			if (phoneInput.getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						phoneInput.getWindowToken(), 0);
			}
			break;
		case R.id.operation:
			// Only acts in selection mode, and only when the button's tag is a ContactRecord,
			// whose fields are copied into a RosterContactInfo.
			if (adapter.isSelectionMode()) {
				Object tag = v.getTag();
				if (tag != null && tag instanceof ContactRecord) {
					RosterContactInfo info = new RosterContactInfo();
					info.name = ((ContactRecord) tag).name;
					info.nickName = ((ContactRecord) tag).nickName;
					info.account = ((ContactRecord) tag).account;
					info.signature = ((ContactRecord) tag).signature;
					info.id = ((ContactRecord) tag).userId;
					info.photoUrl = ((ContactRecord) tag).headImage;
					info.mobile = ((ContactRecord) tag).mobile1;
					ContactAddHelper helper = new ContactAddHelper(context);
					// Requires the context to be a MainActivity. A contact already on the current
					// user's roster only triggers a toast; otherwise the request from addContact
					// is stored in pendingRoster.
					if (((MainActivity) context).contactDao.queryRosterContact(
							info.account, ((MainActivity) context).currentUser.account) != null) {
						// One toast is created on first use and reused, so repeated taps show the
						// same toast again instead of making new ones.
						if (inviteToast == null) {
							inviteToast = Toast.makeText(context,
									R.string.roster_has_exist,
									Toast.LENGTH_SHORT);
							inviteToast.show();
						} else {
							inviteToast.show();
						}
					} else {
						((MainActivity) context).pendingRoster = helper
								.addContact(info);
					}
				}
			}
			break;
		case R.id.build_circle_view: {// 创建圈子
			Intent intent = new Intent();
			intent.setClass(context, SelecteActivity.class);
			// Sets SelecteActivity's static operation before launching it; the result comes back
			// to the hosting BaseECPServiceActivity with request code 281.
			SelecteActivity.setOperation(null,true);
			((BaseECPServiceActivity) context).startActivityForResult(intent, 281);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Created lazily by the operation branch of onClick.
	 */
	private Toast inviteToast;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Taps are ignored outside selection mode; the chosen record goes to the detail screen
		// under the key "commonContactInfo".
		if (adapter.isSelectionMode()) {
			ContactRecord model = null;
			// 解决索引的问题
			model = (ContactRecord) adapter.getItem(position - headerCount);
			Intent intent = new Intent(context, NetSearchContactDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("commonContactInfo", model);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
	/*
	 * 选择好友分享列表弹出框
	 */
	private void showShareFriendWays() {
		final DialogBuilder builder = new DialogBuilder(context);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.share_roster_dialog, null, false);
		// The share text is built from ECPService.currentUser's display name and account, so a
		// current user must be set.
		String shareContent = context.getString(R.string.text_invite_you,
				ECPService.currentUser.displayName,
				ECPService.currentUser.account);
		ShareRosterAdapter shareRosterAdapter = new ShareRosterAdapter(context,shareContent);
		ListView shareRosterListView = (ListView) contentView
				.findViewById(R.id.share_roster_list);
		shareRosterListView.setAdapter(shareRosterAdapter);
		builder.setView(contentView);
		builder.setTitle(context
				.getString(R.string.choice_share_roster_way));
		builder.create().show();;
	}
}
