/*
 * Dialog button handler that closes its dialog whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener2
    implements android.content.DialogInterface.OnClickListener
{
    final ContactPage owner;

    DialogCancelListener2(ContactPage contactPage)
    {
        super();
        owner = contactPage;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // cancel runs first so any cancel listener set on the dialog fires; the which argument is
        // ignored.
        dialogInterface.cancel();
        dialogInterface.dismiss();
    }
}
