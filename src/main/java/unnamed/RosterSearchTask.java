/*
 * Same flow as the detailed search, but over followee results. Each hit's account, name, nickname
 * and number go into parallel arrays in the caller's Bundle, with a flag for whether that account
 * is already stored for the searching user. The filled Bundle itself becomes the
 * RosterSearchResult.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.RosterContactInfo;

/**
 * 好友搜索
 *
 */
public final class RosterSearchTask extends Task {

	public static final int TASK_ID = -65568;

	private EcpContactSync rosterStore;//联系人存储
	
	private UserListXmlHandler2 rosterList;//好友列表
	
	private Bundle args;

	public RosterSearchTask(KernelService mgr, SearchFolloweesCommand cmd, Bundle args) {//搜索好友命令
		super(TASK_ID);

		rosterStore = new EcpContactSync(mgr);

		rosterList = cmd.followeeResult;

		this.args = args;
	}

	@Override
	public final void execute() {
		String account = args.getString("account");

		// Index i of every array refers to the same user, in list order.
		String[] ecpAccounts = new String[rosterList.users.size()];
		String[] userNames = new String[rosterList.users.size()];
		String[] nickNames = new String[rosterList.users.size()];
		String[] ecpNumber = new String[rosterList.users.size()];
		boolean[] isRoster = new boolean[rosterList.users.size()];

		/*
		 * 同时判断搜索到的好友是否已经在通讯录里。
		 */
		int iCount = 0;

		for (RosterContactInfo userInfo : (ArrayList<RosterContactInfo>) rosterList.users) {
			String ecpAccount = userInfo.ecpAccount;
			ecpAccounts[iCount] = ecpAccount;
			userNames[iCount] = userInfo.name;
			nickNames[iCount] = userInfo.nickName;
			ecpNumber[iCount] = userInfo.ecpNumber;

			// Only non-empty accounts are checked against the store; the rest are flagged false.
			if (StringUtils.isNotEmpty(ecpAccount)) {
				isRoster[iCount] = rosterStore.containsEcpAccount(
					account, ecpAccount);
			} else {
				isRoster[iCount] = false;
			}

			iCount++;
		}

		int rosterSize = rosterList.users != null ? rosterList.users.size() : 0;

		// The keys match the detailed search, except that nickname_array and number_array take the
		// place of dispname_array and businessTel_array.
		args.putInt("search_roster_size", rosterSize);

		args.putStringArray("account_array", ecpAccounts);

		args.putStringArray("name_array", userNames);
		
		args.putStringArray("nickname_array", nickNames);
		
		args.putStringArray("number_array", ecpNumber);

		args.putBooleanArray("isRoter_array", isRoster);

		RosterSearchResult result = new RosterSearchResult(this, args);

		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void refreshContent() {
		// clear() acts on the same object that the supplying command still references.
		rosterList.clear();
		rosterList = null;
		super.refreshContent();
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}

}
