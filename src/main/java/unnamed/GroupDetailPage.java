/*
 * Shows details for one group or contact. bindView inflates activity_groupfirstpage once, keeps
 * its views and creates the info and list task objects; restoreState then fills the views from the
 * static groupInfo when code 248 arrives. Entries of the PERSON category get the person panel with
 * name, subject, id and owner; every other type gets the group panel with name and manager. The
 * message checkbox sends its new state through a MessageSwitchAction, codes 46 and 283 show
 * toasts, and code 82 reloads the list for this page's account.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;

public final class GroupDetailPage extends BasePage implements
		android.view.View.OnClickListener {

	
	private ImageView backButton;

	/**
	 * Passed in by the constructor and sent as the last parameter of the reload in restoreState
	 * case 82.
	 */
	private String account = "";
	
	/**
	 * Static, so it is shared by every page; compare() clears it and restoreState case 248 reads
	 * it.
	 */
	public static GroupInfo groupInfo;
	private View groupView,memberView;
	private ImageView groupAvatar;
	private TextView groupNameText, ownerText, remarkText, memberCountText,
			inviteText, createTimeText, menuTextOne,
			menuTextTwo;
	private GroupInfoLoadHandler headManager;
	private CheckBox notifySwitch;
	/**
	 * Task used by case 82; sendOpenState uses a separate local object.
	 */
	private ClusterListTask messageManager;
	private View switchRow, remarkRow;

	public GroupDetailPage(MainFrontActivity activity,String account) {
		super(activity);
		this.account = account;
	}

	/**
	 * Ids whose backgrounds applyTheme sets, paired by index with viewTitles.
	 */
	private int[] viewIds;

	/* 底纹颜色数组 */
	private String[] viewTitles;

	/**
	 * Inflates and binds only once, with the same views and listeners that bindView sets up.
	 */
	private View initView(final Activity activity, final int nViewCode) {
	
		if (rootView == null) {
			rootView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.activity_groupfirstpage, null);
			headManager = new GroupInfoLoadHandler((MainFrontActivity) this.activity);
			messageManager = new ClusterListTask(
					(MainFrontActivity) this.activity);
			groupView = rootView.findViewById(R.id.group_photo);
			memberView = rootView.findViewById(R.id.person_info);
			backButton = (ImageView) rootView.findViewById(R.id.iv_back);
			groupAvatar = (ImageView) rootView.findViewById(R.id.headIcon);
			groupNameText = (TextView) rootView.findViewById(R.id.tv_groupName);
			ownerText = (TextView) rootView.findViewById(R.id.tv_owner);
			createTimeText = (TextView) rootView.findViewById(R.id.tv_time);
			inviteText = (TextView) rootView.findViewById(R.id.invite_text);
			memberCountText = (TextView) rootView
					.findViewById(R.id.upperCount_text);
			remarkRow = rootView.findViewById(R.id.remark_row);
			remarkText = (TextView) rootView.findViewById(R.id.Remarks_text);
			menuTextOne = (TextView) rootView
					.findViewById(R.id.groupSearch_text);
			menuTextTwo = (TextView) rootView
					.findViewById(R.id.groupRecord_text);
			notifySwitch = (CheckBox) rootView.findViewById(R.id.switch_message);
			switchRow = rootView.findViewById(R.id.switch_row);
			// onClick handles back and checkbox clicks. invite_text and switch_row clicks reach it
			// too but match no case.
			backButton.setOnClickListener(this);
			inviteText.setOnClickListener(this);		
			notifySwitch.setOnClickListener(this);
			switchRow.setOnClickListener(this);
		
		}
		return rootView;
	}
	
	/**
	 * 发送开启状态
	 * @param open 开启状态
	 */
	private void sendOpenState(boolean open){
		// 发起消息免打扰
        if(LoginState.getLoginBundle()!=null && groupInfo!=null){
        	// Runs only when logged in and groupInfo is set. Each call builds a new
        	// MessageSwitchAction, and this local name hides the messageManager field.
        	final MessageSwitchAction messageManager = new MessageSwitchAction(
    				(MainFrontActivity) activity);
        	Bundle bndData= new Bundle();
    		//保存用户相关信息
    		bndData.putString("user_id", LoginState.getLoginBundle().getString("account"));
    		bndData.putString("groupId", groupInfo.groupId);
    		// open is the checkbox's new state, sent with the user account and the group id.
    		bndData.putBoolean("open", open);
    		messageManager.onData(bndData);
       }
	}
	
