/*
 * Loads a group by the account and gid from a Bundle and submits it in a GroupInfoResult. When the
 * group exists but has an empty display name, the name is filled in from the member store before
 * submission, so receivers see the final name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class GroupInfoTask extends Task {
  public static final int GROUP_INFO_TYPE = 131105;
  String account;
  String gid;
  ClusterGroupStore groupStore;
  ClusterContactStore memberStore;

  public GroupInfoTask(Context context, Bundle bundle) {
    super(GROUP_INFO_TYPE);
    account = bundle.getString("account");
    gid = bundle.getString("gid");
    groupStore = new ClusterGroupStore(context);
    memberStore = new ClusterContactStore(context);
  }

  @Override
  public final int getRetryCount() {
    return GROUP_INFO_TYPE;
  }
 
  @Override
  public final void refreshContent() {
	  super.refreshContent();
  }
 
  @Override
  public final void execute() {
    GroupInfoResult result = new GroupInfoResult(this);
    result.group = groupStore.getGroup(account, gid);
    // A null group skips the name fallback and is submitted as null; when the fallback runs,
    // account is passed both as the owner and as the member whose name is used.
    if (result.group != null) {
      // fall back to the member's name when the group has no display name
      if (StringUtils.isEmpty(result.group.displayName))
        result.group.displayName = memberStore.getContactName(account, gid, account);
    }
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
