package unnamed;

import android.view.View;

/**
 * Passes the number and the contact's name to the dial callback.
 *
 */
final class CallActionClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final String phone;

    public final void onClick(View v) {
        // The static contact's name comes first, else the card's. contactCard must be non-null
        // when contact is null.
        String name = ContactCardPage.contact != null ? ContactCardPage.contact.displayName : owner.contactCard.name;
        owner.dialCallback.onNumberAndNameDialed(name, phone);
    }

    CallActionClickListener(ContactCardPage owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }
}
