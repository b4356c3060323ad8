/*
 * Cancel listener for the add-friend dialog that empties the owning page's selectedGroups, so a
 * cancelled choice of groups does not carry over.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearOnCancelListener4 implements DialogInterface.OnCancelListener {
    ClearOnCancelListener4(FriendListPage2 owner){
        this.owner = owner;
    }

    private final FriendListPage2 owner;

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.selectedGroups.clear();
    }
}
