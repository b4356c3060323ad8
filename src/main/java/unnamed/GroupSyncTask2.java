/*
 * Builds a GroupSyncResult2 for commands 0xd1 and 0xd2 from the owner's dataStore: it drops five
 * listed names, sorts the rest and indexes them by name. Any other command still submits a result,
 * with its lists and maps left null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class GroupSyncTask2 extends Task {
	
	/**
	 * The negative of the result code, -131094, so failure and success codes never match.
	 */
	public final static int CANCEL_TYPE = -GroupSyncResult2.MSG_TYPE;

	final ContactRequestSender owner;
	
	String account;
	int cmd;

	public GroupSyncTask2(ContactRequestSender owner,String userAccount,int cmdInt) {
		super(0); 
		this.owner = owner;
		this.account = userAccount;
		this.cmd = cmdInt;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_TYPE;
	}

	@Override
	public final void execute() {
		GroupSyncResult2 result = new GroupSyncResult2(owner);
		result.cmd = this.cmd;
		switch(result.cmd){
		case 0x000000d1:
		case 0x000000d2:
			//get data list from datastore
			ArrayList addressList = owner.dataStore.getGroups(account);
			result.contacts = new ArrayList();
			ContactItem gTemp;
			//增加过滤功能
			for(Iterator iter = addressList.iterator();iter.hasNext();){
				gTemp = (ContactItem) iter.next();
				// Example: groups named "0", "A" and "-8" leave only "A".
				if(!gTemp.name.equals("-3")
						&&!gTemp.name.equals("0")
						&&!gTemp.name.equals("-2")
						&&!gTemp.name.equals("-7")
						&&!gTemp.name.equals("-8")){
					result.contacts.add(gTemp);
				}
			}
			ViewFlipperHelper.sortContactList(result.contacts);
			result.contactMap =  new HashMap();
			result.statusMap =  new HashMap();
			//状态默认全false
			for(Iterator iter = result.contacts.iterator();iter.hasNext();){
				gTemp = (ContactItem) iter.next();
				result.contactMap.put(gTemp.name, gTemp);
				result.statusMap.put(gTemp.name, false);
			}
			break;
		default:
			break;
		}
		submit(result, Priority.WAKE_UP);
	}
	
	@Override
	public final void onResume() {
		// Set before super.onResume so the base class already sees the flag.
		wakeable = true;
		super.onResume();
	}
	
}
