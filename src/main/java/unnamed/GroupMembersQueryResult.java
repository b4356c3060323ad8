/*
 * Carries the member list and gid produced by GroupMembersQueryTask. refreshContent calls the base
 * reset first and clears members and gid afterwards.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupMembersQueryResult extends TaskResult {
  public static final int GROUP_MEMBERS_RESULT_TYPE = GroupMembersQueryTask.GROUP_MEMBERS_TYPE;
  public ArrayList members;
  final GroupMembersQueryTask task;
  public String gid;

  public GroupMembersQueryResult(GroupMembersQueryTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return GROUP_MEMBERS_RESULT_TYPE;
  }
    @Override
    public final void refreshContent() {
	    super.refreshContent();
	    members=null;
	    gid=null;
  }
}
