/*
 * Reports the id returned when MessageHistoryUploadTask saves a message, and whether the log
 * insert that follows succeeded. They stay at 0 and false when the save returns null.
 */
package unnamed;

public final class MessageHistoryUploadResult extends TaskResult {
  public static final int UPLOAD_RESULT_TYPE = MessageHistoryUploadTask.UPLOAD_TYPE;
  public int remoteId;
  public String message;
  final MessageHistoryUploadTask task;
  boolean uploaded;

  public MessageHistoryUploadResult(MessageHistoryUploadTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return UPLOAD_RESULT_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  super.refreshContent();
  }

}
