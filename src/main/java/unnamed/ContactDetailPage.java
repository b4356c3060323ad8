/*
 * Shows one contact's detail screen and lets the logged-in user follow or unfollow that account. A
 * caller first feeds the contact through setContactInfo, which also decides friendship through
 * checkRelation. bindView then inflates the layout once through createView and creates the roster
 * helper. indexOf starts loading, either by running the helper plus a contact-info request or by
 * sending a detail request, and then loads the avatar. Requests go out as numbered messages
 * dispatched on the host activity, and replies come back through restoreState, which updates the
 * remark, the avatar and the add/remove buttons and closes the progress dialog; ecpAccount,
 * contactId, isFriend and progressDialog are the state these paths share.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.CustomerItem;
import com.quavivex.android.ecp.customview.CustomerSlipBtItem;

/*
* 联系人详细信息页面
*/
public final class ContactDetailPage extends BaseTitlePage implements TabSelectListener, OptionSelectListener, View.OnClickListener, PageLoader, RosterDetailCallback
{

	/**
	 * Logged-in account resolved by loadAccount, taken from the login bundle or, when that gives
	 * an empty value, from CommonUtils.getLocalInfo.
	 */
	private String currentAccount;
	//头像
	private ImageView avatarView;
	//昵称
	private TextView nameView;

	/**
	 * Full account of the contact shown; its part before the first "@" is what the hint line
	 * displays and what the add action compares with the logged-in account, e.g. "alice@host"
	 * gives "alice".
	 */
	private String ecpAccount = "";

	private String nickName = "";

	/**
	 * Contact key passed in setContactInfo; restoreState replaces it from a reply only while it is
	 * -1.
	 */
	private int contactId;
	//好友备注
	private String remark;
	//账号提示语
	private TextView hintView;
	//备注
	private TextView remarkView;
	//分隔线
	private View divider;
	/**
	 * Holds the price argument of setContactInfo.
	 */
	private String extraInfo = "";

	private TextView titleView;

	private ImageButton backButton2;

	/**
	 * Built in createView and rebuilt in onActivityAttached; indexOf and startContactRequest
	 * register this page as its listener before executing it.
	 */
	private RosterDetailAction requestHelper;
	//添加好友
	private Button addButton;
	//删除好友
	private Button removeButton;
	/**
	 * Decides which of the add and remove buttons is shown; set by setContactInfo and flipped by
	 * the add and remove replies in restoreState.
	 */
	private boolean isFriend;
	/**
	 * Dialog opened when an add or remove request is dispatched and closed by restoreState when
	 * the reply arrives; null until the first request.
	 */
	private ProgressDialog progressDialog;
	private CustomerItem firstItem;
	private CustomerItem secondItem;
	private CustomerSlipBtItem slipItem;
	/**
	 * Last RosterContactInfo delivered to onResult.
	 */
	private RosterContactInfo listener;
	/**
	 * Value of the "page" intent extra; Bundle.getString gives null when the extra is absent, so
	 * this can become null.
	 */
	private String pageName = "";

	public ContactDetailPage(BaseBusinessActivity activity)
	{
		super(activity);
	}

