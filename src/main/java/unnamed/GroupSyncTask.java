/*
 * Syncs one pushed roster vCard into the local contact store for an account and then posts a
 * GroupSyncResult. groupId is expected as id, underscore, account; execute splits it, looks up a
 * display name and, only when one is found, pushes the current vCard through the roster sync along
 * with the account's contact id maps and group map. pendingMessages and pendingRecords are
 * per-task lists that refreshContent clears and nulls, so execute must run before refreshContent.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupSyncTask extends Task{
	public static final int TYPE = -65577;
	
	private KernelService service;
	private EcpContactSync groupDao; 
	private GroupStore memberDao;
	private NoRosterInfoDao contactDao;
	
	private List pendingMessages;
	private ArrayList pendingRecords;
	
	private String groupId;
	private Bundle data;
	private VCardXmlHandler roster;
	
	public GroupSyncTask(KernelService service, RosterInfoCommand params, Bundle data){
		super(TYPE);
		this.service = service;
		this.groupDao = new EcpContactSync(service);
		this.memberDao = new GroupStore(service);
		this.contactDao = new NoRosterInfoDao(service);
		this.pendingMessages = new ArrayList();
		this.pendingRecords = new ArrayList();
		
		this.groupId = params.responseId;
		this.data = data;
		this.roster = params.rosterInfo;
	}
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	@Override
	public final void refreshContent(){

		if (this.pendingMessages != null){
			this.pendingMessages.clear();
			this.pendingMessages = null;
		}
		
		if (this.pendingRecords != null){
			this.pendingRecords.clear();
			this.pendingRecords = null;
		}
		
		roster.clear();
		super.refreshContent();
	}	
	
	@Override
	public final void execute(){
		// The split happens only when "_" sits after index 0: "abc_db1" gives pos 3, id "abc" and
		// account "db1"; an id with no "_" or a leading "_" goes straight to the ok result.
		if (StringUtils.nullToEmpty(groupId).indexOf("_") > 0) {
			int pos = groupId.indexOf("_");
			String groupId2 = groupId.substring(0, pos);
			String accountDBName = groupId.substring(pos + 1);
			
			String nickName = this.contactDao.getDisplayName(accountDBName, groupId2);
			// When the lookup returns null the sync is skipped, but the ok result below is still
			// posted.
			if (nickName != null){
				RosterContactInfo value = roster.currentVCard;

				// The looked-up name fills in the nickname only when the vCard arrived without
				// one.
				if (StringUtils.isEmpty(value.nickName) && StringUtils.isNotEmpty(nickName))
					value.nickName = nickName;

				pendingMessages.add(value);

				HashMap accIds = groupDao.getEcpContactIds(accountDBName);
				HashMap accLookup = groupDao.loadPublicIds(accountDBName);
				Map contactMap = memberDao.getGroupMap(accountDBName);
				// pendingRecords is empty before this call, so anything in it afterwards came from
				// syncRosterContacts; the boolean decides whether the no-roster entry for this id
				// is removed.
				boolean ok = groupDao.syncRosterContacts(accountDBName, pendingMessages, pendingRecords, null, accIds, accLookup, contactMap);
				if (ok)	contactDao.removeNoRosterInfo(accountDBName, groupId2);

				if (pendingRecords.size() > 0)
					groupDao.updateEcpContacts(accountDBName, pendingRecords, value.needsSync, null, true);

				accIds.clear();
				accLookup.clear();
				contactMap.clear();
			}
		}

		// ok is true on every path, including when nothing was synced or syncRosterContacts
		// returned false.
		data.putBoolean("ok", true);
		
		submit(new GroupSyncResult(this, data), Priority.WAKE_UP);
	}	
	
	@Override
	public final void onResume(){
		wakeable = true;
		super.onResume();
	}	
}
