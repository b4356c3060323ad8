/*
 * Carries the list that SystemTmpDao.querySystemTmp returns for an account in GroupListLoadTask,
 * and refreshContent nulls it before the base reset. Its type equals
 * GroupListLoadTask.GROUP_LIST_TYPE.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupListLoadResult extends TaskResult {
  public static final int GROUP_LIST_RESULT_TYPE = GroupListLoadTask.GROUP_LIST_TYPE;
  public ArrayList groups;
  final GroupListLoadTask task;

  public GroupListLoadResult(GroupListLoadTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return GROUP_LIST_RESULT_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  groups=null;
	  super.refreshContent();
}
}
