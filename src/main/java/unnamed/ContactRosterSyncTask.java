/*
 * Drives a roster sync in stages. execute calls a RosterSyncListener, whose onData queues a
 * RosterSyncNotifyTask that submits a RosterSyncDoneEvent, and the task then submits its own
 * ContactRosterSyncResult. The listener is only created in onResume, so onResume must run before
 * execute. Parameters come from a kept Bundle that reloadFromBundle can re-read.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class ContactRosterSyncTask extends Task {
  public static final int ROSTER_SYNC_TYPE = -131142;
  MessageHistoryDao3 store;
  String account;
  String receiver;
  int size;
  int pageSize;
  RosterSyncListener listener3;
  Context context;
  Bundle bundle;

  public ContactRosterSyncTask(Context context, Bundle bundle) {
    super(ROSTER_SYNC_TYPE);
    this.context = context;
    store = new MessageHistoryDao3(context);
    this.bundle = bundle;
    this.account = this.bundle.getString("account");
    // The key is "reciver" as written here; a Bundle filled under any other spelling yields null.
    this.receiver = this.bundle.getString("reciver");
    this.pageSize = this.bundle.getInt("page_size");
    this.size = this.bundle.getInt("size");
  }

  private void reloadFromBundle() {
    this.account = bundle.getString("account");
    this.receiver = bundle.getString("reciver");
    this.pageSize = bundle.getInt("page_size");
    this.size = bundle.getInt("size");
  }

  @Override
  public final int getRetryCount() {
    return ROSTER_SYNC_TYPE;
  }
  

  @Override
  public final void execute() {
    ContactRosterSyncResult result = new ContactRosterSyncResult(this);
    ArrayList rosters = new ArrayList();
    Bundle bundle = new Bundle();
    bundle.putString("type", ContactType.unknownuser.getValue());
    bundle.putString("sender", receiver);
    bundle.putInt("cmd_int", 183);
    listener3.onData(null);
    submit(result, Priority.WAKE_UP);
  }
  
  @Override
  public final void onResume() {
    // The context is cast to ActivityContext, so passing a plain Context to the constructor makes
    // this line throw ClassCastException.
    listener3 = new RosterSyncListener(this, (ActivityContext) context);
    wakeable = true;
    super.onResume();
  }
}
