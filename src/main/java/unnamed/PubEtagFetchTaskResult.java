/*
 * Returns the PubEtagFetchTask's incoming bundle, which that task does not modify, to the result
 * handler; refreshContent clears the reference.
 */
package unnamed;

import android.os.Bundle;

public final class PubEtagFetchTaskResult extends TaskResult2
{
  public static final int TASK_TYPE = 65616;
  final PubEtagFetchTask task;
  public Bundle args;

  public PubEtagFetchTaskResult(PubEtagFetchTask task, Bundle args)
  {
    this.task = task;
    this.args = args;
  }

  @Override
  public final int getRetryCount()
  {
    return 65616;
  }

  @Override
  public final void refreshContent()
  {
    this.args = null;
    super.refreshContent();
  }
}
