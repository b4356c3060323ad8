/*
 * Positive dialog button that marks the edit page finished and, unless the profile's actionType is
 * 1, goes back through the activity, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class PositiveDialogListener implements DialogInterface.OnClickListener {

    final ContactEditPage owner;

    PositiveDialogListener(ContactEditPage contactedit)
    {
        this.owner = contactedit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.finished = true;
        // Precondition: profile must be non-null, since it is read without a check.
        if (owner.profile.actionType != 1)
        {
            ((BaseBusinessActivity)owner.activity).onBackPressed();
        }
        dialog.dismiss();
    }
}