	/**
	 * 创建视图
	 */
	private View createView(Activity activity, int flag)
	{
		// The view is inflated once and reused, so later bindView calls return the same tree and
		// do not register the listeners again.
		if (rootView != null)
		{
			return rootView;
		}

		rootView = LayoutInflater.from(context).inflate(R.layout.contact_detail, null);
		Bundle extras = ((BaseBusinessActivity) activity).getIntent().getExtras();

		if (extras != null)
		{
			pageName = extras.getString("page");
		}

		titleView = (TextView) rootView.findViewById(R.id.text_title);
		titleView.setText(R.string.roster_public);

		backButton2 = (ImageButton) rootView.findViewById(R.id.btn_back);
		backButton2.setOnClickListener(this);

		avatarView = (ImageView) rootView.findViewById(R.id.roster_detail_icon);
		nameView = (TextView) rootView.findViewById(R.id.roster_detail_name);
		hintView = (TextView) rootView.findViewById(R.id.roster_detail_phone);
		remarkView = (TextView) rootView.findViewById(R.id.roster_detail_remark);
		divider = rootView.findViewById(R.id.roster_detail_divider);

		firstItem = (CustomerItem) rootView.findViewById(R.id.my_service_1);
		firstItem.setBackgroundResource(R.drawable.customer_item_up_selector);
		firstItem.setContent(((BaseBusinessActivity) activity).getResources().getString(R.string.im_em));
		firstItem.setListener(this, R.id.my_service_1);

		secondItem = (CustomerItem) rootView.findViewById(R.id.my_service_2);
		secondItem.setBackgroundResource(R.drawable.customer_item_middle_selector);
		secondItem.setContent(((BaseBusinessActivity) activity).getResources().getString(R.string.sui_gather));
		secondItem.setListener(this, R.id.my_service_2);

		slipItem = (CustomerSlipBtItem) rootView.findViewById(R.id.my_service_3);
		slipItem.setBackgroundResource(R.drawable.customer_item_down_selector);
		slipItem.setContent(context.getString(R.string.yueLiao_item_priSettings));
		slipItem.setListener(this, this, R.id.my_service_3);
		slipItem.setVisibility(View.GONE);

		addButton = (Button) rootView.findViewById(R.id.list_item_friend_btn_add);
		removeButton = (Button) rootView.findViewById(R.id.list_item_friend_btn_remove);
		addButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);

		// Must run after the add button, remove button and divider are looked up, since
		// setFriendState touches all three.
		setFriendState(isFriend);

		// nickName and ecpAccount are read here, so setContactInfo has to run before the first
		// bindView for the contact's values to appear.
		nameView.setText(nickName);
		hintView.setText(((BaseBusinessActivity) activity).getResources().getString(R.string.roster_detail_phonehint, ecpAccount.split("@")[0]));

		// Creates the helper that the friend path of indexOf executes, so indexOf depends on this
		// view having been built first.
		createRequestHelper();

