package unnamed;

import android.view.View;

/**
 * Adds the relationship for the clicked number and closes the popup.
 *
 */
final class PopupActionClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final String phone;

    /**
     * The relationship is requested for this row's number before the popup closes.
     */
    public final void onClick(View v) {
        owner.requestAddFriend(phone);
        owner.groupPopup.dismiss();
    }

    PopupActionClickListener(ContactCardPage owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }
}
