/*
 * Removes the tapped member from the picker's selected list. For a member that has a contact
 * index, it then updates that contact's multi-number flag and reloads the selector list. The
 * selected view and the count are refreshed on every tap, even when the list was already empty.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import logic.extenal.android.bean.System_tmp;

final class SelectedItemClickListener implements AdapterView.OnItemClickListener {
    final ConferenceMemberPicker panel;

    SelectedItemClickListener(ConferenceMemberPicker pickConferenceMemberPanel) {
        this.panel = pickConferenceMemberPanel;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (panel.selectedMembers != null && panel.selectedMembers.size() > 0) {
            System_tmp info = (System_tmp) panel.selectedMembers.get(position);
            panel.selectedMembers.remove(position);
            panel.selectedAdapter.notifyDataSetChanged();

            if (StringUtils.isNotEmpty(info.index)) {
                // index is stored as a string, and the contact update is skipped when it is empty,
                // as for members added by typing, which set no index.
                int index = Integer.parseInt(info.index);
                panel.updateMultiNumberFlag(index);
                panel.selectorPanel.initContactList();
            }
        }
        panel.refreshSelected();
        panel.updateCount();
    }
}
