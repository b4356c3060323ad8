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

  LoginContactCallback(LoginActivity loginActivity, ArrayList contactList)
  {
    this.activity = loginActivity;
    this.contacts = contactList;
  }

  @Override
  public final void onPositionChanged(int position)
  {
    this.activity.selectAccount(this.contacts, position);
  }
}
