/*
 * Handles the recording popup's cancel button by clearing the owner's recordCancelled flag and
 * then closing the popup.
 */
package unnamed;

import android.view.View;

final class CancelClickListener
    implements android.view.View.OnClickListener
{

    final BaseMessagePage owner;

    @Override
    public final void onClick(View view)
    {
        // DismissListener reads this flag, and false sends it down its cancel path.
        owner.recordCancelled = false;
        owner.recordPopup.dismiss();
    }

    CancelClickListener(BaseMessagePage basemessagepage)
    {
        owner = basemessagepage;
    }
}
