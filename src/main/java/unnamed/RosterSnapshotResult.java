package unnamed;

import android.os.Bundle;

/**
 * Result posted after a roster sync. It carries the task's argument bundle.
 */
public final class RosterSnapshotResult
  extends TaskResult2
{
  public static final int TASK_TYPE_ID = 65572;
  
  final RosterSnapshotTask owner;
  
  public Bundle bundle;
  
  public RosterSnapshotResult(RosterSnapshotTask owner, Bundle bundle)
  {
    this.owner = owner;
    this.bundle = bundle;
  }
  
  @Override
  public final int getRetryCount()
  {
    return 65572;
  }
  
  @Override
  public final void refreshContent()
  {
    // Drops the bundle reference on reset.
    bundle = null;
    super.refreshContent();
  }
}
