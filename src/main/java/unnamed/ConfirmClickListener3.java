/*
 * Positive-button listener attached to the group import confirmation dialog; it holds the
 * GroupClickListener that built that dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener3 implements android.content.DialogInterface.OnClickListener {
	final GroupClickListener adapter;

	ConfirmClickListener3(GroupClickListener clickListener) {
		adapter = clickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
