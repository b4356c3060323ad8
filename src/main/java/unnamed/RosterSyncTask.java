/*
 * Takes one page of a batched roster push and adds it to the static RosterCache lists, writing
 * them to storage in batches. syncRosterBatch appends contacts to cachedList and no-info entries
 * to pendingList and writes each list once it reaches 300 entries or finished2 is set, calling
 * RosterCache.getInstance first. When finished2 is set and the page is empty, execute also marks
 * the user's roster as synced and clears the cache. RosterCache state is shared by every
 * RosterSyncTask.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class RosterSyncTask extends Task{
	public static final int TYPE = -65537;
	
	final KernelService service;
	private Bundle data;
	private UserDao userDao;
	private EcpContactSync groupDao;
	private GroupStore contactDao;
	private NoRosterInfoDao presenceDao;
	private boolean finished2;
	private RosterBatch rosterLists;
	private SystemSettingsDao settingDao;
	private ConfigDao friendDao;
	private CommonInfoStore friendDaoAlt;
	
	public RosterSyncTask(KernelService service, Bundle data, FriendRefreshRequest req){
		super(19);
		this.service = service;
		this.data = data;
		
		this.userDao = new UserDao(service);
		this.groupDao = new EcpContactSync(service);
		this.contactDao = new GroupStore(service);
		this.presenceDao = new NoRosterInfoDao(service);
		this.finished2 = req.hasMore;
		this.rosterLists = req.rosterResult;
		this.settingDao = new SystemSettingsDao(service);
		this.friendDao = new ConfigDao(service);
		this.friendDaoAlt = new CommonInfoStore(service);
	}

	/**
	 * 批量写入花名册，满300条或同步结束时提交
	 */
	private boolean syncRosterBatch(String accountDBName, boolean finishedSync, RosterBatch result){
		boolean ok = true;
		if (result.rosterList.size() > 0){
			RosterCache.cachedList.addAll(result.rosterList);
		}	
		
		// Example: 250 cached plus a page of 60 gives 310, which is written and cleared at once;
		// 250 plus 40 waits for a later page unless finishedSync is set.
		if (finishedSync || RosterCache.cachedList.size() >= 300){
			// getInstance runs before each write, ahead of the RosterCache maps being read by the
			// sync call.
			RosterCache.getInstance(accountDBName, groupDao, contactDao);
			ok = groupDao.syncRosterContacts(accountDBName, RosterCache.cachedList, null, null, RosterCache.rosterMap, RosterCache.contactMap, RosterCache.groupMap);
			RosterCache.cachedList.clear();
		}
		
		if (result.noInfoList.size() > 0){
			RosterCache.pendingList.addAll(result.noInfoList);
		}
		
		if (finishedSync || RosterCache.pendingList.size() >= 300){
			RosterCache.getInstance(accountDBName, groupDao, contactDao);
			presenceDao.syncNoRosterInfo(accountDBName, RosterCache.pendingList, RosterCache.rosterMap);
			RosterCache.pendingList.clear();
		}		
		
		// Only the roster write sets the return value; the no-info write does not affect it, and
		// it stays true when nothing was written.
		return ok;
	}	
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	@Override
	public final void refreshContent(){
		this.rosterLists.rosterList.clear();
		this.rosterLists.noInfoList.clear();
		
		super.refreshContent();
	}	
	
	@Override
	public final void execute(){
		final String accountDBName = data.getString("account");
		
		AppLog.logDebug("ROSTER", "user_id=" + accountDBName + " over=" + finished2 + " rosterList = " + rosterLists.rosterList.size() + " rosterNoInfoList=" + rosterLists.noInfoList.size());

		// This call may write either list; its return value is not used.
		syncRosterBatch(accountDBName, finished2, rosterLists);
		
		if (finished2){
			// Completion runs only when the final page has no entries; a final page with entries
			// is written above but sets neither syn_roster nor finish.
			if (rosterLists.rosterList.size() == 0
					&& rosterLists.noInfoList.size() == 0){
				// The first call already wrote and cleared both lists, so this call writes the
				// empty cache and its return value gates the flag update.
				boolean ok = syncRosterBatch(accountDBName, finished2, rosterLists);
				if (ok){
					// syn_roster is written only when it does not already hold the Y value.
					String value = userDao.getFieldValue(accountDBName, "syn_roster");
					if (!StringUtils.nullToEmpty(value).equals(YesNo.Y.getValue())){
						//修改用户更新标志
						User u = new User();
						u.synRoster = YesNo.Y.getValue();
						userDao.updateSyncFlags(accountDBName, u);
					}
					// The cache is cleared only after a successful write; when ok is false it is
					// left as it is.
					RosterCache.clearCache();
				}
				this.data.putBoolean("finish", true);
			}
		}

		// ok is set on every page, finish only on the completing one.
		this.data.putBoolean("ok", true);
		
		submit(new RosterSyncResult(this, data), Priority.WAKE_UP);
	}

	@Override
	public final void onResume(){
		wakeable = true;
		super.onResume();
	}		
}
