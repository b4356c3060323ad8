/*
 * Handles the negative button of RecipientSelectPage's bind-phone dialog: a click only dismisses
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener3
        implements DialogInterface.OnClickListener {

    final RecipientSelectPage page;

    DismissDialogListener3(RecipientSelectPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
