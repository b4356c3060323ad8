/*
 * Flattens parsed roster search hits into parallel arrays in the caller's Bundle. For each hit it
 * marks whether that account already exists for the searching account. The Bundle passed in is
 * filled in place, then wrapped in a RosterDetailSearchResult and submitted at wake-up priority.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.RosterContactInfo;

/**
 * 好友详细搜索
 *
 */
public final class RosterDetailSearchTask extends Task {

	public static final int TASK_ID = -65568;

	private EcpContactSync rosterStore;
	
	private RosterInfoXmlHandler rosterList;
	
	private Bundle args;

	public RosterDetailSearchTask(KernelService mgr, SearchRosterCommand cmd, Bundle args) {//搜索好友详细信息命令
		super(0);

		rosterStore = new EcpContactSync(mgr);

		rosterList = cmd.rosterResult;

		this.args = args;
	}

	@Override
	public final void execute() {
		String account = args.getString("account");

		// All five arrays share one index, so position i in each describes the same hit.
		String[] ecpAccounts = new String[rosterList.rosters.size()];
		String[] userNames = new String[rosterList.rosters.size()];
		String[] displayNames = new String[rosterList.rosters.size()];
		String[] businessTels = new String[rosterList.rosters.size()];
		boolean[] isRoster = new boolean[rosterList.rosters.size()];

		/*
		 * 同时判断搜索到的好友是否已经在通讯录里。
		 */
		int iCount = 0;

		for (RosterContactInfo rosterInfo : (ArrayList<RosterContactInfo>) rosterList.rosters) {
			String ecpAccount = rosterInfo.ecpAccount;
			ecpAccounts[iCount] = ecpAccount;
			userNames[iCount] = rosterInfo.name;
			displayNames[iCount] = rosterInfo.displayName;
			businessTels[iCount] = rosterInfo.businessTel;

			// An empty or missing ecpAccount is never looked up and counts as not in the roster.
			if (StringUtils.isNotEmpty(ecpAccount)) {
				isRoster[iCount] = rosterStore.containsEcpAccount(
					account, ecpAccount);
			} else {
				isRoster[iCount] = false;
			}

			iCount++;
		}

		int rosterSize = rosterList.rosters != null ? rosterList.rosters.size() : 0;

		// The keys are search_roster_size, account_array, name_array, dispname_array,
		// businessTel_array and isRoter_array; readers must use these exact spellings.
		args.putInt("search_roster_size", rosterSize);

		args.putStringArray("account_array", ecpAccounts);

		args.putStringArray("name_array", userNames);
		
		args.putStringArray("dispname_array", displayNames);
		
		args.putStringArray("businessTel_array", businessTels);

		args.putBooleanArray("isRoter_array", isRoster);

		RosterDetailSearchResult result = new RosterDetailSearchResult(this, args);

		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void refreshContent() {
		// The parsed list is cleared and released before the base class cleans up.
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
