/*
 * Passes a checkbox change on a ContactSelectAdapter3 row to the adapter's check listener and then
 * its toggle listener, skipping whichever is not set.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CheckChangeListener3 implements CompoundButton.OnCheckedChangeListener {
    final ContactSelectAdapter3 adapter;

    CheckChangeListener3(final ContactSelectAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        // The position is the Integer tag that getView puts on the checkbox. The state is read
        // from the box itself.
        if (adapter.checkListener != null)
            adapter.checkListener.onItemChecked((Integer) compoundButton.getTag(), ((CheckBox)compoundButton).isChecked());
        if (adapter.toggleListener != null)
            adapter.toggleListener.onItemToggled((Integer) compoundButton.getTag(), ((CheckBox)compoundButton).isChecked());
    }
}
