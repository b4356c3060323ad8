/*
 * Passes a caller-supplied list to SystemTmpDao.insertSystemTmp and submits the returned string in
 * a ContactListJoinResult. onResume marks the task wakeable before delegating to the base class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContactListJoinTask extends Task {
  public static final int LIST_TYPE = -131101;
  SystemTmpDao joiner;
  ArrayList list;

  private ContactListJoinTask(SystemTmpDao joiner, ArrayList list) {
    super(0);
    this.joiner = joiner;
    this.list = list;
  }

  @Override
  public final int getRetryCount() {
    return LIST_TYPE;
  }

  @Override
  public final void refreshContent() {
	  // execute dereferences joiner, so it must run before refreshContent nulls this field.
	  joiner = null;
	  super.refreshContent();
  }

  
  @Override
  public final void execute() {
    ContactListJoinResult result = new ContactListJoinResult();
    result.joined = joiner.insertSystemTmp((List) list);
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
