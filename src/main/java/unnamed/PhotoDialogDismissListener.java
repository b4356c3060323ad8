/*
 * Cancel-button handler for the photo-source dialog; its click body is empty, so a press runs no
 * page code.
 */
package unnamed;

import android.content.DialogInterface;

final class PhotoDialogDismissListener implements DialogInterface.OnClickListener {
    final UserInfoPage2 owner;

    PhotoDialogDismissListener(UserInfoPage2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
