package unnamed;

import android.view.View;

/**
 * Long clicking on a phone number show the
 * actions you can perform ( see {@link ContactCardPage#showPopup(View, int)}.
 *
 */
final class ItemLongClickListener implements View.OnLongClickListener {
    final ContactCardPage owner;
    final ContactItemView holder;
    final String phone;

    public final boolean onLongClick(View v) {
        holder.phoneText.setTextColor(0xff105cb6);
        // Only the y coordinate in the window is passed to showPopup.
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // selectedText is set before showPopup runs.
        owner.selectedText = phone;
        owner.showAvatarPopup(v, location[1]);
        // Returning true consumes the long click, so no normal click follows.
        return true;
    }

    ItemLongClickListener(ContactCardPage owner, ContactItemView holder, String phone) {
        this.owner = owner;
        this.holder = holder;
        this.phone = phone;
    }
}
