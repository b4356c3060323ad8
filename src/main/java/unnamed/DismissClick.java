/*
 * Closes the owning GridPopup's window when the clicked view, its backdrop, is tapped.
 */
package unnamed;

import android.view.View;

final class DismissClick implements View.OnClickListener {
    final GridPopup popup;

    DismissClick(GridPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        popup.popup.dismiss();
    }
}
