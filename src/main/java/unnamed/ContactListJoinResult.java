/*
 * Holds the string returned by SystemTmpDao.insertSystemTmp for ContactListJoinTask, and
 * refreshContent clears it before the base reset.
 */
package unnamed;

public final class ContactListJoinResult extends TaskResult {
  public static final int JOIN_RESULT_TYPE = 131101;
  public String joined;

  public ContactListJoinResult() {
  }

  @Override
  public final int getRetryCount() {
    return JOIN_RESULT_TYPE;
  }
 
  @Override
  public final void refreshContent() {
	  joined = null;
	  super.refreshContent();
  }
}
