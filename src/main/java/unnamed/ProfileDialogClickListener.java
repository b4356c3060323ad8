/*
 * Carries out the option picked in the contact dialog that the call-log context menu listener
 * opens, using the contact and the list reached through that owning listener. The dialog is
 * dismissed after any choice, including an index that has no action.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.CallLogExpandList;

import java.util.ArrayList;

final class ProfileDialogClickListener implements
		DialogInterface.OnClickListener {
    final CallLogContextMenuListener owner;
    final CallLogContact contact;

	ProfileDialogClickListener(CallLogContextMenuListener ownerContextMenuListener,
                               CallLogContact callLogContact) {
		this.owner = ownerContextMenuListener;
		this.contact = callLogContact;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Row 0 copies the number, row 1 deletes the contact's call records, and row 2 opens the
		// call-log page with this contact (the list's menu items). The context must be a
		// MainFrontActivity.
		if (which == 0) {
            ((MainFrontActivity) CallLogExpandList
                            .getContext(owner.list)).clipboardManager
                    .setText(contact.number);
		} else if (1 == which) {
            // Collects the callId of each call record of the contact as a string; each entry in
            // calls must be a CallRecord, or the cast throws.
            ArrayList<String> ids = new ArrayList<String>();
            for (Object call : contact.calls) {
                ids.add(String.valueOf(((CallRecord) call).callId));
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(DeleteCallLogAction.idsKey, ids);
            // The ids reach the list's dialog through onData, in a Bundle under
            // DeleteCallLogAction.idsKey.
            owner.list.dialog.onData(bundle);
		} else if (2 == which) {
            FrontListPage frontListPage = FrontListPage
                    .getInstance((MainFrontActivity) CallLogExpandList
                            .getContext(owner.list));
            // The contact is stored on the page instance returned by getInstance before showPage
            // is called with that page.
            frontListPage.dialData = contact;
            ((BaseBusinessActivity) CallLogExpandList
                            .getContext(owner.list)).showPage(
                            frontListPage, 0);
		}
		dialog.dismiss();
	}
}
