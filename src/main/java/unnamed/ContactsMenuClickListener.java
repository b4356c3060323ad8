package unnamed;

import android.view.View;

/**
 * Click listener shared by the three ContactsMenuPage buttons.
 */
final class ContactsMenuClickListener implements View.OnClickListener {
	final ContactsMenuPage page;

    ContactsMenuClickListener(ContactsMenuPage paramContactsMenuPage) {
        this.page = paramContactsMenuPage;
    }

    @Override
    public final void onClick(View paramView) {
        // the buttons of this menu have no action attached
        paramView.getId();
    }
}
