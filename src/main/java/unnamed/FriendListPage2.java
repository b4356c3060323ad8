/*
 * A single shared page that lists accounts, either a supplied list or up to five random
 * recommendations, and fills in circular avatars for rows that lack one. From this page the user
 * opens contact or detail pages, sends friend requests or sends invitations. show() creates or
 * reuses the one instance and swaps its displayList. The first bindView builds the views through
 * createContentView, initViews and setListeners, then refreshList fills the adapter. Requests
 * reach the activity through dispatchMessage with a timeout registration, and restoreState handles
 * the results by message number: it closes the matching progress dialog, updates rows or avatars
 * and shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

public final class FriendListPage2 extends BaseTitlePage implements
		AdapterView.OnItemClickListener, PageCallback {

	/**
	 * First visible row and number of visible rows, written by RosterScrollListener2.onScroll and
	 * read when choosing which avatars to load.
	 */
	int firstVisible;
	int visibleCount;
	public static final int TYPE_STRANGER = 2;
	public static final int TYPE_FRIEND = 1;
	// 分组selectList
	ArrayList<ContactItem> selectedGroups = new ArrayList();
	/**
	 * 已选分组id列表
	 */
	ArrayList<String> selectedGroupIds = new ArrayList();
	/**
	 * Adapter for the group picker, created once in createContentView and reused by every picker
	 * dialog.
	 */
	GridItemAdapter groupAdapter;
	/**
	 * Kept so compare and restoreState case 59 can dismiss it; each new friend request overwrites
	 * it.
	 */
	ProgressDialog addFriendDialog;// 添加好友对话框

	private TextView refreshLink;
	private ProgressDialog inviteDialog;// 邀请注册对话框

	private LinearLayout emptyView;

	private ListView listView;

	/**
	 * Its items list is replaced wholesale by refreshList and loadRandomRecommend, and is searched
	 * by title when avatar data arrives.
	 */
	LinearItemListAdapter rosterAdapter;

	private QueryAccountAction friendRequester;
	/**
	 * Static, so it is shared by every instance. While it is non-null, a row click sends an
	 * invitation instead of a friend request; isVisible sets it back to null.
	 */
	public static ArrayList recommendList;
	private ArrayList displayList;// 当前显示的列表
	/**
	 * Row of the latest friend request; restoreState case 59 marks this row as checked on success.
	 */
	private int pendingPosition;

	private static FriendListPage2 instance;

	/**
	 * Returns the single page, creating it on the first call. The new list reaches the adapter at
	 * once only if the view already exists; otherwise createContentView applies it when the view
	 * is first built.
	 */
	public static FriendListPage2 show(MainFrontActivity activity,
			ArrayList displayList) {
		if (instance == null)
			instance = new FriendListPage2(activity);
		instance.displayList = displayList;
		// 直接刷新list
		if (instance.rootView != null) {
			instance.refreshList();
		}
		return instance;
	}

	/**
	 * 打开好友详情
	 * 
	 * @param info
	 */
	private void openFriendDetail(AppInfo2 info) {
		BaseBusinessActivity ui = (BaseBusinessActivity) activity;
		FriendDetailPage page = FriendDetailPage.update((MainFrontActivity) ui,
				info);
		ui.showPage(page, 0);

	}

	/**
	 * 获取好友名片页面
	 * 
	 * @param info
	 */
	private void openContactPage(AppInfo2 info) {
		ContactCardPage page = ContactCardPage
				.getInstance((MainFrontActivity) activity);
	}

	/**
	 * 邀请注册
	 * 
	 * @param account
	 */
	private void inviteRegister(String account) {
		// Does nothing unless a user is logged in. The bundle carries the one target account in a
		// list plus the sender's nick name and account, and the invitation text built from those
		// two goes under file_url.
		if (LoginState.getLoginBundle() != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("message_id", -1);
			ArrayList<String> numbers = new ArrayList<String>();
			numbers.add(account);
			bundle.putStringArrayList("ecpNumber_array", numbers);
			bundle.putString("nickName", LoginState.getLoginBundle()
					.getString("nickName"));
			bundle.putString("account", LoginState.getLoginBundle()
					.getString("account"));
			String content = ((BaseBusinessActivity) activity).getString(
					R.string.text_hope_invite_you2,
					LoginState.getLoginBundle().getString("nickName"),
					LoginState.getLoginBundle().getString("account"));
			bundle.putString("file_type", "message/sms");
			bundle.putString("file_id", "");
			bundle.putString("file_url", content);
			bundle.putBoolean("opr", true);
			// A clone is registered with the timeout helper under 50, the same number restoreState
			// handles for the invitation result, and the original is then dispatched as 127.
			CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity,
					50, (Bundle) bundle.clone());
			((MainFrontActivity) activity).dispatchMessage(127, bundle);
			inviteDialog = CommonUtils.showProgressDialog(
					((BaseBusinessActivity) activity).getString(
							R.string.common_dialog_up_loading_data,
							((BaseBusinessActivity) activity)
									.getString(R.string.common_send)),
					activity);
		}
	}

	/**
	 * 执行添加好友操作
	 */
	private void showAddFriendDialog(final String account, String nickName) {
		final DialogBuilder builder = new DialogBuilder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View addDialog = inflater.inflate(R.layout.add_friend_dialog, null);
		TextView nickNameTitle = (TextView) addDialog
				.findViewById(R.id.tv_add_friend_dialog_title);
		final TextView groupText = (TextView) addDialog
				.findViewById(R.id.tv_add_friend_dialog_group_select);
		final EditText remarkText = (EditText) addDialog
				.findViewById(R.id.et_add_friend_dialog_remark);
		RelativeLayout layout = (RelativeLayout) addDialog
				.findViewById(R.id.rl_add_friend_dialog_group_select);
		builder.setView(addDialog);
		builder.setTitle(context
				.getString(R.string.add_contact_title));
		nickNameTitle.setText(context.getString(R.string.add_contact_title_nickname,account));
		// One flag per group position, shared with every picker opened from this dialog, so
		// earlier check marks reappear when the picker is reopened.
		final boolean[] checked = new boolean[GridItemAdapter.items.size()];
		layout.setOnClickListener(new GroupPickerClickListener5(this, groupText,checked));

		remarkText.setText(nickName);
		// Remark input is capped with LengthLimitFilter set to 16.
		remarkText.setFilters(new InputFilter[]{new LengthLimitFilter(context,
				16)});

		builder.setPositiveButton(
				context.getString(R.string.common_confirm),
				new AddFriendClickListener(this, account))
				.setNegativeButton(
						context.getString(R.string.common_cancel),
						new CancelClickListener7(this))
				.create();
		builder.show();
		// Cancelling this dialog clears selectedGroups through ClearOnCancelListener4.
		builder.setOnCancelListener(new ClearOnCancelListener4(this));
	}

	private static void handleGroups(ArrayList groups) {
	}

	private static void handleGroupsFor(FriendListPage2 page, ArrayList groups) {
	}

	

	/**
	 * 更新list
	 */
	private void refreshList() {
		// A non-empty list is swapped into the adapter and avatars are requested for the visible
		// window. A null or empty list shows the empty view and sends cmd_int 125 through
		// friendRequester; restoreState case 125 later loads recommendations once recommendList is
		// filled.
		if (displayList != null && displayList.size() > 0) {
			// The old list is cleared only when it is a different object; clearing displayList
			// itself would wipe the data just being assigned.
			if (rosterAdapter.items != null && rosterAdapter.items != displayList) {
				rosterAdapter.items.clear();
			}
			rosterAdapter.items = displayList;
			rosterAdapter.notifyDataSetChanged();
			// 收集可视范围内头像为空的账号
			int startPos = firstVisible;
			// The window spans 11 rows from firstVisible, capped at the adapter count. For
			// example, firstVisible 5 with 12 rows gives 16 ≥ 12, so rows 5 to 11 are checked.
			int endPos = firstVisible
					+ 11 >= rosterAdapter
					.getCount() ? rosterAdapter.getCount() : firstVisible
					+ 11;
			ArrayList needInfo = new ArrayList();
			for (int i = startPos; i < endPos; i++) {
				AppInfo2 info = rosterAdapter.getItemAt(i);
				if (info.icon == null) {
					needInfo.add(info.title);
				}
			}
			if (needInfo.size() > 0) {
				loadAvatars(needInfo);
			}
			emptyView.setVisibility(View.GONE);
		} else {
			rosterAdapter.notifyDataSetChanged();
			emptyView.setVisibility(View.VISIBLE);

			Bundle bundle = new Bundle();
			// Reads the account without a null check, so this branch assumes a logged-in user.
			bundle.putString("account", LoginState.getLoginBundle()
					.getString("account"));
			bundle.putInt("cmd_int", 125);
			friendRequester.onData(bundle);
		}
	}

	/**
	 * Builds the view only once and returns the cached rootView afterwards. Order matters:
	 * friendRequester and groupAdapter must exist, initViews must create rosterAdapter, and
	 * setListeners must attach the list listeners before refreshList uses them.
	 */
	private View createContentView(Activity activity, int orientation) {
		if (this.rootView == null) {
			this.rootView = LayoutInflater.from(context).inflate(
					R.layout.ecp_yl_contact_list_detail, null);
			friendRequester = new QueryAccountAction
					((MainFrontActivity) activity);
			groupAdapter = new GridItemAdapter(context);
			initViews(R.string.ecp_yl_entrance_contact, -1, -1, false);
			setListeners();
			refreshList();
		}
		return rootView;
	}

	/**
	 * 验证框
	 */
	private void showFriendVerifyDialog() {
		DialogBuilder builder = new DialogBuilder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View verifyDialog = inflater.inflate(
				R.layout.ecp_v4_frient_verify_dialog, null);
		final EditText editText = (EditText) verifyDialog
				.findViewById(R.id.frient_verify_dialog_edittext);
		// The keyboard is shown before the dialog is built. Both buttons receive the same
		// InputMethodManager and EditText so that either one can hide the keyboard.
		final InputMethodManager imm = CommonUtils.showSoftKeyboard(
				activity, editText);
		builder.setTitle("\u5bf9\u65b9\u542f\u7528\u4e86\u670b\u53cb\u9a8c\u8bc1")
				.setView(verifyDialog)
				.setMessage("\u4f60\u9700\u8981\u53d1\u9001\u9a8c\u8bc1\u7533\u8bf7\uff0c\u5bf9\u65b9\u901a\u8fc7\u540e\u4f60\u624d\u80fd\u52a0\u5176\u4e3a\u597d\u53cb")
				.setPositiveButtonResource(
						R.string.common_confirm,
						new SendVerifyClickListener(this, imm,
								editText))
				.setNegativeButtonResource(R.string.common_cancel,
						new HideKeyboardClickListener(this, imm, editText))
				.show();
	}

	/**
	 * 刷新可视区域响应事件
	 */
	private void updateVisibleHeads() {
		// 收集可视范围内头像为空的账号
		int startPos = firstVisible;
		int endPos = firstVisible
				+ 11 >= rosterAdapter
				.getCount() ? rosterAdapter.getCount() : firstVisible
				+ 11;
		ArrayList needInfo = new ArrayList();
		for (int i = startPos; i < endPos; i++) {
			AppInfo2 info = rosterAdapter.getItemAt(i);
			if (info.icon == null) {
				needInfo.add(info.title);
			}
		}
		if (needInfo.size() > 0) {
			loadAvatars(needInfo);
		}
	}

	/**
	 * Loads each account's avatar into the row of that title, cropped to a circle, as AddFriendPage
	 * does.
	 */
	void loadAvatars(ArrayList accounts) {
		// Each account gets its own Handler. When an image arrives, the first row whose title
		// equals that account gets the bitmap cropped to a circle, and the list is redrawn. A null
		// bitmap, or a null adapter list, is ignored.
		for (final String account : (ArrayList<String>) accounts) {
			ImageCache.loadImageByUrl(account, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.obj != null && rosterAdapter.items != null) {
						for (AppInfo2 info : (ArrayList<AppInfo2>) rosterAdapter.items) {
							if (account.equals(info.title)) {
								info.icon = new BitmapDrawable(CommonUtils.cropToCircle((Bitmap) msg.obj));
								break;
							}
						}
						rosterAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	// 加载随机5个推荐好友邀请
	private void loadRandomRecommend() {
		// Picks min(5, size) distinct indices by retrying repeats: the counter steps back whenever
		// an index was already drawn, so with 3 recommendations all 3 are chosen in random order.
		// Each chosen FileInfo becomes an AppInfo2, with its name as the title and its md5 as the
		// url. displayList is replaced, not appended to.
		if (recommendList != null && recommendList.size() > 0) {
			// 随机取5个
			int maxNum = recommendList.size() > 5 ? 5
					: recommendList.size();
			ArrayList<Integer> indices = new ArrayList<Integer>();
			displayList = new ArrayList();
			for (int i = 0; i < maxNum; i++) {
				int index = (int) (Math.random() * recommendList.size());
				if (!indices.contains(index)) {
					indices.add(index);
				} else {
					i--;
				}

			}

			for (Integer num : indices) {
				FileInfo fileInfo = (FileInfo) recommendList
						.get(num.intValue());
				AppInfo2 appInfo = new AppInfo2();
				appInfo.selected = true;
				appInfo.title = fileInfo.name;
				appInfo.url = fileInfo.md5;
				appInfo.installed = true;
				displayList.add(appInfo);
			}

			rosterAdapter.items = displayList;
			rosterAdapter.notifyDataSetChanged();
		}
	}

	private FriendListPage2(MainFrontActivity mainActivty) {
		super(mainActivty);
	}

	/**
	 * Used here only to dismiss a pending add-friend progress dialog; it always returns 0.
	 */
	@Override
	public int compare(ViewRow vo) {
		if (addFriendDialog != null) {
			addFriendDialog.dismiss();
		}
		return 0;
	}

	@Override
	public void onItemClick(int position) {
		if (LoginState.getLoginBundle() != null
				&& (rosterAdapter.items != null || rosterAdapter.items.size() <= position)) {
			AppLog.logWtf("addRoster onClick : " + position);
			pendingPosition = position;
			AppInfo2 info = (AppInfo2) rosterAdapter.items.get(position);
			if (recommendList != null) {
				inviteRegister(info.title);
			} else if (LoginState.getLoginBundle().getString("account")
					.equals(info.title)) {
				CommonUtils.showToast(activity,
						R.string.add_contact_toast_add_yourselt);
			} else {
				String account = info.title;
				if (LoginState.getLoginBundle() != null) {
					String master = LoginState.getLoginBundle().getString("account");
					if (account.equals(master)) {
						CommonUtils.showToast(context,
								R.string.add_contact_toast_add_yourselt);
					} else {
						Bundle params = new Bundle();
						params.putString("account", master);
						params.putString("arid", account);
						params.putString("type", "0");
						params.putString("ecp_account", account);
						CommonUtils.sendTimeoutMessage(
								(BaseBusinessActivity) activity, 59,
								(Bundle) params.clone());
						((MainFrontActivity) activity).dispatchMessage(115, params);
						addFriendDialog = CommonUtils.showProgressDialog(
								context.getString(R.string.common_dialog_up_loading_data,
										context.getString(R.string.add_friend_upload_data)),
								context);
					}
				}
			}
		}
	}

	@Override
	public int indexOf(ViewRow vo) {
		// Redraws the list when given a FriendDetailPage; returns 0 in every case.
		if (vo instanceof FriendDetailPage) {
			rosterAdapter.notifyDataSetChanged();
		}
		LoginState.getLoginBundle();
		return 0;
	}

	@Override
	public View createView(int width, AsyncTaskState source) {
		return null;
	}

	@Override
	public View bindView(Object host, int orientation) {
		return createContentView((Activity) host, orientation);
	}

	@Override
	public void onActivityAttached(
			BaseBusinessActivity activity) {
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// The underlined refresh link reloads up to five random recommendations.
		case R.id.contact_data_sync_path:
			loadRandomRecommend();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isVisible() {
		if (recommendList != null) {
			recommendList = null;
		}
		if (rosterAdapter.items != null) {
			rosterAdapter.items.clear();
		}
		if (rosterAdapter != null) {
			rosterAdapter.notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppInfo2 info = rosterAdapter.getItemAt(position);
		if (info != null) {

			// Rows marked checked, for example after a successful friend request, open the contact
			// card page; all other rows open the friend detail page.
			if (info.checked) {
				/* 名片信息 */
				openContactPage(info);
			} else {
				/* 陌生人信息展示 */
				openFriendDetail(info);
			}

		}
	}

	@Override
	protected void onPrimaryAction() {
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		// Clearing the singleton makes the next show() build a fresh page with a new view.
		instance = null;
	}

	@Override
	public void setType(int index) {
	}

	@Override
	protected void initViews(int titleResId, int primaryIconId,
			int extraIconId, boolean hasIcon) {
		// Must run after rootView is inflated; it creates rosterAdapter, which refreshList and the
		// list listeners depend on.
		super.initViews(titleResId, primaryIconId, extraIconId, hasIcon);

		// ui初始化
		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty);
		refreshLink = (TextView) rootView
				.findViewById(R.id.contact_data_sync_path);
		refreshLink.setOnClickListener(this);
		// 下划线
		refreshLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		listView = (ListView) rootView.findViewById(R.id.listview);

		rosterAdapter = new LinearItemListAdapter(context,
				this);
		listView.setAdapter(rosterAdapter);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new RosterScrollListener2(this));
	}

	@Override
	public void restoreState(int what, Bundle params) {

		switch (what) {
		case 35: {
			// On success, the first row whose title equals the returned account gets the bytes
			// decoded at 48 by 48 and cropped to a circle. Without bytes that row keeps its icon,
			// but the search still stops at it.
			boolean isSucess = params.getBoolean("ok");
			if (isSucess) {
				if (rosterAdapter.items != null) {
					String number = params
							.getString("account");
					for (AppInfo2 info : (ArrayList<AppInfo2>) rosterAdapter.items) {
						if (!StringUtils.isEmpty(number)
								&& number.equals(info.title)) {
							byte bt[] = params.getByteArray("img_blob_bt");
							if (bt != null) {
								Bitmap bmp = CommonUtils.decodeSampledBytes(bt,
										48, 48);
								bmp = CommonUtils.cropToCircle(bmp);
								info.icon = new BitmapDrawable(bmp);
							}
							break;
						}
					}
					// 刷新对应的view
					rosterAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
			break;
		case 50: {
			boolean isSucess = params.getBoolean("ok");
			if (isSucess) {
				if (null != inviteDialog) {
					inviteDialog.cancel();
				}
				// Success cancels the pending timeout task. On failure, a toast appears only if
				// the dialog was still showing and checkTimeoutState did not report a timeout.
				CommonUtils.cancelPendingTask();
				CommonUtils.showToast(activity,
						R.string.ecp_v4_msg_send_success);
			} else {
				if (inviteDialog != null && inviteDialog.isShowing()) {
					inviteDialog.cancel();
					boolean isTimeout = CommonUtils.checkTimeoutState(activity,params);
					if(!isTimeout){
						CommonUtils.showToast(
							activity,
							((BaseBusinessActivity) activity).getString(
									R.string.common_dialog_network_fail,
									((BaseBusinessActivity) activity)
											.getString(R.string.common_send)));
					}
				}
			}
		}
			break;
		case 59: {
			boolean ok = params.getBoolean("ok");
			if (ok) {
				if (addFriendDialog != null)
					addFriendDialog.dismiss();
				CommonUtils.cancelPendingTask();
				CommonUtils.showToast(context, "\u597d\u53cb\u6dfb\u52a0\u6210\u529f");
				AppLog.logWtf("\u6dfb\u52a0\u597d\u53cb\u6210\u529f: " + params);
				// The row at pendingPosition is marked as a friend only if the list still has that
				// many entries. The contacts page is refreshed only once its view exists.
				if (rosterAdapter.items != null && rosterAdapter.items.size() > pendingPosition) {
					AppInfo2 pendingInfo = (AppInfo2) rosterAdapter.items.get(pendingPosition);
					pendingInfo.checked = true;
					rosterAdapter.notifyDataSetChanged();
					
					// 刷新好友分组列表
					YLAllContactsPage page = YLAllContactsPage.getInstence((MainFrontActivity) activity);
					if (page.getRootView() != null) {
						page.refresh(null, null, 59);
					}
				}
			} else {
				if (null != addFriendDialog && addFriendDialog.isShowing()) {
					addFriendDialog.dismiss();
					boolean isTimeout = CommonUtils.checkTimeoutState(activity, params);
					if(!isTimeout){
						// The failure code arrives as a string. 404, 408 and 409 get their own
						// toasts and any other code gets the generic one; parseInt throws if the
						// code is missing or not a number.
						int code = Integer.parseInt(params.getString("code"));
						switch (code) {
						case 404:
							CommonUtils.showToast(context, "\u8be5\u597d\u53cb\u4e0d\u5b58\u5728");
							break;
						default:
							CommonUtils.showToast(context, "\u597d\u53cb\u6dfb\u52a0\u5931\u8d25");
							break;
						case 408:
							CommonUtils.showToast(context, "\u597d\u53cb\u6dfb\u52a0\u8d85\u65f6\u5931\u8d25");
							break;
						case 409:
							CommonUtils.showToast(context, "\u597d\u53cb\u5df2\u8fbe\u5230\u6700\u5927\u4e0a\u9650");
							break;
						}
					}
				}
			}
		}
			break;
		case 125:
			// Only loads recommendations once recommendList has entries.
			if (recommendList != null && recommendList.size() > 0) {
				loadRandomRecommend();
			}
			break;
		default:
			break;
		}
	}
}
