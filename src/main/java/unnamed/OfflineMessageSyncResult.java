/*
 * Carries the Bundle built by OfflineMessageSyncTask back as that task's result, with message,
 * group and sender fields.
 */
package unnamed;

import android.os.Bundle;

/**
 * 离线消息查询回复
 */
public final class OfflineMessageSyncResult extends TaskResult2{
	public static final int TYPE = 65545;
	final OfflineMessageSyncTask owner;
	
	public Bundle data;
	
	public OfflineMessageSyncResult(OfflineMessageSyncTask owner, Bundle data){
		this.owner = owner;
		this.data = data;
	}
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
}
