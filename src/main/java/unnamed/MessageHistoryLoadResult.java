/*
 * Holds a message list tied to a MessageHistoryLoadTask. refreshContent nulls the list before the
 * base reset, so receivers must read it before any refresh.
 */
package unnamed;

import java.util.ArrayList;

public final class MessageHistoryLoadResult extends TaskResult {
  public static final int MESSAGE_HISTORY_RESULT_TYPE = 131144;
  public ArrayList messages;
  final MessageHistoryLoadTask task;

  public MessageHistoryLoadResult(MessageHistoryLoadTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return MESSAGE_HISTORY_RESULT_TYPE;
  }

  @Override
  public final void refreshContent() {
	  messages=null;
	  super.refreshContent();
  }
}
