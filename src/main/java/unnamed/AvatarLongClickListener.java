/*
 * When a contact row's avatar is long-pressed, this listener highlights the row's phone text and
 * records the phone number as the owner page's selected text. It then shows the avatar popup at
 * the view's window y-coordinate and returns true, so no further click handling runs.
 */
package unnamed;

import android.view.View;

final class AvatarLongClickListener implements View.OnLongClickListener {
	final ContactCardPage owner;
	final ContactItemView row;
	final String phoneNum;

	AvatarLongClickListener(ContactCardPage owner, ContactItemView contactItemView, 
							String phoneNum) {
		this.owner = owner;
		row = contactItemView;
		this.phoneNum = phoneNum;
	}

	public final boolean onLongClick(View longClicked) {
		row.phoneText.setTextColor(0xff105cb6);
		int location[] = new int[2];
		// getLocationInWindow fills [x, y]; only the y value is passed on to place the popup.
		longClicked.getLocationInWindow(location);
		owner.selectedText = phoneNum;
		owner.showAvatarPopup(longClicked, location[1]);
		return true;
	}
}
