/*
 * Holds a GroupMemberSyncTask's outcome for the result handler: success is true only if both
 * stores reported success, groupId may be empty, and owner receives the group's type or null.
 */
package unnamed;

public final class GroupMemberSyncTaskResult extends TaskResult2
{
  public static final int TASK_TYPE = 65560;
  final GroupMemberSyncTask task;
  public boolean success;
  public String groupId;
  public String owner;

  public GroupMemberSyncTaskResult(GroupMemberSyncTask task, boolean success, String groupId, String owner)
  {
    this.task = task;
    this.success = success;
    this.groupId = groupId;
    this.owner = owner;
  }

  @Override
  public final int getRetryCount()
  {
    return 65560;
  }
}
