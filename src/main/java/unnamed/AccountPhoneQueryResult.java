/*
 * Carries the FileInfo that AccountPhoneQueryTask looks up for an account and phone number, and
 * refreshContent drops it before the base class resets.
 */
package unnamed;

public final class AccountPhoneQueryResult extends TaskResult {
  public static final int ACCOUNT_PHONE_RESULT_TYPE = 131143;
  public FileInfo accountInfo;
  final AccountPhoneQueryTask task;

  public AccountPhoneQueryResult(AccountPhoneQueryTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return ACCOUNT_PHONE_RESULT_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  accountInfo=null;
	  super.refreshContent();
    }

}
