/*
 * Callbacks that the contact list views call when their layout pass throws IllegalStateException.
 */
package com.quavivex.android.ecp.customview;

public abstract interface EcpContactListErroHolder
{
  public abstract void onLayoutFailed();

  public abstract void resetList();
}
