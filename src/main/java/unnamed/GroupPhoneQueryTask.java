/*
 * Reads account, gid and phone from a Bundle, queries MessageHistoryDao3 for the attachment id
 * paths that match them, and submits the array in a GroupPhoneQueryResult. Any of the three is
 * null when its Bundle key is absent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class GroupPhoneQueryTask extends Task {
  public static final int GROUP_PHONE_TYPE = -131140;
  MessageHistoryDao3 store;
  String account;
  String gid;
  String phone;

  public GroupPhoneQueryTask(Context context, Bundle bundle) {
    super(GROUP_PHONE_TYPE);
    store = new MessageHistoryDao3(context);
    account = bundle.getString("account");
    gid = bundle.getString("gid");
    phone = bundle.getString("phone");
  
  }

  @Override
  public final int getRetryCount() {
    return GROUP_PHONE_TYPE;
  }
  

  @Override
  public final void execute() {
    GroupPhoneQueryResult result = new GroupPhoneQueryResult(this);
    result.phones = store.queryAttachmentIdPaths(account, gid, phone);
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
