/*
 * Sets one group's unread count to zero for an account, then notifies message-history observers
 * and submits an UnreadClearResult. The account and groupId come from a Bundle given to the
 * constructor, and onResume marks the task wakeable.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

public final class UnreadClearTask extends Task {
  public static final int UNREAD_CLEAR_TYPE = -131158;
  MessageHistoryDao2 messageStore;
  MessageHistoryDao3 contactStore;
  ClusterGroupStore groupStore;
  String account;
  String groupId;
  int size;
  int pageSize;
  Context context;

  private UnreadClearTask(Context context, Bundle bundle) {
    super(UNREAD_CLEAR_TYPE);
    this.context = context;
    messageStore = new MessageHistoryDao2(context);
    contactStore = new MessageHistoryDao3(context);
    groupStore = new ClusterGroupStore(context);
    account = bundle.getString("account");
    groupId = bundle.getString("groupId");
    size = bundle.getInt("size");
    pageSize = bundle.getInt("page_size");
  }

  @Override
  public final int getRetryCount() {
    return UNREAD_CLEAR_TYPE;
  }
  

  @Override
  public final void execute() {
    UnreadClearResult result = new UnreadClearResult(this);
    ClusterGroupStore store = groupStore;
    String account = this.account;
    String groupId = this.groupId;

    // reset the unread counter of the group
    try {
      ContentValues values = new ContentValues();
      values.put("unread", 0);
      // The placeholders bind in order, so account "a1" and group "g7" update only rows where
      // user_id is a1 and group_id is g7.
      String whereClause = "user_id = ? and " + "group_id = ? ";
      String[] whereArgs = { account, groupId };
      store.update(ClusterGroupStore.groupUri, values, whereClause, whereArgs);
      // Observers are notified only after the update; if update throws, the catch skips the
      // notification.
      store.notifyMessageHistoryChanged();
    } catch (Exception e) {
      // Errors are logged and swallowed, so the result is still submitted after a failed update.
      ClusterGroupStore.logError(e);
    }
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