/**
 * Needs the login bundle, since SkinManager is looked up per account.
 */
private void applyTheme() {
		
		SkinManager sm = SkinManager.getInstance(context, LoginState
				.getLoginBundle().getString("account"));
		// 当前页面尚未缓存当前皮肤时才刷新背景
		boolean shouldRefresh = !(sm.skinCache.containsKey(this) && sm.skinCache.get(this)
						.equals(sm.getCurrentSkin()));

		// Repaints unless the cache already maps this page to the current skin: cached "x" with
		// current "x" skips, while current "y" repaints.
		if (shouldRefresh) {

			viewIds = new int[] { R.id.im_group_title_layout, R.id.remark_row,
					R.id.leagensearch_text, R.id.leagenrecord_text,
					R.id.group_search_bar_layout, R.id.search_et,
					R.id.viewMembers_text };
			// cluster_title_bg must hold at least as many entries as viewIds (seven), or the loop
			// reads past its end.
			viewTitles = context.getResources().getStringArray(
					R.array.cluster_title_bg);

			if ((viewIds != null) && (viewTitles != null)) {
				int length = viewIds.length;
				SkinManager sm_real = SkinManager.getInstance(context,
						LoginState.getLoginBundle().getString("account"));
				String current = sm_real.getCurrentSkin();
				for (int i = 0; i < length; i++) {
					// Each id must exist in rootView, or the background call runs on null.
					View view = rootView.findViewById(viewIds[i]);
					Drawable drawable = SkinManager.getInstance(context,
							LoginState.getLoginBundle().getString("account"))
							.getDrawable2(viewTitles[i], current);
					view.setBackgroundDrawable(drawable);
				}
				// Recording the skin makes the next call skip until the skin changes.
				SkinManager.getInstance(context,
						LoginState.getLoginBundle().getString("account"))
						.cacheCurrentSkin(this);
			}
		}
	}
	/**
	 * Rebinds the views and listeners from an existing rootView without inflating, so rootView
	 * must already be set.
	 */
	private void bindViews() {
		groupView = rootView.findViewById(R.id.group_photo);
		memberView = rootView.findViewById(R.id.person_info);
		backButton = (ImageView) rootView.findViewById(R.id.iv_back);
		groupAvatar = (ImageView) rootView.findViewById(R.id.headIcon);
		groupNameText = (TextView) rootView.findViewById(R.id.tv_groupName);
		ownerText = (TextView) rootView.findViewById(R.id.tv_owner);
		createTimeText = (TextView) rootView.findViewById(R.id.tv_time);
		inviteText = (TextView) rootView.findViewById(R.id.invite_text);
		memberCountText = (TextView) rootView.findViewById(R.id.upperCount_text);
		remarkRow = rootView.findViewById(R.id.remark_row);
		remarkText = (TextView) rootView.findViewById(R.id.Remarks_text);
		menuTextOne = (TextView) rootView.findViewById(R.id.groupSearch_text);
		menuTextTwo = (TextView) rootView.findViewById(R.id.groupRecord_text);
		notifySwitch = (CheckBox) rootView.findViewById(R.id.switch_message);
		switchRow = rootView.findViewById(R.id.switch_row);
		backButton.setOnClickListener(this);
		inviteText.setOnClickListener(this);
		notifySwitch.setOnClickListener(this);
		switchRow.setOnClickListener(this);
	}
	/**
	 * Needs a non-null groupInfo; the same steps run in restoreState case 248.
	 */
	private void refreshGroupInfo() {
		// PERSON entries show the member panel with name, optional subject, id and owner.
		if (ContactCategory.PERSON.getValue().equals(groupInfo.groupType)) {
			memberView.setVisibility(View.VISIBLE);
			groupView.setVisibility(View.GONE);
			groupNameText.setText(groupInfo.groupName);
			remarkRow.setVisibility(View.VISIBLE);
			// An empty subject hides remarkText.
			if (!TextUtils.isEmpty(groupInfo.subject)) {
				remarkText.setVisibility(View.VISIBLE);
				remarkText.setText(groupInfo.subject);
			} else {
				remarkText.setVisibility(View.GONE);
			}
			ownerText.setText(((MainFrontActivity)activity).getString(R.string.uid) + groupInfo.groupId);
			createTimeText.setText(((MainFrontActivity)activity).getString(R.string.group_owner) + groupInfo.owner);
			menuTextOne.setText(((MainFrontActivity)activity).getString(R.string.postbar_subscribe));
			menuTextTwo.setText(((MainFrontActivity)activity).getString(R.string.back_auth));
			// groupStatus drives the checkbox: "0" unchecks it, any other integer checks it, and
			// null or empty checks it. Non-numeric text throws NumberFormatException.
			String status = groupInfo.groupStatus;
			if (!TextUtils.isEmpty(status)) {
				int sta = Integer.parseInt(status);
				notifySwitch.setChecked(sta != 0);

			} else {
				notifySwitch.setChecked(true);
			}
		} else {
			// Other types hide the remark row and show the name and manager in the group panel.
			memberView.setVisibility(View.GONE);
			groupView.setVisibility(View.VISIBLE);
			inviteText.setText(((MainFrontActivity)activity).getString(R.string.group_reset_groupname) + groupInfo.groupName);
			remarkText.setVisibility(View.GONE);
			memberCountText.setText(((MainFrontActivity)activity).getString(R.string.tv_discussion_manager) + groupInfo.owner);
			remarkRow.setVisibility(View.GONE);
			menuTextOne.setText(((MainFrontActivity)activity).getString(R.string.add_discuss));
			menuTextTwo.setText(((MainFrontActivity)activity).getString(R.string.delete_discuss));
			String status = groupInfo.groupStatus;
			if (!TextUtils.isEmpty(status)) {
				int sta = Integer.parseInt(status);
				notifySwitch.setChecked(sta != 0 ? true : false);
			} else {
				notifySwitch.setChecked(true);
			}
		}
	}

	@Override
	public void restoreState(int nRequestId, Bundle out) {

		switch (nRequestId) {

		// Group info loaded: redraws from groupInfo, and skips the redraw when it is null.
		case 248:
			AppLog.logWtf("查询讨论组资料成功");
			if(groupInfo!=null){
				if (ContactCategory.PERSON.getValue().equals(groupInfo.groupType)) {
					memberView.setVisibility(View.VISIBLE);
					groupView.setVisibility(View.GONE);
					groupNameText.setText(groupInfo.groupName);
					remarkRow.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(groupInfo.subject)) {
						remarkText.setVisibility(View.VISIBLE);
						remarkText.setText(groupInfo.subject);
					} else {
						remarkText.setVisibility(View.GONE);
					}
					ownerText.setText(((MainFrontActivity)activity).getString(R.string.uid) + groupInfo.groupId);
					createTimeText.setText(((MainFrontActivity)activity).getString(R.string.group_owner) + groupInfo.owner);
					menuTextOne.setText(((MainFrontActivity)activity).getString(R.string.postbar_subscribe));
					menuTextTwo.setText(((MainFrontActivity)activity).getString(R.string.back_auth));
					String status = groupInfo.groupStatus;
					if (!TextUtils.isEmpty(status)) {
						int sta = Integer.parseInt(status);
						notifySwitch.setChecked(sta != 0);

					} else {
						notifySwitch.setChecked(true);
					}
				} else {
					memberView.setVisibility(View.GONE);
					groupView.setVisibility(View.VISIBLE);
					inviteText.setText(((MainFrontActivity)activity).getString(R.string.group_reset_groupname) + groupInfo.groupName);
					remarkText.setVisibility(View.GONE);
					memberCountText.setText(((MainFrontActivity)activity).getString(R.string.tv_discussion_manager) + groupInfo.owner);
					remarkRow.setVisibility(View.GONE);
					menuTextOne.setText(((MainFrontActivity)activity).getString(R.string.add_discuss));
					menuTextTwo.setText(((MainFrontActivity)activity).getString(R.string.delete_discuss));
					String status = groupInfo.groupStatus;
					if (!TextUtils.isEmpty(status)) {
						int sta = Integer.parseInt(status);
						notifySwitch.setChecked(sta != 0 ? true : false);
					} else {
						notifySwitch.setChecked(true);
					}
				}
			}
			break;
		// Leaving the group succeeded: a toast is shown, then the page goes back.
		case 46:
			Toast.makeText(context, "退出群成功!", Toast.LENGTH_LONG).show();
			((MainFrontActivity)activity).onBackPressed();
			break;
		// Message setting saved: shows a toast only.
		case 283:
				Toast.makeText(context, "设置群消息成功!", Toast.LENGTH_LONG).show();
			break;
		// Member download finished: asks the list task to reload with the login account and this
		// page's account; onData gets no bundle.
		case 82:
			AppLog.logWtf("收到群成员下载完成的消息执行刷新");
			messageManager.setParams(251, LoginState
					.getLoginBundle().getString("account"), account);
			messageManager.onData(null);
			break;
		default:
			break;
		}

	}

	@Override
	public int compare(ViewRow out) {
		// Clears the shared groupInfo, so later 248 redraws skip until it is set again; always
		// returns 0.
		groupInfo = null;
		return 0;
	}

	@Override
	public int indexOf(ViewRow keys) {
		LoginState.getLoginBundle();
		return 0;
	}

	@Override
	public View createView(int nViewCode, AsyncTaskState out) {
		// Always returns null; views come from bindView.
		return null;
	}

	@Override
	public View bindView(Object page, int nViewCode) {
		// Inflation and binding happen once; later calls return the same root.
		if (rootView == null) {
			rootView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.activity_groupfirstpage, null);
			headManager = new GroupInfoLoadHandler((MainFrontActivity) activity);
			messageManager = new ClusterListTask(
					(MainFrontActivity) activity);
			groupView = rootView.findViewById(R.id.group_photo);
			memberView = rootView.findViewById(R.id.person_info);
			backButton = (ImageView) rootView.findViewById(R.id.iv_back);
			groupAvatar = (ImageView) rootView.findViewById(R.id.headIcon);
			groupNameText = (TextView) rootView.findViewById(R.id.tv_groupName);
			ownerText = (TextView) rootView.findViewById(R.id.tv_owner);
			createTimeText = (TextView) rootView.findViewById(R.id.tv_time);
			inviteText = (TextView) rootView.findViewById(R.id.invite_text);
			memberCountText = (TextView) rootView
					.findViewById(R.id.upperCount_text);
			remarkRow = rootView.findViewById(R.id.remark_row);
			remarkText = (TextView) rootView.findViewById(R.id.Remarks_text);
			menuTextOne = (TextView) rootView
					.findViewById(R.id.groupSearch_text);
			menuTextTwo = (TextView) rootView
					.findViewById(R.id.groupRecord_text);
			notifySwitch = (CheckBox) rootView.findViewById(R.id.switch_message);
			switchRow = rootView.findViewById(R.id.switch_row);
			backButton.setOnClickListener(this);
			inviteText.setOnClickListener(this);
			notifySwitch.setOnClickListener(this);
			switchRow.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void setType(int type) {

	}

	

	@Override
	public void onClick(View v) {
		boolean isChecked;
		switch (v.getId()) {
		case R.id.iv_back:
			((MainFrontActivity)activity).onBackPressed();
			break;
		case R.id.switch_message:
			// A CheckBox flips its state before its click listener runs, so isChecked is the new
			// state that gets sent.
			isChecked = notifySwitch.isChecked();
			sendOpenState(isChecked);
			break;
		default:
			break;
		}
	}

}
