/*
 * Toggles the isPublic flag of the group at the clicked row's position in ContactSelectAdapter3's
 * itemList. It then reports the new value to the toggle listener and redraws the list.
 */
package unnamed;

import android.view.View;

final class SelectItemClickListener implements View.OnClickListener {
    final ContactSelectAdapter3 adapter;

    SelectItemClickListener(ContactSelectAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The position comes from the Integer tag that getView sets on the row layout. True
        // becomes false and false becomes true.
        if (!((GroupInfo) adapter.itemList.get((Integer) view.getTag())).isPublic) {
            ((GroupInfo) adapter.itemList.get((Integer) view.getTag())).isPublic = true;
        } else {
            ((GroupInfo) adapter.itemList.get((Integer) view.getTag())).isPublic = false;
        }
        adapter.toggleListener.onItemToggled((Integer) view.getTag(), ((GroupInfo) adapter.itemList.get((Integer) view.getTag())).isPublic);
        adapter.notifyDataSetChanged();
    }
}
