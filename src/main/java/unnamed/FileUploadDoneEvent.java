/*
 * Result event FileUploadTask2 posts after its run, carrying the task and the bundle, which now
 * holds http_status.
 */
package unnamed;

import android.os.Bundle;

public final class FileUploadDoneEvent extends TaskResult2
{
	public static final int TASK_ID = 65606;
	final FileUploadTask2 task;
	public Bundle arguments;
	
	@Override
	public final int getRetryCount()
	{
		return FileUploadDoneEvent.TASK_ID;
	}
	
	@Override
	public final void refreshContent()
	{
		// Drops the bundle reference before the base refresh runs.
		arguments = null;
		super.refreshContent();
	}
	
	public FileUploadDoneEvent(FileUploadTask2 task, Bundle arguments)
	{
		this.task = task;
		this.arguments = arguments;
	}
}