		return rootView;
	}

	/**
	 * Handles an add reply like restoreState case 59: on success it closes the dialog, shows the
	 * remove button, raises the two static refresh flags and re-requests contact info; on failure
	 * it closes the dialog and maps the numeric code to a toast.
	 */
	private void handleAddResult(Bundle bundle)
	{
		if (bundle.getBoolean("ok"))
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}

			setFriendState(true);
			YLAllContactsPage.needQueryGroupMember = true;
			requestContactInfo();
			ContactSearchTask2.needsSearchInit = true;
		}
		else
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}

			// When checkTimeoutState returns true the code-specific toast is skipped.
			if (CommonUtils.checkTimeoutState(activity, bundle))
			{
				return;
			}

			// The failure bundle must carry "code" as a decimal string for parseInt; codes other
			// than 404, 417, 408 and 409 fall to the generic follow-failed toast.
			switch (Integer.parseInt(bundle.getString("code")))
			{
				case 404:
				{
					CommonUtils.showToast(context, "账号不存在");
					break;
				}
				case 417:
				{
					CommonUtils.showToast(context, "已经关注该公众帐号");
					break;
				}
				case 408:
				{
					CommonUtils.showToast(context, "好友添加超时失败");
					break;
				}
				case 409:
				{
					CommonUtils.showToast(context, "好友已达到最大上限");
					break;
				}
				default:
				{
					CommonUtils.showToast(context, "关注失败");
				}
			}
		}
	}

	/**
	 * Makes exactly one of the two buttons visible, and shows the divider only together with the
	 * remove button.
	 */
	private void setFriendState(Boolean isFriend)
	{
		if (isFriend)
		{
			addButton.setVisibility(View.GONE);
			removeButton.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
		else
		{
			addButton.setVisibility(View.VISIBLE);
			removeButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置备注
	 */
	private void setRemark(String remark)
	{
		String newremark = remark;
		// Remarks longer than 64 characters are cut to their first 63 and get "...", so a
		// 70-character remark becomes 66 characters; remarks of 64 or fewer are shown unchanged.
		if (StringUtils.isNotEmpty(remark) && remark.length() > 64)
		{
			newremark = remark.substring(0, 63) + "...";
		}
		remarkView.setText(newremark);
	}

	private void loadAvatar(String avatarUrl, final ImageView avatarview)
	{
		// Passes an AvatarHandler bound to the given view, so a bitmap delivered to that handler
		// is set on it.
		ImageCache.loadImageByUrl(avatarUrl, new AvatarHandler(this, avatarview));
	}

	private boolean checkRelation(String account, String ecpAccount)
	{
		boolean result;
		// Without both accounts the contact counts as not related; otherwise EcpContactSync
		// decides whether ecpAccount belongs to the account.
		if (StringUtils.isEmpty(account) || StringUtils.isEmpty(ecpAccount))
		{
			result = false;
		}
		else
		{
			result = new EcpContactSync(context).containsEcpAccount(account, ecpAccount);
		}
		return result;
	}

	private void loadAccount()
	{
		// The login bundle's account is preferred; CommonUtils.getLocalInfo is the fallback when
		// the bundle is missing or has no account.
		Bundle bundle = LoginState.getLoginBundle();
		if (bundle != null)
		{
			this.currentAccount = bundle.getString("account");
		}
		if (StringUtils.isEmpty(this.currentAccount))
		{
			this.currentAccount = CommonUtils.getLocalInfo(activity);
		}

	}

	private void createRequestHelper()
	{
		requestHelper = new RosterDetailAction((BaseBusinessActivity) activity);
	}

	/**
	 * Repeats the title-bar setup from createView and needs rootView to be inflated already.
	 */
	private void initTitleBar()
	{
		titleView = (TextView) rootView.findViewById(R.id.text_title);
		titleView.setText(R.string.roster_public);

		backButton2 = (ImageButton) rootView.findViewById(R.id.btn_back);
		backButton2.setOnClickListener(this);
	}

	/**
	 * Asks the host activity, through message code 48, for details of ecpAccount; expects a login
	 * bundle and a SecondLeverPageActivity host.
	 */
	private void requestContactDetail()
	{
		Bundle bundle = new Bundle();
		bundle.putString("ecp_account", ecpAccount);
		bundle.putString("account", LoginState.getLoginBundle().getString("account"));
		((SecondLeverPageActivity) activity).dispatchMessage(48, bundle);

	}

	/**
	 * Repeats the view lookup and setup from createView against the already inflated rootView.
	 */
	private void initViews()
	{
		//头像
		avatarView = (ImageView) rootView.findViewById(R.id.roster_detail_icon);
		//昵称
		nameView = (TextView) rootView.findViewById(R.id.roster_detail_name);
		//账号
		hintView = (TextView) rootView.findViewById(R.id.roster_detail_phone);
		//备注
		remarkView = (TextView) rootView.findViewById(R.id.roster_detail_remark);

		divider = rootView.findViewById(R.id.roster_detail_divider);

		firstItem = (CustomerItem) rootView.findViewById(R.id.my_service_1);
		firstItem.setBackgroundResource(R.drawable.customer_item_up_selector);
		firstItem.setContent(((BaseBusinessActivity) activity).getResources().getString(R.string.im_em));
		firstItem.setListener(this, R.id.my_service_1);

		secondItem = (CustomerItem) rootView.findViewById(R.id.my_service_2);
		secondItem.setBackgroundResource(R.drawable.customer_item_middle_selector);
		secondItem.setContent(((BaseBusinessActivity) activity).getResources().getString(R.string.sui_gather));
		secondItem.setListener(this, R.id.my_service_2);

		slipItem = (CustomerSlipBtItem) rootView.findViewById(R.id.my_service_3);
		slipItem.setBackgroundResource(R.drawable.customer_item_down_selector);
		slipItem.setContent(context.getString(R.string.yueLiao_item_priSettings));
		slipItem.setListener(this, this, R.id.my_service_3);
		slipItem.setVisibility(View.GONE);

		//添加好友
		addButton = (Button) rootView.findViewById(R.id.list_item_friend_btn_add);
		removeButton = (Button) rootView.findViewById(R.id.list_item_friend_btn_remove);
		addButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);

		setFriendState(isFriend);

		nameView.setText(nickName);

		hintView.setText(((BaseBusinessActivity) activity).getResources().getString(R.string.roster_detail_phonehint, ecpAccount.split("@")[0]));
	}

	/**
	 * Builds the message-145 request from the logged-in account, ecpAccount and the contact key
	 * read from ContactDataSource, sent as a string; a login bundle must exist here.
	 */
	private void requestContactInfo()
	{
		Bundle bundle = new Bundle();
		//本地登录账号
		bundle.putString("account", LoginState.getLoginBundle().getString("account"));
		//该公众账号
		bundle.putString("ecp_account", ecpAccount);
		//得到公众联系人主键Id
		bundle.putString("contact_id", String.valueOf(new ContactDataSource(activity).getPublicContactId(LoginState.getLoginBundle().getString("account"), ecpAccount)));
		((BaseBusinessActivity) activity).dispatchMessage(145, bundle);
	}

	private void refreshContactInfo()
	{
		requestContactInfo();
	}

	/**
	 * Runs the roster helper for ecpAccount and contactId with this page as listener, as the
	 * friend branch of indexOf does.
	 */
	private void startContactRequest()
	{
		Bundle bundle = new Bundle();
		bundle.putString("ecp_account", ecpAccount);
		bundle.putInt("contact_id", contactId);
		requestHelper.setListener(this);
		requestHelper.execute(bundle, activity);
	}

	/**
	 * Same add flow as the add button in onClick.
	 */
	private void requestFriendRequest()
	{
		Bundle bundle = LoginState.getLoginBundle();
		if (bundle != null)
		{
			String account = bundle.getString("account");
			if (ecpAccount.split("@")[0].equals(account))
			{
				CommonUtils.showToast(context, R.string.friend_addprohibit);
				return;
			}
			Bundle params = new Bundle();
			params.putString("account", account);
			params.putString("arid", ecpAccount);
			params.putString("ecp_account", ecpAccount);
			((SecondLeverPageActivity) activity).dispatchMessage(115, params);
			progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.submiting_hint, context.getString(R.string.focus_people)), context);
		}
	}

	/**
	 * Same remove flow as the remove button in onClick.
	 */
	private void requestRemoveFriend()
	{
		Bundle bundle = new Bundle();
		bundle.putString("account", LoginState.getLoginBundle().getString("account"));
		bundle.putInt("contact_id", contactId);
		bundle.putString("mId", ecpAccount);
		((SecondLeverPageActivity) activity).dispatchMessage(131, bundle);
		progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.submiting_hint, context.getString(R.string.focus_people_delete)), context);
	}

	private void openSearchPage()
	{
		SearchPage searchPage = SearchPage.getInstance((MainFrontActivity) activity, null);
		((BaseBusinessActivity) activity).showPage(searchPage, 0);
	}

	/**
	 * Opens MessageMain with page code 259 for this contact, then leaves this page through
	 * onBackPressed and applies the up/down transition.
	 */
	private void openMessagePage()
	{
		Intent intent = new Intent();
		intent.setClass(activity, MessageMain.class);
		intent.putExtra("page_code", 259);
		intent.putExtra("name", nickName);
		intent.putExtra("phone", ecpAccount);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((BaseBusinessActivity) activity).startActivity(intent);
		((BaseBusinessActivity) activity).onBackPressed();
		((BaseBusinessActivity) activity).overridePendingTransition(R.anim.activity_up, R.anim.activity_down);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.list_item_friend_btn_add:
			{
				// Nothing is sent when no login bundle exists.
				Bundle bundle = LoginState.getLoginBundle();
				if (bundle != null)
				{
					String account = bundle.getString("account");
					// Following one's own account is refused: with account "alice", an ecpAccount
					// of "alice@host" shows the toast and sends nothing.
					if (ecpAccount.split("@")[0].equals(account))
					{
						CommonUtils.showToast(context, R.string.friend_addprohibit);
						return;
					}
					Bundle params = new Bundle();
					params.putString("account", account);
					params.putString("arid", ecpAccount);
					params.putString("ecp_account", ecpAccount);
					((SecondLeverPageActivity) activity).dispatchMessage(115, params);
					// Kept in the field so restoreState can close it when the reply arrives.
					progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.submiting_hint, context.getString(R.string.focus_people)), context);
				}

				break;
			}

			case R.id.list_item_friend_btn_remove:
			{
				Bundle loginBundle = LoginState.getLoginBundle();
				if (loginBundle == null)
				{
					break;
				}
				// Sends message code 131 with the logged-in account, the contact key and
				// ecpAccount.
				Bundle bundle = new Bundle();
				bundle.putString("account", loginBundle.getString("account"));
				bundle.putInt("contact_id", contactId);
				bundle.putString("mId", ecpAccount);
				((SecondLeverPageActivity) activity).dispatchMessage(131, bundle);
				progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.submiting_hint, context.getString(R.string.focus_people_delete)), context);
				break;
			}

			case R.id.iv_search_icon:
			{
				SearchPage searchPage = SearchPage.getInstance((MainFrontActivity) activity, null);
				((BaseBusinessActivity) activity).showPage(searchPage, 0);
				break;
			}
			case R.id.btn_back:
			{
				((BaseBusinessActivity) activity).onBackPressed();
				break;
			}
		}
	}

	@Override
	protected void onPrimaryAction()
	{
	}

	/**
	 * The friend argument is stored first and then replaced by checkRelation's answer, so with an
	 * empty current account or jid isFriend ends up false.
	 */
	public void setContactInfo(int id, String jid, String name, String price, boolean friend)
	{
		contactId = id;
		nickName = name;
		extraInfo = price;
		ecpAccount = jid;
		isFriend = friend;
		loadAccount();
		isFriend = checkRelation(currentAccount, jid);
	}

	/**
	     * 响应点击事件
	     */
	@Override
	public int indexOf(ViewRow row)
	{
		int result = 0;

		// A friend gets the roster helper run plus a contact-info request (145); anyone else gets
		// a detail request (48); the result is always 0.
		if (isFriend)
		{
			Bundle bundle = new Bundle();
			bundle.putString("ecp_account", ecpAccount);
			bundle.putInt("contact_id", contactId);
			requestHelper.setListener(this);
			requestHelper.execute(bundle, activity);
			requestContactInfo();
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putString("ecp_account", ecpAccount);
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			((SecondLeverPageActivity) activity).dispatchMessage(48, bundle);

		}
		// ecpAccount is handed to the image loader as the URL.
		loadAvatar(ecpAccount, avatarView);
		return result;
	}

	@Override
	public int compare(ViewRow viewRow)
	{
		return 0;
	}

	@Override
	public android.view.View bindView(Object host, int type)
	{
		// createView ignores the flag and returns the cached rootView on every call after the
		// first.
		android.view.View view = createView(activity, 0);
		return view;
	}

	@Override
	public View createView(int type, AsyncTaskState host)
	{
		return null;
	}

	@Override
	public void setType(int type)
	{
	}

	@Override
	public void onSwitchChanged(boolean checked, int tag)
	{
	}

	@Override
	public void onTabSelected(int tabIndex)
	{
		Intent intent;
		// Only the first item (my_service_1) acts: it opens the message screen for this contact
		// and closes this page.
		switch (tabIndex)
		{
			case R.id.my_service_1:
				intent = new Intent();
				intent.setClass(activity, MessageMain.class);
				intent.putExtra("page_code", 259);
				//昵称
				intent.putExtra("name", nickName);
				//号码
				intent.putExtra("phone", ecpAccount);
				// With CLEAR_TOP, if MessageMain is already in the task, the activities above it
				// are cleared instead of another copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((BaseBusinessActivity) activity).startActivity(intent);
				((BaseBusinessActivity) activity).onBackPressed();
				((BaseBusinessActivity) activity).overridePendingTransition(R.anim.activity_up, R.anim.activity_down);
				break;

			default:
				break;
		}
	}

	/**
	     * 处理UI线程更新
	     */
	@Override
	public void restoreState(int handlerId, Bundle bundle)
	{
		// Handles replies by handler id; ids not listed here are ignored.
		switch (handlerId)
		{
			case 332:
			case 225:
			{
				Log.d("roster detail", "--UPDATEUI_GET_ROSTER_INFO coming--");
				remark = bundle.getString("remark");
				// -1 marks a key not yet known, and only then is the reply's contact_id adopted:
				// -1 becomes the bundle's id, while 7 stays 7.
				if (contactId == -1)
				{
					contactId = bundle.getInt("contact_id");
				}
				setRemark(remark);
				break;
			}
			case 59:
			{
				
				// Success marks the contact as a friend in isFriend and on the buttons, raises the
				// static needQueryGroupMember and needsSearchInit flags, and re-requests contact
				// info.
				if (bundle.getBoolean("ok"))
				{
					if (progressDialog != null)
					{
						progressDialog.dismiss();
					}
					isFriend = true;
					setFriendState(true);
					YLAllContactsPage.needQueryGroupMember = true;
					requestContactInfo();
					ContactSearchTask2.needsSearchInit = true;
				}
				else
				{
					if (progressDialog != null)
					{
						progressDialog.dismiss();
					}
					// A timeout handled by checkTimeoutState ends processing before the code
					// toast.
					if (CommonUtils.checkTimeoutState(activity, bundle))
					{
						return;
					}

					// Same code-to-toast mapping as handleAddResult, again needing "code" as a
					// decimal string.
					switch (Integer.parseInt(bundle.getString("code")))
					{
						case 404:
						{
							CommonUtils.showToast(context, "账号不存在");
							break;
						}
						case 417:
						{
							CommonUtils.showToast(context, "已经关注该公众帐号");
							break;
						}
						case 408:
						{
							CommonUtils.showToast(context, "好友添加超时失败");
							break;
						}
						case 409:
						{
							CommonUtils.showToast(context, "好友已达到最大上限");
							break;
						}
						default:
						{
							CommonUtils.showToast(context, "关注失败");
						}
					}
				}
				
				break;
			}

			case 35:
			{
				
				if (bundle.getBoolean("ok"))
				{
					String recipient = bundle.getString("account");
					// Only a reply for the account shown here changes the avatar; replies for
					// other accounts are ignored.
					if (StringUtils.isNotEmpty(recipient) && recipient.equals(ecpAccount))
					{
						byte[] degradeBytes = bundle.getByteArray("img_blob_bt");
						if (degradeBytes != null)
						{
							// The bytes are decoded with a 48 by 48 request and cropped to a
							// circle before display; without bytes the current image stays.
							Bitmap bitmap = CommonUtils.decodeSampledBytes(degradeBytes, 48, 48);
							avatarView.setImageDrawable(new BitmapDrawable(CommonUtils.cropToCircle(bitmap)));
						}
					}
				}
				break;
			}

			case 146:
			{
				// The dialog is cancelled before the result is checked, so it closes on success
				// and failure alike.
				boolean isOk = bundle.getBoolean("ok");
				if (progressDialog != null)
				{
					progressDialog.cancel();
				}

				if (isOk)
				{
					CommonUtils.showToast(activity, context.getString(R.string.focus_people_delete));
					isFriend = false;
					setFriendState(false);
					// After unfollowing, a DeleteMessageTask is queued with this account as desc,
					// the public-message type and the logged-in user.
					Bundle b2 = new Bundle();
					b2.putString("desc", ecpAccount);
					b2.putString("msg_type", MessageSource.publicim.getValue());
					b2.putString("user", LoginState.getLoginBundle().getString("account"));
					((BaseBusinessActivity) activity).taskExecutor.submitAt(new DeleteMessageTask(context, b2), -234897);
					ContactSearchTask2.needsSearchInit = true;
				}
				else
				{
					if (progressDialog != null)
					{
						progressDialog.cancel();
					}

					if (CommonUtils.checkTimeoutState(activity, bundle))
					{
						return;
					}

					// Code 500 and every other code show the same server-busy toast; "code" must
					// still parse as an integer.
					switch (Integer.parseInt(bundle.getString("code")))
					{
						case 500:
						{
							CommonUtils.showToast(activity, "服务器繁忙，请稍后再试");
							break;
						}
						default:
						{
							CommonUtils.showToast(activity, "服务器繁忙，请稍后再试");
						}
					}
				}

				break;
			}
		}
	}

	@Override
	public void onResult(RosterContactInfo rosterContact)
	{
		// Keeps the latest roster contact delivered through the callback.
		listener = rosterContact;
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity)
	{
		// A helper with no content is unregistered before being replaced; createRequestHelper then
		// builds another, so requestHelper always ends as a new instance made from the stored
		// activity, not the argument.
		if (requestHelper != null && !requestHelper.hasContent())
		{
			requestHelper.unregister();
			requestHelper = new RosterDetailAction((BaseBusinessActivity) this.activity);
		}
		createRequestHelper();
	}

	@Override
	public void refreshContent()
	{
		super.refreshContent();
	}

}
