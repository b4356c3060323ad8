/*
 * Callback for changes to the shared local contact list. ContactListView sends loaded batches,
 * contacts whose initials changed, and removed contacts through it.
 */
package com.quavivex.android.ecp.ui;

import java.util.List;

public abstract interface ContactListener
{
  public abstract void onContactsAdded(List paramList);

  public abstract void onContactAdded(Object paramObject);

  public abstract void onContactRemoved(Object paramObject);

  public abstract void onContactChanged(Object paramObject);
}
