/*
 * Runs two independent queries with Bundle parameters and submits both lists in one
 * ContactQueryResult. One collects senders from message history for an account and lookup key, and
 * the other loads the contacts stored under a batch id. Missing integer keys read as 0 from the
 * Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class ContactQueryTask extends Task {
  public static final int QUERY_TYPE = -131157;
  MessageHistoryDao3 contactStore;
  ContactDao batchStore;
  String account;
  String batchId;
  String lookUpKey;
  int size;
  int pageSize;

  public ContactQueryTask(Context context, Bundle bundle) {
    super(QUERY_TYPE);
    contactStore = new MessageHistoryDao3(context);
    batchStore = new ContactDao(context);
    account = bundle.getString("account");
    lookUpKey = bundle.getString("look_up_key");
    batchId = bundle.getString("batch_id");
    size = bundle.getInt("size");
    pageSize = bundle.getInt("page_size");
  }

  @Override
  public final int getRetryCount() {
    return QUERY_TYPE;
  }
  

  @Override
  public final void execute() {
    ContactQueryResult result = new ContactQueryResult(this);
    // Note the argument order: pageSize is passed before size.
    result.contacts = contactStore.queryMessagesAndCollectSenders(account, lookUpKey, null, pageSize, size, null);
    result.batch = batchStore.queryContacts(batchId);
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
