/*
 * Caches the action button and the name, sub and time text views of one row built by
 * InvitedPeopleAdapter.
 */
package com.quavivex.android.ecp.ui;

import android.widget.ImageButton;
import android.widget.TextView;

final class GroupRowHolder
{
  ImageButton actionButton;
  TextView nameView;
  TextView subView;
  TextView timeView;
  private InvitedPeopleAdapter owner;

  GroupRowHolder(InvitedPeopleAdapter peopleAdapter)
  {
    this.owner = peopleAdapter;
  }
}
