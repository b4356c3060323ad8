/*
 * Carries whether the common store flags new messages, as decided by NewMessageFlagTask. Its type
 * equals NewMessageFlagTask.NEW_MESSAGE_TYPE.
 */
package unnamed;

public final class NewMessageFlagResult extends TaskResult {
  public static final int NEW_MESSAGE_RESULT_TYPE = NewMessageFlagTask.NEW_MESSAGE_TYPE;
  
  public boolean hasNewMessage;
  
  final NewMessageFlagTask task;
  
  public NewMessageFlagResult(NewMessageFlagTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return NEW_MESSAGE_RESULT_TYPE;
  }
  
  @Override
  public final void refreshContent() {
  	  super.refreshContent();
    }

}
