/*
 * Bridges a position-change callback to LoginActivity. It passes the contact list captured at
 * construction and the new position to LoginActivity.access$1100.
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
    LoginActivity.access$1100(this.activity, this.contacts, paramInt);
  }
}
