/*
 * Empties the panel's selected-group list whenever the attached dialog is cancelled, discarding
 * picks that were never confirmed.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClearListener implements DialogInterface.OnCancelListener {
    final RecommendPanel2 page;

    CancelClearListener(RecommendPanel2 panel) {
        this.page = panel;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.page.selectedGroups.clear();
    }
}
