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

  ContactItemClickListener(LocalContactAdapter paramLocalContactAdapter, int paramInt)
  {
    this.adapter = paramLocalContactAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    // In check mode taps only toggle selection, so no detail screen opens.
    if (!this.adapter.checkMode)
    {
      Intent localIntent = new Intent(this.adapter.context, LocalContactDetailActivity.class);
      Contact localContact = (Contact)ContactListView.contacts.get(this.position);
      Bundle localBundle = new Bundle();
      // The detail screen gets the contact id and the number last marked by markSelected, which
      // may be null.
      localBundle.putString("local_contact_id", localContact.getId());
      localBundle.putString("local_contact_account", localContact.selectedNumber);
      localIntent.putExtras(localBundle);
      this.adapter.context.startActivity(localIntent);
    }
  }
}
