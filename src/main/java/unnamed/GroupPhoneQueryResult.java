/*
 * Carries the string array that GroupPhoneQueryTask gets from queryAttachmentIdPaths, and
 * refreshContent nulls it before the base reset.
 */
package unnamed;

public final class GroupPhoneQueryResult extends TaskResult {
  public static final int GROUP_PHONE_RESULT_TYPE = 131140;
  public String[] phones;
  final GroupPhoneQueryTask task;

  public GroupPhoneQueryResult(GroupPhoneQueryTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return GROUP_PHONE_RESULT_TYPE;
  }

  @Override
  public final void refreshContent() {
	  phones=null;
	  super.refreshContent();}
  
}
