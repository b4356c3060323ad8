/*
 * Shows one group's card: seven CustomerCardItem rows for group name, creator, group id,
 * created-or-joined label, bulletin, subject and the user's own nickname in the group, plus an
 * avatar and an exit button. One shared instance comes from getInstance, which swaps in the group
 * id and blanks the rows once they exist. bindView inflates the layout once, indexOf sends a
 * GroupMemberHandler request with cmd_int 238, and restoreState fills the rows from the static
 * groupInfo when code 238 arrives. Tapping the creator row opens that person's card and tapping
 * the nickname row opens an edit dialog; restoreState codes 336 and 337 apply nickname changes to
 * the rows.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.CustomerCardItem;

public final class GroupCardPage extends BaseTitlePage implements PageSelectListener
{


	/**
	 * Row slots by index: 0 group name, 1 creator, 2 group id, 3 created-or-joined label, 4
	 * bulletin, 5 subject, 6 own nickname. Indexes 1 and 6 also come back as positions in
	 * onPageSelected.
	 */
	private CustomerCardItem cardItems[] = new CustomerCardItem[7];
	private String itemTitles[];
	private Button exitButton;
	private String groupId;
	private ImageView groupAvatar;
	private GroupMemberHandler groupOperator;
	ProgressDialog progressDialog;
	/**
	 * Static, so it is shared by every page in the process. restoreState and onPageSelected read
	 * it; cases 336 and 337 overwrite only its ownerName.
	 */
	public static GroupInfo groupInfo;
	/**
	 * 自己的群内昵称
	 */
	public static String myNameInGroup;

	/**
	 * Private: pages come only from getInstance, which keeps one instance.
	 */
	private GroupCardPage(BaseBusinessActivity ctx)
	{
		super(ctx);
	}

	/**
	 * Inflates group_card and builds the handler only on the first call. initViews must run before
	 * setListeners, because setListeners uses the rows and the exit button that initViews looks
	 * up.
	 */
	private View initView(Activity activity, int viewCode)
	{
		if (rootView == null)
		{
			rootView = LayoutInflater.from(activity).inflate(R.layout.group_card, null);
			groupOperator = new GroupMemberHandler((BaseBusinessActivity) activity);
			initViews(R.string.info_test, -1, -1, false);
			setListeners();
		}
		return rootView;
	}

	/**
	 * 弹出修改群内昵称的对话框
	 */
	private void showNameEditDialog(String nickNameInGroup)
	{
		// nickNameInGroup must not be null, since its length is used to put the cursor at the end
		// of the text.
		DialogBuilder adb = new DialogBuilder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.nick_name_edit, null);
		EditText et = (EditText) view.findViewById(R.id.et);
		et.setText(nickNameInGroup);
		et.setSelection(nickNameInGroup.length());
		// 设置最大输入字符，最大为20
		et.setFilters(new InputFilter[]
		{ new LengthLimitFilter(context, 20) });
		// et is detached from its inflated parent and put alone into edit_ly. Android lets a view
		// have only one parent, so addView would throw if the first removal were skipped.
		LinearLayout ly = (LinearLayout) view.findViewById(R.id.edit_ly);

		((ViewGroup) et.getParent()).removeAllViews();
		ly.removeAllViews();
		ly.addView(et);
		// Focus moves to the root and then to et, so the soft keyboard shown next targets the
		// field.
		if (!et.hasFocus())
		{
			rootView.requestFocus();
			et.requestFocus();
		}
		// The returned manager is handed to both button listeners, so either one can hide the
		// keyboard again.
		final InputMethodManager mgr = CommonUtils.showSoftKeyboard(activity, et);
		// OK goes to GroupNicknameClickListener with the starting nickname. Cancel goes to
		// NameInputClickListener, which only dismisses the dialog and hides the keyboard.
		adb.setTitleResource(R.string.set_group_nameincard_dialogtitle)
				.setView(view)
				.setPositiveButtonResource(R.string.dialog_ok,
						new GroupNicknameClickListener(this, mgr, et, nickNameInGroup))
				.setNegativeButtonResource(R.string.dialog_cancel, new NameInputClickListener(this, mgr, et)).show();
	}

	/**
	 * Needs a non-null groupInfo, a login bundle and all seven rows found. The same steps run in
	 * restoreState case 238.
	 */
	private void showGroupInfo()
	{
		cardItems[0].setContentText(groupInfo.groupName);
		//如果群的类型为basic，即基础群
		if("basic".equals(groupInfo.groupType))
		{
			//则群创建者栏目的内容显示为空字符串
			cardItems[1].setContentText("");
		}
		else
		{
			// The creator text is the display name, then the account in parentheses. ownerName "A"
			// with owner "a1" gives "A (a1)"; an empty ownerName gives "a1 (a1)".
			String groupOwner=groupInfo.ownerName;
			//如果群信息中的群主名为空，则群主名为本群群主
			if(!StringUtils.isNotEmpty(groupInfo.ownerName))
			{
				groupOwner=groupInfo.owner;
			}
			//如果群主名仍为空，则显示群主账号
			if(StringUtils.isEmpty(groupOwner))
			{
				groupOwner=groupInfo.owner;
			}
			cardItems[1].setContentText(groupOwner+" ("+groupInfo.owner+")");
		}
		cardItems[2].setContentText(groupInfo.groupId);
		// The label compares the owner with the logged-in account; an empty owner always counts as
		// joined.
		if(StringUtils.isNotEmpty(groupInfo.owner)&&groupInfo.owner.equals(LoginState.getLoginBundle().getString("account")))
		{
			cardItems[3].setContentText("我创建的群");
		}
		else
		{
			cardItems[3].setContentText("我加入的群");	
		}
		cardItems[4].setContentText(groupInfo.bulletin);
		cardItems[5].setContentText(groupInfo.subject);
		// Without a stored group nickname, the user's login nickName is shown instead.
		if(StringUtils.isNotEmpty(myNameInGroup))
		{
			cardItems[6].setContentText(myNameInGroup);
		}
		else
		{
			cardItems[6].setContentText(LoginState.getLoginBundle().getString("nickName"));
		}
		// Only the temporary type gets the general avatar; every other type, including null, gets
		// the parent one.
		if("temporary".equals(groupInfo.groupType))
		{
			groupAvatar.setImageResource(R.drawable.ic_group_general_round_light);
		}
		else
		{
			groupAvatar.setImageResource(R.drawable.ic_group_parent_round);
		}
	}

	/**
	 * Repeats the row lookups done in initViews. Rows 1 and 6, the ones given listeners, show an
	 * icon.
	 */
	private void findCardItems()
	{
		cardItems[0] = (CustomerCardItem) rootView.findViewById(R.id.group_remark);
		cardItems[1] = (CustomerCardItem) rootView.findViewById(R.id.group_creater_circle);
		cardItems[1].showIcon(true);
		cardItems[2] = (CustomerCardItem) rootView.findViewById(R.id.group_createtime);
		cardItems[3] = (CustomerCardItem) rootView.findViewById(R.id.group_type);
		cardItems[4] = (CustomerCardItem) rootView.findViewById(R.id.group_info1);
		cardItems[5] = (CustomerCardItem) rootView.findViewById(R.id.group_info2);
		cardItems[6] = (CustomerCardItem) rootView.findViewById(R.id.my_name_in_group);
		cardItems[6].showIcon(true);
	}

	/**
	 * The title array pairs with the rows by index, so it may hold at most seven entries or the
	 * loop runs past cardItems.
	 */
	private void initItemTitles()
	{
		itemTitles = ((BaseBusinessActivity) activity).getResources().getStringArray(R.array.group_card_item_titles);
		int length = itemTitles.length;
		for (int i = 0; i < length; i++)
		{
			cardItems[i].setTitle(itemTitles[i]);
		}
		// The index passed with each listener is the position that onPageSelected later switches
		// on.
		cardItems[1].setListener(this, 1);
		cardItems[6].setListener(this, 6);
	}

	@Override
	protected void initViews(int toolbarTextResId, int primaryToolbarStringId, int rightSideTextResId,boolean show)
	{

		// The base setup runs first. Then the rows are found and blanked, so no stale text shows
		// before data arrives.
		super.initViews(toolbarTextResId, primaryToolbarStringId, rightSideTextResId,show);
		cardItems[0] = (CustomerCardItem) rootView.findViewById(R.id.group_remark);
		cardItems[1] = (CustomerCardItem) rootView.findViewById(R.id.group_creater_circle);
		cardItems[1].showIcon(true);
		cardItems[2] = (CustomerCardItem) rootView.findViewById(R.id.group_createtime);
		cardItems[3] = (CustomerCardItem) rootView.findViewById(R.id.group_type);
		cardItems[4] = (CustomerCardItem) rootView.findViewById(R.id.group_info1);
		cardItems[5] = (CustomerCardItem) rootView.findViewById(R.id.group_info2);
		cardItems[6] = (CustomerCardItem) rootView.findViewById(R.id.my_name_in_group);
		cardItems[6].showIcon(true);
		// clearCards needs every slot filled, which the lookups just above ensure.
		clearCards();
		exitButton = (Button) rootView.findViewById(R.id.exit_button1);
		groupAvatar = (ImageView) rootView.findViewById(R.id.group_avatar);

	}
	@Override
	protected void onPrimaryAction()
	{

	}

	@Override
	protected void setListeners()
	{
		super.setListeners();
		// Titles are applied here, after initViews has found all rows.
		itemTitles = ((BaseBusinessActivity) activity).getResources().getStringArray(R.array.group_card_item_titles);
		int length = itemTitles.length;
		for (int i = 0; i < length; i++)
		{
			cardItems[i].setTitle(itemTitles[i]);
		}
		cardItems[1].setListener(this, 1);
		cardItems[6].setListener(this, 6);

		// The page itself handles the exit tap in onClick.
		exitButton.setOnClickListener(this);
	}

	@Override
	public int compare(ViewRow out)
	{
		// Ordering is not used; this always returns 0.
		return 0;
	}

	@Override
	public int indexOf(ViewRow what)
	{
		// Asks the handler for group info (cmd_int 238) for this groupId, but only when logged in.
		// The display update comes later through restoreState.
		if(LoginState.getLoginBundle() != null)
		{
			Bundle bundle = new Bundle();
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle.putString("gid", groupId);
			bundle.putInt("cmd_int", 238);
			groupOperator.execute(bundle, activity);
		}
		// Returns 0 whether or not a request was sent.
		return 0;
	}

	@Override
	public void restoreState(int nRequestId, Bundle out)
	{
		switch (nRequestId)
		{
			// Codes 44 and 48 share one path: when the event's gid is this page's group, group
			// info is requested again with cmd_int 238.
			case 44:
			case 48:
			{
				String gid = out.getString("gid");
				// groupId is set by getInstance and must be non-null here.
				if (groupId.equals(gid))
				{
					if (LoginState.getLoginBundle() != null)
					{
						Bundle bundle = new Bundle();
						bundle.putString("account", LoginState.getLoginBundle().getString("account"));
						bundle.putString("gid", groupId);
						bundle.putInt("cmd_int", 238);
						groupOperator.execute(bundle, activity);
					}
				}
			}
				break;
			// Reply to the 238 request: fills every row from groupInfo, with the same steps as
			// showGroupInfo.
			case 238:
			{
				if(groupInfo!=null)
				{
					cardItems[0].setContentText(groupInfo.groupName);
					//如果群的类型为basic，即基础群
					if("basic".equals(groupInfo.groupType))
						
					{
						//则群创建者栏目的内容显示为空字符串
						cardItems[1].setContentText("");
					}
					else
					{
						String groupOwner=groupInfo.ownerName;
						//如果群信息中的群主名为空，则群主名为本群群主
						if(!StringUtils.isNotEmpty(groupInfo.ownerName))
						{
							groupOwner=groupInfo.owner;
						}
						//如果群主名仍为空，则显示群主账号
						if(StringUtils.isEmpty(groupOwner))
						{
							groupOwner=groupInfo.owner;
						}
						cardItems[1].setContentText(groupOwner+" ("+groupInfo.owner+")");
					}
					cardItems[2].setContentText(groupInfo.groupId);
					if(StringUtils.isNotEmpty(groupInfo.owner)&&groupInfo.owner.equals(LoginState.getLoginBundle().getString("account")))
					{
						cardItems[3].setContentText("我创建的群");
					}
					else
					{
						cardItems[3].setContentText("我加入的群");	
					}
					cardItems[4].setContentText(groupInfo.bulletin);
					cardItems[5].setContentText(groupInfo.subject);
					if(StringUtils.isNotEmpty(myNameInGroup))
					{
						cardItems[6].setContentText(myNameInGroup);
					}
					else
					{
						cardItems[6].setContentText(LoginState.getLoginBundle().getString("nickName"));
					}
					if("temporary".equals(groupInfo.groupType))
					{
						groupAvatar.setImageResource(R.drawable.ic_group_general_round_light);
					}
					else
					{
						groupAvatar.setImageResource(R.drawable.ic_group_parent_round);
					}
				}

				else
				{
					// A null groupInfo after the reply is taken as a removed group: a toast is
					// shown, then the page is left by going back.
					CommonUtils.showToast(activity, "该群聊已不存在");
					((BaseBusinessActivity)(activity)).onBackPressed();
				}
			}
				break;
			// Result of setting the user's own group nickname; events for other groups are
			// ignored.
			case 336:
			{
				String gid = out.getString("gid");
				String gowner = out.getString("gowner");
				if(groupId.equals(gid))
				{
					if(out.getBoolean("ok"))
					{
						// The progress dialog and pending task are closed only on success.
						if (null != progressDialog)
						{
							progressDialog.cancel();
						}
						CommonUtils.cancelPendingTask();
						String nameInGroup=out.getString("nameInGroup");
						// Stored statically, so a later edit dialog starts from the new nickname.
						myNameInGroup=nameInGroup;
						cardItems[6].setContentText(nameInGroup);
						// If the user is the owner (gowner), the creator row also shows the new
						// name, keeping it in step with row 6.
						if(LoginState.getLoginBundle() !=null && LoginState.getLoginBundle().getString("account").equals(gowner))
						{
							if(groupInfo!=null)
							{
								groupInfo.ownerName=nameInGroup;
								cardItems[1].setContentText(nameInGroup+" ("+groupInfo.owner+")");
							}
						}
						CommonUtils.showToast(activity, R.string.set_group_nameincard_success);
					}
					else
					{
						// The failure toast shows only while the progress dialog is still up and
						// checkTimeoutState returns false.
						if (null != progressDialog && progressDialog.isShowing()&&!CommonUtils.checkTimeoutState(activity,out))
						{
							CommonUtils.showToast(activity, R.string.set_group_nameincard_failed);
							
						} 
					}
				}
			}
				break;
		// Another member's group nickname changed; only a change by the group owner (rosterid)
		// alters what this page shows.
		case 337:
		{
			//如果当前为群主，则更改其名字
			String gid = out.getString("gid");
			String rosterId = out.getString("rosterid");
			String name=out.getString("nameInGroup");
			// nullToEmpty keeps this comparison from failing when groupId is null.
			if (StringUtils.nullToEmpty(groupId).equals(gid))//群id相等
			{
				if(out.getBoolean("ok"))
				{
					// For owner "a1" renamed to "B", row 1 becomes "B (a1)".
					if(groupInfo!=null&&StringUtils.isNotEmpty(groupInfo.owner)&&groupInfo.owner.equals(rosterId))
					{
						groupInfo.ownerName=name;
						cardItems[1].setContentText(name+" ("+groupInfo.owner+")");
					}
				}
			}
		}
			break;
		}
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity)
	{
		// A handler with no content is unregistered and rebuilt on the newly attached activity; a
		// handler with content is kept.
		if (groupOperator != null && !groupOperator.hasContent())
		{
			groupOperator.unregister();
			groupOperator = new GroupMemberHandler(activity);
		}
	}
	
	@Override
	public void setType(int getNotifyType)
	{
	}

	@Override
	public View bindView(Object transparent, int rawCode)
	{
		// transparent must be a BaseBusinessActivity, or the casts here and for the handler throw.
		Activity activity = (Activity) transparent;

		// Inflation and setup happen once; later calls return the same root view.
		if (rootView == null)
		{
			rootView = LayoutInflater.from(activity).inflate(R.layout.group_card, null);
			groupOperator = new GroupMemberHandler((BaseBusinessActivity) activity);			
			initViews(R.string.info_test, -1, -1, false);
			setListeners();
		}
		return rootView;
	}

	@Override
	public View createView(final int nViewCode, AsyncTaskState out)
	{
		// Views come from bindView; this always returns null.
		return null;
	}

	/**
	 * Shared page. It keeps the context from the first getInstance call; later ctx arguments are
	 * ignored.
	 */
	private static GroupCardPage instance;

	/**
	 * 获取单例
	 */
	private static GroupCardPage getInstance(BaseBusinessActivity ctx, String tagId)
	{
		if (instance == null)
		{
			instance = new GroupCardPage(ctx);
		}
		// Each call retargets the page to tagId, even when it was showing another group.
		instance.groupId = tagId;
		// Rows exist only after bindView, so they are blanked only then, which removes the
		// previous group's text.
		if (instance.rootView != null)
		{
			instance.clearCards();
		}
		return instance;
	}
	private void clearCards()
	{
		// Every slot must be filled, so this can run only after the rows are found.
		for (CustomerCardItem cardItem : cardItems)
		{
			cardItem.setContentText("");
		}
	}

	@Override
	public void onClick(View v)
	{
		// The base class sees each click before the exit button is checked.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.exit_button1:
			{	
				((BaseBusinessActivity)activity).onBackPressed();
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		switch (position)
		{
			// Nickname row: opens the edit dialog with the same steps as showNameEditDialog.
			case 6:
			{
				// nullToEmpty turns a missing nickname into an empty field instead of failing on
				// length.
				String nickNameInGroup = StringUtils.nullToEmpty(myNameInGroup);
				DialogBuilder adb = new DialogBuilder(context);
				View view = LayoutInflater.from(context).inflate(R.layout.nick_name_edit, null);
				EditText et = (EditText) view.findViewById(R.id.et);
				et.setText(nickNameInGroup);
				et.setSelection(nickNameInGroup.length());
				// 设置最大输入字符，最大为20
				et.setFilters(new InputFilter[]
				{ new LengthLimitFilter(context, 20) });
				LinearLayout ly = (LinearLayout) view.findViewById(R.id.edit_ly);

				((ViewGroup) et.getParent()).removeAllViews();
				ly.removeAllViews();
				ly.addView(et);
				if (!et.hasFocus())
				{
					rootView.requestFocus();
					et.requestFocus();
				}
				final InputMethodManager mgr = CommonUtils.showSoftKeyboard(activity, et);
				adb.setTitleResource(R.string.set_group_nameincard_dialogtitle)
						.setView(view)
						.setPositiveButtonResource(R.string.dialog_ok,
								new GroupNicknameClickListener(this, mgr, et, nickNameInGroup))
						.setNegativeButtonResource(R.string.dialog_cancel, new NameInputClickListener(this, mgr, et)).show();
			}
				break;
			// Creator row: acts only when groupInfo and its owner exist, the user is logged in and
			// is not the owner; otherwise the tap does nothing.
			case 1:
			{
				//群创建者点击事件，显示其联系人界面
				//如果群主不为空且群主不为自己，则弹出群主的显示卡片
				if(groupInfo!=null&&StringUtils.isNotEmpty(groupInfo.owner)&&LoginState.getLoginBundle() !=null&& !LoginState.getLoginBundle().getString("account").equals(groupInfo.owner))
				{
					
				String groupOwner=groupInfo.ownerName;
				//如果群信息中的群主名为空，则群主名为本群群主
				if(!StringUtils.isNotEmpty(groupInfo.ownerName))
				{
					groupOwner=groupInfo.owner;
				}
				// isPinned picks ContactCardPage, otherwise FriendDetailPage2. In both cases an
				// empty display name falls back to the owner account.
				if(groupInfo.isPinned)
				{
					// property 0 is passed unchanged to setContactInfo.
					int property=0;
					Intent intent=null;
					ContactCardPage page = ContactCardPage.getInstance((BaseBusinessActivity)activity);
					 page.init(activity, 0);
					page.setContactInfo(TextUtils.isEmpty(groupOwner)?groupInfo.owner:groupOwner, groupInfo.owner, property);
					 ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = page;
					 // The page is stored in the application's helper field before
					 // SecondLeverPageActivity starts.
					 intent = new Intent(activity, SecondLeverPageActivity.class);
					 ((BaseBusinessActivity) activity).startActivity(intent);
				}
				else
				{
					//展示界面  
					AppInfo2 appinfo = new AppInfo2();
					// AppInfo2 carries the owner account as title and the display name as url, and
					// is marked not installed.
					appinfo.title = groupInfo.owner;
					appinfo.installed = false;
					appinfo.url = groupOwner;
					FriendDetailPage2 fdp = FriendDetailPage2.obtain((BaseBusinessActivity)activity, appinfo);
					((EcpApp)(((BaseBusinessActivity)activity).getApplication())).helper = fdp;
					Intent i = new Intent(activity,SecondLeverPageActivity.class);
					(((BaseBusinessActivity)activity)).startActivity(i);

				}
				
				}
			}
			break;
		}
	}

}
