/*
 * Saves a message record through MessageHistoryDao2, then records log entries for the caller's
 * list under the returned id through LogDao. It submits a MessageHistoryUploadResult with the id
 * and the insert outcome. The writes run in this order because the log insert needs the id from
 * the save.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public final class MessageHistoryUploadTask extends Task {
  public static final int UPLOAD_TYPE = 131165;
  Message_History history;
  MessageHistoryDao2 messageStore;
  LogDao uploadStore;
  ArrayList list;

  public MessageHistoryUploadTask(Context context, Message_History history,
      ArrayList list) {
    super(UPLOAD_TYPE);
    this.history = history;
    this.list = list;
    messageStore = new MessageHistoryDao2(context);
    uploadStore = new LogDao(context);
  }

  @Override
  public final int getRetryCount() {
    return UPLOAD_TYPE;
  }

  @Override
  public final void refreshContent() {
	  super.refreshContent();
  }
  
  @Override
  public final void execute() {
    MessageHistoryUploadResult result = new MessageHistoryUploadResult(this);
    // The payload is tagged with the upload prefix before saving, so the stored record carries it;
    // a message without a payload is saved untagged.
    if (history.payload != null)
      history.payload.httpType = TransferDirection.UPLOAD.getPrefix();
    IdNamePair idName = messageStore.saveMessage(history);
    // A null return skips the log insert.
    if (idName != null) {
      result.remoteId = idName.id;
      result.uploaded = uploadStore.insertLogs(history.localPath, list, idName.id);
    }
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
