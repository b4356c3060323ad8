/*
 * Bridges a position-change callback to LoginActivity. It passes the contact list captured at
 * construction and the new position to LoginActivity.selectAccount.
 */
package com.quavivex.android.ecp.ui;

import java.util.ArrayList;

final class LoginContactCallback
  implements OnPositionChangedListener
{
  private LoginActivity activity;
  private final ArrayList contacts;

  LoginContactCallback(LoginActivity paramLoginActivity, ArrayList paramArrayList)
  {
    this.activity = paramLoginActivity;
    this.contacts = paramArrayList;
  }

  @Override
  public final void onPositionChanged(int paramInt)
  {
    this.activity.selectAccount(this.contacts, paramInt);
  }
}
