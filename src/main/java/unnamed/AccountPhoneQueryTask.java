/*
 * Looks up the registered phone record for an account and phone number taken from a Bundle, and
 * submits it in an AccountPhoneQueryResult. The task keeps the Bundle, so reloadFromBundle can
 * re-read both keys later and pick up values changed after construction.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class AccountPhoneQueryTask extends Task {
  public static final int ACCOUNT_PHONE_TYPE = -131143;
  String account;
  String phone;
  EcpContactReader store;
  Bundle bundle;

  private AccountPhoneQueryTask(Context context, Bundle bundle) {
    super(ACCOUNT_PHONE_TYPE);
    store = new EcpContactReader(context);
    this.bundle = bundle;
    account = this.bundle.getString("account");
    phone = this.bundle.getString("phone");
  }

  private void reloadFromBundle() {
    this.account = bundle.getString("account");
    this.phone = bundle.getString("phone");
  }

  @Override
  public final int getRetryCount() {
    return ACCOUNT_PHONE_TYPE;
  }
 

  @Override
  public final void execute() {
    AccountPhoneQueryResult result = new AccountPhoneQueryResult(this);
    // A null return from the reader is passed on unchanged in accountInfo.
    result.accountInfo = store.findRegisteredPhone(account, phone);
    submit(result, Priority.WAKE_UP);
  }
}
