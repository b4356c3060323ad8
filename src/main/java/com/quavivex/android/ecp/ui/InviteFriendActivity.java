/*
 * Lets the user find and add contacts, or invite people by SMS or through a web share page. The
 * list shows either a menu of IntPair invite entries or, in the adapter's selection mode,
 * ContactRecord search results; item clicks, back presses and the operation button all branch on
 * that mode. A search shows a wait view and sends the query through ECPService.connection, and the
 * reply comes back through dispatchMessage as 552 (results), 553 (failure) or through
 * onSystemTimeout. Adding a contact keeps the pending RosterContactInfo in a field so the 1026
 * success message can complete it, save it locally and report it.
 */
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

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.com.request.SearchRosterRequest;
import com.quavivex.android.ecp.com.protocol.request.ContactSearchResponse;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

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
	/**
	 * Spinner in the header shown while a search is pending; the result, failure, 8192 and timeout
	 * paths all hide it.
	 */
	private View waitView;
	/**
	 * Stays 0, so position - headerCount in onItemClick is the click position used directly as the
	 * adapter index.
	 */
	private int headerCount = 0;
	private ProgressDialog progressDialog = null;
	/**
	 * Cleared to "" before each add and copied into remarkName when the add succeeds.
	 */
	private String alias;
	private FriendListAdapter rosterAdapter;
	/** 搜索结果为空的view */
	private View searchNullLayout;
	/** 正在添加的好友信息 */
	private RosterContactInfo rosterContactInfo;
	private String remarkName;
	private String rosterGroup;
	/**
	 * Copied onto the current user when message 1536 arrives.
	 */
	private PresenceStatus presenceStatus;
	/** 主页面的手动输入 */
	private View handInviteLayout;

	@Override
	protected final void dispatchMessage(Message msg) {
		// Cast once for all cases; 259, 260, 8192 and 1536 do not read it.
		StatusEvent event = (StatusEvent) msg.obj;
		switch (msg.what) {
		// Reports the outcome of a send and closes any showing progress dialog through onTaskDone.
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

		case 8192:
			waitView.setVisibility(View.GONE);
			// Hides the spinner and redraws the list without changing its items.
			refreshView();
			break;

		/* 按照好网友多种操作方式，返回信息列表 */
		case 552:
			ContactSearchResponse respone_num = (ContactSearchResponse) event
					.getSource();
			ArrayList<RosterContactInfo> contactInfoList_num = respone_num.results;
			ArrayList<ContactRecord> followInfoList_num = new ArrayList<ContactRecord>();
			// Each result becomes a ContactRecord marked with the ROSTER source. The list then
			// switches to selection mode and the manual-invite layout is hidden, so only the
			// results show.
			if (contactInfoList_num.size() != 0) {
				/* 将获取到的联系人转换为列表项 */
				for (final RosterContactInfo contactInfo : contactInfoList_num) {
					ContactRecord followInfo = new ContactRecord();
					followInfo.displayName =contactInfo.displayName;
					followInfo.account = contactInfo.account;
					followInfo.signature = contactInfo.signature;
					followInfo.headImage = contactInfo.photoUrl;
					followInfo.ecpNumber = contactInfo.ecpNumber;
					followInfo.sex = contactInfo.sex;
					followInfo.type = ContactSource.ROSTER.getValue();
					followInfoList_num.add(followInfo);
				}
				rosterAdapter.setItems(followInfoList_num);
				rosterAdapter.enterSelectionMode();
				handInviteLayout.setVisibility(View.GONE);
			} else {
				// With no results the adapter and layouts keep their current state; only the toast
				// is shown before the wait view and the empty-result layout are hidden below.
				CommonUtil.showToast(this,
						getResources().getString(R.string.contact_net_query_none));
		
			}
			waitView.setVisibility(View.GONE);
			searchNullLayout.setVisibility(View.GONE);
			refreshView();
			break;

		case 553:
			/* 请求好网友通讯录列表失败 */
			CommonUtil.showToast(this,
					getResources().getString(R.string.contact_net_query_fail,StringUtils.isEmpty(searchInput.getText().toString()) ? "" : searchInput.getText().toString()));
			// For a phone-like query the list is emptied and the empty-result layout is shown,
			// whose recommend button sends an SMS invite to that same text. Otherwise the list
			// returns to the invite menu.
			if ((CommonUtil.isLikelyPhoneNumber(searchInput.getText().toString()))) {
				ArrayList<ContactRecord> file_list = new ArrayList<ContactRecord>();
				rosterAdapter.setItems(file_list);
				rosterAdapter.enterSelectionMode();
				handInviteLayout.setVisibility(View.GONE);
				searchNullLayout.setVisibility(View.VISIBLE);
			} else {
				rosterAdapter.exitSelectionMode();
			}
			waitView.setVisibility(View.GONE);
			refreshView();
			break;

		case 1026:
			// The server accepted the add. The pending rosterContactInfo stored by onClick's
			// operation branch now gets its owner, remark and group.
			event.getSource();
			/* add到服务器成功，需要add到数据库  */
			rosterContactInfo.ownerId=currentUser.account;
			rosterContactInfo.remarkName=alias;
			rosterContactInfo.groupName=rosterGroup;	
			
			/*如果备注名不为空，向运营商写备注信息*/
			if (!TextUtils.isEmpty(rosterContactInfo.remarkName)) {
				// The remark is sent to the server only when it is non-empty.
				ecpSession.sendRemoteCommand(rosterContactInfo.account, rosterContactInfo.remarkName);
			}			
			// 是否允许加好友
			boolean isAddRoster = CommonUtil.isContactAbsent(contactDao
					, rosterContactInfo.account
					, currentUser.account);
			// The local insert and the success toast happen only when this check returns true;
			// otherwise nothing further is shown here.
			if (isAddRoster) {
				RosterProcessor.insertContact(rosterContactInfo);
				contactDao.saveRosterContact(rosterContactInfo);
				CommonUtil.showToast(InviteFriendActivity.this,
						getResources().getString(R.string.add_roster_success, rosterContactInfo.displayName,rosterContactInfo.groupName));
			}
			break;

		case 1027:
			RosterContactResponse addResp = (RosterContactResponse) event
					.getSource();
			// The original request is looked up from the response; only a false flag produces the
			// failure toast.
			AddFriendRequest result = (AddFriendRequest) ecpSession
					.getResponse(addResp);
			if (!result.flag) {
				CommonUtil.showToast(this, R.string.add_roster_fail);
			}
			break;
	
		case 1536:
			// Stores presenceStatus on the current user and persists it through contactDao.
			currentUser.device = presenceStatus;
			contactDao.updateUser(currentUser);
			break;
			
		default:
			break;
		}

	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		StatusEvent event = (StatusEvent) msg.obj;
		// Only timeouts of a search request affect this screen; other timeouts are ignored.
		if (event.message instanceof SearchRosterRequest) {
			waitView.setVisibility(View.GONE);
			refreshView();
		}
	}

	/** Shows the search results or the invite menu anew. */
	private void refreshView() {
		rosterAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void onTaskDone() {
		// Does nothing when no dialog is showing, so both send outcomes can call it.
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
		// Keeps the keyboard closed on entry even though the header holds two input fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		lookupList = (ListView) findViewById(R.id.lookup_contact);
		findHeader = findViewById(R.id.find_header);
		handInviteLayout = findHeader.findViewById(R.id.handinvitelayout);
		searchButton = (Button) findHeader.findViewById(R.id.search_friend);
		inviteButton = (Button) findHeader.findViewById(R.id.invite);
	
		
		searchNullLayout = findHeader.findViewById(R.id.searchnull);
		// Hidden until a failed phone-like search shows it; back hides it again.
		searchNullLayout.setVisibility(View.GONE);
		recommendButton = (Button) searchNullLayout.findViewById(R.id.recommend);
		
		searchInput = (EditText) findHeader
				.findViewById(R.id.please_input_ecp);
		phoneInput = (EditText) findHeader
				.findViewById(R.id.please_input_phonenum);
		
		waitView = findHeader.findViewById(R.id.waitview);
		waitView.setVisibility(View.GONE);
		headerCount = headerCount + 0;
		rosterAdapter = new FriendListAdapter(this, this);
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
			// Results can be added only in selection mode; in the invite menu the operation button
			// does nothing.
			if (rosterAdapter.isSelectionMode()) {

				remarkName = "";
				alias = "";
				Object operation_tag = v.getTag();
				
				// The button's tag holds the ContactRecord of its row; any other tag is ignored.
				if (operation_tag != null
						&& operation_tag instanceof ContactRecord) {
					RosterContactInfo rosterContactInfo=new RosterContactInfo();
					rosterContactInfo.displayName=((ContactRecord) operation_tag).displayName;
					rosterContactInfo.remarkName=((ContactRecord) operation_tag).remarkName;
					rosterContactInfo.account=((ContactRecord) operation_tag).account;
					rosterContactInfo.signature=((ContactRecord) operation_tag).signature;
					rosterContactInfo.ecpNumber=((ContactRecord) operation_tag).ecpNumber;
					rosterContactInfo.photoUrl=((ContactRecord) operation_tag).headImage;
					rosterContactInfo.sex=((ContactRecord) operation_tag).sex;
					// The helper's returned object is kept so message 1026 can finish the add with
					// owner, remark and group.
					this.rosterContactInfo = new ContactAddHelper(this)
							.addContact(rosterContactInfo);
				}
			}
			break;
		case R.id.share_friend: {
			DialogBuilder dialog=new DialogBuilder(this);
			View contextView=LayoutInflater.from(this).inflate(R.layout.share_roster_dialog, null, false);
			// The invite text names the current user by nickname and account.
			String shareContent = getString(R.string.text_invite_you, currentUser.nickname, currentUser.account);
			final ShareRosterAdapter adapter=new ShareRosterAdapter(this, shareContent);
			((ListView)contextView.findViewById(R.id.share_roster_list)).setAdapter(adapter);
			dialog.setView(contextView);
			dialog.setTitle(getString(R.string.choice_share_roster_way));
			dialog.create().show();
			break;
		}
		/* 点击搜索号码按钮 */
		case R.id.search_friend: {
			// A numeric search needs at least 6 characters and any other text at least 2. Lengths
			// are checked on the trimmed text, the value sent to the service.
			String strEcpID = searchInput.getText().toString().trim();
			if (StringUtils.isEmpty(strEcpID)) {
				CommonUtil.showToast(this, R.string.search_num_none);
				return;
			} else if (CommonUtil.isAllDigits(strEcpID)) {
				// Example: "12345" is all digits but only 5 long, so it is rejected; "ab" passes
				// the non-numeric length check.
				if (strEcpID.length() < 6) {
					CommonUtil.showToast(this, R.string.search_friend_num_limit);
					return;
				}
			} else {
				if (strEcpID.length() < 2) {
					CommonUtil.showToast(this, R.string.search_friend_notnum_limit);
					return;
				}
			}
			ArrayList<ContactRecord> phone_num_list = new ArrayList<ContactRecord>();
			// Old results are cleared and the wait view is shown before the query goes out; the
			// reply arrives as message 552, as 553, or as a timeout.
			rosterAdapter.setItems(phone_num_list);
			/* 更新adapter */
			rosterAdapter.notifyDataSetChanged();
			waitView.setVisibility(View.VISIBLE);
			ECPService.connection.sendPing(strEcpID.trim());
			break;
		}
		/* 点击邀请好友按钮 */
		case R.id.invite: {
			String invitePhone = phoneInput.getText().toString();
			String sendContent = getResources().getString(
					R.string.text_invite_you,
					MessageIntentHelper.getDisplayName(ecpSession.getUser()),
					ecpSession.getUser().account);
				
			// Empty input does nothing; text that is not phone-like gets a format-error toast
			// instead of an SMS.
			if (!StringUtils.isEmpty(invitePhone)) {
				if (CommonUtil.isLikelyPhoneNumber(invitePhone)) {
					MessageIntentHelper.sendSms(this, invitePhone,sendContent);
				} else {
					CommonUtil.showToast(this,
							R.string.alert_text_format_error);
				}
			}
			break;
		}
		case R.id.recommend: {
			// Uses the text of the failed search, so the recommend button invites the searched
			// number, with a different invite text from the invite button.
			String invitePhone = searchInput.getText().toString();
			String sendContent = getResources().getString(
					R.string.text_hope_invite_you2);
				
			if (!StringUtils.isEmpty(invitePhone)) {
				if (CommonUtil.isLikelyPhoneNumber(invitePhone)) {
					MessageIntentHelper.sendSms(this, invitePhone,sendContent);
				} else {
					CommonUtil.showToast(this,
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
		// In selection mode, back returns to the invite menu and restores the manual-invite layout
		// instead of closing the screen.
		if (rosterAdapter.isSelectionMode()) {
			rosterAdapter.exitSelectionMode();
			handInviteLayout.setVisibility(View.VISIBLE );
			searchNullLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}	
	}

	@Override
	public void onItemClick(AdapterView parent, final View view, int position,
			final long id) {

		if (rosterAdapter.isSelectionMode()) {
			// In selection mode the items are ContactRecord results, passed whole as a
			// Serializable to the detail screen.
			ContactRecord followInfo = (ContactRecord) rosterAdapter
					.getItem(position - headerCount);
			 Intent intent=new Intent(this,NetSearchContactDetailActivity.class);
			 Bundle bundle=new Bundle();
			 bundle.putSerializable("commonContactInfo", followInfo);
			 intent.putExtras(bundle );
			 startActivity(intent);
		} else {
			// Otherwise the items are IntPair menu entries whose first value is a string resource
			// id that selects the action.
			final IntPair info = (IntPair) rosterAdapter
					.getItem(position - headerCount);
			// 本地通讯录
			if (info.first == R.string.invite_local_contacts) {
				Intent intent = new Intent();
				
				intent.setClass(this, SelecteActivity.class);
				// Request code 281 identifies the contact picker's result.
				SelecteActivity.setOperation(null, true);
				startActivityForResult(intent, 281);
			} else if (info.first == R.string.invite_handinput) {
				// 通过手动输入号码添加好友
				final InputMethodManager m = CommonUtil
				.showSoftKeyboard(this);
				EditText inputEditText = new EditText(this);
				// Numeric input of at most 15 characters; both dialog listeners receive the
				// keyboard manager and the field.
				inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				inputEditText.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(15) });
				new DialogBuilder(this)
						.setTitle(R.string.ctc_view_dialog)
						.setView(inputEditText)
						.setPositiveButton(R.string.btn_ctc_rapid_add,
								new HandInputAddListener(this, inputEditText, m))
						.setNegativeButton(R.string.ctc_dialog_cancel,
								new HandInputCancelListener(this, m, inputEditText)).create().show();
			} else if (info.first != R.string.share_to_public) {
				// 分享到应用
				Intent intent=new Intent(this, InviteFriendToNetActivity.class);
				// Reached for every menu id except the two above and share_to_public; the id
				// itself is forwarded and mapped to a share page by InviteFriendToNetActivity.
				intent.putExtra("user_share_type", info.first);
				startActivity(intent);
			}
		}
	}
}
