package unnamed;

import android.os.Bundle;

/**
 * Background step that stores a bound phone with its account and nickname arrays in the owner's
 * record store.
 */
final class BindAccountTask2 extends Task {
  final CallRecordAction owner9;
  private Bundle args;
  
  private BindAccountTask2(CallRecordAction paramCallRecordAction)
  {
    super(0);
    this.owner9 = paramCallRecordAction;
  }
  
  private BindAccountTask2(CallRecordAction paramCallRecordAction, Bundle paramBundle)
  {
    super(0);
    this.owner9 = paramCallRecordAction;
    this.args = paramBundle;
  }
  
  public final int getRetryCount()
  {
    return -131100;
  }
  
  public final void execute()
  {
    CallRecordResult localCallRecordResult = new CallRecordResult(this.owner9);
    String str1;
    String str2;
    String str3;
    String[] localObject;
    String[] localObject2;
    // Only sub-type 232 does any work; any other sub-type leaves the result untouched.
    switch (this.owner9.subType)
    {
    case 232: 
      str3 = LoginState.getLoginBundle().getString("account");
      str1 = this.args.getString("bindPhone");
      // The display name falls back to the bound phone when the login nickname is null or empty.
      str2 = StringUtils.isEmpty(LoginState.getLoginBundle().getString("nickName")) ? str1 :  LoginState.getLoginBundle().getString("nickName");
      localObject = this.args.getStringArray("account_array");
      localObject2 = this.args.getStringArray("nickname_array");
      localCallRecordResult.inserted = this.owner9.recordStore.saveCallDetails(str3, str1, str2, localObject, localObject2);
      break;
    }
  }
}
