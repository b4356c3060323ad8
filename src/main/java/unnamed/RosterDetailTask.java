/*
 * Loads one roster contact's details and photo for the logged-in account and submits them in a
 * RosterDetailResult. The contact is chosen by id, or by name when the id is -1.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class RosterDetailTask extends Task {
  public static final int ROSTER_DETAIL_TYPE = -131168;
  
  private ContactDao3 rosterDetailStore;
  private ContactDataSource rosterStore;
  private String rosterName;
  private int rosterId;
  
  public RosterDetailTask(Context context, String rosterName ,int rosterId) {
    super(0);
    this.rosterDetailStore = new ContactDao3(context);
    this.rosterStore =new ContactDataSource(context);
    this.rosterName = rosterName;
    this.rosterId = rosterId;
  }
  
  @Override
  public final int getRetryCount() {
    return ROSTER_DETAIL_TYPE;
  }
  
  @Override
  public final void execute() {
    RosterDetailResult result = new RosterDetailResult(this);
    // -1 marks an unknown id. The lookup by account and name replaces it, and the resolved id
    // stays in the field for later runs.
    if(rosterId==-1){
      rosterId = rosterStore.getContactIdByAccount(LoginState.getLoginBundle().getString("account"), rosterName);
    }
    String account = LoginState.getLoginBundle().getString("account");
    result.detail = rosterDetailStore.queryContact(account, rosterId);
    // The photo is fetched separately and set on the detail object, so detail must be non-null at
    // this point.
    result.detail.photo = rosterDetailStore.queryContactPhoto(account, rosterId);
    Log.d("roster detail","简介"+result.detail.introduction);
    submit(result, Priority.WAKE_UP);
  }
}
