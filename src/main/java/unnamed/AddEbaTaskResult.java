/*
 * Carries a finished AddEbaTask and its argument bundle to the result handler; refreshContent
 * drops the bundle reference before the base refresh.
 */
package unnamed;

import android.os.Bundle;

public final class AddEbaTaskResult extends TaskResult2
{
  public static final int TASK_TYPE = 65542;
  final AddEbaTask task;
  public Bundle args;

  public AddEbaTaskResult(AddEbaTask task, Bundle args)
  {
    this.task = task;
    this.args = args;
  }

  @Override
  public final int getRetryCount()
  {
    return 65542;
  }

  @Override
  public final void refreshContent()
  {
    this.args = null;
    super.refreshContent();
  }
}
