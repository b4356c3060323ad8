/*
 * Reacts to contact changes. When a login bundle holds a non-empty account, it cleans unused
 * contact-sync data with mode 0 and passes the same account bundle to the local contact sync.
 * Otherwise it stores "1" under the local-contact-change setting so the change stays marked.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;

import com.quavivex.android.ecp.KernelService;

/**
 * 联系人变化时执行
 *
 */

public final class ContactsChangeObserver extends ContentObserver {
	final KernelService service;

	public ContactsChangeObserver(KernelService service, Handler handler) 
	{
		super(handler);
		this.service = service;
	}
	
	@Override
	public final boolean deliverSelfNotifications() 
	{
		// Changes made through this observer itself are not reported to it, so onChange runs only
		// for changes made elsewhere.
		return false;
	}

	@Override
	public final void onChange(boolean selfChange) 
	{
		AppLog.logWarn("-------联系人变更！-------");
		
		// Stays false when the login bundle is null or its account is empty, which leads to the
		// settings flag below.
		boolean isSync = false;
		if(LoginState.getLoginBundle() != null) {
			String account=LoginState.getLoginBundle().getString("account");
			if(StringUtils.isNotEmpty(account)) {
				Bundle bundle = new Bundle();
				bundle.putString("account", account);
				service.contactSync.cleanUnusedData(bundle, 0);
				service.localContactSync.handleData(bundle);
				isSync = true;
			}
		}
		
		/**没有账号可同步时，将本地联系人变更状态置为1 */
		if(!isSync){
			service.settings.setValue(SyncKey.LOCALCONTACTCHANGE, null, "1");
		}
	}
}
