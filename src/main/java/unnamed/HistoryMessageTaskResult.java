/*
 * Returns the HistoryMessageTask's bundle, holding cmd_page, cmd_sflag, cmd_total, cmd_vol and the
 * id list, to the result handler; refreshContent drops it.
 */
package unnamed;

import android.os.Bundle;

public final class HistoryMessageTaskResult extends TaskResult2
{
  public static final int TASK_TYPE = 65612;
  final HistoryMessageTask task;
  public Bundle args;

  public HistoryMessageTaskResult(HistoryMessageTask task, Bundle args)
  {
    this.args = args;
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return 65612;
  }

  @Override
  public final void refreshContent() {
    this.args = null;
    super.refreshContent();
  }
}
