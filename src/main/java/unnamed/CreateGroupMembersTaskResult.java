/*
 * Hands the CreateGroupMembersTask and its bundle, including the counts value, to the result
 * handler; refreshContent clears the bundle reference before the base refresh.
 */
package unnamed;

import android.os.Bundle;

public final class CreateGroupMembersTaskResult extends TaskResult2
{
  public static final int TASK_TYPE = 65590;
  final CreateGroupMembersTask task;
  public Bundle args;

  public CreateGroupMembersTaskResult(CreateGroupMembersTask task, Bundle args)
  {
    this.task = task;
    this.args = args;
  }

  @Override
  public final int getRetryCount()
  {
    return 65590;
  }

  @Override
  public final void refreshContent()
  {
    this.args = null;
    super.refreshContent();
  }
}
