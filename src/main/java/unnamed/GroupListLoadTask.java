/*
 * Queries SystemTmpDao for the account's entries and submits the list in a GroupListLoadResult.
 * onResume marks the task wakeable before delegating.
 */
package unnamed;

import android.content.Context;

public final class GroupListLoadTask extends Task {
  public static final int GROUP_LIST_TYPE = 131102;
  String account;
  SystemTmpDao store;

  private GroupListLoadTask(Context context, String account) {
    super(GROUP_LIST_TYPE);
    store = new SystemTmpDao(context);
    this.account = account;

  }

  @Override
  public final int getRetryCount() {
    return GROUP_LIST_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  // These are the store and account that execute reads, so execute must come before this
	  // reset.
	  store=null;
	  account=null;
	  super.refreshContent();
  }

  @Override
  public final void execute() {
    GroupListLoadResult result = new GroupListLoadResult(this);
    result.groups = store.querySystemTmp(account);
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
