/*
 * On click, reports the contact captured when the row was bound to the adapter's selection
 * listener; nothing happens while no listener is set.
 */
package unnamed;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener {

    ItemSelectClickListener(ContactSelectAdapter2 adapter,
                            ForwardTarget contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onContactSelected(contact);
    }

    private final ContactSelectAdapter2 adapter;
    private final ForwardTarget contact;
}
