/*
 * Applies the choices from a contact's multi-number dialog to the picker. Unchecked numbers are
 * removed from the selected members, checked ones are added unless the size check fails, and the
 * contact's flag in the selector list is recomputed. Removal runs first, so the size check sees
 * the list after removals.
 */
package unnamed;

import android.content.DialogInterface;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.ArrayList;

final class ContactConfirmClickListener implements DialogInterface.OnClickListener {
    final ConferenceMemberPicker panel;
    final CheckableListAdapter selection;
    final SearchInfo info;

    ContactConfirmClickListener(ConferenceMemberPicker pickConferenceMemberPanel, CheckableListAdapter selectionAdapter,
            SearchInfo contact) {
        this.panel = pickConferenceMemberPanel;
        this.selection = selectionAdapter;
        this.info = contact;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList uncheckedItems = selection.getUncheckedItems();

        if (uncheckedItems != null && uncheckedItems.size() > 0) {
            ArrayList removed = ConferenceMemberPicker.toSystemTmpList(uncheckedItems, info);
            panel.removeMembers(removed);
        }

        ArrayList checkedItems = selection.getCheckedItems();

        if (checkedItems != null && checkedItems.size() > 0) {
            ArrayList added = ConferenceMemberPicker.toSystemTmpList(checkedItems, info);
            // Counts the current members plus those being added, minus this contact's numbers
            // already selected. For example, 18 selected with 1 from this contact and 3 checked
            // gives 18+3-1=20, which is over 19, so the toast shows and nothing is added.
            int memberSize = panel.selectedMembers.size() + added.size() - panel.findSelectedNumbers(info).size();
            if (memberSize > 19) {
                CommonUtils.showToast(panel.activity, R.string.conference_member_max_20);
            } else {
                panel.addMembers(added);
            }
        }
        // Runs even when nothing was added, so the contact is marked exactly when at least one of
        // its numbers is still selected.
        panel.selectorPanel.adapter.infos[info.index].checked = panel.findSelectedNumbers(info).size() > 0;
        dialog.dismiss();
    }
}
