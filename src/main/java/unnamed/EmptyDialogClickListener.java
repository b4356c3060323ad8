/*
 * Dialog button listener with an empty click handler, used for the mode dialog's cancel button;
 * the stored page is never read.
 */
package unnamed;

import android.content.DialogInterface;

final class EmptyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final MoreMenuPage owner;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

    EmptyDialogClickListener(MoreMenuPage morepage)
    {
        owner = morepage;
    }
}
