package unnamed;

import android.view.View;

/**
 * Click listener shared by the three ContactsMenuPage buttons.
 */
final class ContactsMenuClickListener implements View.OnClickListener {
	final ContactsMenuPage page;

    ContactsMenuClickListener(ContactsMenuPage menuPage) {
        this.page = menuPage;
    }

    @Override
    public final void onClick(View view) {
        // the buttons of this menu have no action attached
        view.getId();
    }
}
