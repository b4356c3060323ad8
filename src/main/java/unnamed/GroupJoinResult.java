package unnamed;

import android.os.Bundle;

/**
 * Carries the join outcome bundle with ok and type, plus gid, gname and gowner when the join ran.
 */
public final class GroupJoinResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65591;
  
  final GroupJoinTask owner;
  
  public Bundle bundle;
  
  public GroupJoinResult(GroupJoinTask owner, Bundle bundle)
  {
    this.owner = owner;
    this.bundle = bundle;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65591;
  }
  
  @Override
  public final void refreshContent()
  {
    // Drops the bundle reference on reset.
    bundle = null;
    super.refreshContent();
  }
}
