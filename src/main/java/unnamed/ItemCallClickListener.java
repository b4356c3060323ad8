package unnamed;

import android.view.View;

/**
 * Shows the item's action icons, then passes the number and
 * the contact's name to the dial callback.
 *
 */
final class ItemCallClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final ContactItemView holder;
    final String phone;

    public final void onClick(View v) {
        // Both action icons are made visible before dialing.
        holder.firstAction.setVisibility(View.VISIBLE);
        holder.secondAction.setVisibility(View.VISIBLE);
        // The static contact's name comes first, else the card's, so contactCard must be set when
        // contact is null.
        String name = (ContactCardPage.contact != null) ? ContactCardPage.contact.displayName : owner.contactCard.name;
        owner.dialCallback.onNumberAndNameDialed(name, phone);
    }

    ItemCallClickListener(ContactCardPage owner, ContactItemView holder, String phone) {
        this.owner = owner;
        this.holder = holder;
        this.phone = phone;
    }
}
