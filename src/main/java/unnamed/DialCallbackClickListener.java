package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.IDialViewCallBack;

/**
 * Passes the contact's name and the number to the dial callback.
 * The name comes from the contact, else the contact card, else the account id.
 *
 */
final class DialCallbackClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final String number;

    public final void onClick(View v) {
        IDialViewCallBack callback;
        String name;

        // The static contact wins. With neither a contact nor a card, the name text stands in as
        // the name.
        if (ContactCardPage.contact != null) {
            callback = owner.dialCallback;
            name = ContactCardPage.contact.displayName;
        } else {
            callback = owner.dialCallback;
            name = owner.contactCard != null ? owner.contactCard.name : owner.nameText;
        }

        // Both paths use the same dialCallback; only the name differs.
        callback.onNumberAndNameDialed(name, number);
    }

    DialCallbackClickListener(ContactCardPage owner, String number) {
        this.owner = owner;
        this.number = number;
    }
}
