package unnamed;

import android.widget.PopupWindow;

/**
 * Resets the name colours when the popup is dismissed.
 *
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ContactCardPage owner;

    /**
     * Runs on every dismissal of the popup, however it was closed.
     */
    public final void onDismiss() {
        owner.resetItemColors();
    }

    PopupDismissListener(ContactCardPage owner) {
        this.owner = owner;
    }
}
