/*
 * Opens the about panel's popup on a long press of the logo, returning false so the long click
 * stays unconsumed.
 */
package unnamed;

import android.view.View;

final class AboutLongClickListener implements View.OnLongClickListener {
    final AboutPanel panel;

    AboutLongClickListener(AboutPanel panel) {
        this.panel = panel;
    }


    @Override
    public boolean onLongClick(View v) {
        AboutPanel.openPopup(this.panel);
        return false;
    }
}
