/*
 * A dialog click listener that keeps a picker reference but does nothing when clicked.
 */
package unnamed;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    final ConferenceMemberPicker panel;

    EmptyDialogClickListener2(ConferenceMemberPicker pickConferenceMemberPanel) {
        this.panel = pickConferenceMemberPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
