package unnamed;

import android.view.View;

/**
 * Sends an invitation of type 1 to the number and closes the popup.
 *
 */
final class SmsInviteClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final String phone;

    /**
     * Invites with type 1, then closes groupPopup. SecondaryActionClickListener uses type 2 and
     * closes nothing.
     */
    public final void onClick(View v) {
        owner.openMessage(phone, 1);
        owner.groupPopup.dismiss();
    }

    SmsInviteClickListener(ContactCardPage owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }
}
