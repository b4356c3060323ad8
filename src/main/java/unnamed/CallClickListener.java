/*
 * Dials the stored number through the owner's dial callback, naming it after the static
 * ContactCardPage.contact when set, else after the owner's card.
 */
package unnamed;

import android.view.View;

/**
 * Passes the number and the contact's name to the dial callback.
 *
 */
final class CallClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final String phone;

    public final void onClick(View v) {
        // With contact null, owner.contactCard must be non-null or the click throws.
        if (ContactCardPage.contact != null) {
            owner.dialCallback.onNumberAndNameDialed(ContactCardPage.contact.displayName, phone);
        } else {
            owner.dialCallback.onNumberAndNameDialed(owner.contactCard.name, phone);
        }
    }

    CallClickListener(ContactCardPage _this, String phone) {
        owner = _this;
        this.phone = phone;
    }
}
