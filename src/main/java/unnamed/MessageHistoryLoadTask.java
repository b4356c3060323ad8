/*
 * Loads a page of message history, with paging values and mode read from a kept Bundle. Any
 * gathered message bodies go to an SmsListAction under the "smslist" key before a
 * MessageHistoryLoadResult is submitted. The mode comes from the "aid" key: TYPE_HISTORY (0) takes
 * the history branch, and any other value, TYPE_NEXT included, only submits the result. onResume
 * creates the SmsListAction, so it must run before execute hands data to it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class MessageHistoryLoadTask extends Task {
  public static final int LOAD_TYPE = -131144;

  public final static int TYPE_HISTORY = 0;
  public final static int TYPE_NEXT = 1;

  int type;
  MessageHistoryDao3 store;
  String account;
  String receiver;
  String groupId;
  int size;
  int pageSize;
  SmsListAction loader;
  Context context;
  Bundle bundle;

  public MessageHistoryLoadTask(Context context, Bundle bundle) {
    super(LOAD_TYPE);
    this.context = context;
    store = new MessageHistoryDao3(context);
    this.bundle = bundle;
    this.account = this.bundle.getString("account");
    this.receiver = this.bundle.getString("reciver");
    this.groupId = this.bundle.getString("groupId");
    this.pageSize = this.bundle.getInt("page_size");
    this.size = this.bundle.getInt("size");
    // A missing "aid" key reads as 0, which selects TYPE_HISTORY.
    this.type = this.bundle.getInt("aid");
  }

  private void reloadFromBundle() {
    this.account = bundle.getString("account");
    this.receiver = bundle.getString("reciver");
    this.groupId = bundle.getString("groupId");
    this.pageSize = bundle.getInt("page_size");
    this.size = bundle.getInt("size");
    this.type = bundle.getInt("aid");
  }

  @Override
  public final int getRetryCount() {
    return LOAD_TYPE;
  }


  @Override
  public final void execute() {
    MessageHistoryLoadResult result = new MessageHistoryLoadResult(this);

    switch (type) {
      case TYPE_HISTORY:
        ArrayList<String> bodies = new ArrayList<String>();
        // The log treats pageSize as the starting record and size as the record count; for
        // example, 20 and 10 mean ten records starting at record 20.
        AppLog.logWtf("从第--" + pageSize + "--条开始取--" + size + "--条历史纪录");
        if (bodies.size() > 0) {
          Bundle params = new Bundle();
          params.putStringArrayList("smslist", bodies);
          loader.onData(params);
        }
        break;
    }
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    loader = new SmsListAction((ActivityContext) context);
    wakeable = true;
    super.onResume();
  }

}
