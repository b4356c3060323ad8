/*
 * A button handler that cancels its dialog; cancel, unlike dismiss, also runs any cancel listener
 * set on that dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final RecommendPanel2 page;

    DialogCancelClickListener(RecommendPanel2 panel) {
        this.page = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
