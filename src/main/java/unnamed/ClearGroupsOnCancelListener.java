/*
 * Empties the page's selected groups when the add-friend dialog is cancelled, so the next dialog
 * starts with none chosen.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearGroupsOnCancelListener implements DialogInterface.OnCancelListener
{
    final AddFriendPage page;

    ClearGroupsOnCancelListener(AddFriendPage page)
    {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        page.selectedGroups.clear();
    }
}
