/*
 * Background task that refreshes one account's roster and contact data, then posts an
 * AccountSyncDoneEvent at wake-up priority. The kernel service supplies both the settings store
 * and the contact sync task used by execute.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class AccountSyncTask extends Task
{
	final KernelService kernelService;
	final CommonInfoStore dataStore;
	
	final String accountName;
	final String sourceId;
	final boolean enabled;

	@Override
	public final int getRetryCount()
	{
		return AccountSyncTask.TASK_ID;
	}

	@Override
	public final void execute()
	{
		RosterSyncHelper.syncAccountRoster(true,kernelService, dataStore, accountName, sourceId);
		
		kernelService.contactSyncTask.handleData(null);
		
		// Called only for its side effect; the returned instance is discarded.
		DaoCache.getInstance(kernelService, accountName);
			
		submit(new AccountSyncDoneEvent(AccountSyncTask.this), Priority.WAKE_UP);
	}

	@Override
	public final void onResume()
	{
		// Sets wakeable before handing on to the base onResume.
		wakeable = true;
		super.onResume();
	}
	
	public AccountSyncTask(KernelService kernelService, String accountName, String sourceId, String credentials)
	{
		super(AccountSyncTask.TASK_ID);
		this.accountName = accountName;
		this.sourceId = sourceId;
		// True only when credentials is exactly "1"; a null value is first turned into an empty
		// string, which gives false.
		this.enabled = StringUtils.nullToEmpty(credentials).equals("1");
		 
		this.kernelService = kernelService;
		dataStore = kernelService.settings;
	}

	public static final int TASK_ID = -65601;	
}
