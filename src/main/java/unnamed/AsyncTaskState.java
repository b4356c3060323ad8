/*
 * Declares what a background task's state exposes on top of ContentController: status flags,
 * progress, retry count, a stored exception, string-keyed extras, a reset and a completion hook.
 */
package unnamed;

import java.util.Map;

public interface AsyncTaskState extends ContentController {
	public boolean isLoading();
	public boolean isFinished();
	public boolean isCancelled();
	public Exception getException();
	public int getProgress();
	public int getRetryCount();
	public void setRetryCount(int count);
	public void setException(final Exception e);
	public void putExtra(String key, Object obj);
	public void putAll(Map extra);
	public Object getExtra(String key);
	public void reset();

	public void onComplete();
}
