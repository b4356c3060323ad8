/*
 * Fetches the cluster contacts for an account and gid read from a Bundle and submits them,
 * together with the gid, in a GroupMembersQueryResult.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class GroupMembersQueryTask extends Task {
  public static final int GROUP_MEMBERS_TYPE = 131102;
  String account;
  String gid;
  ClusterContactStore groupStore;

  public GroupMembersQueryTask(Context context, Bundle bundle) {
    super(GROUP_MEMBERS_TYPE);
    groupStore = new ClusterContactStore(context);
    account = bundle.getString("account");
    gid = bundle.getString("gid");
 
  }
  @Override
  public final int getRetryCount() {
    return GROUP_MEMBERS_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  super.refreshContent() ;
	  // execute reads these fields, so it must run before refreshContent.
	  groupStore=null;
	  account=null;
	  gid=null;

  }
  
  @Override
  public final void execute() {
    GroupMembersQueryResult result = new GroupMembersQueryResult(this);
    // -1 is passed as the third argument. Copying gid into the result lets a receiver match the
    // list to its group.
    result.members = groupStore.listOtherClusterContacts(account, gid,-1);
    result.gid=gid;
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
