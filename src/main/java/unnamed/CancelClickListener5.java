/*
 * Negative-button listener for the group import confirmation dialog; a click only dismisses the
 * dialog, and the listener keeps the GroupClickListener that built it.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener5 implements android.content.DialogInterface.OnClickListener {
	final GroupClickListener adapter;

	CancelClickListener5(GroupClickListener clickListener) {
		adapter = clickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
