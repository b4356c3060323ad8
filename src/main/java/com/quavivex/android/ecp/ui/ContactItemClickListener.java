/*
 * Opens the detail screen for a tapped row of the local contact list. The row position indexes
 * ContactListView.contacts directly, and nothing happens while the adapter is in check mode.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.base.contact.model.Contact;

final class ContactItemClickListener
  implements View.OnClickListener
{
  private final int position;
  private LocalContactAdapter adapter;

  ContactItemClickListener(LocalContactAdapter contactAdapter, int itemPosition)
  {
    this.adapter = contactAdapter;
    this.position = itemPosition;
  }

  @Override
  public final void onClick(View view)
  {
    // In check mode taps only toggle selection, so no detail screen opens.
    if (!this.adapter.checkMode)
    {
      Intent intent = new Intent(this.adapter.context, LocalContactDetailActivity.class);
      Contact contact = (Contact)ContactListView.contacts.get(this.position);
      Bundle extras = new Bundle();
      // The detail screen gets the contact id and the number last marked by markSelected, which
      // may be null.
      extras.putString("local_contact_id", contact.getId());
      extras.putString("local_contact_account", contact.selectedNumber);
      intent.putExtras(extras);
      this.adapter.context.startActivity(intent);
    }
  }
}
