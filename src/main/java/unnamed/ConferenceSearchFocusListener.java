/*
 * Hides the soft keyboard through the picker's InputMethodManager, using the watched view's window
 * token, whenever that view loses focus; gaining focus does nothing.
 */
package unnamed;

import android.view.View;

final class ConferenceSearchFocusListener implements View.OnFocusChangeListener {
    final ConferenceMemberPicker panel;

    ConferenceSearchFocusListener(ConferenceMemberPicker pickConferenceMemberPanel) {
        this.panel = pickConferenceMemberPanel;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            panel.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
