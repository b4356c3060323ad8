/*
 * Handles a click on a ContactListAdapter2 row for the item bound when the row was last drawn. It
 * reads the list position from the clicked view's tag.
 */
package unnamed;

import android.view.View;

final class ItemClickListener7 implements View.OnClickListener {
    final ContactListAdapter2 adapter;
    final Object item;

    ItemClickListener7(final ContactListAdapter2 adapter, final Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {

        if (item instanceof ContactGroup) {
            final int index = Integer.valueOf(view.getTag().toString());
            adapter.selectPosition(index);
        }
        // A contact row click changes no state: it reports the contact's current deleted flag
        // under its contacts index (position minus group count), then redraws.
        if (item instanceof ContactEntry) {
            final int index = Integer.valueOf(view.getTag().toString());
            adapter.notifyContactChecked(index - adapter.groups.size(), ((ContactEntry) adapter.contacts.get(index - adapter.groups.size())).deleted);
            adapter.notifyDataSetChanged();
        }


    }
}
