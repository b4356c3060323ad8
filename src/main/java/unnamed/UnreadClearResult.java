/*
 * Carries a list result for UnreadClearTask, and refreshContent nulls it before the base reset.
 * The task submits it whether or not the unread reset succeeded.
 */
package unnamed;

import java.util.ArrayList;

public final class UnreadClearResult extends TaskResult {
  public static final int UNREAD_CLEAR_RESULT_TYPE = 131158;

  public ArrayList result;

  final UnreadClearTask task;

  public UnreadClearResult(UnreadClearTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return UNREAD_CLEAR_RESULT_TYPE;
  }

  
  @Override
  public final void refreshContent() {
	  result=null;
	  super.refreshContent();
  }
}
