/*
 * Handles the friends button: with one cached number it requests the friend add at once; with
 * several it fills the group container with one chip per number, titles the popup and shows it.
 */
package unnamed;

import android.view.View;

/**
 * Adds the relationship directly for a single number,
 * otherwise lists all numbers in the group popup.
 *
 */
final class FriendsSelectClickListener implements View.OnClickListener {
    final ContactCardPage owner;

    public final void onClick(View v) {
        int i;
        // With an empty cache neither branch runs and the click does nothing.
        if (owner.numberCache.size() == 1) {
            owner.requestAddFriend((String) owner.numberCache.get(0));
        }

        if (owner.numberCache.size() > 1) {
            // Cleared first so chips from an earlier popup are not shown twice.
            owner.groupContainer.removeAllViews();
            i = 0;
            while (i < owner.numberCache.size()) {
                owner.addGroupChip((String) owner.numberCache.get(i));
                ++i;
            }
            owner.popupTitle.setText("好友");
            owner.showGroupPopup();
        }
    }

    FriendsSelectClickListener(ContactCardPage owner) {
        this.owner = owner;
    }
}
