/*
 * Writes a group's open or closed status for an account and gid, given by a Bundle or by
 * setArguments, and submits a GroupOpenStateResult. The result holds the update's success flag and
 * the requested state, and setArguments lets one instance be reused with other values.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class GroupOpenStateTask extends Task {
  public static final int GROUP_OPEN_TYPE = -131134;
  private ClusterGroupStore groupStore;
  private String account;
  private String gid;
  private boolean open;

  public GroupOpenStateTask(Context context, Bundle bundle) {
    super(GROUP_OPEN_TYPE);
    this.groupStore = new ClusterGroupStore(context);
    this.account = bundle.getString("account");
    this.gid = bundle.getString("gid");
    this.open = bundle.getBoolean("open");
  }

  private void setArguments(String account, String gid, boolean open) {
    this.account = account;
    this.gid = gid;
    this.open = open;
  }

  @Override
  public final int getRetryCount() {
    return GROUP_OPEN_TYPE;
  }

  @Override
  public final void execute() {
    GroupOpenStateResult result = new GroupOpenStateResult(this);
    // A true flag maps to SwitchState.OPEN; false, or a missing "open" key (getBoolean returns
    // false), maps to SwitchState.CLOSE.
    result.success = this.groupStore.updateGroupStatus(this.account, this.gid,
        open ? SwitchState.OPEN : SwitchState.CLOSE);
    result.open = open;
    submit(result, Priority.WAKE_UP);
  }
}
