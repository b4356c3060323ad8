/*
 * Saves call details for the logged-in account in the background and always hands a
 * CallRecordResult back at WAKE_UP priority. The account and nickname come from the shared login
 * bundle. The bound phone and the two arrays come from this task's own Bundle.
 */
package unnamed;

import android.os.Bundle;

final class BindAccountTask2 extends Task {
  final CallRecordAction action;
  private Bundle args;
  
  private BindAccountTask2(CallRecordAction action)
  {
    super(0);
    this.action = action;
  }
  
  private BindAccountTask2(CallRecordAction action, Bundle bundle)
  {
    super(0);
    this.action = action;
    this.args = bundle;
  }
  
  public final int getRetryCount()
  {
    // This task reports -131100 through this method, while its base is built with 0.
    return -131100;
  }
  
  public final void execute()
  {
    CallRecordResult result = new CallRecordResult(this.action);
    String bindPhone;
    String nickName;
    String account;
    String[] accounts;
    String[] nickNames;
    // Only sub-type 232 does any work; any other sub-type hands on the result untouched.
    switch (this.action.subType)
    {
    case 232: 
      account = LoginState.getLoginBundle().getString("account");
      bindPhone = this.args.getString("bindPhone");
      // When the login nickname is null or empty, the bound phone number is used instead, so a
      // user with no nickname is saved under the phone.
      nickName = StringUtils.isEmpty(LoginState.getLoginBundle().getString("nickName")) ? bindPhone :  LoginState.getLoginBundle().getString("nickName");
      accounts = this.args.getStringArray("account_array");
      nickNames = this.args.getStringArray("nickname_array");
      result.inserted = this.action.recordStore.saveCallDetails(account, bindPhone, nickName, accounts, nickNames);
      break;
    }
    submit(result, Priority.WAKE_UP);
  }
}
