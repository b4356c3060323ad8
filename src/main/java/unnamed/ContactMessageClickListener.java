/*
 * Opens MessageMain for one number, passing a name, the phone, is_ecp true, mode 2 and page_code
 * 255 as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MessageMain;

/**
 * Listen to an icon click action to send message to a contact.
 *
 */
final class ContactMessageClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    final String phone;

    ContactMessageClickListener(ContactCardPage owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        // Modes 2 and 4 name the message after the owner's card; every other mode reads the static
        // contact's summary, which must then be non-null.
        if (owner.mode == 2 || owner.mode == 4) {
            intent.putExtra("name", owner.contactCard.name);
            intent.putExtra("phone", this.phone);
            intent.putExtra("is_ecp", true);
            intent.putExtra("mode", 2);
        } else {
            intent.putExtra("name", ContactCardPage.contact.summary);
            intent.putExtra("phone", this.phone);
            intent.putExtra("is_ecp", true);
            intent.putExtra("mode", 2);
        }

        intent.putExtra("page_code", 255);
        // The owner's activity is both the source of the explicit intent and the one that starts
        // it.
        intent.setClass(owner.activity, MessageMain.class);
        ((BaseBusinessActivity) this.owner.activity).startActivity(intent);
    }
}
