/*
 * Click listener that passes its stored number and the fixed type 2 to the owner's openMessage.
 */
package unnamed;

import android.view.View;

/**
 * Sends an invitation of type 2 to the number.
 *
 */
final class SecondaryActionClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final String phone;

    public final void onClick(View v) {
        // SmsInviteClickListener makes the same call with type 1.
        owner.openMessage(phone, 2);
    }

    SecondaryActionClickListener(ContactCardPage owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }
}
