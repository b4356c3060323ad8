package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.quavivex.android.base.ui.CommonDialog;
import com.quavivex.android.base.util.ToastUtils;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.ServiceEvent;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.com.protocol.request.contact.AddRosterResult;
import com.quavivex.android.ecp.com.protocol.request.contact.QueryContactRequest;
import com.quavivex.android.ecp.com.protocol.response.contact.QueryContactResponse;
import com.quavivex.android.ecp.com.protocol.response.contact.RosterResponse;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ChatType2;
import com.quavivex.android.ecp.model.CommonContactInfo;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.message.ChatLauncher;

import java.util.ArrayList;

/**
 * @ClassName: InviteFriendActivity
 * @Description: 添加好友页面
 * 
 */
public class InviteFriendActivity extends BaseECPServiceActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/** 邀请好友或添加好友列表 */
	private ListView lookupList;
	private Button recommendButton;
	/** 查找好友的头部view */
	private View findHeader;
	/** 通过手机号邀请 */
	private Button inviteButton;
	/** 通过ECP号码搜索 */
	private Button searchButton;
	/** 通过ECP号码搜索输入框 */
	private EditText searchInput;
	/** 通过手机号邀请输入框 */
	private EditText phoneInput;	
	private View waitView;
	/**
	 * Offset between ListView positions and adapter indexes in onItemClick. It is never raised
	 * above 0, so positions currently map one to one.
	 */
	private int headerCount = 0;
	private ProgressDialog progressDialog = null;
	private String alias;
	private RosterAdapter rosterAdapter;
	/** 搜索结果为空的view */
	private View searchNullLayout;
	/** 正在添加的好友信息 */
	private RosterContactInfo rosterContactInfo;
	private String remarkName;
	private String rosterGroup;
	private PresenceStatus presenceStatus;
	/** 主页面的手动输入 */
	private View handInviteLayout;

	@Override
	protected final void dispatchMessage(Message msg) {
		ServiceEvent event = (ServiceEvent) msg.obj;
		switch (msg.what) {
		case 259:
			onTaskDone();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.alert_text_send_ok), Toast.LENGTH_SHORT).show();
			break;
		case 260:
			onTaskDone();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.alert_text_send_fail), Toast.LENGTH_SHORT).show();
			break;

		// Hides the wait indicator that the search button shows.
		case 8192:
			waitView.setVisibility(View.GONE);
			refreshView();
			break;

		/* 按照好网友多种操作方式，返回信息列表 */
		case 552:
			QueryContactResponse respone_num = (QueryContactResponse) event
					.getSource();
			ArrayList<RosterContactInfo> contactInfoList_num = respone_num.contacts;
			ArrayList<CommonContactInfo> followInfoList_num = new ArrayList<CommonContactInfo>();
			if (contactInfoList_num.size() != 0) {
				/* 将获取到的联系人转换为列表项 */
				for (final RosterContactInfo contactInfo : contactInfoList_num) {
					CommonContactInfo followInfo = new CommonContactInfo();
					followInfo.displayName =contactInfo.displayName;
					followInfo.phoneNumber = contactInfo.phoneNumber;
					followInfo.signature = contactInfo.signature;
					followInfo.headIcon = contactInfo.headIcon;
					followInfo.ecpId = contactInfo.ecpId;
					followInfo.sex = contactInfo.sex;
					followInfo.type = ChatType2.ROSTER.getValue();
					followInfoList_num.add(followInfo);
				}
				rosterAdapter.setContacts(followInfoList_num);
				rosterAdapter.showSearchResult();
				handInviteLayout.setVisibility(View.GONE);
			} else {
				ToastUtils.showToast(this,
						getResources().getString(R.string.contact_net_query_none));
		
			}
			// The wait indicator and the empty-result layout are hidden whatever the result.
			waitView.setVisibility(View.GONE);
			searchNullLayout.setVisibility(View.GONE);
			refreshView();
			break;

		case 553:
			/* 请求好网友通讯录列表失败 */
			ToastUtils.showToast(this,
					getResources().getString(R.string.contact_net_query_fail,StringUtils.isEmpty(searchInput.getText().toString()) ? "" : searchInput.getText().toString()));
			if ((ToastUtils.isPhoneNumber(searchInput.getText().toString()))) {
				ArrayList<CommonContactInfo> file_list = new ArrayList<CommonContactInfo>();
				rosterAdapter.setContacts(file_list);
				rosterAdapter.showSearchResult();
				handInviteLayout.setVisibility(View.GONE);
				searchNullLayout.setVisibility(View.VISIBLE);
			} else {
				rosterAdapter.showInviteMenu();
			}
			waitView.setVisibility(View.GONE);
			refreshView();
			break;

		case 1026:
			event.getSource();
			/* add到服务器成功，需要add到数据库  */
			rosterContactInfo.ownerAccount=AppPrefs.account;
			rosterContactInfo.remarkName=alias;
			rosterContactInfo.groupName=rosterGroup;	
			
			/*如果备注名不为空，向运营商写备注信息*/
			if (!TextUtils.isEmpty(rosterContactInfo.remarkName)) {
				ContactUploader.uploadRemark(rosterContactInfo.phoneNumber, rosterContactInfo.remarkName);
			}			
			// 是否允许加好友
			boolean isAddRoster = ToastUtils.canAddRoster(ClusterRepository
					, AppPrefs.account
					, rosterContactInfo.phoneNumber);
			// The local save and the in-memory add happen only when canAddRoster allows this
			// contact for the current account.
			if (isAddRoster) {
				ContactUtil.saveRosterContact(rosterContactInfo);
				ClusterRepository.addRosterContact(rosterContactInfo);
				ToastUtils.showToast(InviteFriendActivity.this,
						getResources().getString(R.string.add_roster_success, rosterContactInfo.displayName,rosterContactInfo.groupName));
			}
			break;

		case 1027:
			RosterResponse addResp = (RosterResponse) event
					.getSource();
			AddRosterResult result = (AddRosterResult) ContactUploader
					.getResult(addResp);
			// Only a failed AddRosterResult produces a message here. Success is handled by the
			// 1026 case.
			if (!result.success) {
				ToastUtils.showToast(this, R.string.add_roster_fail);
			}
			break;
	
		case 1536:
			AppPrefs.setPresenceStatus(presenceStatus);
			ClusterRepository.saveUserInfo(AppPrefs);
			break;
			
		default:
			break;
		}

	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		ServiceEvent event = (ServiceEvent) msg.obj;
		// Only a contact query timeout needs handling, because it is the only request here that
		// shows the wait indicator.
		if (event.request instanceof QueryContactRequest) {
			waitView.setVisibility(View.GONE);
			refreshView();
		}
	}

	@Override
	protected final void onTaskDone() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_contact);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		lookupList = (ListView) findViewById(R.id.lookup_contact);
		findHeader = findViewById(R.id.find_header);
		handInviteLayout = findHeader.findViewById(R.id.handinvitelayout);
		searchButton = (Button) findHeader.findViewById(R.id.search_friend);
		inviteButton = (Button) findHeader.findViewById(R.id.invite);
	
		
		searchNullLayout = findHeader.findViewById(R.id.searchnull);
		searchNullLayout.setVisibility(View.GONE);
		recommendButton = (Button) searchNullLayout.findViewById(R.id.recommend);
		
		searchInput = (EditText) findHeader
				.findViewById(R.id.please_input_ecp);
		phoneInput = (EditText) findHeader
				.findViewById(R.id.please_input_phonenum);
		
		waitView = findHeader.findViewById(R.id.waitview);
		waitView.setVisibility(View.GONE);
		headerCount = headerCount + 0;
		rosterAdapter = new RosterAdapter(this, this);
		lookupList.setAdapter(rosterAdapter);
		lookupList.setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);	
		recommendButton.setOnClickListener(this);
		lookupList.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.operation:
			if (rosterAdapter.isSearchMode()) {

				// Cleared before each add so the 1026 handler does not reuse a previous contact's
				// alias.
				remarkName = "";
				alias = "";
				Object operation_tag = v.getTag();
				
				if (operation_tag != null
						&& operation_tag instanceof CommonContactInfo) {
					RosterContactInfo rosterContactInfo=new RosterContactInfo();
					rosterContactInfo.displayName=((CommonContactInfo) operation_tag).displayName;
					rosterContactInfo.remarkName=((CommonContactInfo) operation_tag).remarkName;
					rosterContactInfo.phoneNumber=((CommonContactInfo) operation_tag).phoneNumber;
					rosterContactInfo.signature=((CommonContactInfo) operation_tag).signature;
					rosterContactInfo.ecpId=((CommonContactInfo) operation_tag).ecpId;
					rosterContactInfo.headIcon=((CommonContactInfo) operation_tag).headIcon;
					rosterContactInfo.sex=((CommonContactInfo) operation_tag).sex;
					// The field keeps the helper's result, not the local copy built above, and the
					// 1026 handler completes that object.
					this.rosterContactInfo = new RosterAddHelper(this)
							.addRoster(rosterContactInfo);
				}
			}
			break;
		case R.id.share_friend: {
			CommonDialog dialog=new CommonDialog(this);
			View contextView=LayoutInflater.from(this).inflate(R.layout.share_roster_dialog, null, false);
			String shareContent = getString(R.string.text_invite_you, AppPrefs.nickName, AppPrefs.account);
			final ShareWayAdapter adapter=new ShareWayAdapter(this, shareContent);
			((ListView)contextView.findViewById(R.id.share_roster_list)).setAdapter(adapter);
			dialog.setView(contextView);
			dialog.setTitle(getString(R.string.choice_share_roster_way));
			dialog.create().show();
			break;
		}
		/* 点击搜索号码按钮 */
		case R.id.search_friend: {
			// A numeric search needs at least 6 characters and any other text at least 2. Lengths
			// are checked on the untrimmed text; only the value sent to the service is trimmed.
			String strEcpID = searchInput.getText().toString();
			if (StringUtils.isEmpty(strEcpID)) {
				ToastUtils.showToast(this, R.string.search_num_none);
				return;
			} else if (ToastUtils.isNumeric(strEcpID)) {
				if (strEcpID.length() < 6) {
					ToastUtils.showToast(this, R.string.search_friend_num_limit);
					return;
				}
			} else {
				if (strEcpID.length() < 2) {
					ToastUtils.showToast(this, R.string.search_friend_notnum_limit);
					return;
				}
			}
			// The list is cleared before the request so earlier results are not shown while
			// waiting.
			ArrayList<CommonContactInfo> phone_num_list = new ArrayList<CommonContactInfo>();
			rosterAdapter.setContacts(phone_num_list);
			/* 更新adapter */
			rosterAdapter.notifyDataSetChanged();
			waitView.setVisibility(View.VISIBLE);
			ECPService.connection.searchContact(strEcpID.trim());
			break;
		}
		/* 点击邀请好友按钮 */
		case R.id.invite: {
			String invitePhone = phoneInput.getText().toString();
			String sendContent = getResources().getString(
					R.string.text_invite_you,
					ChatLauncher.getDisplayName(ContactUploader.getUserInfo()),
					ContactUploader.getUserInfo().account);
				
			// Empty input is ignored silently. A non-empty value that is not a phone number only
			// shows a format error.
			if (!StringUtils.isEmpty(invitePhone)) {
				if (ToastUtils.isPhoneNumber(invitePhone)) {
					ChatLauncher.sendSms(this, invitePhone,sendContent);
				} else {
					ToastUtils.showToast(this,
							R.string.alert_text_format_error);
				}
			}
			break;
		}
		case R.id.recommend: {
			// Reads the search box, not the phone box: this button sits in the "search null"
			// layout and invites the number that was just searched.
			String invitePhone = searchInput.getText().toString();
			String sendContent = getResources().getString(
					R.string.text_hope_invite_you2);
				
			if (!StringUtils.isEmpty(invitePhone)) {
				if (ToastUtils.isPhoneNumber(invitePhone)) {
					ChatLauncher.sendSms(this, invitePhone,sendContent);
				} else {
					ToastUtils.showToast(this,
							R.string.alert_text_format_error);
				}
			}
			
			
			break;
		}
		default:
			break;
		}
		
	}

	@Override
	public void onBackPressed() {
		// In search mode, back returns to the invite menu instead of closing the page.
		if (rosterAdapter.isSearchMode()) {
			rosterAdapter.showInviteMenu();
			handInviteLayout.setVisibility(View.VISIBLE );
			searchNullLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}	
	}

	@Override
	public void onItemClick(AdapterView arg0, final View arg1, int arg2,
			final long id) {

		// The adapter holds contacts in search mode and InviteMenuItem entries otherwise, so the
		// cast depends on isSearchMode.
		if (rosterAdapter.isSearchMode()) {
			CommonContactInfo followInfo = (CommonContactInfo) rosterAdapter
					.getItem(arg2 - headerCount);
			 Intent intent=new Intent(this,NetSearchContactDetailActivity.class);
			 Bundle bundle=new Bundle();
			 bundle.putSerializable("commonContactInfo", followInfo);
			 intent.putExtras(bundle );
			 startActivity(intent);
		} else {
			final InviteMenuItem info = (InviteMenuItem) rosterAdapter
					.getItem(arg2 - headerCount);
			// 本地通讯录
			if (info.titleRes == R.string.invite_local_contacts) {
				Intent intent = new Intent();
				
				intent.setClass(this, SelecteActivity.class);
				SelecteActivity.setSelectOptions(null, true);
				startActivityForResult(intent, 281);
			} else if (info.titleRes == R.string.invite_handinput) {
				// 通过手动输入号码添加好友
				final InputMethodManager m = ToastUtils
				.getInputMethodManager(this);
				EditText inputEditText = new EditText(this);
				// Hand-entered numbers are digits only and at most 15 characters.
				inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				inputEditText.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(15) });
				new CommonDialog(this)
						.setTitle(R.string.ctc_view_dialog)
						.setView(inputEditText)
						.setPositiveButton(R.string.btn_ctc_rapid_add,
								new HandInputAddListener(this, inputEditText, m))
						.setNegativeButton(R.string.ctc_dialog_cancel,
								new HandInputCancelListener(this, m, inputEditText)).create().show();
			} else if (info.titleRes != R.string.share_to_public) {
				// 分享到应用
				Intent intent=new Intent(this, InviteFriendToNetActivity.class);
				intent.putExtra("user_share_type", info.titleRes);
				startActivity(intent);
			}
		}
	}
}
