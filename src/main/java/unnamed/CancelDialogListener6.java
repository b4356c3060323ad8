/*
 * Cancel handler for the phone page's confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener6 implements DialogInterface.OnClickListener {
    final PhoneBindPage outer;
    CancelDialogListener6(final PhoneBindPage page) {
        outer = page;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the page's stored dialog rather than the argument; the pressed button is
        // ignored.
        outer.confirmDialog.cancel();
    }
}
