/*
 * Result event ShareUploadTask posts after its run, carrying the task and the bundle, which now
 * holds http_status and possibly file_url.
 */
package unnamed;

import android.os.Bundle;

public final class ShareUploadDoneEvent extends TaskResult2
{
	public static final int TASK_ID = 65618;
	final ShareUploadTask task;
	public Bundle arguments;
	
	@Override
	public final int getRetryCount()
	{
		return ShareUploadDoneEvent.TASK_ID;
	}
	
	@Override
	public final void refreshContent()
	{
		// Drops the bundle reference before the base refresh runs.
		arguments = null;
		super.refreshContent();
	}
	
	public ShareUploadDoneEvent(ShareUploadTask task, Bundle arguments)
	{
		this.task = task;
		this.arguments = arguments;
	}
}
