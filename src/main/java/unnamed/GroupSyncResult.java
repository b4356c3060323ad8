/*
 * Carries the Bundle built by GroupSyncTask back as that task's result; refreshContent drops the
 * Bundle reference before the base class cleanup runs.
 */
package unnamed;

import android.os.Bundle;

/**
 * 刷新群成员下推
 */
public final class GroupSyncResult extends TaskResult2{
	public static final int TYPE = 65577;
	final GroupSyncTask owner;
	
	public Bundle data;
	
	public GroupSyncResult(GroupSyncTask owner, Bundle data){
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
