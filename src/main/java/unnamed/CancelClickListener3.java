/*
 * Cancels the add-friend dialog when its cancel button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener3 implements DialogInterface.OnClickListener
{
    final AddFriendPage page;

    CancelClickListener3(AddFriendPage page)
    {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Unlike dismiss, cancel also runs the dialog's cancel listener.
        dialog.cancel();
    }
}
