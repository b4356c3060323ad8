/*
 * A page listing roster contacts, with per-row actions and result codes handled in restoreState.
 * The list and current user sit in static fields, and one instance is kept in instance, which
 * getInstance fills with its two helpers. inflateContentView builds the view once: it inflates the
 * layout, runs initViews, which creates the list adapter, then setListeners, which needs that
 * adapter. Requests go out through accountHelper, requestSender or the activity with a cmd_int
 * code, and restoreState refreshes the adapter, caches avatars or opens follow-up pages depending
 * on the code it receives.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalsara.yiliao.dial.model.mode.PhoneManager;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.User;

public final class ContactsPage extends BaseTitlePage implements RowActionCallback
{
	private ListView	listView;
	/**
	 * Shared by all instances; onActionButton3 reads it to choose how to call, and isVisible
	 * resets it to null.
	 */
	public static User currentUser;
	/**
	 * Static list of RosterContactInfo items that restoreState pushes into contactAdapter;
	 * isVisible and a successful 141 result set it to null.
	 */
	public static ArrayList			contactList;
	
	public NewRosterHandler					groupHelper;
	public RosterAction						accountHelper;
	/**
	 * Created at the end of inflateContentView; each group picker dialog uses this same adapter.
	 */
	GridItemAdapter	groupAdapter;
	FriendListAdapter contactAdapter;
	/**
	 * Updated by ContactsScrollListener on each scroll; loadAvatars uses firstVisible as the start
	 * of its window.
	 */
	int				firstVisible;
	int				visibleCount;
	/**
	 * Shown by onAcceptClick and dismissed by results 138, 139 and a failed 188.
	 */
	ProgressDialog progressDialog;
	
	ArrayList						selectedAccounts	= new ArrayList<String>();
	/**
	 * Singleton filled by getInstance; indexOf and restoreState send follow-up requests through
	 * instance.accountHelper, not through this.
	 */
	public static ContactsPage			instance;
	private ContactGroupAction		requestSender;
	/**
	 * The row whose selected flag onItemClick last toggled, kept so the previous selection can be
	 * cleared.
	 */
	private RosterContactInfo selectedItem;
	private PhoneManager			phoneManager	= PhoneManager.getInstatnce();
	ArrayList						selectedContacts	= new ArrayList();
	/**
	 * Maps ecpAccount to a circular avatar Drawable; result 35 fills it, the adapter, scroll
	 * listener and row actions read it, and refreshContent empties it.
	 */
	HashMap							avatarCache	= new HashMap();
	
	public ContactsPage(MainFrontActivity activity)
	{
		super(activity);
	}

	@Override
	protected final void setListeners()
	{
		// Uses contactAdapter and listView, so it must run after initViews has created them.
		super.setListeners();
		this.contactAdapter.setActionCallback(this);
		this.listView.setOnScrollListener(new ContactsScrollListener(this));
	}

	/**
	 * After the first call this returns the stored rootView; the first call inflates the layout,
	 * creates requestSender, runs initViews then setListeners, and creates groupAdapter.
	 */
	private View inflateContentView(Activity activity, int index)
	{
		View view;
		if (this.rootView != null)
			view = this.rootView;
		else
		{
			this.rootView = LayoutInflater.from(activity).inflate(R.layout.new_roster, null);
			this.requestSender = new ContactGroupAction((ActivityContext) activity);
			initViews(R.string.new_roster, R.string.qunfa_clear_confirm, -1, true);
			setListeners();
			this.groupAdapter = new GridItemAdapter(this.context);
			view = this.rootView;
		}
		return view;
	}
	
	/**
	 * Creates the singleton on the first call and fills in whichever helper is still null, so a
	 * repeated call never replaces existing helpers.
	 */
	private static ContactsPage getInstance(MainFrontActivity mainFrontActivity)
	{
		if (instance == null)
		{
			instance = new ContactsPage(mainFrontActivity);
		}
		if (instance.accountHelper == null)
		{
			instance.accountHelper = new RosterAction(mainFrontActivity);
		}
		if (instance.groupHelper == null)
		{
			instance.groupHelper = new NewRosterHandler(mainFrontActivity);
		}
		return instance;
	}
	
	/**
	 * Builds the add-contact dialog: a prompt naming accountName, a group row that opens the group
	 * picker, and an account field prefilled with account and limited to 16 characters.
	 */
	private void showInviteDialog(String accountName, String account)
	{
		DialogBuilder dialogBuilder = new DialogBuilder(this.context);
		View view = LayoutInflater.from(this.context).inflate(R.layout.add_roster, null);
		TextView nameView = (TextView) view.findViewById(R.id.add_roster_prompt);
		TextView groupView = (TextView) view.findViewById(R.id.circles_name);
		EditText accountEdit = (EditText) view.findViewById(R.id.contact_displayname);
		RelativeLayout groupLayout = (RelativeLayout) view
				.findViewById(R.id.choose_circles);
		dialogBuilder.setView(view);
		dialogBuilder.setTitle(this.context.getString(R.string.add_roster));
		
		nameView.setText(this.context.getString(R.string.will_add_who_name, accountName));
		
		// One slot per entry of GridItemAdapter.items; the same array goes to the picker and on to
		// groupAdapter.setChecked.
		boolean[] checkedGroups = new boolean[GridItemAdapter.items.size()];
		
		groupLayout
				.setOnClickListener(new GroupPickerClickListener4(
						ContactsPage.this, groupView, checkedGroups));
		
		accountEdit.setText(account);
		// The account input is filtered by LengthLimitFilter with a limit of 16.
		accountEdit.setFilters(new InputFilter[]
		{ new LengthLimitFilter(this.context, 16) });
		
		dialogBuilder
				.setPositiveButton(
						this.context.getString(R.string.btn_text_sure),
						new CreateGroupConfirmListener(
								ContactsPage.this, accountName))
				.setNegativeButton(this.context.getString(R.string.btn_text_cancel),
						new CancelClickListener6(
								ContactsPage.this)).create();
		dialogBuilder.show();
		// Set after show, so it covers cancels from that point on.
		dialogBuilder
				.setOnCancelListener(new ClearOnCancelListener3(
						ContactsPage.this));
	}

	private static void refreshList(ArrayList list)
	{
	}
	
	private static void refreshListFor(ContactsPage contactsPage, ArrayList list)
	{
	}
	
	/**
	 * Collects the ecpAccount of rows without a cached avatar, from firstVisible up to 11 rows on,
	 * capped at the adapter count. Example: firstVisible 5 and 12 items gives endPos 16, capped to
	 * 12, so rows 5 to 11 are checked.
	 */
	private void loadAvatars()
	{
		int endPos = this.firstVisible + 11;
		
		int i = endPos >= this.contactAdapter.getCount() ? this.contactAdapter.getCount() : endPos;
		ArrayList phones = new ArrayList();
		for (int j = this.firstVisible; j < i; j++)
		{
			RosterContactInfo data = (RosterContactInfo) this.contactAdapter.getItem(j);
			if (this.avatarCache.get(data.ecpAccount) == null)
			{
				phones.add(data.ecpAccount);
			}
		}
		phones.size();
	}
	
	/**
	 * Confirm runs RefreshGroupClickListener and cancel runs DismissClickListener3;
	 * onPrimaryAction builds the same dialog.
	 */
	private void showDeleteDialog()
	{
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setTitleResource(R.string.contact_check_title)
				.setMessageResource(R.string.new_roster_clean_srue_noti)
				.setPositiveButtonResource(R.string.btn_text_sure,
						new RefreshGroupClickListener(this))
				.setNegativeButtonResource(R.string.btn_text_cancel,
						new DismissClickListener3(this))
				.create().show();
	}

	private static GridItemAdapter getGroupAdapter(ContactsPage contactsPage)
	{
		return contactsPage.groupAdapter;
	}

	/**
	 * When logged in, sends code 138 with the login account through accountHelper, the code
	 * restoreState answers by loading contactList. Always returns 0.
	 */
	@Override
	public final int indexOf(final ViewRow row)
	{
		if (LoginState.getLoginBundle() != null)
		{
			Bundle bundle = new Bundle();
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle.putInt("cmd_int", 138);
			instance.accountHelper.onData(bundle);
		}
		return 0;
	}
	
	@Override
	public final View createView(int index, AsyncTaskState task)
	{
		return null;
	}

	@Override
	public final View bindView(Object activity, int index)
	{
		return inflateContentView((Activity) activity, index);
	}

	@Override
	public final void setType(int index)
	{
	}

	@Override
	protected final void initViews(int titleStringId, int titleIconId, int extraResId,
			boolean showRightView)
	{
		super.initViews(titleStringId, titleIconId, extraResId, showRightView);
		this.listView = ((ListView) this.rootView.findViewById(R.id.contact_new_roster));
		// The adapter gets avatarCache itself, so it reads the same map that result 35 fills.
		this.contactAdapter = new FriendListAdapter((MainFrontActivity) this.activity, this.avatarCache);
		this.listView.setAdapter(this.contactAdapter);
	}

	@Override
	public final void restoreState(int what, Bundle bundle)
	{
		// what is the result code; bundle carries its fields, with "ok" as the success flag.
		switch (what)
		{
		// 138 and 139 both dismiss the progress dialog, load contactList into the adapter and look
		// for missing avatars; 139 also resets CommonUtils state first.
		case 138:
			if (this.progressDialog != null)
			{
				this.progressDialog.dismiss();
			}
			if (contactList != null)
			{
				this.contactAdapter.setItems(contactList);
			}
			loadAvatars();
			break;
		
		case 139:
			CommonUtils.resetState();
			if (this.progressDialog != null)
			{
				this.progressDialog.dismiss();
			}
			if (contactList != null)
			{
				this.contactAdapter.setItems(contactList);
			}
			loadAvatars();
			break;
		
		// For the first contact matching "account", decodes img_blob_bt sampled at 48x48, crops it
		// to a circle and caches it; the list is redrawn even when no contact matched.
		case 35:
			// 加载通讯录头像
			if (bundle.getBoolean("ok") && contactList != null)
			{
				String account = bundle.getString("account");
				for (RosterContactInfo contact : (ArrayList<RosterContactInfo>) contactList)
				{
					if (StringUtils.isNotEmpty(account)
							&& account.equals(contact.ecpAccount))
					{
						byte[] portraitBytes = bundle.getByteArray("img_blob_bt");
						if (portraitBytes != null
								&& portraitBytes.length > 0)
						{
							Bitmap bitmap = CommonUtils
									.decodeSampledBytes(
											portraitBytes,
											48, 48);
							bitmap = CommonUtils.cropToCircle(bitmap);
							if (bitmap != null)
							{
								avatarCache.put(
										account,
										new BitmapDrawable(
												bitmap));
							}
						}
						break;
					}
				}
				this.contactAdapter.notifyDataSetChanged();
			}
			break;
		
		// On success clears the static list and the adapter, then leaves the page; on failure
		// shows a timeout toast.
		case 141:
			if (bundle.getBoolean("ok"))
			{
				contactList = null;
				contactAdapter.setItems((ArrayList) null);
				((BaseBusinessActivity) activity).onBackPressed();
			}
			else
			{
				CommonUtils.showToast(activity, R.string.ad_timeout_title);
			}
			break;
		
		case 247:
			if (currentUser != null)
			{
				AppLog.logError("新朋友获取user成功");
			}
			break;
		// On success opens ContactGroupPage2 in "friend" mode for the one ecp_account with the
		// bundle's group ids, through the application helper and SecondLeverPageActivity.
		case 335:
			String[] groupArray = bundle.getStringArray("group_id_array");
			if (bundle.getBoolean("ok"))
			{
				int contactId = bundle.getInt("contact_id");
				String account = bundle.getString("ecp_account");
				ArrayList accountList = new ArrayList();
				accountList.add(account);
				ContactGroupPage2 groupPage = ContactGroupPage2
									.getInstance((BaseBusinessActivity) activity, contactId, accountList,
								"friend", groupArray, null);
				((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper =
						groupPage;
				Intent intent = new Intent(activity, SecondLeverPageActivity.class);
				((BaseBusinessActivity) activity).startActivity(intent);
			}
			break;
		
		// Add-friend result that onAcceptClick sets a timeout for: success requests 139 to reload
		// and refreshes the all-contacts page if its view exists; failure dismisses a showing
		// progress dialog and shows a timeout toast unless checkTimeoutState returns true.
		case 188:
			if (bundle.getBoolean("ok"))
			{
				CommonUtils.showToast(context, "好友添加成功");
				bundle = new Bundle();
				bundle.putString("account", LoginState.getLoginBundle().getString("account"));
				bundle.putInt("cmd_int", 139);
				instance.accountHelper.onData(bundle);
				
				YLAllContactsPage allContactsPage = YLAllContactsPage
						.getInstence((MainFrontActivity) activity);
				if (allContactsPage.getRootView() != null)
				{
					allContactsPage.refresh(null, null, 188);
				}
			}
			else
			{
				if (progressDialog != null && progressDialog.isShowing())
				{
					this.progressDialog.dismiss();
					if (!CommonUtils.checkTimeoutState(activity, bundle))
					{
						CommonUtils.showToast(activity, R.string.ad_timeout_title);
					}
				}
			}
			break;
		
		// Success reloads the list by sending code 138.
		case 142:
			if (bundle.getBoolean("ok"))
			{
				bundle = new Bundle();
				bundle.putString("account", LoginState.getLoginBundle().getString("account"));
				bundle.putInt("cmd_int", 138);
				instance.accountHelper.onData(bundle);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public final void onActivityAttached(BaseBusinessActivity baseBusinessActivity)
	{
	}

	/**
	 * With avatarCache emptied, later loadAvatars and scroll passes collect every visible account
	 * again.
	 */
	@Override
	public final void refreshContent()
	{
		super.refreshContent();
		this.avatarCache.clear();
	}

	@Override
	public final int compare(ViewRow row)
	{
		return 0;
	}
	
	@Override
	public final void onClick(View view)
	{
		super.onClick(view);
	}

	/**
	 * Rows whose direction equals Direction.Send toggle selection, one row at a time: tapping a
	 * different row clears the previous selectedItem. Other rows open FriendInfoPage titled with
	 * ecpAccount, using the cached avatar if one exists.
	 */
	@Override
	public final void onItemClick(int position)
	{
		RosterContactInfo item = (RosterContactInfo) this.contactAdapter.getItem(position);
		if (Direction.Send.getValue().equals(item.direction))
		{
			item.selected = !item.selected;
			if (selectedItem != null && selectedItem != item)
			{
				selectedItem.selected = false;
			}
			selectedItem = item;
			this.contactAdapter.notifyDataSetChanged();
			// Brings a newly selected row into view. Example: rows 10 to 16 visible and row 16
			// tapped puts row 12 at the top; tapping row 10 keeps it at the top.
			if (item.selected)
			{
				if (position == this.listView.getFirstVisiblePosition())
				{
					this.listView.setSelection(position);
				}
				else
				{
					if  (position == listView.getLastVisiblePosition())
					{
						this.listView.setSelection(listView.getFirstVisiblePosition() + 2);
					}
				}
			}
		}
		else
		{
			AppInfo2 info = new AppInfo2();
			info.title = item.ecpAccount;
			Drawable avatar = (Drawable) this.avatarCache.get(item.ecpAccount);
			if (avatar != null)
			{
				info.icon = avatar;
			}
			FriendInfoPage infoPage = FriendInfoPage
					.updateFriend((BaseBusinessActivity) activity, info);
			((BaseBusinessActivity) activity).showPage(infoPage, 0);
		}
	}

	/**
	 * The name passed on is the cached thumbKey when non-empty, else nickName, else ecpAccount;
	 * MessageMain starts with page_code 255, mode 1 and the account as "phone".
	 */
	@Override
	public final void onActionButton1(int position)
	{
		RosterContactInfo roster = (RosterContactInfo) this.contactAdapter.getItem(position);
		if (roster != null)
		{
			String imageKey = null;
			// Both lookups must succeed: idByKey maps the account to an id, and entriesById maps
			// that id to its entry.
			if (ImageCache.idByKey.get(roster.ecpAccount) != null &&
					ImageCache.entriesById.get(((Integer) ImageCache.idByKey.get(roster.ecpAccount)).intValue()) != null)
			{
				imageKey = ((CacheEntry) ImageCache.entriesById.get(((Integer) ImageCache.idByKey.get(roster.ecpAccount)).intValue())).thumbKey;
			}
			String name = imageKey;
			if (!StringUtils.isNotEmpty(imageKey))
			{
				if (StringUtils.isNotEmpty(roster.nickName))
				{
					name = roster.nickName;
				}
				else
				{
					name = roster.ecpAccount;
				}
			}
			Intent intent = new Intent();
			intent.setClass(activity, MessageMain.class);
			intent.putExtra("page_code", 255);
			intent.putExtra("name", name);
			intent.putExtra("phone", roster.ecpAccount);
			intent.putExtra("mode", 1);
			((BaseBusinessActivity) activity).startActivity(intent);
			((BaseBusinessActivity) activity).overridePendingTransition(
					R.anim.activity_push_left_in, R.anim.activity_push_left_out);
		}
	}

	@Override
	public final void onActionButton2(int position)
	{
		this.contactAdapter.getItem(position);
	}

	/**
	 * The number is mobile, or ecpAccount when mobile is empty; an empty number shows an error
	 * toast in place of a call.
	 */
	@Override
	public final void onActionButton3(int position)
	{
		// 拨打电话
		RosterContactInfo roster = (RosterContactInfo) this.contactAdapter.getItem(position);
		String phoneNum = "";
		if (StringUtils.isEmpty(roster.mobile))
		{
			phoneNum = roster.ecpAccount;
		}
		else
		{
			phoneNum = roster.mobile;
		}
		if (roster != null && !StringUtils.isEmpty(phoneNum))
		{
			String accountType = "";
			if (currentUser == null)
			{
				accountType = "";
			}
			else
			{
				accountType = currentUser.accountType;
			}
			// ecp accounts go through the binding page with phoneNum; all others dial
			// directly on the current SIM.
			if (!TextUtils.isEmpty(accountType)
					&& AccountType.ecp.getValue().equals(accountType))
			{
				CallBindingWithAccountPage callBindingWithAccountPage = new CallBindingWithAccountPage((MainFrontActivity) activity, phoneNum, currentUser.account);
				((BaseBusinessActivity) activity).showPage(callBindingWithAccountPage, 0);
			}
			else
			{
				this.phoneManager.dial(this.context, phoneNum, this.phoneManager.getCurrentSimType(this.context));
			}
		}
		else
		{
			CommonUtils.makeToast(this.context, "被叫号码不能为空！").show();
		}
	}

	/**
	 * Opens ContactCardPage with nickName or ecpAccount as the name, ecpAccount or mobile as the
	 * account and the cached avatar, through the application helper and SecondLeverPageActivity.
	 */
	@Override
	public final void onActionButton4(int position)
	{
		RosterContactInfo roster = (RosterContactInfo) this.contactAdapter.getItem(position);
		if (roster != null)
		{
			ContactCardPage contactCardPage = ContactCardPage
					.getInstance((MainFrontActivity) activity);
			contactCardPage.init(activity, 0);
			String name;
			if (TextUtils.isEmpty(roster.nickName))
			{
				name = roster.ecpAccount;
			}
			else
			{
				name = roster.nickName;
			}
			String account;
			if (TextUtils.isEmpty(roster.ecpAccount))
			{
				account = roster.mobile;
			}
			else
			{
				account = roster.ecpAccount;
			}
			contactCardPage.setContactAvatar(name, account, 0, (Drawable) this.avatarCache.get(roster.ecpAccount));
			((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = contactCardPage;
			Intent intent = new Intent(activity, SecondLeverPageActivity.class);
			((BaseBusinessActivity) activity).startActivity(intent);
		}
	}

	/**
	 * Sends code 335 only for rows whose account has an ImageCache id; restoreState's case 335
	 * reads the same contact_id and ecp_account keys.
	 */
	@Override
	public final void onActionButton5(int position)
	{
		if (LoginState.getLoginBundle() != null)
		{
			RosterContactInfo roster = (RosterContactInfo) this.contactAdapter.getItem(position);
			if (roster != null && ImageCache.idByKey.get(roster.ecpAccount) != null)
			{
				Bundle args = new Bundle();
				args.putInt("cmd_int", 335);
				args.putString("account", LoginState.getLoginBundle().getString("account"));
				args.putInt("contact_id", ((Integer) ImageCache.idByKey.get(roster.ecpAccount)).intValue());
				args.putString("ecp_account", roster.ecpAccount);
				this.requestSender.onData(args);
			}
		}
	}

	@Override
	public final void onActionButton6(int position)
	{
		if (position == this.listView.getFirstVisiblePosition())
		{
			this.listView.setSelection(position);
		}
		else
		{
			if (position == this.listView.getLastVisiblePosition())
			{
				this.listView.setSelection(this.listView.getFirstVisiblePosition() + 2);
			}
		}
	}

	/**
	 * Sets the static currentUser and contactList to null on every call before delegating, so
	 * checking visibility also drops the cached list.
	 */
	@Override
	public final boolean isVisible()
	{
		currentUser = null;
		contactList = null;
		return super.isVisible();
	}

	@Override
	protected final void onPrimaryAction()
	{
		DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
		dialogBuilder.setTitleResource(R.string.contact_check_title)
		.setMessageResource(R.string.new_roster_clean_srue_noti)
		.setPositiveButtonResource(R.string.btn_text_sure,
				new RefreshGroupClickListener(this))
		.setNegativeButtonResource(R.string.btn_text_cancel,
				new DismissClickListener3(this)).create()
		.show();
	}
	
	/**
	 * Refuses the logged-in account itself; otherwise schedules a 188 timeout with a copy of the
	 * arguments, dispatches message 49 with them and shows a progress dialog.
	 */
	@Override
	public final void onAcceptClick(int position)
	{
		RosterContactInfo roster = (RosterContactInfo) this.contactAdapter.getItem(position);
		if (LoginState.getLoginBundle() != null)
		{
			String account = LoginState.getLoginBundle().getString("account");
			if (roster.ecpAccount.equals(account))
			{
				CommonUtils.showToast(this.context, R.string.can_not_add_myself_to_friend);
			}
			else
			{
				Bundle args = new Bundle();
				args.putString("account", account);
				args.putString("did", roster.ecpAccount);
				args.putString("type", "1");
				args.putString("ecp_account", roster.ecpAccount);
				CommonUtils.sendTimeoutMessage(
						(BaseBusinessActivity) activity, 188, (Bundle) args.clone());
				((MainFrontActivity) activity).dispatchMessage(49, args);
				this.progressDialog = CommonUtils.showProgressDialog(this.context
						.getString(R.string.in_process_of_please_wait,
								this.context.getString(R.string.add_ecp_friends)),
						this.context);
			}
		}
	}
}
