/*
 * Callback for changes to the shared local contact list. ContactListView sends loaded batches,
 * contacts whose initials changed, and removed contacts through it.
 */
package com.quavivex.android.ecp.ui;

import java.util.List;

public abstract interface ContactListener
{
  public abstract void onContactsAdded(List contacts);

  public abstract void onContactAdded(Object contact);

  public abstract void onContactRemoved(Object contact);

  public abstract void onContactChanged(Object contact);
}
