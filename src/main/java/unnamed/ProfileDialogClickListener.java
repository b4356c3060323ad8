package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.CallLogExpandList;

/**
 * Handles a choice in the call-log contact dialog. which is the chosen row index.
 */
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
		// Row 0 puts the number in the activity title, row 1 filters by it, and row 2 opens the
		// dial page with this contact. The context must be a MainFrontActivity.
		if (which == 0) {
            ((MainFrontActivity) CallLogExpandList
                            .getContext(owner.list)).titleText
                    .setText(contact.number);
		} else if (1 == which) {
            owner.list.dialog.applyFilter(contact.number);
		} else if (2 == which) {
            FrontListPage frontListPage = FrontListPage
                    .getInstance((MainFrontActivity) CallLogExpandList
                            .getContext(owner.list));
            frontListPage.dialData = contact;
            ((BaseBusinessActivity) CallLogExpandList
                            .getContext(owner.list)).showPage(
                            frontListPage, 0);
		}
		// Dismisses for every row, including unmatched ones.
		dialog.dismiss();
	}
}
