/*
 * Holds the name and avatar views of one list row for its ContactListHost.
 */
package com.quavivex.android.ecp.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder2
{
  TextView nameView;
  private ContactListHost owner;
  ImageView avatarView;

  ContactViewHolder2(ContactListHost listHost)
  {
    this.owner = listHost;
  }
}
