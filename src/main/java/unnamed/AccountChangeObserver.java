package unnamed;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * 账号变化监听
 *
 */
public final class AccountChangeObserver extends ContentObserver {
	final ContactSelectActivity activity;
	
	public AccountChangeObserver (ContactSelectActivity activity, Handler handler) {
		// The handler argument is not used, so onChange is not posted to it.
		super(null);
		this.activity = activity;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		// Reloads whenever the account is non-empty, whatever the source of the change. The search index is
		// flagged for re-init before the reload.
		if (StringUtils.isNotEmpty(activity.getAccount(activity))) {
			ContactSearchIndexTask.needsSearchInit = true;
		    Bundle data = new Bundle();
		    data.putString("account", activity.getAccount(activity));
			activity.getAccountLoader(activity).onData(data);
		}
	}
}
