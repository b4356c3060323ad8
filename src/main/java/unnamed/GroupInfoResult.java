/*
 * Carries the GroupInfo fetched by GroupInfoTask, which is null when no group matched. Its type
 * number is taken from GroupInfoTask.GROUP_INFO_TYPE.
 */
package unnamed;

public final class GroupInfoResult extends TaskResult {
  public static final int GROUP_INFO_RESULT_TYPE = GroupInfoTask.GROUP_INFO_TYPE;
  public GroupInfo group;
  final GroupInfoTask task;

  public GroupInfoResult(GroupInfoTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return GROUP_INFO_RESULT_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  group=null;
	  super.refreshContent();
  }

}
