/*
 * Dialog button listener whose click does nothing beyond the dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Empty dialog click listener
 */
final class EmptyClickListener implements DialogInterface.OnClickListener {


    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
