/*
 * Carries the Bundle built by RosterSyncTask back as its result; refreshContent drops the Bundle
 * reference before the base class cleanup runs.
 */
package unnamed;

import android.os.Bundle;

/**
 * 花名册批量下推
 */
public final class RosterSyncResult extends TaskResult2{
	public static final int TYPE = 65537;
	final RosterSyncTask owner;
	
	public Bundle data;
	
	public RosterSyncResult(RosterSyncTask owner, Bundle data){
		this.owner = owner;
		this.data = data;
	}
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	@Override
	public final void refreshContent(){
		this.data = null;
		super.refreshContent();
	}	
}
