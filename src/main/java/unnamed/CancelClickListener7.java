/*
 * Negative-button handler for the add-friend dialog that only cancels the dialog; the stored owner
 * is not read.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener7 implements DialogInterface.OnClickListener {

    CancelClickListener7(FriendListPage2 owner){
        this.owner = owner;
    }

    private final FriendListPage2 owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
